/*
 * Keeps a list of strings in the "music_pkg" column of the "music" table. Callers can add one,
 * delete one or a batch given as maps, read all of them into a list, and test for any row or for
 * one value. Each method begins with open(), which fetches the database from my_Helper into db.
 * The cursor from query_music stays open for the caller, while the other reads close theirs.
 */
package com.renvavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Db_music {
	Context context;
	My_Helper my_Helper;
	SQLiteDatabase db;
	public Db_music(Context context) {
		this.context=context;
		my_Helper=new My_Helper(context);
	}
	public void open(){
		db=my_Helper.getReadableDatabase();
	}
	public void add_music(String music_pkg){
		open();
		ContentValues values=new ContentValues();
		values.put("music_pkg", music_pkg);
		// Does not look for an existing row; isHave_this can be called first.
		db.insert("music", null, values);
	}
	/**
	 * 查询music表
	 * */
	public Cursor  query_music(){
		open();
		// The cursor is returned open, and the caller must close it.
		return db.query("music", null, null, null, null, null, null);
	}
	/**
	 * 删除music表中指定包名的数据
	 * */
	public void delete_music(String pkg) {
		open();
		db.delete("music", "music_pkg=?", new String[] { String.valueOf(pkg) });
	}
	/**
	 * 删除music表中列表对应的数据
	 * */
	public void delete_all_music(List<HashMap<String, Object>> mData) {
		open();
		String pkg=null;
		for (HashMap<String, Object> map : mData) {
			// A map without "packageName" yields null, and String.valueOf makes it the text
			// "null", so only rows holding that text are deleted. A non-String value throws
			// ClassCastException.
			pkg=(String) map.get("packageName");
			db.delete("music", "music_pkg=?", new String[] { String.valueOf(pkg) });
		}
	}
	/**
	 *获取music表中所有包名
	 * */
	public List<String> get_PkgName() {
		open();
		Cursor cursor=db.query("music", null, null, null, null, null, null);
		cursor.moveToFirst();//首行
		List<String> list=new ArrayList<String>();
		// An empty table gives getCount 0 and an empty list.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			list.add(cursor.getString(cursor.getColumnIndex("music_pkg")));
		}
		cursor.close();
		return list;
	}


	public boolean isHave(){
		open();
		Cursor cursor=db.query("music", null, null, null, null, null, null);
		// True if at least one row exists.
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
	public boolean isHave_this(String music_pkg){
		open();
		Cursor cursor=db.query("music", null, "music_pkg=?", new String[] { String.valueOf(music_pkg) }, null, null, null);
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}

}
