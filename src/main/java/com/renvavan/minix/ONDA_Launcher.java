/*
 * Runs a launcher home screen for a remote-driven box. Category tiles open Window_BG with a
 * "window" extra, and a row of pinned apps is rebuilt from Db_desktop on every resume. The status
 * icons, the preferences, the handlers (handler_vpn, handler_24, handler_Progress) and their views
 * are public static, so code outside this class can reach them. onCreate must run findViewById
 * before anything that touches a view, and must create pm and the databases before is_First_Use
 * and layout_apps_show use them. On first use, is_First_Use fills the category databases from XML
 * files, keeping installed packages. A clear tile force-stops running launcher apps and shows a
 * timed progress bar and then a toast with the counts.
 */
package com.renvavan.minix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvavan.brocastreceiver.App_Service;
import com.renvavan.brocastreceiver.The_BrocastReceiver;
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
import com.renvavan.state.Get_Time;
import com.renvavan.state.Get_Weather;
import com.renvavan.window.The_Window;
import com.renvavan.window.Window_All_Select;
import com.renvavan.window.Window_BG;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * One onClick switch on view ids serves every tile and layout that findViewById registers with
 * this listener.
 */
public class ONDA_Launcher extends Activity implements View.OnClickListener {

	/**
	 * Backed by the private "Is_First_Use" file and set in onCreate, so both are null until then.
	 * The keys used here are is_first, date, time, temperature and fahrenheit.
	 */
	public static SharedPreferences sharePreference;
	public static SharedPreferences.Editor editor;

	/**
	 * Holds the object Get_Weather.map referred to when this class was loaded, so a later
	 * reassignment of that field is not seen here.
	 */
	static HashMap<String, Object> map = Get_Weather.map;

	Button bn_kodi, bn_Social, bn_Setting, bn_Video, bn_Broswer, bn_Music,
			bn_screen_casting, bn_online_streaming, bn_Game, bn_add_app,
			bn_change_temp;

	/**
	 * Each *_select button is a focus overlay. get_Focus shows it only while its paired view has
	 * focus.
	 */
	Button bn_add_app_select, bn_kodi_select, bn_Social_select, bn_Setting_select,
			bn_Video_select, bn_Broswer_select, bn_Music_select,
			bn_screen_casting_select, bn_online_streaming_select,
			bn_Game_select, layout_Time_Weather_select,
			layout_My_Computer_select, layout_All_APP_select,
			layout_Market_select, layout_Clear_select, bn_change_temp_select;

	/**
	 * Assigned in findViewById and null before onCreate has run.
	 */
	public static ImageView img_wifi, img_Ethernet, img_Weather, img_Blue,img_VPN;
	public static TextView no_conn, can_not_getWeather, tv_Time,
			tv_Day, tv_temp, tv_weather_state, getting_weather,
			tv_today_weather;
	public static HorizontalScrollView scrollView_desktop;

	public static WifiManager mainWifi;
	public static boolean is_Online = true, ok_Weather = false;

	/**
	 * Assigned only in kill_All, so kill_Process depends on kill_All having run first.
	 */
	ActivityManager am;
	LinearLayout layout_Time_Weather, layout_My_Computer, layout_All_APP,
			layout_Market, layout_Clear, layout_tv_img, layout_apps;

	ConnectivityManager connectivityManager;
	The_Window the_Window;
	Get_Time get_time;

	PackageManager pm;
	ProgressBar progressBar;

	/**
	 * Screen width in pixels, read once in onCreate. Above 1280 the code uses 125x130 tiles, 15 px
	 * spacers and a 1060 px row; otherwise it uses 80x90, 10 and 680.
	 */
	public static int width;

	public static LocationManager locationManager;
	boolean is_24;

	/**
	 * Each handler is created by its own method (get_VPN_state, change_24, layout_Clear_Click), so
	 * it stays null until that method has run once.
	 */
	public static Handler handler_vpn, handler_24, handler_Progress;

	/**
	 * The ten category lists are filled by is_First_Use from XML; list and list_system are rebuilt
	 * by kill_All.
	 */
	List<HashMap<String, Object>> list_social, list_video,
			list_screencasting, list_browser, list_online_streaming, list_music,
			list_desktop, list_xbmc, list_market, list_game, list, list_system;

	Db_social db_social;
	Db_market db_market;
	Db_game db_game;
	Db_video db_video;
	Db_screencasting db_screencasting;
	Db_online_streaming db_online_streaming;
	Db_music db_music;
	Db_browser db_browser;
	Db_xbmc db_xbmc;
	Db_desktop db_desktop;

	/**
	 * Shared by kill_All and layout_apps_show, and each call overwrites it with a fresh query.
	 */
	List<ResolveInfo> resolver_List;
	List<ActivityManager.RunningAppProcessInfo> run_List;

