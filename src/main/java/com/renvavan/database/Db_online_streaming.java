/*
 * Keeps a list of strings in the "online_streaming_pkg" column of the "online_streaming" table.
 * Callers can add one, delete one, or delete each value taken from a list of maps. They can also
 * read every value into a list, or test whether the table or a single value has a row. Every
 * method first calls open(), which places the database from my_Helper in the shared db field, so
 * no open call is needed beforehand. query_online_streaming returns an open cursor for the caller
 * to close; the other reads close their own.
 */
package com.renvavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Db_online_streaming {
	Context context;
	My_Helper my_Helper;
	SQLiteDatabase db;
	public Db_online_streaming(Context context) {
		this.context=context;
		my_Helper=new My_Helper(context);
	}
	public void open(){
		db=my_Helper.getReadableDatabase();
	}
	public void add_online_streaming(String online_streaming_pkg){
		open();
		ContentValues values=new ContentValues();
		values.put("online_streaming_pkg", online_streaming_pkg);
		// Inserts even when the value already exists; isHave_this reports whether it does.
		db.insert("online_streaming", null, values);
	}
	/**
	 * 查询online_streaming表
	 * */
	public Cursor  query_online_streaming(){
		open();
		// The returned cursor is left open and must be closed by the caller.
		return db.query("online_streaming", null, null, null, null, null, null);
	}
	/**
	 * 删除online_streaming表中指定包名的数据
	 * */
	public void delete_online_streaming(String pkg) {
		open();
		db.delete("online_streaming", "online_streaming_pkg=?", new String[] { String.valueOf(pkg) });
	}
	/**
	 * 删除online_streaming表中列表对应的数据
	 * */
	public void delete_all_online_streaming(List<HashMap<String, Object>> mData) {
		open();
		String pkg=null;
		for (HashMap<String, Object> map : mData) {
			// A map without "packageName" gives null, and String.valueOf makes that the text
			// "null", so rows holding that text are the only ones deleted. A non-String value
			// throws ClassCastException.
			pkg=(String) map.get("packageName");
			db.delete("online_streaming", "online_streaming_pkg=?", new String[] { String.valueOf(pkg) });
		}
	}
	/**
	 *获取online_streaming表中所有包名
	 * */
	public List<String> get_PkgName() {
		open();
		Cursor cursor=db.query("online_streaming", null, null, null, null, null, null);
		cursor.moveToFirst();//首行
		List<String> list=new ArrayList<String>();
		// The loop runs getCount times, so an empty table returns an empty list.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			list.add(cursor.getString(cursor.getColumnIndex("online_streaming_pkg")));
		}
		cursor.close();
		return list;
	}


	public boolean isHave(){
		open();
		Cursor cursor=db.query("online_streaming", null, null, null, null, null, null);
		// True when one or more rows exist.
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
	public boolean isHave_this(String online_streaming_pkg){
		open();
		Cursor cursor=db.query("online_streaming", null, "online_streaming_pkg=?", new String[] { String.valueOf(online_streaming_pkg) }, null, null, null);
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
}
