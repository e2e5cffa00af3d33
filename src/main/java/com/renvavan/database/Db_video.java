/*
 * Keeps a list of package names in the video table of the database that My_Helper creates, one row
 * per insert. Each method first calls open to get a handle from the helper. It then inserts,
 * deletes, reads or counts rows by their video_pkg value, so all methods share that one handle
 * field.
 */
package com.renvavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Db_video {

	SQLiteDatabase db ;
	Context context;
	My_Helper my_Helper;
	public Db_video(Context context) {
		this.context = context;
		my_Helper = new My_Helper(context);
	}
	/**
	 * Every public method calls this first, so callers never need to call it themselves.
	 */
	public void open(){
		db = my_Helper.getReadableDatabase();
	}
	
	/**
	 * No duplicate check is made, so adding the same name twice stores two rows; isHave_this can
	 * test first.
	 */
	public void add_video(String video_pkg){
		open();
		ContentValues values = new ContentValues();
		values.put("video_pkg", video_pkg);
		db.insert("video", null, values);
	}
	
	/**
	 * The cursor is returned still open, and closing it is left to the caller.
	 */
	public Cursor query_video(){
		open();
		Cursor c = db.query("video", null, null, null, null, null, null);
		return c;
	}
	
	/**
	 * Every row whose video_pkg equals the name is removed, duplicates included.
	 */
	public void delete_video(String video_pkg){
		open();
		db.delete("video", "video_pkg=?", new String[] { String.valueOf(video_pkg)});
	}
	
	
	/**
	 * Each map must hold the name under the key packageName; one delete runs per map, and an empty
	 * list deletes nothing.
	 */
	public void delete_all_video(List<HashMap<String,Object>> temlist){
		open();
		
		for (HashMap<String, Object> hashMap : temlist) {  //迭代所有的packageName
			String packageName = (String)hashMap.get("packageName");
			db.delete("video", "video_pkg=?", new String[] { String.valueOf(packageName)});
		}
	}
	public List<String> get_PkgName(){
		open();
		Cursor c = db.query("video", null, null, null, null, null, null);//查找游标
		c.moveToFirst();
		List<String> list = new ArrayList<String>();
		// With no rows the loop never runs and an empty list is returned.
		for(int i = 0;i<c.getCount();i++){   //循环游标
			c.moveToPosition(i);
			list.add(c.getString(c.getColumnIndex("video_pkg")));
		}
		c.close();
		return list;
	}
	
	public  boolean isHave(){
		open();
		boolean flag = false;
		Cursor c = db.query("video", null, null,null, null, null, null);
		if(c.getCount() >= 1){
			flag = true;
		}
		c.close();
		return flag;
	}
	
	/**
	 * This is true when one or more rows match, so duplicates still give true.
	 */
	public  boolean isHave_this(String pkg){
		open();
		boolean flag = false;
		Cursor c = db.query("video", null, "video_pkg=?",
				new String[] { String.valueOf(pkg) }, null, null, null);
		if(c.getCount() >= 1){
			flag = true;
		}
		c.close();
		return flag;
	}

}
