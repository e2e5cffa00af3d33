/*
 * Keeps a list of strings in the "pkg" column of the "desktop" table. Unlike the other tables, the
 * column is named just "pkg", and there is no batch delete. Every method calls open() first, which
 * puts the database from my_Helper into db. query_desktop returns an open cursor, while the list
 * and boolean reads close theirs.
 */
package com.renvavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class Db_desktop {
	Context context;
	My_Helper my_Helper;
	SQLiteDatabase db;
	public Db_desktop(Context context) {
		this.context=context;
		my_Helper=new My_Helper(context);
	}
	public void open(){
		db=my_Helper.getReadableDatabase();
	}
	public void add_desktop(String desktop_pkg){
		open();
		ContentValues values=new ContentValues();
		values.put("pkg", desktop_pkg);
		// The column key is "pkg", not "desktop_pkg"; isHave_this can be used first to skip an
		// existing value.
		db.insert("desktop", null, values);
	}
	/**
	 * 查询desktop表
	 * */
	public Cursor  query_desktop(){
		open();
		// The caller must close the returned cursor.
		return db.query("desktop", null, null, null, null, null, null);
	}
	/**
	 * 删除desktop表中指定包名的数据
	 * */
	public void delete_desktop(String pkg) {
		open();
		db.delete("desktop", "pkg=?", new String[] { String.valueOf(pkg) });
	}
	/**
	 *获取desktop表中所有包名
	 * */
	public List<String> get_pkgName() {
		open();
		Cursor cursor=db.query("desktop", null, null, null, null, null, null);
		cursor.moveToFirst();//首行
		List<String> list=new ArrayList<String>();
		// An empty table gives getCount 0 and an empty list.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			list.add(cursor.getString(cursor.getColumnIndex("pkg")));
		}
		cursor.close();
		return list;
	}


	public boolean isHave(){
		open();
		Cursor cursor=db.query("desktop", null, null, null, null, null, null);
		// True when the table holds at least one row.
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
	public boolean isHave_this(String desktop_pkg){
		open();
		Cursor cursor=db.query("desktop", null, "pkg=?", new String[] { String.valueOf(desktop_pkg) }, null, null, null);
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
}
