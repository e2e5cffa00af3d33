/*
 * Collects the launcher's broadcast receivers as static nested classes that turn system and
 * launcher broadcasts into work on other classes' static views, handlers and databases. A package
 * removal prunes each per-category app database of packages that no longer have a launcher
 * activity. Home-key, VPN and HDMI broadcasts become messages to the handlers of MINIX_Launcher,
 * Window_All_Select and Window_BG. Bluetooth, Ethernet and Wi-Fi state become status icons on
 * MINIX_Launcher and ONDA_Launcher. The receivers keep no instance state and reach those screens
 * only through their static fields, many of which are null-checked first because a screen may not
 * exist yet.
 */
package com.renvavan.brocastreceiver;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.renvavan.database.Db_browser;
import com.renvavan.database.Db_desktop;
import com.renvavan.database.Db_game;
import com.renvavan.database.Db_market;
import com.renvavan.database.Db_music;
import com.renvavan.database.Db_online_streaming;
import com.renvavan.database.Db_screencasting;
import com.renvavan.database.Db_social;
import com.renvavan.database.Db_video;
import com.renvavan.database.Db_xbmc;
import com.renvavan.database.MyDb;
import com.renvavan.minix.MINIX_Launcher;
import com.renvavan.minix.ONDA_Launcher;
import com.renvavan.minix.R;
import com.renvavan.minix.sharepreference.ModuleManager;
import com.renvavan.window.Window_All_Select;
import com.renvavan.window.Window_BG;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class The_BrocastReceiver {
	static Date curDate;// 获取当前日期
	static Date curTime;// 获取当前时间
	static SimpleDateFormat format;
	static SimpleDateFormat format2;
	static String date;
	static String date_share;
	static String time;
	static String time_share;
	static SharedPreferences.Editor editor;
	static SharedPreferences sharePreference;
	/**
	 * Set by NetWork_Receiver on each broadcast it gets; null until the first one arrives.
	 */
	public static WifiManager mainWifi;
	public static LocationManager locationManager;

	/**
	 * 定义网络连接广播事件
	 * 
	 * */
	public static class NetWork_Receiver extends BroadcastReceiver {
		/**
		 * date_Change can run up to twice per broadcast: once when Wi-Fi is connected and once
		 * more from the Ethernet branch.
		 */
		public void onReceive(Context context, Intent intent) {

			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			mainWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			NetworkInfo etherNet = ((ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
			NetworkInfo wifi = ((ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifi != null)
				if (wifi.isConnected() && wifi.isAvailable()) {

					date_Change(context);

				}
			if (etherNet != null) {
				if (etherNet.isConnected() && etherNet.isAvailable()) {
					date_Change(context);

				}
			} else {
				// Reached when the device reports no Ethernet network at all, so a Wi-Fi-only
				// device with Wi-Fi connected calls date_Change twice in one broadcast.
				date_Change(context);

			}

		}

	}

	/**
	 * 日期改变
	 * 
	 * */

	public static void date_Change(Context context) {

	}

	// 获取蓝牙连接状态
	public static int get_blue_conn_state(BluetoothAdapter ba) {
		// Stays -1 when the reflective call fails; callers compare the result with
		// BluetoothAdapter.STATE_CONNECTED, so -1 counts as not connected.
		int state = -1;
		try {
			// getDeclaredMethod searches only the adapter's own class, not its superclasses, and
			// setAccessible lets a non-public method be invoked.
			Method getConnectionState = ba.getClass().getDeclaredMethod(
					"getConnectionState");
			getConnectionState.setAccessible(true);
			state = (Integer) getConnectionState.invoke(ba);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return state;
	}

	/**
	 * 干掉残余图标
	 * */
	public static class APP_BroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// All ten category databases are opened and queried before the action is checked, so
			// every broadcast pays this cost and must close every cursor afterwards.
			Db_social db_social = new Db_social(context);
			Db_video db_video = new Db_video(context);
			Db_screencasting db_screencasting = new Db_screencasting(context);
			Db_browser db_browser = new Db_browser(context);
			Db_xbmc db_xbmc = new Db_xbmc(context);
			Db_music db_music = new Db_music(context);
			Db_online_streaming db_online_streaming = new Db_online_streaming(
					context);
			Db_market db_market = new Db_market(context);
			Db_game db_game = new Db_game(context);
			Db_desktop db_desktop = new Db_desktop(context);

			Cursor c_social = db_social.query_social();
			Cursor c_video = db_video.query_video();
			Cursor c_screencasting = db_screencasting.query_screencasting();
			Cursor c_browser = db_browser.query_browser();
			Cursor c_xbmc = db_xbmc.query_xbmc();
			Cursor c_music = db_music.query_music();
			Cursor c_online_streaming = db_online_streaming
					.query_online_streaming();
			Cursor c_market = db_market.query_market();
			Cursor c_game = db_game.query_game();
			Cursor c_desktop = db_desktop.query_desktop();
			PackageManager pm = context.getPackageManager();
			// MAIN plus LAUNCHER finds each activity that shows in a launcher; its package goes
			// into list_pack, once per activity, so a package can appear more than once.
			Intent it = new Intent(Intent.ACTION_MAIN, null);
			it.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> resolver_List = pm.queryIntentActivities(it, 0);
			String dev_pack;
			List<String> list_pack = new ArrayList<String>();

			for (ResolveInfo reso : resolver_List) {

				dev_pack = reso.activityInfo.packageName;
				list_pack.add(dev_pack);
			}

			// Only a removal prunes; getAction() must be non-null here or this line throws.
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				String stored_pkg = null;
				int i;
				if (c_xbmc != null) {
					// Pruning pattern shared by every category below: each stored package with no
					// launcher activity is deleted, e.g. a row holding "com.example.a" is removed
					// once no launcher activity of that package remains. An empty cursor runs zero
					// iterations.
					c_xbmc.moveToFirst();
					for (i = 0; i < c_xbmc.getCount(); i++) {
						c_xbmc.moveToPosition(i);

						stored_pkg = c_xbmc.getString(c_xbmc
								.getColumnIndex("xbmc_pkg"));
						if (!list_pack.contains(stored_pkg)) {
							db_xbmc.delete_xbmc(stored_pkg);
						}

					}
					c_xbmc.close();
				}
				if (c_online_streaming != null) {
					c_online_streaming.moveToFirst();
					for (i = 0; i < c_online_streaming.getCount(); i++) {
						c_online_streaming.moveToPosition(i);

						stored_pkg = c_online_streaming
								.getString(c_online_streaming
										.getColumnIndex("online_streaming_pkg"));
						if (!list_pack.contains(stored_pkg)) {
							db_online_streaming
									.delete_online_streaming(stored_pkg);
						}

					}
					c_online_streaming.close();
				}
				if (c_market != null) {
					c_market.moveToFirst();
					for (i = 0; i < c_market.getCount(); i++) {
						c_market.moveToPosition(i);

						stored_pkg = c_market.getString(c_market
								.getColumnIndex("market_pkg"));
						if (!list_pack.contains(stored_pkg)) {
							db_market.delete_market(stored_pkg);
						}

					}
					c_market.close();
				}
				if (c_game != null) {
					c_game.moveToFirst();
					for (i = 0; i < c_game.getCount(); i++) {
						c_game.moveToPosition(i);

						stored_pkg = c_game.getString(c_game
								.getColumnIndex("game_pkg"));
						if (!list_pack.contains(stored_pkg)) {
							db_game.delete_game(stored_pkg);
						}

					}
					c_game.close();
				}
				
				if (c_desktop != null) {
					c_desktop.moveToFirst();
					for (i = 0; i < c_desktop.getCount(); i++) {
						c_desktop.moveToPosition(i);

						stored_pkg = c_desktop.getString(c_desktop
								.getColumnIndex("pkg"));
						if (!list_pack.contains(stored_pkg)) {
							db_desktop.delete_desktop(stored_pkg);
						}

					}
					c_desktop.close();
				}
				if (c_browser != null) {
					c_browser.moveToFirst();
					for (i = 0; i < c_browser.getCount(); i++) {
						c_browser.moveToPosition(i);

						stored_pkg = c_browser.getString(c_browser
								.getColumnIndex("browser_pkg"));
						if (!list_pack.contains(stored_pkg)
								&& !stored_pkg.startsWith("http://")) {
							db_browser.delete_browser(stored_pkg);
						}

					}
					c_browser.close();
				}
				if (c_social != null) {
					c_social.moveToFirst();
					for (i = 0; i < c_social.getCount(); i++) {
						c_social.moveToPosition(i);

						stored_pkg = c_social.getString(c_social
								.getColumnIndex("social_pkg"));
						if (!list_pack.contains(stored_pkg)) {
							db_social.delete_social(stored_pkg);
						}

					}
					c_social.close();
				}

				if (c_music != null) {
					c_music.moveToFirst();
					for (i = 0; i < c_music.getCount(); i++) {
						c_music.moveToPosition(i);

						stored_pkg = c_music.getString(c_music
								.getColumnIndex("music_pkg"));
						if (!list_pack.contains(stored_pkg)) {
							db_music.delete_music(stored_pkg);
						}

					}
					c_music.close();
				}
				if (c_screencasting != null) {
					c_screencasting.moveToFirst();
					for (i = 0; i < c_screencasting.getCount(); i++) {
						c_screencasting.moveToPosition(i);

						stored_pkg = c_screencasting
								.getString(c_screencasting
										.getColumnIndex("screencasting_pkg"));
						if (!list_pack.contains(stored_pkg)) {
							db_screencasting
									.delete_screencasting(stored_pkg);
						}

					}
					c_screencasting.close();
				}

				if (c_video != null) {
					c_video.moveToFirst();
					for (i = 0; i < c_video.getCount(); i++) {
						c_video.moveToPosition(i);

						stored_pkg = c_video.getString(c_video
								.getColumnIndex("video_pkg"));
						if (!list_pack.contains(stored_pkg)) {
							db_video.delete_video(stored_pkg);
						}

					}
					c_video.close();
				}
				// These two tables go through MyDb, which returns package names as a collection
				// instead of a cursor, but the same not-in-list rule applies.
				for (String title : new String[] { ModuleManager.title_CloudStorage, ModuleManager.title_Computer }) {
					MyDb db = new MyDb(context, title);
					for (String pkg : db.get_PkgName()) {
						if (!list_pack.contains(pkg)) {
							db.delete_pkg(pkg);
						}
					}
				}
				
			} else {
				// For any other action no pruning happens, and each cursor is closed without a
				// null check, unlike the removal branch.
				for (Cursor c : new Cursor[] { c_social, c_video, c_screencasting, c_browser, c_xbmc, c_music, c_online_streaming, c_market, c_game,
						c_desktop }) {
					c.close();
				}
			}
			
				// Message 2 is sent after every broadcast this receiver gets, not only after
				// removals.
			if (Window_All_Select.handle_finish != null)
				Window_All_Select.handle_finish.sendEmptyMessage(2);
		}
	}

	/**
	 * 打开全部应用界面
	 * */
	public static class Menu_BroadcastReceiver extends BroadcastReceiver {
		/**
		 * Only the APPALL action opens the screen; the "Activity" extra set to "all_app" tells
		 * Window_All_Select which view to show.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.android.launcher.APPALL")) {
				Intent it_all = new Intent(context, Window_All_Select.class);
				it_all.putExtra("Activity", "all_app");
				// Needed because the context can be a Service rather than an Activity, and Android
				// refuses to start an activity from a non-Activity context without
				// FLAG_ACTIVITY_NEW_TASK.
				it_all.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it_all);
			}
		}
	}

	/**
	 * 监听HOME动作
	 * */

	public static class Home_Receiver extends BroadcastReceiver {
		/**
		 * Of these reasons, only homekey leads to any action below.
		 */
		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
		final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
		final String SYSTEM_DIALOG_REASON_BACK_KEY = "backkey";

		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);

				if (reason != null) {
					// The home key sends message 1 to each of the two windows whose handler is
					// currently set, so a window that is not open is skipped.
					if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
						if (Window_All_Select.handle_finish != null)
							Window_All_Select.handle_finish.sendEmptyMessage(1);
						if (Window_BG.handle_finish != null)
							Window_BG.handle_finish.sendEmptyMessage(1);

					}
				}
			}
		}
	}

	public static class Weather_Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

		}

	}

	/**
	 * 蓝牙连接状态改变监听
	 * */
	public static class Blue_BroadcastReceiver extends BroadcastReceiver {

		@SuppressLint("NewApi")
		public void onReceive(Context context, Intent intent) {

			// The action is read but not used; the icon follows only the adapter's current state.
			String action = intent.getAction();

			BluetoothAdapter bluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			// Without a Bluetooth adapter the icon is left as it is.
			if (bluetoothAdapter != null) {
				if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {// 蓝牙开启状态
					int state = get_blue_conn_state(bluetoothAdapter);

					// Any other result, including -1 from a failed reflective call, shows the
					// not-connected drawable bluetooth_one; a disabled adapter hides the icon.
					if (state == BluetoothAdapter.STATE_CONNECTED) {// 蓝牙已连接
						MINIX_Launcher.img_Blue.setVisibility(View.VISIBLE);
						MINIX_Launcher.img_Blue
								.setImageResource(R.drawable.bluetooth_two);
					} else { // 蓝牙未连接

						MINIX_Launcher.img_Blue.setVisibility(View.VISIBLE);
						MINIX_Launcher.img_Blue
								.setImageResource(R.drawable.bluetooth_one);
					}

				} else { // 蓝牙关闭状态

					MINIX_Launcher.img_Blue.setVisibility(View.GONE);
				}
			}

		}

	}

	/**
	 * 监听有线网络状态
	 * */
	public static class Ethnet_BroadcastReceiver extends BroadcastReceiver {
		/**
		 * Nothing changes when the device reports no Ethernet network.
		 */
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo etherNet = connectivity
					.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
			if (etherNet != null) {
				if (etherNet != null) {
					// img_Weather being non-null is the condition for touching the ONDA icons at
					// all.
					if (ONDA_Launcher.img_Weather != null) {
						// If the link is down, or img_Ethernet is null, the else branch sets
						// lan_one.
						if (etherNet.isConnected() && etherNet.isAvailable()
								&& ONDA_Launcher.img_Ethernet != null) {
							
							ONDA_Launcher.img_Ethernet
									.setImageResource(R.drawable.lan_two);
						} else {
							ONDA_Launcher.img_Ethernet
									.setImageResource(R.drawable.lan_one);
						}
					}
				}
			}
		}
	}

	/**
	 * 监听VPN状态
	 * */
	public static class VPN_BroadcastReceiver extends BroadcastReceiver {
		/**
		 * Maps the two launcher VPN actions to handler message 2 (connected) or 0 (disconnected);
		 * any other action leaves state at -1 and sends nothing.
		 */
		public void onReceive(Context context, Intent intent) {

			int state = -1;
			if (intent.getAction().equals("com.android.launcher.VPN_CONNECTED"))
				state = 2;
			else if (intent.getAction().equals(
					"com.android.launcher.VPN_DISCONNECTED"))
				state = 0;
			if (state == 0) {
				if (MINIX_Launcher.handler_vpn != null)
					MINIX_Launcher.handler_vpn.sendEmptyMessage(0);
			} else if (state == 2) {
				if (MINIX_Launcher.handler_vpn != null)
					MINIX_Launcher.handler_vpn.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * HDMI plugged: the home screen re-reads the frame-buffer and output-mode sizes.
	 * */
	public static class HdmiBroadcastReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			// The intent is not read, so every broadcast delivered here queues one check message.
			if (MINIX_Launcher.handler_desktop != null)
				MINIX_Launcher.handler_desktop.sendEmptyMessage(MINIX_Launcher.msg_check_fbsize);
		}
	}

	/**
	 * 监听无线网络状态
	 * */
	public static class Wifi_BroadcastReceiver extends BroadcastReceiver {
		/**
		 * The icon changes only for a connected Wi-Fi network that reports a BSSID and while the
		 * ONDA screen's img_Weather exists; a null Wi-Fi NetworkInfo changes nothing.
		 */
		public void onReceive(Context context, Intent intent) {

			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = connectivity
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			 WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			 WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifi != null) {
				if (wifi.isConnected() && wifi.isAvailable()) {
					if (wifiInfo.getBSSID() != null) {
						if (ONDA_Launcher.img_Weather != null) {
							// With 5 levels the result is 0 to 4 and picks one of five drawables
							// in the switch below; for example a strong signal of -50 dBm gives
							// level 4, wifi_four.
							int level = wifiManager
									.calculateSignalLevel(wifiInfo.getRssi(), 5);
							switch (level) {
							case 0:
								ONDA_Launcher.img_wifi
										.setImageResource(R.drawable.wifi_zero);
								break;
							case 1:
								ONDA_Launcher.img_wifi
										.setImageResource(R.drawable.wifi_one);
								break;
							case 2:
								ONDA_Launcher.img_wifi
										.setImageResource(R.drawable.wifi_two);
								break;
							case 3:
								ONDA_Launcher.img_wifi
										.setImageResource(R.drawable.wifi_three);
								break;
							case 4:
								ONDA_Launcher.img_wifi
										.setImageResource(R.drawable.wifi_four);
								break;
							}

						}
					}

				} else {
					// Disconnected or unavailable Wi-Fi shows wifi_zero, the same drawable used
					// for level 0.
					if (ONDA_Launcher.img_Weather != null) {
						ONDA_Launcher.img_wifi
								.setImageResource(R.drawable.wifi_zero);
					}
				}
			}
		}
	}

}