	/**
	 * The order below matters: views, preferences, pm and the databases must exist before the time
	 * display, the receivers, first-use seeding, the app row and the network icons read them.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置系统 UI 的布局标志
		int a = getWindow().getDecorView().getSystemUiVisibility();
		// Clears the fullscreen layout bit so content stays below the status bar. It then lays the
		// content out as if the navigation bar were hidden, and STABLE keeps the insets fixed
		// while the bars show and hide.
		a = a & (~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		getWindow().getDecorView().setSystemUiVisibility(
				a | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

		// Must come before findViewById, since every lookup there searches this inflated layout.
		setContentView(R.layout.main);

		// 读取 State 变量
		sharePreference = getSharedPreferences("Is_First_Use",
				MODE_PRIVATE);
		editor = sharePreference.edit();

		// 获取 Id
		findViewById();
		res_String();
		locationManager = (LocationManager) this
				.getSystemService(LOCATION_SERVICE);// 初始化
		mainWifi = (WifiManager) getSystemService(Context.WIFI_SERVICE); // wifi初始化
		// pm is used by onClick, is_First_Use, kill_All and layout_apps_show, so it has to be set
		// before the calls at the end of onCreate.
		the_Window = new The_Window(this);
		get_time = new Get_Time();
		pm = this.getPackageManager();

		is_24 = android.text.format.DateFormat.is24HourFormat(this);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// 得到屏幕得分辨率
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;

		// All ten databases are opened before is_First_Use writes them and layout_apps_show reads
		// Db_desktop. On first use, is_First_Use opens a second set in their place.
		db_social = new Db_social(this);
		db_video = new Db_video(this);
		db_screencasting = new Db_screencasting(this);
		db_browser = new Db_browser(this);
		db_xbmc = new Db_xbmc(this);
		db_music = new Db_music(this);
		db_online_streaming = new Db_online_streaming(this);
		db_market = new Db_market(this);
		db_game = new Db_game(this);
		db_desktop = new Db_desktop(this);

		// Needs tv_Time and tv_Day, which findViewById has just filled.
		get_time.time(tv_Time, tv_Day, this.getApplicationContext());
		change_24(this);

		// onResume runs right after onCreate and calls brocastreceiver again with the application
		// context. That second call unregisters this set first, so the receivers are not
		// registered twice.
		brocastreceiver(this);
		// Seeding has to finish before layout_apps_show, or desktop entries added on first use
		// would not appear until the next resume.
		is_First_Use();
		layout_apps_show();
		get_NetWork_State();
		get_VPN_state();
	}

	/**
	 * A no-argument overload of the framework method. The this.findViewById(R.id...) calls inside
	 * it resolve to Activity.findViewById(int), not to this method.
	 */
	public void findViewById() {

		img_wifi = (ImageView) this.findViewById(R.id.img_wifi);
		img_Ethernet = (ImageView) this.findViewById(R.id.img_Ethernet);
		img_Blue = (ImageView) this.findViewById(R.id.img_Blue);
		img_VPN = (ImageView) this.findViewById(R.id.img_VPN);
		layout_apps = (LinearLayout) this.findViewById(R.id.layout_apps);
		scrollView_desktop = (HorizontalScrollView) findViewById(R.id.scrollView_desktop);
		
		bn_kodi = (Button) this.findViewById(R.id.bn_kodi);
		bn_Social = (Button) this.findViewById(R.id.bn_Social);
		bn_Setting = (Button) this.findViewById(R.id.bn_Setting);
		bn_Video = (Button) this.findViewById(R.id.bn_Video);
		bn_Broswer = (Button) this.findViewById(R.id.bn_Broswer);
		bn_Music = (Button) this.findViewById(R.id.bn_Music);
		bn_screen_casting = (Button) this.findViewById(R.id.bn_screen_casting);
		bn_online_streaming = (Button) this
				.findViewById(R.id.bn_online_streaming);
		bn_Game = (Button) this.findViewById(R.id.bn_Game);
		img_Weather = (ImageView) this.findViewById(R.id.img_Weather);
		bn_add_app = (Button) this.findViewById(R.id.bn_add_app);

		bn_add_app_select = (Button) this.findViewById(R.id.bn_add_app_select);
		bn_kodi_select = (Button) this.findViewById(R.id.bn_kodi_select);
		bn_Social_select = (Button) this.findViewById(R.id.bn_Social_select);
		bn_Setting_select = (Button) this.findViewById(R.id.bn_Setting_select);
		bn_Video_select = (Button) this.findViewById(R.id.bn_Video_select);
		bn_Broswer_select = (Button) this.findViewById(R.id.bn_Broswer_select);
		bn_Music_select = (Button) this.findViewById(R.id.bn_Music_select);
		bn_screen_casting_select = (Button) this
				.findViewById(R.id.bn_screen_casting_select);
		bn_online_streaming_select = (Button) this
				.findViewById(R.id.bn_online_streaming_select);
		bn_Game_select = (Button) this.findViewById(R.id.bn_Game_select);

		bn_change_temp = (Button)this.findViewById(R.id.bn_change_temp);
		bn_change_temp_select = (Button)this.findViewById(R.id.bn_change_temp_select);
		
		layout_Time_Weather_select = (Button) this
				.findViewById(R.id.layout_Time_Weather_select);
		layout_My_Computer_select = (Button) this
				.findViewById(R.id.layout_My_Computer_select);
		layout_All_APP_select = (Button) this
				.findViewById(R.id.layout_All_APP_select);
		layout_Market_select = (Button) this
				.findViewById(R.id.layout_Market_select);
		layout_Clear_select = (Button) this
				.findViewById(R.id.layout_Clear_select);

		tv_Time = (TextView) this.findViewById(R.id.tv_Time);
		tv_Day = (TextView) this.findViewById(R.id.tv_Day);
		tv_temp = (TextView) this.findViewById(R.id.tv_temp);
		tv_weather_state = (TextView) this.findViewById(R.id.tv_weather_state);
		getting_weather = (TextView) this.findViewById(R.id.getting_weather);
		no_conn = (TextView) this.findViewById(R.id.no_conn);
		can_not_getWeather = (TextView) this
				.findViewById(R.id.can_not_getWeather);
		tv_today_weather = (TextView) this.findViewById(R.id.tv_today_weather);

		layout_Time_Weather = (LinearLayout) this
				.findViewById(R.id.layout_Time_Weather);
		layout_My_Computer = (LinearLayout) this
				.findViewById(R.id.layout_My_Computer);
		layout_All_APP = (LinearLayout) this.findViewById(R.id.layout_All_APP);
		layout_Market = (LinearLayout) this.findViewById(R.id.layout_Market);
		layout_Clear = (LinearLayout) this.findViewById(R.id.layout_Clear);
		layout_tv_img = (LinearLayout) this.findViewById(R.id.layout_tv_img);

		// Looked up inside layout_Clear rather than the whole window, so the id only has to be
		// unique within that layout.
		progressBar = (ProgressBar) layout_Clear
				.findViewById(R.id.progressBar1);

		// Every focus overlay starts hidden; get_Focus shows one only while its paired view holds
		// focus.
		bn_add_app_select.setVisibility(View.GONE);
		no_conn.setVisibility(View.GONE);
		can_not_getWeather.setVisibility(View.GONE);
		getting_weather.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		bn_kodi_select.setVisibility(View.GONE);
		bn_Social_select.setVisibility(View.GONE);
		bn_Setting_select.setVisibility(View.GONE);
		bn_Video_select.setVisibility(View.GONE);
		bn_Broswer_select.setVisibility(View.GONE);
		bn_Music_select.setVisibility(View.GONE);
		bn_screen_casting_select.setVisibility(View.GONE);
		bn_online_streaming_select.setVisibility(View.GONE);
		bn_Game_select.setVisibility(View.GONE);
		bn_change_temp_select.setVisibility(View.GONE);
		
		layout_Time_Weather_select.setVisibility(View.GONE);
		layout_My_Computer_select.setVisibility(View.GONE);
		layout_All_APP_select.setVisibility(View.GONE);
		layout_Market_select.setVisibility(View.GONE);
		layout_Clear_select.setVisibility(View.GONE);

		// 设置点击监听
		bn_kodi.setOnClickListener(this);
		bn_Social.setOnClickListener(this);
		bn_Setting.setOnClickListener(this);
		bn_Video.setOnClickListener(this);
		bn_Broswer.setOnClickListener(this);
		bn_Music.setOnClickListener(this);
		bn_screen_casting.setOnClickListener(this);
		bn_online_streaming.setOnClickListener(this);
		bn_Game.setOnClickListener(this);
		bn_change_temp.setOnClickListener(this);

		layout_Time_Weather.setOnClickListener(this);
		layout_My_Computer.setOnClickListener(this);
		layout_All_APP.setOnClickListener(this);
		layout_Market.setOnClickListener(this);
		layout_Clear.setOnClickListener(this);
		
		bn_add_app.setOnClickListener(this);

		// Gives key navigation a starting tile. In touch mode requestFocus has no effect, because
		// the view is not focusable in touch mode.
		bn_Video.setFocusable(true);
		bn_Video.setFocusableInTouchMode(false);
		bn_Video.requestFocus();
		
		// setOnFocusChangeListener keeps one listener per view, so the repeat calls in onResume
		// replace these listeners rather than adding more.
		get_Focus(bn_add_app, bn_add_app_select);
		get_Focus(bn_kodi, bn_kodi_select);
		get_Focus(bn_Social, bn_Social_select);
		get_Focus(bn_Setting, bn_Setting_select);
		get_Focus(bn_Video, bn_Video_select);
		get_Focus(bn_Broswer, bn_Broswer_select);
		get_Focus(bn_Music, bn_Music_select);
		get_Focus(bn_screen_casting, bn_screen_casting_select);
		get_Focus(bn_online_streaming, bn_online_streaming_select);
		get_Focus(bn_Game, bn_Game_select);
		get_Focus(layout_Time_Weather, layout_Time_Weather_select);
		get_Focus(layout_My_Computer, layout_My_Computer_select);
		get_Focus(layout_All_APP, layout_All_APP_select);
		get_Focus(layout_Market, layout_Market_select);
		get_Focus(layout_Clear, layout_Clear_select);
		get_Focus(bn_change_temp, bn_change_temp_select);
	}

