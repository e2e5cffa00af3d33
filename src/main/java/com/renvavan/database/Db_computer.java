/*
 * Keeps a list of strings in the "computer_pkg" column of the "computer" table. Callers can add
 * one, delete one or a batch, read them all back, and test whether the table, or one value, has
 * any rows. Each method begins with open(), which fetches the database from my_Helper into the
 * shared db field, so no separate open call is needed first. The list and boolean reads close
 * their cursors, while query_computer returns its cursor still open.
 */
package com.renvavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Db_computer {
	Context context;
	My_Helper my_Helper;
	SQLiteDatabase db;
	public Db_computer(Context context) {
		this.context=context;
		my_Helper=new My_Helper(context);
	}
	public void open(){
		db=my_Helper.getReadableDatabase();
	}
	public void add_computer(String computer_pkg){
		open();
		ContentValues values=new ContentValues();
		values.put("computer_pkg", computer_pkg);
		// No duplicate check is made here; call isHave_this first to avoid a second row with the
		// same value.
		db.insert("computer", null, values);
	}
	/**
	 * 查询computer表
	 * */
	public Cursor  query_computer(){
		open();
		// The caller owns this cursor and must close it.
		return db.query("computer", null, null, null, null, null, null);
	}
	/**
	 * 删除computer表中指定包名的数据
	 * */
	public void delete_computer(String pkg) {
		open();
		db.delete("computer", "computer_pkg=?", new String[] { String.valueOf(pkg) });
	}
	/**
	 * 删除computer表中列表对应的数据
	 * */
	public void delete_all_computer(List<HashMap<String, Object>> mData) {
		open();
		String pkg=null;
		for (HashMap<String, Object> map : mData) {
			// A missing "packageName" key gives null, which String.valueOf makes into the text
			// "null". Only rows holding that text are then deleted. A non-String value throws
			// ClassCastException.
			pkg=(String) map.get("packageName");
			db.delete("computer", "computer_pkg=?", new String[] { String.valueOf(pkg) });
		}
	}
	/**
	 *获取computer表中所有包名
	 * */
	public List<String> get_PkgName() {
		open();
		Cursor cursor=db.query("computer", null, null, null, null, null, null);
		cursor.moveToFirst();//首行
		List<String> list=new ArrayList<String>();
		// moveToPosition(i) sets each row in turn, so the earlier moveToFirst has no effect on the
		// result. An empty table yields an empty list.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			list.add(cursor.getString(cursor.getColumnIndex("computer_pkg")));
		}
		cursor.close();
		return list;
	}


	public boolean isHave(){
		open();
		Cursor cursor=db.query("computer", null, null, null, null, null, null);
		// Counts every row, so one row or many both give true.
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
	public boolean isHave_this(String computer_pkg){
		open();
		Cursor cursor=db.query("computer", null, "computer_pkg=?", new String[] { String.valueOf(computer_pkg) }, null, null, null);
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}

}
