/*
 * Turns a category title into its table and package column once, in the constructor, and fails
 * there on an unknown title. add_pkg, delete_pkg and get_PkgName each call open() to take the
 * database from My_Helper before touching that table, so callers need no separate open step.
 */
package com.renvavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvavan.minix.sharepreference.ModuleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One app category named by its ModuleManager title, kept in the My_Helper table that the title maps
 * to, so the Db_* classes see the same rows.
 */
public class MyDb {
	/**
	 * Maps each ModuleManager title to its table name; a title missing from this map makes the
	 * constructor throw.
	 */
	static final HashMap<String, String> tables = new HashMap<String, String>();
	static {
		tables.put(ModuleManager.title_Videos, "video");
		tables.put(ModuleManager.title_OnlineStreaming, "online_streaming");
		tables.put(ModuleManager.title_Misuc, "music");
		tables.put(ModuleManager.title_Games, "game");
		tables.put(ModuleManager.title_Internet, "browser");
		tables.put(ModuleManager.title_CloudStorage, "office");
		tables.put(ModuleManager.title_Screencasting, "screencasting");
		tables.put(ModuleManager.title_Social, "social");
		tables.put(ModuleManager.title_Computer, "computer");
		tables.put(ModuleManager.title_Market, "market");
		tables.put(ModuleManager.title_Desktop, "desktop");
	}
	Context context;
	My_Helper my_Helper;
	SQLiteDatabase db;
	/**
	 * Set in the constructor: for example, the title that maps to "music" gives table music and
	 * column music_pkg.
	 */
	String table, column;

	public MyDb(Context context, String title) {
		this.context = context;
		my_Helper = new My_Helper(context);
		table = tables.get(title);
		if (table == null) {
			throw new IllegalArgumentException("No category table for title " + title);
		}
		// The desktop table names its column "pkg"; every other table uses "<table>_pkg".
		column = table.equals("desktop") ? "pkg" : table + "_pkg";
	}

	public void open() {
		// Each public method below calls this first, so db is set before use whether or not the
		// caller opened it.
		db = my_Helper.getReadableDatabase();
	}

	public void add_pkg(String pkg) {
		open();
		ContentValues values = new ContentValues();
		values.put(column, pkg);
		// Nothing checks for an existing row, so adding the same package twice stores two rows.
		db.insert(table, null, values);
	}

	public void delete_pkg(String pkg) {
		open();
		// Deletes every row whose package column equals pkg, so duplicates all go at once;
		// String.valueOf turns a null pkg into the text "null".
		db.delete(table, column + "=?", new String[] { String.valueOf(pkg) });
	}

	public List<String> get_PkgName() {
		open();
		Cursor cursor = db.query(table, null, null, null, null, null, null);
		List<String> list = new ArrayList<String>();
		// Reads the package column by name from each row in query order, with no sorting and no
		// removal of duplicates.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			list.add(cursor.getString(cursor.getColumnIndex(column)));
		}
		cursor.close();
		return list;
	}
}
