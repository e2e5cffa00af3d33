/*
 * Mirrors the video store for the xbmc table: it records, lists, counts and removes package names
 * by their xbmc_pkg value. Every method first fetches the shared handle from My_Helper through
 * open, and only query_xbmc hands an open cursor back to its caller.
 */
package com.renvavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Db_xbmc {

	SQLiteDatabase db ;
	Context context;
	My_Helper my_Helper;
	public Db_xbmc(Context context) {
		this.context = context;
		my_Helper = new My_Helper(context);
	}
	public void open(){
		db = my_Helper.getReadableDatabase();
	}
	
	/**
	 * Rows are appended even if the name is already stored, since the table has no unique
	 * constraint.
	 */
	public void add_xbmc(String xbmc_pkg){
		open();
		ContentValues values = new ContentValues();
		values.put("xbmc_pkg", xbmc_pkg);
		db.insert("xbmc", null, values);
	}
	
	/**
	 * The caller owns this cursor and must close it.
	 */
	public Cursor query_xbmc(){
		open();
		Cursor c = db.query("xbmc", null, null, null, null, null, null);
		return c;
	}
	
	public void delete_xbmc(String xbmc_pkg){
		open();
		db.delete("xbmc", "xbmc_pkg=?", new String[] { String.valueOf(xbmc_pkg)});
	}
	
	
	/**
	 * Names are read from the packageName key of each map, one delete per map; an empty list
	 * changes nothing.
	 */
	public void delete_all_xbmc(List<HashMap<String,Object>> temlist){
		open();
		
		for (HashMap<String, Object> hashMap : temlist) {  //迭代所有的packageName
			String packageName = (String)hashMap.get("packageName");
			db.delete("xbmc", "xbmc_pkg=?", new String[] { String.valueOf(packageName)});
		}
	}
	/**
	 * The result keeps the query's row order, and a name stored twice appears twice.
	 */
	public List<String> get_PkgName(){
		open();
		Cursor c = db.query("xbmc", null, null, null, null, null, null);//查找游标
		c.moveToFirst();
		List<String> list = new ArrayList<String>();
		for(int i = 0;i<c.getCount();i++){   //循环游标
			c.moveToPosition(i);
			list.add(c.getString(c.getColumnIndex("xbmc_pkg")));
		}
		c.close();
		return list;
	}
	
	/**
	 * Any row at all makes this true; an empty table gives false.
	 */
	public  boolean isHave(){
		open();
		boolean flag = false;
		Cursor c = db.query("xbmc", null, null,null, null, null, null);
		if(c.getCount() >= 1){
			flag = true;
		}
		c.close();
		return flag;
	}
	
	public  boolean isHave_this(String pkg){
		open();
		boolean flag = false;
		Cursor c = db.query("xbmc", null, "xbmc_pkg=?",
				new String[] { String.valueOf(pkg) }, null, null, null);
		if(c.getCount() >= 1){
			flag = true;
		}
		c.close();
		return flag;
	}
}