	public void res_String() {
	}

	@Override
	public void onClick(View v) {
		// Most tiles start Window_BG with a "window" extra naming the category, and Window_BG
		// picks its content from that string.
		switch (v.getId()) {
		case R.id.bn_change_temp:
			// Nothing happens until a temperature string is stored. The stored value is taken as
			// Celsius, and the fahrenheit flag records the unit now on screen and flips on each
			// such click; commit writes it before the text changes.
			if (!sharePreference.getString("temperature", "").equals("")) {
				if(sharePreference.getBoolean("fahrenheit", false)){
					editor.putBoolean("fahrenheit", false);
					editor.commit();
					tv_temp.setText(sharePreference.getString("temperature", "") + "°C");
				}else{
					editor.putBoolean("fahrenheit", true);
					editor.commit();
					// Converts the stored Celsius value to Fahrenheit and cuts off the decimals
					// instead of rounding. For example, "25" gives 25 * 1.8 + 32 = 77.0, shown as
					// "77", and "-3" gives 26.6, shown as "26". The stored temperature must be a
					// plain integer string, or Integer.parseInt throws
					// NumberFormatException.
					double temp = Integer.parseInt(sharePreference.getString("temperature", "")) * 1.8 + 32;
					String temp_F = String.valueOf(temp);
					if(temp_F.contains("."))
					temp_F = temp_F.substring(0, temp_F.indexOf("."));
					tv_temp.setText(temp_F + "°F");
				}
			}
			break;
		case R.id.bn_Video:
			Intent it_video = new Intent(this, Window_BG.class);
			it_video.putExtra("window", "video");
			startActivity(it_video);
			break;
		case R.id.bn_kodi:
			Intent it_xbmc = new Intent(this, Window_BG.class);
			it_xbmc.putExtra("window", "xbmc");
			startActivity(it_xbmc);
			break;
		case R.id.bn_Music:
			Intent it_music = new Intent(this, Window_BG.class);
			it_music.putExtra("window", "music");
			startActivity(it_music);
			break;
		case R.id.bn_Game:
			Intent it_game = new Intent(this, Window_BG.class);
			it_game.putExtra("window", "game");
			startActivity(it_game);
			break;
		case R.id.bn_Broswer:
			Intent it_browser = new Intent(this, Window_BG.class);
			it_browser.putExtra("window", "browser");
			startActivity(it_browser);
			break;
		case R.id.bn_online_streaming:
			Intent it_online_streaming = new Intent(this, Window_BG.class);
			it_online_streaming.putExtra("window", "online_streaming");
			startActivity(it_online_streaming);
			break;
		case R.id.bn_screen_casting:
			Intent it_screencasting = new Intent(this, Window_BG.class);
			it_screencasting.putExtra("window", "screencasting");
			startActivity(it_screencasting);
			break;
		case R.id.bn_Social:
			Intent it_Social = new Intent(this, Window_BG.class);
			it_Social.putExtra("window", "social");
			startActivity(it_Social);
			break;
		case R.id.bn_Setting:
			// Order of preference: the first package that has a launch intent, then the second,
			// then the explicit system Settings component. getLaunchIntentForPackage returns null
			// when a package is absent or has no launcher entry.
			Intent it_Setting_minix = pm
					.getLaunchIntentForPackage("com.minix.settings");
			Intent it_Setting = pm
					.getLaunchIntentForPackage("com.mbx.settingsmbox");
			Intent it_rk_Setting = new Intent();
			it_rk_Setting.setClassName("com.android.settings",
					"com.android.settings.Settings");
			if (it_Setting_minix != null) {
				startActivity(it_Setting_minix);
			} else if (it_Setting != null) {
				startActivity(it_Setting);
			} else if (it_rk_Setting != null) {
				startActivity(it_rk_Setting);
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.not_found_apk),
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.layout_Time_Weather:
			// Tries the settings package's own launch intent first and falls back to naming the
			// Settings activity directly.
			Intent intent_setting_minix = pm
					.getLaunchIntentForPackage("com.android.settings");
			Intent intent_setting = new Intent();
			intent_setting.setClassName("com.android.settings",
					"com.android.settings.Settings");
			if (intent_setting_minix != null) {
				startActivity(intent_setting_minix);
			} else if (intent_setting != null) {
				startActivity(intent_setting);
			}

			break;
		case R.id.layout_My_Computer:
			Intent it_My_Computer = new Intent(this, Window_BG.class);
			it_My_Computer.putExtra("window", "computer");
			startActivity(it_My_Computer);
			break;
		case R.id.layout_All_APP:
			// This screen uses the "Activity" extra key, not "window", with the value all_app.
			Intent it_all = new Intent(this, Window_All_Select.class);
			it_all.putExtra("Activity", "all_app");
			startActivity(it_all);
			break;
		case R.id.layout_Market:
			Intent it_market = new Intent(this, Window_BG.class);
			it_market.putExtra("window", "market");
			startActivity(it_market);
			break;
		case R.id.layout_Clear:
			layout_Clear_Click();
			break;
		case R.id.bn_add_app:
			// Adds to the desktop row; when the user comes back, onResume rebuilds the row from
			// Db_desktop, so new pins show up.
			Intent it_The_Window = new Intent(this, Add_APP_Activity.class);
			it_The_Window.putExtra("window", "desktop");
			this.startActivity(it_The_Window);
			break;
		default:
			break;
		}
	}

