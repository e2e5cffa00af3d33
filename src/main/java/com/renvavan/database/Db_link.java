/*
 * Keeps a list of strings in the "link_pkg" column of the "link" table. Callers can add, delete
 * one or a batch, and list them all. Rows can also be read or tested by their "_id" as well as by
 * value. Every method calls open() first, putting the database from my_Helper into db. query_link
 * returns its cursor open, and the rest close theirs. get_PkgName(int) throws when no row has that
 * id, so isHave(int) is the check to make before it.
 */
package com.renvavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Db_link {
	Context context;
	My_Helper my_Helper;
	SQLiteDatabase db;
	public Db_link(Context context) {
		this.context=context;
		my_Helper=new My_Helper(context);
	}
	public void open(){
		db=my_Helper.getReadableDatabase();
	}
	public void add_link(String link_pkg){
		open();
		ContentValues values=new ContentValues();
		values.put("link_pkg", link_pkg);
		// Inserts without checking; isHave_this tells whether the value is already stored.
		db.insert("link", null, values);
	}
	/**
	 * 查询link表
	 * */
	public Cursor  query_link(){
		open();
		// The returned cursor is left open for the caller to close.
		return db.query("link", null, null, null, null, null, null);
	}
	/**
	 * 删除link表中指定包名的数据
	 * */
	public void delete_link(String pkg) {
		open();
		db.delete("link", "link_pkg=?", new String[] { String.valueOf(pkg) });
	}
	/**
	 * 删除link表中列表对应的数据
	 * */
	public void delete_all_link(List<HashMap<String, Object>> mData) {
		open();
		String pkg=null;
		for (HashMap<String, Object> map : mData) {
			// A missing "packageName" key gives null, which String.valueOf makes into the text
			// "null". A non-String value throws ClassCastException.
			pkg=(String) map.get("packageName");
			db.delete("link", "link_pkg=?", new String[] { String.valueOf(pkg) });
		}
	}
	/**
	 *获取link表中所有包名
	 * */
	public List<String> get_PkgName() {
		open();
		Cursor cursor=db.query("link", null, null, null, null, null, null);
		cursor.moveToFirst();//首行
		List<String> list=new ArrayList<String>();
		// An empty table yields an empty list.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			list.add(cursor.getString(cursor.getColumnIndex("link_pkg")));
		}
		cursor.close();
		return list;
	}
	public String get_PkgName(int id) {
		open();
		// The int id is joined straight into the selection, so no argument array is needed; id 3
		// gives "_id=3".
		Cursor cursor=db.query("link", null, "_id="+id, null, null, null, null);
		cursor.moveToFirst();//首行
		// With no row for this id, moveToFirst returns false and getString throws. Check
		// isHave(int) first. The cursor is closed either way.
		try {
			return cursor.getString(cursor.getColumnIndex("link_pkg"));
		} finally {
			cursor.close();
		}
	}


	public boolean isHave(){
		open();
		Cursor cursor=db.query("link", null, null, null, null, null, null);
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
	
public boolean isHave(int id){
		
		open();
		// Uses the same "_id=" selection as get_PkgName(int), so true here means that call finds a
		// row.
		Cursor cursor=db.query("link", null, "_id="+id, null, null, null, null);
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
		
	}
	public boolean isHave_this(String link_pkg){
		open();
		// True if at least one row holds exactly this value.
		Cursor cursor=db.query("link", null, "link_pkg=?", new String[] { String.valueOf(link_pkg) }, null, null, null);
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
}
