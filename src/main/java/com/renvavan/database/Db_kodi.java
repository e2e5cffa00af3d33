/*
 * Keeps a list of strings in the "kodi_pkg" column of the "kodi" table. Callers can add a value,
 * delete by value or by a list of maps, list all values, and test for any row or for a given
 * value. Each method runs open() first, which assigns the database from my_Helper to db, so calls
 * can come in any order. query_kodi returns an open cursor, while the other reads close theirs.
 */
package com.renvavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Db_kodi {
	Context context;
	My_Helper my_Helper;
	SQLiteDatabase db;
	public Db_kodi(Context context) {
		this.context=context;
		my_Helper=new My_Helper(context);
	}
	public void open(){
		db=my_Helper.getReadableDatabase();
	}
	public void add_kodi(String kodi_pkg){
		open();
		ContentValues values=new ContentValues();
		values.put("kodi_pkg", kodi_pkg);
		// No existing-row check is done here; isHave_this gives one.
		db.insert("kodi", null, values);
	}
	/**
	 * 查询kodi表
	 * */
	public Cursor  query_kodi(){
		open();
		// The caller must close this cursor.
		return db.query("kodi", null, null, null, null, null, null);
	}
	/**
	 * 删除kodi表中指定包名的数据
	 * */
	public void delete_kodi(String pkg) {
		open();
		db.delete("kodi", "kodi_pkg=?", new String[] { String.valueOf(pkg) });
	}
	/**
	 * 删除kodi表中列表对应的数据
	 * */
	public void delete_all_kodi(List<HashMap<String, Object>> mData) {
		open();
		String pkg=null;
		for (HashMap<String, Object> map : mData) {
			// A map lacking "packageName" gives null, and String.valueOf makes it the text "null",
			// which deletes only rows holding that text. A non-String value throws
			// ClassCastException.
			pkg=(String) map.get("packageName");
			db.delete("kodi", "kodi_pkg=?", new String[] { String.valueOf(pkg) });
		}
	}
	/**
	 *获取kodi表中所有包名
	 * */
	public List<String> get_PkgName() {
		open();
		Cursor cursor=db.query("kodi", null, null, null, null, null, null);
		cursor.moveToFirst();//首行
		List<String> list=new ArrayList<String>();
		// An empty table gives an empty list, because getCount is 0.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			list.add(cursor.getString(cursor.getColumnIndex("kodi_pkg")));
		}
		cursor.close();
		return list;
	}


	public boolean isHave(){
		open();
		Cursor cursor=db.query("kodi", null, null, null, null, null, null);
		// Any count of one or more rows gives true.
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
	public boolean isHave_this(String kodi_pkg){
		open();
		Cursor cursor=db.query("kodi", null, "kodi_pkg=?", new String[] { String.valueOf(kodi_pkg) }, null, null, null);
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
}
