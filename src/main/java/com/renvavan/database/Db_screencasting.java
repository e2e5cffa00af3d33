/*
 * Keeps a list of strings in the "screencasting_pkg" column of the "screencasting" table. Callers
 * can add one, delete one or a batch taken from a list of maps, read all of them into a list, and
 * test whether the table or a single value has a row. Each method calls open() first, which
 * assigns the database from my_Helper to the shared db field. query_screencasting leaves its
 * cursor open for the caller, and the list and boolean reads close theirs.
 */
package com.renvavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Db_screencasting {
	Context context;
	My_Helper my_Helper;
	SQLiteDatabase db;
	public Db_screencasting(Context context) {
		this.context=context;
		my_Helper=new My_Helper(context);
	}
	public void open(){
		db=my_Helper.getReadableDatabase();
	}
	public void add_screencasting(String screencasting_pkg){
		open();
		ContentValues values=new ContentValues();
		values.put("screencasting_pkg", screencasting_pkg);
		// Inserts without checking for an existing row; call isHave_this first to avoid a repeat.
		db.insert("screencasting", null, values);
	}
	/**
	 * 查询screencasting表
	 * */
	public Cursor  query_screencasting(){
		open();
		// The caller must close this cursor.
		return db.query("screencasting", null, null, null, null, null, null);
	}
	/**
	 * 删除screencasting表中指定包名的数据
	 * */
	public void delete_screencasting(String pkg) {
		open();
		db.delete("screencasting", "screencasting_pkg=?", new String[] { String.valueOf(pkg) });
	}
	/**
	 * 删除screencasting表中列表对应的数据
	 * */
	public void delete_all_screencasting(List<HashMap<String, Object>> mData) {
		open();
		String pkg=null;
		for (HashMap<String, Object> map : mData) {
			// If "packageName" is missing, null becomes the text "null" through String.valueOf, so
			// only rows holding that text are removed. A non-String value throws
			// ClassCastException.
			pkg=(String) map.get("packageName");
			db.delete("screencasting", "screencasting_pkg=?", new String[] { String.valueOf(pkg) });
		}
	}
	/**
	 *获取screencasting表中所有包名
	 * */
	public List<String> get_PkgName() {
		open();
		Cursor cursor=db.query("screencasting", null, null, null, null, null, null);
		cursor.moveToFirst();//首行
		List<String> list=new ArrayList<String>();
		// An empty table gives getCount 0, and the result is an empty list.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			list.add(cursor.getString(cursor.getColumnIndex("screencasting_pkg")));
		}
		cursor.close();
		return list;
	}


	public boolean isHave(){
		open();
		Cursor cursor=db.query("screencasting", null, null, null, null, null, null);
		// True for a count of one or more rows.
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
	public boolean isHave_this(String screencasting_pkg){
		open();
		// True when at least one row holds exactly this value.
		Cursor cursor=db.query("screencasting", null, "screencasting_pkg=?", new String[] { String.valueOf(screencasting_pkg) }, null, null, null);
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
}