	/**
	 * Seeds the category databases only while "is_first" is true, which is the default when the
	 * key is absent. The date, time and a false is_first are written on every call, so seeding
	 * happens at most once.
	 */
	public void is_First_Use() {
		if (sharePreference.getBoolean("is_first", true)) {
			FileInputStream fileInputStream_social, fileInputStream_video, fileInputStream_music, fileInputStream_screencasting, fileInputStream_browser, fileInputStream_online_streaming, fileInputStream_desktop, fileInputStream_xbmc, fileInputStream_market, fileInputStream_game;

			db_social = new Db_social(this);
			db_video = new Db_video(this);
			db_screencasting = new Db_screencasting(this);
			db_browser = new Db_browser(this);
			db_xbmc = new Db_xbmc(this);
			db_music = new Db_music(this);
			db_online_streaming = new Db_online_streaming(this);
			db_market = new Db_market(this);
			db_game = new Db_game(this);
			db_desktop = new Db_desktop(this);

			// If any of the ten files cannot be opened, the catch below skips all seeding.
			// is_first is still cleared afterwards, so seeding is not tried again.
			try {
				fileInputStream_social = new FileInputStream(
						"/system/minix_xml/minix_social.xml");
				fileInputStream_video = new FileInputStream(
						"/system/minix_xml/minix_video.xml");
				fileInputStream_screencasting = new FileInputStream(
						"/system/minix_xml/minix_screencasting.xml");
				fileInputStream_browser = new FileInputStream(
						"/system/minix_xml/minix_broswer.xml");
				fileInputStream_online_streaming = new FileInputStream(
						"/system/minix_xml/minix_online_streaming.xml");
				fileInputStream_music = new FileInputStream(
						"/system/minix_xml/minix_music.xml");
				fileInputStream_desktop = new FileInputStream(
						"/system/minix_xml/minix_desktop.xml");
				fileInputStream_market = new FileInputStream(
						"/system/minix_xml/minix_market.xml");
				fileInputStream_game = new FileInputStream(
						"/system/minix_xml/minix_game.xml");
				fileInputStream_xbmc = new FileInputStream(
						"/system/minix_xml/minix_xbmc.xml");
				Pull_The_File pull_The_File = new Pull_The_File();
				try {
					list_social = pull_The_File.readXml(fileInputStream_social);
					fileInputStream_social.close();
					list_video = pull_The_File.readXml(fileInputStream_video);
					fileInputStream_video.close();
					list_screencasting = pull_The_File
							.readXml(fileInputStream_screencasting);
					fileInputStream_screencasting.close();
					list_browser = pull_The_File
							.readXml(fileInputStream_browser);
					fileInputStream_browser.close();
					list_online_streaming = pull_The_File
							.readXml(fileInputStream_online_streaming);
					fileInputStream_online_streaming.close();
					list_music = pull_The_File.readXml(fileInputStream_music);
					fileInputStream_music.close();
					list_desktop = pull_The_File
							.readXml(fileInputStream_desktop);
					fileInputStream_desktop.close();
					list_xbmc = pull_The_File.readXml(fileInputStream_xbmc);
					fileInputStream_xbmc.close();
					list_market = pull_The_File.readXml(fileInputStream_market);
					fileInputStream_market.close();
					list_game = pull_The_File.readXml(fileInputStream_game);
					fileInputStream_game.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// With ACTION_MAIN and no category, the query matches any activity declaring MAIN,
				// a wider set than launcher icons. Only the package names are kept, and duplicates
				// do not affect contains.
				Intent it = new Intent(Intent.ACTION_MAIN, null);
				List<ResolveInfo> resolver_List = pm.queryIntentActivities(it,
						0);
				List<String> list_pack = new ArrayList<String>();
				for (ResolveInfo resolve : resolver_List) {
					String dev_pack = resolve.activityInfo.packageName;
					list_pack.add(dev_pack);
				}

				// Each XML entry is kept only if its packageName is among the installed packages
				// found above. The other categories repeat this rule with their own add method.
				for (int i = 0; i < list_social.size(); i++) {
					if (list_pack.contains(list_social.get(i).get("packageName"))) {
						db_social.add_social((String) list_social.get(i).get(
								"packageName"));
					}
				}

				for (int i = 0; i < list_video.size(); i++) {
					if (list_pack.contains(list_video.get(i).get("packageName"))) {
						db_video.add_video((String) list_video.get(i).get("packageName"));
					}
				}

				for (int i = 0; i < list_screencasting.size(); i++) {
					if (list_pack.contains(list_screencasting.get(i).get(
							"packageName"))) {
						db_screencasting.add_screencasting((String) list_screencasting
								.get(i).get("packageName"));
					}
				}

				for (int i = 0; i < list_browser.size(); i++) {
					if (list_pack.contains(list_browser.get(i).get(
							"packageName"))
							|| ((String) list_browser.get(i).get("packageName"))
									.startsWith("http://")) {
						db_browser.add_browser((String) list_browser.get(i).get(
								"packageName"));
					}
				}

				for (int i = 0; i < list_online_streaming.size(); i++) {
					if (list_pack.contains(list_online_streaming.get(i).get(
							"packageName"))) {
						db_online_streaming.add_online_streaming((String) list_online_streaming
								.get(i).get("packageName"));
					}
				}

				for (int i = 0; i < list_music.size(); i++) {
					if (list_pack.contains(list_music.get(i).get("packageName"))) {
						db_music.add_music((String) list_music.get(i).get("packageName"));
					}
				}

				for (int i = 0; i < list_desktop.size(); i++) {
					if (list_pack.contains(list_desktop.get(i).get(
							"packageName"))) {
						db_desktop.add_desktop((String) list_desktop.get(i).get(
								"packageName"));
					}
				}

				for (int i = 0; i < list_xbmc.size(); i++) {
					if (list_pack.contains(list_xbmc.get(i).get("packageName"))) {
						db_xbmc.add_xbmc((String) list_xbmc.get(i).get("packageName"));
					}
				}

				for (int i = 0; i < list_market.size(); i++) {
					if (list_pack
							.contains(list_market.get(i).get("packageName"))) {
						db_market.add_market((String) list_market.get(i).get(
								"packageName"));
					}
				}

				for (int i = 0; i < list_game.size(); i++) {
					if (list_pack.contains(list_game.get(i).get("packageName"))) {
						db_game.add_game((String) list_game.get(i).get("packageName"));
					}
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

		}
		// Runs on every launch, not only the first, so date and time record the latest onCreate.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat formatter_time = new SimpleDateFormat("HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		Date curTime = new Date(System.currentTimeMillis());
		String date = formatter.format(curDate);
		String time = formatter_time.format(curTime);
		editor.putString("date", date);
		editor.putString("time", time);
		editor.putBoolean("is_first", false);
		editor.commit();
	}

	public void do_AsynTask() {
	}

	public void weather() {
	}

	public void show_Weather(final int hour) {
	}

	public String text_Weather(String weather) {
		return null;
	}

	public void change_24(final Context context) {
		// The no-argument Handler binds to the looper of the thread that creates it, here the main
		// thread. Settings.System writes need the WRITE_SETTINGS permission.
		handler_24 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only what values 24 and 12 change the system clock format; any other value is
				// ignored.
				if (msg.what == 24) {
					Settings.System.putString(context.getContentResolver(),
							Settings.System.TIME_12_24, "24");

				} else if (msg.what == 12) {
					Settings.System.putString(context.getContentResolver(),
							Settings.System.TIME_12_24, "12");
				}
			}
		};
	}

	/**
	 * Each receiver is registered and then fed one synthetic broadcast right away, so the status
	 * icons and app state are set without waiting for a real event. The set of the last call
	 * leaves first, so one set at a time is registered.
	 */
	public void brocastreceiver(Context context) {
		unregister_receivers();
		// Kept because the package receiver is registered on this context, which is the
		// application context when onResume calls in, and it must be unregistered on that same
		// context. The other two receivers are registered on the activity itself.
		receiver_context = context;
		// 广播接收器日期 和 蓝牙接收器
		blue_BroadcastReceiver = new The_BrocastReceiver.Blue_BroadcastReceiver();
		IntentFilter blue_filter = new IntentFilter();
		blue_filter.addAction("android.intent.action.DATE_CHANGED");
		blue_filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		blue_filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		blue_filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		registerReceiver(blue_BroadcastReceiver, blue_filter);
		blue_BroadcastReceiver.onReceive(this, new Intent(
				"android.intent.action.DATE_CHANGED"));

		home_Receiver = new The_BrocastReceiver.Home_Receiver();
		IntentFilter home_filter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(home_Receiver, home_filter);
		home_Receiver.onReceive(context, new Intent(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		app_BroadcastReceiver = new The_BrocastReceiver.APP_BroadcastReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a package: data URI, so without this scheme the filter would
		// match none of them.
		filter.addDataScheme("package");
		context.registerReceiver(app_BroadcastReceiver, filter);
		// The synthetic intent has no package: data, unlike the real broadcasts this filter
		// matches.
		app_BroadcastReceiver.onReceive(context, new Intent(
				Intent.ACTION_PACKAGE_REMOVED));

		// A service intent must name its class.
		startService(new Intent(this, App_Service.class));
		
	}

	/**
	 * A non-null blue_BroadcastReceiver is what marks a registered set for unregister_receivers.
	 */
	The_BrocastReceiver.Blue_BroadcastReceiver blue_BroadcastReceiver;
	The_BrocastReceiver.Home_Receiver home_Receiver;
	The_BrocastReceiver.APP_BroadcastReceiver app_BroadcastReceiver;
	Context receiver_context;

	public void unregister_receivers() {
		// The three receivers are registered together in brocastreceiver, so this one check guards
		// all three calls. Nulling it makes a repeat call, for example from onDestroy after
		// onResume, do nothing.
		if (blue_BroadcastReceiver != null) {
			unregisterReceiver(blue_BroadcastReceiver);
			unregisterReceiver(home_Receiver);
			receiver_context.unregisterReceiver(app_BroadcastReceiver);
			blue_BroadcastReceiver = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregister_receivers();
	}
	
/**
 * 杀死运行的 APP
 */
	public void kill_Process(String packageName){
		// forceStopPackage is reached through reflection on the runtime class of am, which
		// kill_All must have assigned, or am.getClass() throws NullPointerException. Reflection
		// failures are printed and the loop in kill_All moves on.
		try {
			Method forceStopPackage = am.getClass().getDeclaredMethod(
					"forceStopPackage", String.class);
			forceStopPackage.setAccessible(true);
			forceStopPackage.invoke(am, packageName);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds launcher apps whose process name exactly matches their package name, leaving out this
	 * launcher and com.renvavan.running_activity. It then stops each one and stores the counts
	 * that the clear toast shows.
	 */
	public void kill_All() {
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Assigned here, before kill_Process is first called below.
		am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		resolver_List = pm.queryIntentActivities(intent, 0);
		run_List = am.getRunningAppProcesses();
		list = new ArrayList<HashMap<String, Object>>();
		list_system = new ArrayList<HashMap<String, Object>>();
		for (ResolveInfo resolver : resolver_List) {
			// This local map shadows the static field of the same name.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("icon", resolver.loadIcon(pm));
			map.put("name", resolver.loadLabel(pm));
			map.put("packageName", resolver.activityInfo.packageName);

			// A match needs a process named exactly after the package. A package with two launcher
			// activities yields two entries, so it is counted twice and stopped twice.
			for (ActivityManager.RunningAppProcessInfo running : run_List) {
				if (running.processName
						.equals(resolver.activityInfo.packageName)
						&& !(running.processName
								.equals("com.renvavan.minix") || (running.processName
								.equals("com.renvavan.running_activity")))) {
					list.add(map);
					// list_system gets the entries whose process name contains neither fragment,
					// so system_data below counts the entries that do contain one.
					if(!running.processName.contains("com.android") && !running.processName.contains("com.google")){
						list_system.add(map);
					}
				}

			}
		}
		kill_data = list.size();
		// For example, 5 matches, of which 2 contain a tested fragment, give list_system 3,
		// kill_data 5 and system_data 5 - 3 = 2.
		system_data = list.size() - list_system.size();
		for (HashMap<String, Object> map : list) {// 清除APP
			kill_Process((String) map.get("packageName"));
		}
		// Both counts were saved above, so clearing the list leaves the toast's numbers intact.
		list.clear();
	}

	/**
	 * 一键进度条得布局
	 */
	int progress_Data = 0, kill_data = 0, system_data = 0;

	Thread thread_Progress = null;

	/**
	 * kill_All runs synchronously on the UI thread before the bar starts moving, so all stopping
	 * is done before the first step appears.
	 */
	public void layout_Clear_Click() {
		layout_tv_img.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		progress_Data = 0;
		progressBar.setMax(100);
		progressBar.setProgress(progress_Data);
		kill_All();
		// A new handler is created on each click. The worker thread reads the static
		// handler_Progress on each pass, so after a second click it posts to this one.
		handler_Progress = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					// Ten messages take progress from 0 to 100. A message already queued after
					// that raises progress_Data to 110; setProgress clamps to the max and the ==
					// 100 test does not fire again.
					progress_Data += 10;
					progressBar.setProgress(progress_Data);
					if (progress_Data == 100) {
						progressBar.setVisibility(View.GONE);
						layout_tv_img.setVisibility(View.VISIBLE);
						Toast.makeText(
								ONDA_Launcher.this,
								getResources().getString(R.string.clean_apps)
										+ " " + kill_data + getResources().getString(R.string.apps) + getResources().getString(R.string.system_app)  + system_data + getResources().getString(R.string.ge)
										,
								Toast.LENGTH_LONG).show();
					}
				}

			}
		};
		// A run under way goes on from the reset progress; a finished thread is replaced.
		if (thread_Progress != null && thread_Progress.isAlive()) {
			if (!thread_Progress.isAlive()) {
				thread_Progress.start();
			}
		} else {
			if (thread_Progress != null) {
				thread_Progress.interrupt();
				thread_Progress = null;
			}
			// Sends one step about every 100 ms and stops once the bar reads 100, so a run takes
			// about one second. It reads the bar from this background thread.
			thread_Progress = new Thread(new Runnable() {
				@Override
				public void run() {
					do {
						try {
							handler_Progress.sendEmptyMessage(1);
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} while (progressBar.getProgress() < 100);
				}
			});
			thread_Progress.start();
		}
	}

	/**
	 * On focus the overlay is shown, raised above its siblings and animated together with the
	 * view; on blur it is hidden.
	 */
	public void get_Focus(final View view,final View bg) {
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (view.hasFocus()) {
					bg.setVisibility(View.VISIBLE);
					bg.bringToFront();
					get_animate(view, bg);
				} else {
					bg.setVisibility(View.GONE);
				}
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back skips super.onKeyDown, so the activity's own back handling is not started and back
		// does not close the home screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Values 0 and 1 both show vpn_one and 2 shows vpn_two; other values leave the icon as it is.
	 * onResume replaces this handler with an equal one.
	 */
	public void get_VPN_state() {
		handler_vpn = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					img_VPN.setImageResource(R.drawable.vpn_one);
					break;
				case 1:
					img_VPN.setImageResource(R.drawable.vpn_one);
					break;
				case 2:
					img_VPN.setImageResource(R.drawable.vpn_two);
					break;

				default:
					break;
				}
			}
		};
	}

	/**
	 * Eight entries: the four backgrounds listed twice, so tile colours repeat every four tiles.
	 */
	int desktop_app_bg[] = new int[]{R.drawable.desktop_one,R.drawable.desktop_two,R.drawable.desktop_three,R.drawable.desktop_four
									,R.drawable.desktop_one,R.drawable.desktop_two,R.drawable.desktop_three,R.drawable.desktop_four};
	
	@SuppressLint("NewApi")
	public void layout_apps_show() {
		layout_apps.removeAllViews();

	
		Cursor c = db_desktop.query_desktop();
		if (c.getCount() > 0) {

			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolver_List = pm.queryIntentActivities(intent, 0);
			c.moveToFirst();
			// The counter is the field i, not a local.
			for (i = 0; i < c.getCount(); i++) {
				c.moveToPosition(i);
				final View view = LayoutInflater.from(this).inflate(
						R.layout.layout_desktop, null);
				view.setFocusable(true);
				// The tile size follows the width rule noted at the width field.
				if(width > 1280){
					view.setLayoutParams(new ViewGroup.LayoutParams(125, 130));
				}else{
					view.setLayoutParams(new ViewGroup.LayoutParams(80, 90));
				}
				ImageView imageView = (ImageView) view
						.findViewById(R.id.imageView1);
				TextView textView = (TextView) view.findViewById(R.id.textView1);
				final LinearLayout layout_desktop_app = (LinearLayout)view.findViewById(R.id.layout_desktop_app);
				final Button button = (Button)view.findViewById(R.id.button1);
				button.setBackground(null);
				button.setVisibility(View.GONE);
				// The icon and label come from the launcher entry whose package matches the row.
				// If none matches, the tile keeps its layout defaults; if several match, the last
				// one wins.
				for (ResolveInfo resolver : resolver_List) {
					if (c.getString(c.getColumnIndex("pkg")).equals(
							resolver.activityInfo.packageName)) {
						imageView.setImageDrawable(resolver.loadIcon(pm));
						textView.setText(resolver.loadLabel(pm));
					}
				}
				
				if(width > 1280){
					TextView tv = new TextView(this);
					tv.setWidth(15);
					tv.setFocusable(false);
					layout_apps.addView(tv);
				}else{
					TextView tv = new TextView(this);
					tv.setWidth(10);
					tv.setFocusable(false);
					layout_apps.addView(tv);
				}
				
				
				// The click, key and long-click handlers re-query and move to this position, so
				// they depend on the table order staying the same between building and clicking.
				view.setId(i);
				layout_apps.addView(view);

			// Loops once per tile added so far (children / 2) and wraps p_color to 0 at 8, so the
			// last value set is desktop_app_bg[(n - 1) % 8]. The third tile gives 6 / 2 = 3 passes
			// and index 2, desktop_three. The ninth gives 9 passes, wraps on the ninth, and lands
			// on index 0.
			int p_app , p_color = 0;
				for (p_app = 0; p_app < layout_apps.getChildCount() / 2
						&& p_color <= desktop_app_bg.length; p_app++, p_color++) {
					if (p_color == desktop_app_bg.length) {
						p_color = 0;
					}
					layout_desktop_app.setBackgroundResource(desktop_app_bg[p_color]);
				}
				// Turns the tile white for feedback and launches the package found by re-querying
				// at this tile's id.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						layout_desktop_app.setBackgroundColor(Color.WHITE);
						Cursor cursor = db_desktop.query_desktop();
						cursor.moveToPosition(view.getId());
						startActivity(pm.getLaunchIntentForPackage(cursor
								.getString(cursor.getColumnIndex("pkg"))));
						cursor.close();
					}
				});

				// Only Enter is consumed: on key down it launches like a click, and on key up it
				// clears the white background. Other keys return false and get default handling.
				view.setOnKeyListener(new View.OnKeyListener() {
					@Override
					@SuppressLint("NewApi")
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						boolean is_keyCode = false;
						if (keyCode == KeyEvent.KEYCODE_ENTER
								&& event.getAction() == KeyEvent.ACTION_DOWN) {
							is_keyCode = true;
							layout_desktop_app.setBackgroundColor(Color.WHITE);
							Cursor cursor = db_desktop.query_desktop();
							cursor.moveToPosition(view.getId());
							startActivity(pm.getLaunchIntentForPackage(cursor
									.getString(cursor.getColumnIndex("pkg"))));
							cursor.close();
							
						} else if (keyCode == KeyEvent.KEYCODE_ENTER
								&& event.getAction() == KeyEvent.ACTION_UP) {
							is_keyCode = true;
							layout_desktop_app.setBackground(null);
						}
						return is_keyCode;
					}
				});
 
	
				// Shows the select button as the focus frame while the tile is focused and removes
				// it on blur.
				view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					@SuppressLint("NewApi")
					public void onFocusChange(View v, boolean hasFocus) {
						if (view.hasFocus()) {
							button.setVisibility(View.VISIBLE);
							button.setBackgroundResource(R.drawable.select);
						} else {
							button.setVisibility(View.GONE);
							button.setBackground(null);
						}
					}
				});
			
				
				// Opens a confirm dialog to unpin the app.
				view.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								ONDA_Launcher.this);
						builder.setMessage(getString(R.string.is_delete));
						builder.setPositiveButton(getString(R.string.sure),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Finds the row by position, deletes by its pkg value and
										// rebuilds the row at once, so the ids of the remaining
										// tiles are renumbered.
										Cursor cursor = db_desktop
												.query_desktop();
										cursor.moveToPosition(view.getId());
										db_desktop
												.delete_desktop(cursor
														.getString(cursor
																.getColumnIndex("pkg")));
										layout_apps_show();
										dialog.cancel();
										// Same sizing rule as onResume: with 8 or more pins the
										// scroll view gets a fixed width (1060 or 680) so the row
										// scrolls; with fewer it wraps its content.
										if(db_desktop.get_pkgName().size() >= 8){
											if(width > 1280){
												scrollView_desktop.setLayoutParams(new LinearLayout.LayoutParams(1060, LinearLayout.LayoutParams.WRAP_CONTENT));
											}else{
												scrollView_desktop.setLayoutParams(new LinearLayout.LayoutParams(680, LinearLayout.LayoutParams.WRAP_CONTENT));
											}
										}else {
											scrollView_desktop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
										}
										cursor.close();
									}
								});
						builder.setNegativeButton(getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
						builder.create().show();
						return false;
					}
				});
			}

		}

		if(c != null)
		c.close();
	}

	/**
	 * Runs on each return to the home screen and refreshes the VPN handler, the pinned row, the
	 * receivers, the row width and the focus listeners.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		get_VPN_state();
		layout_apps_show();
		// Uses the application context, so the package receiver is tied to it and receiver_context
		// remembers it for unregistering.
		brocastreceiver(getApplicationContext());
		if(db_desktop.get_pkgName().size() >= 8){
			if(width > 1280){
				scrollView_desktop.setLayoutParams(new LinearLayout.LayoutParams(1060, LinearLayout.LayoutParams.WRAP_CONTENT));
			}else{
				scrollView_desktop.setLayoutParams(new LinearLayout.LayoutParams(680, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}else {
			scrollView_desktop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		
		// bn_change_temp is left out here, but the listener set in findViewById stays on the view.
		get_Focus(bn_add_app, bn_add_app_select);
		get_Focus(bn_kodi, bn_kodi_select);
		get_Focus(bn_Social, bn_Social_select);
		get_Focus(bn_Setting, bn_Setting_select);
		get_Focus(bn_Video, bn_Video_select);
		get_Focus(bn_Broswer, bn_Broswer_select);
		get_Focus(bn_Music, bn_Music_select);
		get_Focus(bn_screen_casting, bn_screen_casting_select);
		get_Focus(bn_online_streaming, bn_online_streaming_select);
		get_Focus(bn_Game, bn_Game_select);
		get_Focus(layout_Time_Weather, layout_Time_Weather_select);
		get_Focus(layout_My_Computer, layout_My_Computer_select);
		get_Focus(layout_All_APP, layout_All_APP_select);
		get_Focus(layout_Market, layout_Market_select);
		get_Focus(layout_Clear, layout_Clear_select);
	}

	/**
	 * Returning false means no options menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * Loop counter for layout_apps_show, kept as a field, so it ends equal to the number of pinned
	 * rows.
	 */
	int i = 0;
	/**
	 * Checked once from onCreate; the icons are not refreshed from this method afterwards.
	 */
	public void get_NetWork_State() {
		// 以太网
		NetworkInfo etherNet = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
		// The ethernet icon changes only when the device reports an ethernet network: lan_two when
		// connected and available, lan_one otherwise.
		if (etherNet != null && img_Weather != null) {
			if (etherNet.isConnected() && etherNet.isAvailable() && img_Ethernet != null) {// 已经连接到网络，才改变状态
				img_Ethernet.setImageResource(R.drawable.lan_two);
			} else {
				img_Ethernet.setImageResource(R.drawable.lan_one);
			}
		}
		// wifi
		NetworkInfo wifi = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifi.isConnected() && wifi.isAvailable()) {// 已经连接到网络，才改变状态
			if (wifiInfo.getBSSID() != null  && img_Weather != null) {// 连接热点后，返回的值才不为空
					// Maps the RSSI to one of 5 levels, 0 to 4, and each level picks its own wifi
					// drawable.
					int strength = WifiManager.calculateSignalLevel(
							wifiInfo.getRssi(), 5);
				switch (strength) {
				case 0:
					img_wifi.setImageResource(R.drawable.wifi_zero);
					break;
				case 1:
					img_wifi.setImageResource(R.drawable.wifi_one);
					break;
				case 2:
					img_wifi.setImageResource(R.drawable.wifi_two);
					break;
				case 3:
					img_wifi.setImageResource(R.drawable.wifi_three);
					break;
				case 4:
					img_wifi.setImageResource(R.drawable.wifi_four);
					break;
				default:
					break;
				}
			}
		}else{
			// Without a wifi connection the icon shows wifi_zero, the same drawable as signal
			// level 0.
			if (img_Weather != null) {
				img_wifi.setImageResource(R.drawable.wifi_zero);
			}
		}

	}

	/**
	 * Loads anim_big once and starts the same Animation on the view and its overlay, so both scale
	 * in step.
	 */
	public void get_animate(View view,View bg) {
		Animation animation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.anim_big); // 初始化Animation对象
		view.startAnimation(animation); // 开始动画
		bg.startAnimation(animation);
	};
}
