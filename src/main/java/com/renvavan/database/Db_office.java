/*
 * Keeps a list of strings in the "office_pkg" column of the "office" table. Callers can add one,
 * delete one or every value in a list of maps, read them all, and test for any row or a given
 * value. open() is called at the start of each method, loading the database from my_Helper into
 * the shared db field. query_office returns its cursor open, whereas the list and boolean reads
 * close theirs.
 */
package com.renvavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Db_office {
	Context context;
	My_Helper my_Helper;
	SQLiteDatabase db;
	public Db_office(Context context) {
		this.context=context;
		my_Helper=new My_Helper(context);
	}
	public void open(){
		db=my_Helper.getReadableDatabase();
	}
	public void add_office(String office_pkg){
		open();
		ContentValues values=new ContentValues();
		values.put("office_pkg", office_pkg);
		// No duplicate check is made; isHave_this can be used first.
		db.insert("office", null, values);
	}
	/**
	 * 查询office表
	 * */
	public Cursor  query_office(){
		open();
		// The caller owns and must close this cursor.
		return db.query("office", null, null, null, null, null, null);
	}
	/**
	 * 删除office表中指定包名的数据
	 * */
	public void delete_office(String pkg) {
		open();
		db.delete("office", "office_pkg=?", new String[] { String.valueOf(pkg) });
	}
	/**
	 * 删除office表中列表对应的数据
	 * */
	public void delete_all_office(List<HashMap<String, Object>> mData) {
		open();
		String pkg=null;
		for (HashMap<String, Object> map : mData) {
			// A missing "packageName" key gives null, and String.valueOf turns it into the text
			// "null", so only rows with that text match. A non-String value throws
			// ClassCastException.
			pkg=(String) map.get("packageName");
			db.delete("office", "office_pkg=?", new String[] { String.valueOf(pkg) });
		}
	}
	/**
	 *获取office表中所有包名
	 * */
	public List<String> get_PkgName() {
		open();
		Cursor cursor=db.query("office", null, null, null, null, null, null);
		cursor.moveToFirst();//首行
		List<String> list=new ArrayList<String>();
		// With an empty table the loop never runs, and an empty list is returned.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			list.add(cursor.getString(cursor.getColumnIndex("office_pkg")));
		}
		cursor.close();
		return list;
	}


	public boolean isHave(){
		open();
		Cursor cursor=db.query("office", null, null, null, null, null, null);
		// Gives true for a count of one or more.
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
	public boolean isHave_this(String office_pkg){
		open();
		Cursor cursor=db.query("office", null, "office_pkg=?", new String[] { String.valueOf(office_pkg) }, null, null, null);
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
}
