/*
 * Opens or creates the SQLite file my_db.db at schema version 1 for the Db_video and Db_xbmc
 * stores. onCreate runs only when the file does not yet exist. It builds fourteen tables, each
 * with an autoincrement _id and one package-name column. onUpgrade does nothing.
 */
package com.renvavan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class My_Helper extends SQLiteOpenHelper{
	
	/**
	 * This value is passed to the superclass, so raising it makes SQLiteOpenHelper call onUpgrade
	 * on an existing file instead of onCreate.
	 */
	static final int VERSION = 1;


	public My_Helper(Context context) {
		super(context, "my_db.db",null,VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The name columns carry no declared type, so SQLite stores each value in whatever form it
		// is given.
		String social = "create table social(_id integer primary key autoincrement,social_pkg);";
		String video = "create table video(_id integer primary key autoincrement,video_pkg);";
		String screencasting = "create table screencasting(_id integer primary key autoincrement,screencasting_pkg);";
		String browser = "create table browser(_id integer primary key autoincrement,browser_pkg);";
		String office = "create table office(_id integer primary key autoincrement,office_pkg);";
		String xbmc = "create table xbmc(_id integer primary key autoincrement,xbmc_pkg);";
		String music = "create table music(_id integer primary key autoincrement,music_pkg);";
		String online_streaming = "create table online_streaming(_id integer primary key autoincrement,online_streaming_pkg);";
		String market = "create table market(_id integer primary key autoincrement,market_pkg);";
		String link = "create table link(_id integer primary key autoincrement,link_pkg);";
		String game = "create table game(_id integer primary key autoincrement,game_pkg);";
		// Unlike the other tables, desktop names its column pkg, not desktop_pkg, so code that
		// reads it must use pkg.
		String desktop = "create table desktop(_id integer primary key autoincrement,pkg);";
		String computer = "create table computer(_id integer primary key autoincrement,computer_pkg);";
		String kodi = "create table kodi(_id integer primary key autoincrement,kodi_pkg);";
		// SQLiteOpenHelper runs onCreate inside a transaction, so a failing statement leaves no
		// partly built schema.
		db.execSQL(social);
		db.execSQL(video);
		db.execSQL(screencasting);
		db.execSQL(browser);
		db.execSQL(office);
		db.execSQL(xbmc);
		db.execSQL(music);
		db.execSQL(online_streaming);
		db.execSQL(market);
		db.execSQL(link);
		db.execSQL(game);
		db.execSQL(desktop);
		db.execSQL(computer);
		db.execSQL(kodi);
	}

	/**
	 * Left empty, so a later version bump would change no existing table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
