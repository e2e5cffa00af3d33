/*
 * Keeps a list of strings in the "market_pkg" column of the "market" table. Callers can add one,
 * delete one or each value named in a list of maps, read them all, and test for any row or a given
 * value. Each method first calls open(), which stores the database from my_Helper in the shared db
 * field. query_market returns an open cursor; the list and boolean reads close theirs before
 * returning.
 */
package com.renvavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Db_market {
	Context context;
	My_Helper my_Helper;
	SQLiteDatabase db;
	public Db_market(Context context) {
		this.context=context;
		my_Helper=new My_Helper(context);
	}
	public void open(){
		db=my_Helper.getReadableDatabase();
	}
	public void add_market(String market_pkg){
		open();
		ContentValues values=new ContentValues();
		values.put("market_pkg", market_pkg);
		// A value is inserted again even if present; isHave_this checks first.
		db.insert("market", null, values);
	}
	/**
	 * 查询market表
	 * */
	public Cursor  query_market(){
		open();
		// The caller must close the returned cursor.
		return db.query("market", null, null, null, null, null, null);
	}
	/**
	 * 删除market表中指定包名的数据
	 * */
	public void delete_market(String pkg) {
		open();
		db.delete("market", "market_pkg=?", new String[] { String.valueOf(pkg) });
	}
	/**
	 * 删除market表中列表对应的数据
	 * */
	public void delete_all_market(List<HashMap<String, Object>> mData) {
		open();
		String pkg=null;
		for (HashMap<String, Object> map : mData) {
			// A missing "packageName" key gives null, which String.valueOf turns into the text
			// "null". Only rows with that text are then removed. A non-String value throws
			// ClassCastException.
			pkg=(String) map.get("packageName");
			db.delete("market", "market_pkg=?", new String[] { String.valueOf(pkg) });
		}
	}


	/**
	 *获取market表中所有pkg
	 * */
	public List<String> get_PkgName() {
		open();
		Cursor cursor=db.query("market", null, null, null, null, null, null);
		cursor.moveToFirst();//首行
		List<String> list=new ArrayList<String>();
		// The loop runs getCount times, so an empty table returns an empty list.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			list.add(cursor.getString(cursor.getColumnIndex("market_pkg")));
		}
		cursor.close();
		return list;
	}


	public boolean isHave(){
		open();
		Cursor cursor=db.query("market", null, null, null, null, null, null);
		// One or more rows give true.
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
	public boolean isHave_this(String market_pkg){
		open();
		Cursor cursor=db.query("market", null, "market_pkg=?", new String[] { String.valueOf(market_pkg) }, null, null, null);
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
}
