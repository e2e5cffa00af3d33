/*
 * Keeps a list of strings in the "browser_pkg" column of the "browser" table. Callers can add one,
 * delete one or a batch, read them all back, and test whether the table, or one value, has any
 * rows. Every method first calls open(), which puts the database from my_Helper into the shared db
 * field, so callers need no separate open step. Reads that return a list or a boolean close their
 * own cursor, but query_browser hands its open cursor to the caller.
 */
package com.renvavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Db_browser {
	Context context;
	My_Helper my_Helper;
	SQLiteDatabase db;
	public Db_browser(Context context) {
		this.context=context;
		my_Helper=new My_Helper(context);
	}
	public void open(){
		db=my_Helper.getReadableDatabase();
	}
	public void add_browser(String browser_pkg){
		open();
		ContentValues values=new ContentValues();
		values.put("browser_pkg", browser_pkg);
		// Inserts without checking for an existing row; isHave_this is the way to test for one
		// first.
		db.insert("browser", null, values);
	}
	/**
	 * 查询browser表
	 * */
	public Cursor  query_browser(){
		open();
		// The returned cursor stays open, and the caller must close it.
		return db.query("browser", null, null, null, null, null, null);
	}
	/**
	 * 删除browser表中指定包名的数据
	 * */
	public void delete_browser(String pkg) {
		open();
		db.delete("browser", "browser_pkg=?", new String[] { String.valueOf(pkg) });
	}
	/**
	 * 删除browser表中列表对应的数据
	 * */
	public void delete_all_browser(List<HashMap<String, Object>> mData) {
		open();
		String pkg=null;
		for (HashMap<String, Object> map : mData) {
			// A map without the "packageName" key gives null here, and String.valueOf turns that
			// into the text "null", so only rows holding that text match. A non-String value
			// throws ClassCastException.
			pkg=(String) map.get("packageName");
			db.delete("browser", "browser_pkg=?", new String[] { String.valueOf(pkg) });
		}
	}
	/**
	 *获取browser表中所有包名
	 * */
	public List<String> get_PkgName() {
		open();
		Cursor cursor=db.query("browser", null, null, null, null, null, null);
		cursor.moveToFirst();//首行
		List<String> list=new ArrayList<String>();
		// On an empty table getCount is 0, the loop is skipped and an empty list is returned.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			list.add(cursor.getString(cursor.getColumnIndex("browser_pkg")));
		}
		cursor.close();
		return list;
	}


	public boolean isHave(){
		open();
		Cursor cursor=db.query("browser", null, null, null, null, null, null);
		// Any count of one or more gives true, so duplicate rows from repeated add_browser calls
		// still count.
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
	public boolean isHave_this(String browser_pkg){
		open();
		Cursor cursor=db.query("browser", null, "browser_pkg=?", new String[] { String.valueOf(browser_pkg) }, null, null, null);
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}

}
