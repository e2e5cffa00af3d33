/*
 * Keeps a list of strings in the "game_pkg" column of the "game" table. Callers can insert one,
 * delete one or a whole list of maps, read every value into a list, and test for any row or for
 * one value. open() is called at the top of each method, putting the database from my_Helper into
 * the shared db field. query_game leaves its cursor open for the caller, and the other reads close
 * theirs before returning.
 */
package com.renvavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Db_game {
	Context context;
	My_Helper my_Helper;
	SQLiteDatabase db;
	
	public Db_game(Context context) {
		this.context = context;
		my_Helper=new My_Helper(context);
	}
	public void open(){
		db=my_Helper.getReadableDatabase();
	}	
	/**
	 * 添加游戏
	 * */
	public void add_game(String game_pkg){
		open();
		ContentValues values=new ContentValues();
		values.put("game_pkg", game_pkg);
		// Inserts even if the value is already present; isHave_this tells whether it is.
		db.insert("game", null, values);
	}
	/**
	 * 查询game表
	 * */
	public Cursor  query_game(){
		open();
		// The cursor is returned open, so the caller must close it.
		return db.query("game", null, null, null, null, null, null);
	}
	/**
	 * 删除游戏
	 * */
	public void delete_game(String pkg) {
		open();
		db.delete("game", "game_pkg=?", new String[] { String.valueOf(pkg) });
	}
	/**
	 *删除game表中列表对应的数据
	 * */
	public void delete_all_game(List<HashMap<String, Object>> mData) {
		open();
		String pkg=null;
		for (HashMap<String, Object> map : mData) {
			// Each map must hold its value under "packageName". A missing key becomes the text
			// "null" through String.valueOf, so only rows with that text match. A non-String value
			// throws ClassCastException.
			pkg=(String) map.get("packageName");
			db.delete("game", "game_pkg=?", new String[] { String.valueOf(pkg) });
		}
	}
	/**
	 *获取game表中所有包名
	 * */
	public List<String> get_PkgName() {
		open();
		Cursor cursor=db.query("game", null, null, null, null, null, null);
		cursor.moveToFirst();//首行
		List<String> list=new ArrayList<String>();
		// With no rows the loop is skipped and an empty list comes back.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			list.add(cursor.getString(cursor.getColumnIndex("game_pkg")));
		}
		cursor.close();
		return list;
	}
	
	
	//查询game表中是否有数据
	//true:有 false：没有
	public boolean isHave(){
		open();
		Cursor cursor=db.query("game", null, null, null, null, null, null);
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
	
	public boolean isHave_this(String game_pkg){
		open();
		// Rows added twice still count, so the result is true whenever one or more rows match.
		Cursor cursor=db.query("game", null, "game_pkg=?", new String[] { String.valueOf(game_pkg) }, null, null, null);
		boolean have=cursor.getCount()>=1?true:false;
		cursor.close();
		return have;
	}
}
