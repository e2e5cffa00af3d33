/*
 * Keeps a list of strings in the "social_pkg" column of the "social" table. Callers can add one,
 * delete one or a batch given as maps, read all values into a list, and test for any row or for a
 * given value. Each method first runs open(), putting the database from my_Helper into the shared
 * db field. query_social returns its cursor open, while the list and boolean reads close theirs.
 */
package com.renvavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Db_social {
	Context context;
	My_Helper my_Helper;
	SQLiteDatabase db;
	public Db_social(Context context) {
		this.context=context;
		my_Helper=new My_Helper(context);
	}
	public void open(){
		db=my_Helper.getReadableDatabase();
	}
	public void add_social(String social_pkg){
		open();
		ContentValues values=new ContentValues();
		values.put("social_pkg", social_pkg);
		// Inserts without checking; isHave_this shows whether the value is already present.
		db.insert("social", null, values);
	}
	/**
	 * 查询social表
	 * */
	public Cursor  query_social(){
		open();
		// The cursor stays open, and the caller must close it.
		return db.query("social", null, null, null, null, null, null);
	}
	/**
	 * 删除social表中指定包名的数据
	 * */
	public void delete_social(String pkg) {
		open();
		db.delete("social", "social_pkg=?", new String[] { String.valueOf(pkg) });
	}
	/**
	 * 删除social表中列表对应的数据
	 * */
	public void delete_all_social(List<HashMap<String, Object>> mData) {
		open();
		String pkg=null;
		for (HashMap<String, Object> map : mData) {
			// A missing "packageName" key gives null, which String.valueOf makes into the text
			// "null". Only rows with that text are deleted. A non-String value throws
			// ClassCastException.
			pkg=(String) map.get("packageName");
			db.delete("social", "social_pkg=?", new String[] { String.valueOf(pkg) });
		}
	}
	/**
	 *获取social表中所有包名
	 * */
	public List<String> get_PkgName() {
		open();
		Cursor cursor=db.query("social", null, null, null, null, null, null);
		cursor.moveToFirst();//首行
		List<String> list=new ArrayList<String>();
		// An empty table returns an empty list.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			list.add(cursor.getString(cursor.getColumnIndex("social_pkg")));
		}
		cursor.close();
		return list;
	}


	public boolean isHave(){
		open();
		Cursor cursor=db.query("social", null, null, null, null, null, null);
		// One or more rows give true.
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
	public boolean isHave_this(String social_pkg){
		open();
		Cursor cursor=db.query("social", null, "social_pkg=?", new String[] { String.valueOf(social_pkg) }, null, null, null);
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
}
