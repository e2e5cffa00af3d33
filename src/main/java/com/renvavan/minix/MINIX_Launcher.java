/*
 * Runs a TV home screen with category tiles that open picker windows, a row of user-chosen desktop
 * apps, one button per mounted storage volume, status icons for network, Bluetooth and VPN, a
 * clock, a weather tile and a one-tap task cleaner. onCreate binds the views, opens one MyDb per
 * category and builds the handlers that the rest of the class posts to. On first run it also seeds
 * the category databases from system XML lists, and it registers broadcast receivers. onResume
 * refreshes state and restarts the polls that onPause stops. Most periodic work is done by
 * main-thread messages that re-post themselves: network icons every 500 ms, Bluetooth every 2000
 * ms, the add button every 1000 ms, VPN every second and weather once a minute. Weather is fetched
 * on a worker thread that reads a city from one of two web pages and passes it to YahooWeather,
 * whose result comes back through gotWeatherInfo.
 */
package com.renvavan.minix;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.IConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.os.storage.StorageEventListener;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.net.LegacyVpnInfo;
import com.android.server.ConnectivityService;
import com.android.server.connectivity.Vpn;
import com.zenvarel.app.OutputModeManager;
import com.renvavan.brocastreceiver.App_Service;
import com.renvavan.brocastreceiver.The_BrocastReceiver;
import com.renvavan.database.MyDb;
import com.renvavan.state.Button_USB_SD;
import com.renvavan.state.Get_Time;
import com.renvavan.vpn.VpnSettings;
import com.renvavan.window.ControlManager;
import com.renvavan.window.Window_All_Select;
import com.renvavan.window.Window_BG;
import com.renvavan.yahoo_weather.WeatherInfo;
import com.renvavan.yahoo_weather.YahooWeather;
import com.renvavan.yahoo_weather.YahooWeatherInfoListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.http.client.ClientProtocolException;

/**
 * Acts as its own click and key listener for the fixed tiles and as the YahooWeather result
 * listener; onClick and onKey dispatch on the view id.
 */
public class MINIX_Launcher extends Activity implements OnClickListener, OnKeyListener, YahooWeatherInfoListener {
	/**
	 * Each tile has a matching _select overlay that get_Focus shows while the tile is focused or
	 * pressed; findViewById hides all of them at start.
	 */
	Button bn_online_streaming, bn_Social, bn_Setting, bn_Video, bn_Broswer, bn_Music, bn_screen_casting, bn_Cloud_Storage, bn_Game, bn_add_app, bn_add_app_select, bn_change_wifi_select, bn_change_Ethernet_select, bn_change_temp, bn_change_temp_select;
	Button bn_online_streaming_select, bn_Social_select, bn_Setting_select, bn_Video_select, bn_Broswer_select, bn_Music_select, bn_screen_casting_select, bn_Cloud_Storage_select, bn_Game_select;
	Button layout_Time_Weather_select, layout_My_Computer_select, layout_All_APP_select, layout_Market_select, layout_Clear_select;

	/**
	 * These are static, so they outlive this instance; get_NetWork_State treats img_Weather being
	 * non-null as the sign that the views have been bound.
	 */
	public static Button img_Ethernet, img_wifi;
	public static TextView tv_Date, tv_Time, tv_Day, tv_temp, tv_today_weather;
	public static ImageView img_Weather, img_Blue, img_VPN;

	ProgressBar progressBar;
	PackageManager pm;
	ActivityManager am;
	List<PackageInfo> packages;
	List<ActivityManager.RunningAppProcessInfo> run_List;
	List<HashMap<String, Object>> list, list_system, list_Social, list_Videos, list_Screencasting, list_Games, list_Computer;
	List<HashMap<String, Object>> list_Internet, list_Misuc, list_Market, list_Desktop, list_CloudStorage, list_OnlineStreaming;

	/**
	 * The preferences file Is_First_Use holds the first-run flag, the last launch date and time,
	 * the stored Fahrenheit reading, the chosen unit and the location opt-in flag; editor is the
	 * one editor shared by all writers.
	 */
	public static SharedPreferences sharePreference;
	public static SharedPreferences.Editor editor;

	LinearLayout LinearLayout_main, layout_apps, layout_usb_sdcard, layout_Time_Weather, layout_My_Computer, layout_All_APP, layout_Market, layout_Clear, layout_tv_img;

	Context mSystemContext;
	StorageManager mStorageManager;
	StorageVolume[] storageVolumes;
	ConnectivityManager connectivityManager;
	ConnectivityService mConnectivityService;

	LocationManager locationManager;
	Location location;

	The_BrocastReceiver.Wifi_BroadcastReceiver wifi_BroadcastReceiver;
	The_BrocastReceiver.Ethnet_BroadcastReceiver ethnet_BroadcastReceiver;
	The_BrocastReceiver.Blue_BroadcastReceiver blue_BroadcastReceiver;
	The_BrocastReceiver.Home_Receiver home_Receiver;
	The_BrocastReceiver.APP_BroadcastReceiver app_BroadcastReceiver;
	The_BrocastReceiver.Menu_BroadcastReceiver menu_BroadcastReceiver;
	The_BrocastReceiver.VPN_BroadcastReceiver mVPN_BroadcastReceiver;
	The_BrocastReceiver.NetWork_Receiver netWork_Receiver;
	The_BrocastReceiver.Weather_Receiver weather_Receiver;
	The_BrocastReceiver.HdmiBroadcastReceiver mHdmiBroadcastReceiver;
	ControlManager mControlManager;
	/**
	 * One MyDb per category, each holding package names; the table names passed in onCreate do not
	 * always match the field names, for example db_music uses Misuc.
	 */
	MyDb db_social, db_video, db_screencasting, db_Internet, db_CloudStorage, db_music, db_online_streaming;
	MyDb db_market, db_game, db_desktop, db_computer;
	BluetoothAdapter mBluetoothAdapter;
	public static Handler handler_desktop;
	public static Handler handler_vpn;

	Get_Time get_time;
	VpnSettings mVpnSettings;
	YahooWeather mYahooWeather;
	public static boolean is_Online = true;
	public static boolean ok_Weather;
	/**
	 * System property read by get_NetWork_State; when it is true and ethernet is up, the wifi icon
	 * shows full strength and the wifi check is skipped.
	 */
	public static final String FakeWifi_prop = "persist.sys.fakeWifi";

	WindowManager windowManager;
	Display display;
	/**
	 * Filled by get_display_width_hight; width and height are the physical pixels of the current
	 * display mode, not the window size.
	 */
	public static int densityDpi, display_width, display_hight;

	/**
	 * progress_Data steps from 0 to 100 during the cleaner animation; kill_data and system_data
	 * are the counts kill_All leaves for the closing toast.
	 */
	int progress_Data = 0, kill_data = 0, system_data = 0;

	/**
	 * Packages from the default XML lists that had no launch intent at first run, one list per
	 * category; add_or_wait fills them.
	 */
	List<String> list_notadd_social = new ArrayList<String>();
	List<String> list_notadd_video = new ArrayList<String>();
	List<String> list_notadd_screencasting = new ArrayList<String>();
	List<String> list_notadd_CloudStorage = new ArrayList<String>();
	List<String> list_notadd_browser = new ArrayList<String>();
	List<String> list_notadd_online_streaming = new ArrayList<String>();
	List<String> list_notadd_music = new ArrayList<String>();
	List<String> list_notadd_desktop = new ArrayList<String>();
	List<String> list_notadd_market = new ArrayList<String>();
	List<String> list_notadd_game = new ArrayList<String>();
	List<String> list_notadd_computer = new ArrayList<String>();
	/**
	 * Created by add_or_wait only when at least one package is waiting, and started once at the
	 * end of the first-run seeding.
	 */
	Thread thread_notadd_apk = null;
	/**
	 * Blocks layout_Clear_Click from starting a second cleaning while the progress animation runs;
	 * onResume sets it back to false.
	 */
	boolean is_handler_Progress_running = false;
	boolean is_24;

	static public Handler handler_Progress;
	static public Handler handler_24;

	public static HorizontalScrollView scrollView_desktop;

	static public Handler handler_usb_sd;
	final int usb_sd_update = 1;
	List<HashMap<String, String>> list_mount_path = new ArrayList<HashMap<String, String>>();
	/**
	 * Shared loop index: layout_apps_show iterates with this field, and each desktop tile's view
	 * id is the value it held when that tile was built.
	 */
	int i = 0;
	SparseArray<Vpn> mVpns = new SparseArray<Vpn>();

	// Background tiles cycled through for the desktop app icons
	int[] desktop_app_bg = { R.drawable.desktop_one, R.drawable.desktop_two, R.drawable.desktop_three, R.drawable.desktop_four, R.drawable.desktop_one,
			R.drawable.desktop_two, R.drawable.desktop_three, R.drawable.desktop_four };

	Runnable Runnable_vpn;

	/**
	 * handler_vpn is static, so the handler and its poll are created once per instance (onDestroy
	 * drops them) and later calls return at once. Message 2 shows vpn_two for a connected app
	 * VPN, messages 0 and 1 show vpn_one, and message 3 re-checks and posts 1 or 2.
	 */
	public void get_VPN_state() {
		// The handler is built on the thread that calls this, which is the main thread from
		// onCreate and onResume, so the icon updates and the poll run there.
		if (handler_vpn == null) {
			handler_vpn = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					int id = msg.what;
					switch (id) {
					case 0: {
						img_VPN.setImageResource(R.drawable.vpn_one);
					}
						break;

					case 1: {
						img_VPN.setImageResource(R.drawable.vpn_one);
					}
						break;

					case 2: {
						img_VPN.setImageResource(R.drawable.vpn_two);
					}
						break;

					case 3: {
						// Message 3 performs on request the same check that the poll below
						// performs every second.
						if (mVpnSettings.getConnectedAppVpns().size() > 0) {
							handler_vpn.sendEmptyMessage(2);
						} else {
							handler_vpn.sendEmptyMessage(1);
						}
					}
						break;

					default:
						break;
					}
				}
			};
			// Polls the VPN state every second to refresh the icon
			Runnable_vpn = new Runnable() {
				@Override
				public void run() {
					if (mVpnSettings.getConnectedAppVpns().size() > 0) {
						handler_vpn.sendEmptyMessage(2);
					} else {
						handler_vpn.sendEmptyMessage(1);
					}
					handler_vpn.postDelayed(this, 1000);
				}
			};
			handler_vpn.post(Runnable_vpn);
		}
	}

	private LegacyVpnInfo Method_getLegacyVpnInfo(IConnectivityManager InterFace_ConnectivityManager) {
		try {
			Class<?> IConnectivityManager_Class = InterFace_ConnectivityManager.getClass();
			Method getLegacyVpnInfo = IConnectivityManager_Class.getDeclaredMethod("getLegacyVpnInfo", int.class);
			getLegacyVpnInfo.setAccessible(true);
			int userId = UserHandle.myUserId();
			Object obj = null;
			try {
				obj = getLegacyVpnInfo.invoke(InterFace_ConnectivityManager, userId);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			if (obj == null) {
				return null;
			}
			return (LegacyVpnInfo) obj;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * Refreshes the ethernet and wifi icons from ConnectivityManager, with wifi strength taken
	 * from the RSSI bucketed into five levels. A disconnected wifi shows wifi_zero. It runs from
	 * onCreate, from onResume and from the 500 ms msg_update_net_icon poll.
	 */
	public void get_NetWork_State() {
		NetworkInfo ethernetNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);

		// img_Weather stands for the whole bound layout here; until findViewById has run, the
		// ethernet icon is left alone.
		if (ethernetNetworkInfo != null && img_Weather != null) {
			if (ethernetNetworkInfo.isConnected() && ethernetNetworkInfo.isAvailable()) {
				if (img_Ethernet != null) {
					img_Ethernet.setBackgroundResource(R.drawable.lan_two);

					// With the fake wifi property set, the wifi icon is shown at full strength over ethernet
					if (SystemProperties.get(FakeWifi_prop, "false").equals("true")) {
						img_wifi.setBackgroundResource(R.drawable.wifi_four);
						return;
					}
				} else {
					img_Ethernet.setBackgroundResource(R.drawable.lan_one);
				}
			} else {
				img_Ethernet.setBackgroundResource(R.drawable.lan_one);
			}
		}
		// Reached when ethernet is down or the fake wifi property is not set; the early return
		// above skips the real wifi reading.
		NetworkInfo mNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = mWifiManager.getConnectionInfo();

		if (mNetworkInfo.isConnected() && mNetworkInfo.isAvailable()) {
			// A null BSSID means no access point is associated, so the icon keeps whatever it
			// showed before.
			if (wifiInfo.getBSSID() != null) {

				if (img_Weather != null) {

					// calculateSignalLevel with 5 levels returns 0 through 4, so each level has
					// its own drawable and the default branch is not reached.
					int m_int = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
					switch (m_int) {
					case 0: {
						img_wifi.setBackgroundResource(R.drawable.wifi_zero);
						break;
					}
					case 1: {
						img_wifi.setBackgroundResource(R.drawable.wifi_one);
						break;
					}
					case 2: {
						img_wifi.setBackgroundResource(R.drawable.wifi_two);
						break;
					}
					case 3: {
						img_wifi.setBackgroundResource(R.drawable.wifi_three);
						break;
					}
					case 4: {
						img_wifi.setBackgroundResource(R.drawable.wifi_four);
						break;
					}
					default:
						break;
					}
				}
			}
		} else {
			if (img_Weather != null) {
				img_wifi.setBackgroundResource(R.drawable.wifi_zero);
			}
		}
	}

	/**
	 * Refreshes everything that may have changed while the launcher was hidden: display and
	 * framebuffer sizes, network and VPN icons, focus overlays, storage buttons and the desktop
	 * row. It also starts App_Service when ControlManager does not report it as running. The
	 * Bluetooth and add-button polls that onPause removed start again through the delayed runnable
	 * below.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// A pause ends the cleaner's guard, so the cleaner can be started again after returning
		// even if its animation had not finished.
		is_handler_Progress_running = false;

		get_display_width_hight();

		check_location_mode_changed();
		check_fbsize();
		get_VPN_state();
		get_NetWork_State();
		get_Focus(bn_add_app, bn_add_app_select);
		get_Focus(bn_online_streaming, bn_online_streaming_select);
		get_Focus(bn_Social, bn_Social_select);
		get_Focus(bn_Setting, bn_Setting_select);
		get_Focus(bn_Video, bn_Video_select);
		get_Focus(bn_Broswer, bn_Broswer_select);
		get_Focus(bn_Music, bn_Music_select);
		get_Focus(bn_screen_casting, bn_screen_casting_select);
		get_Focus(bn_Cloud_Storage, bn_Cloud_Storage_select);
		get_Focus(bn_Game, bn_Game_select);
		get_Focus(layout_Time_Weather, layout_Time_Weather_select);
		get_Focus(layout_My_Computer, layout_My_Computer_select);
		get_Focus(layout_All_APP, layout_All_APP_select);
		get_Focus(layout_Market, layout_Market_select);
		get_Focus(layout_Clear, layout_Clear_select);

		// Volumes are re-read before the update so that usb_sd_update lists what is mounted now.
		storageVolumes = mStorageManager.getVolumeList();
		Message msg_update_listview = new Message();
		msg_update_listview.what = usb_sd_update;
		handler_usb_sd.sendMessage(msg_update_listview);

		// These two messages are only queued here and are handled after this runnable returns.
		// layout_apps_show therefore sizes the tiles from the add button's size as it was before
		// this pass.
		handler_desktop.postDelayed(new Runnable() {
			@Override
			public void run() {
				handler_desktop.sendEmptyMessage(msg_bn_add_app);
				handler_desktop.sendEmptyMessage(msg_img_Blue);
				layout_apps_show();
			}
		}, 100);

		// Restarts the retry that redraws the desktop row until more than three launcher
		// activities are reported.
		handler_desktop.sendEmptyMessage(msg_layout_apps_show_chat_load_app);

		Log.i("renvavan", "getPackageName() = " + getPackageName());
		Log.i("renvavan", "App_Service.class.getName() = " + App_Service.class.getName());

		if (mControlManager.isServiceRunning(getPackageName(), App_Service.class.getName())) {
		} else {
			Intent start = new Intent(MINIX_Launcher.this, App_Service.class);
			startService(start);
		}
	}

	private void check_activity(String string_pkgName, String string_Activity) {
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		List<String> m_List_String = new ArrayList<String>();

		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			Intent launchIntent = pm.getLeanbackLaunchIntentForPackage(packageInfo.packageName);
			if (launchIntent == null) {
				launchIntent = pm.getLaunchIntentForPackage(packageInfo.packageName);
			}
			if (launchIntent != null) {
				m_List_String.add(packageInfo.packageName);

			}
		}
		if (m_List_String.contains(string_pkgName)) {
			Log.i("renvavan", "pm.getInstalledPackages.contains = " + string_pkgName);
		} else {
			Log.i("renvavan", "pm.getInstalledPackages.contains != " + string_pkgName);
		}

		try {
			ApplicationInfo m_ApplicationInfo = pm.getApplicationInfo(string_pkgName, 0);

			if (m_ApplicationInfo != null) {
				Log.i("renvavan", string_pkgName + "  pm.getApplicationInfo!=null");
			} else {
				Log.i("renvavan", string_pkgName + "  pm.getApplicationInfo==null");
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overrides D-pad moves across the gap between tile groups: left from bn_Video goes to
	 * layout_Time_Weather and right goes back, and likewise between bn_Broswer and layout_Market.
	 * Only ACTION_DOWN is handled; returning true consumes the key so the default focus search
	 * does not also move focus. Every other key returns false and takes the normal path.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (v.getId() == R.id.bn_Video) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
					layout_Time_Weather.setFocusable(true);
					layout_Time_Weather.setFocusableInTouchMode(false);
					layout_Time_Weather.requestFocus();
					return true;
				}
			}
		} else if (v.getId() == R.id.layout_Time_Weather) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
					bn_Video.setFocusable(true);
					bn_Video.setFocusableInTouchMode(false);
					bn_Video.requestFocus();

					return true;
				}
			}
		} else if (v.getId() == R.id.bn_Broswer) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
					layout_Market.setFocusable(true);
					layout_Market.setFocusableInTouchMode(false);
					layout_Market.requestFocus();
					return true;
				}
			}
		} else if (v.getId() == R.id.layout_Market) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
					bn_Broswer.setFocusable(true);
					bn_Broswer.setFocusableInTouchMode(false);
					bn_Broswer.requestFocus();
					return true;
				}
			}
		}
		return false;
	}

	// The back key is swallowed on the launcher
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {

			// Because super is not called for back, Activity never starts tracking the key, so the
			// super.onKeyUp call below does not treat its release as a back press.
			return false;
		}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Message id for handler_desktop that rebuilds the desktop row; the other ids handled by
	 * handler_desktop are declared further down.
	 */
	final int msg_layout_apps_show = 1;

	/**
	 * Category tiles open Window_BG with a window extra that names the list to show;
	 * bn_Cloud_Storage passes office. Settings and the clock tile open activities of
	 * com.android.tv.settings by class name, All Apps opens Window_All_Select, the add button
	 * opens Add_APP_Activity for the desktop list, and layout_Clear runs the cleaner.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bn_Video) {
			Intent intent_apk = new Intent(this, Window_BG.class);
			intent_apk.putExtra("window", "video");
			startActivity(intent_apk);
		} else if (v.getId() == R.id.bn_online_streaming) {
			Intent intent_apk = new Intent(this, Window_BG.class);
			intent_apk.putExtra("window", "online_streaming");
			startActivity(intent_apk);
		} else if (v.getId() == R.id.bn_Music) {
			Intent intent_apk = new Intent(this, Window_BG.class);
			intent_apk.putExtra("window", "music");
			startActivity(intent_apk);
		} else if (v.getId() == R.id.bn_Game) {
			Intent intent_apk = new Intent(this, Window_BG.class);
			intent_apk.putExtra("window", "game");
			startActivity(intent_apk);
		} else if (v.getId() == R.id.bn_Broswer) {
			Intent intent_apk = new Intent(this, Window_BG.class);
			intent_apk.putExtra("window", "browser");
			startActivity(intent_apk);
		} else if (v.getId() == R.id.bn_Cloud_Storage) {
			Intent intent_apk = new Intent(this, Window_BG.class);
			intent_apk.putExtra("window", "office");
			startActivity(intent_apk);
		} else if (v.getId() == R.id.bn_screen_casting) {
			Intent intent_apk = new Intent(this, Window_BG.class);
			intent_apk.putExtra("window", "screencasting");
			startActivity(intent_apk);
		} else if (v.getId() == R.id.bn_Social) {
			Intent intent_apk = new Intent(this, Window_BG.class);
			intent_apk.putExtra("window", "social");
			startActivity(intent_apk);
		} else if (v.getId() == R.id.bn_Setting) {
			Intent intent_tv_settings = new Intent();
			intent_tv_settings.setClassName("com.android.tv.settings", "com.android.tv.settings.MainSettings");
			intent_tv_settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent_tv_settings);
		} else if (v.getId() == R.id.layout_Time_Weather) {
			Intent intent_tv_settings = new Intent();
			intent_tv_settings.setClassName("com.android.tv.settings", "com.android.tv.settings.system.DateTimeActivity");
			intent_tv_settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent_tv_settings);
		} else if (v.getId() == R.id.layout_My_Computer) {
			Intent intent_apk = new Intent(this, Window_BG.class);
			intent_apk.putExtra("window", "computer");
			startActivity(intent_apk);
		} else if (v.getId() == R.id.layout_All_APP) {
			startActivity(new Intent(this, Window_All_Select.class).putExtra("Activity", "all_app"));
		} else if (v.getId() == R.id.layout_Market) {
			Intent intent_apk = new Intent(this, Window_BG.class);
			intent_apk.putExtra("window", "market");
			startActivity(intent_apk);
		} else if (v.getId() == R.id.layout_Clear) {
			layout_Clear_Click();
		} else if (v.getId() == R.id.bn_add_app) {
			Intent intent = new Intent(this, Add_APP_Activity.class);
			intent.putExtra("window", "desktop");
			startActivity(intent);
		} else if (v.getId() == R.id.bn_change_temp) {
			// Toggles the shown temperature between Fahrenheit and Celsius
			if (!tv_temp.getText().toString().equals("")) {
				int temp_int = 0;
				// The stored value is the Fahrenheit reading saved by gotWeatherInfo, or 20 if
				// none was saved; the suffix of the text shown now decides the direction of the
				// toggle.
				String string_temp = sharePreference.getString("weather_temp_f", "20");
				temp_int = Integer.parseInt(string_temp);
				if (tv_temp.getText().toString().endsWith("ºF")) {
					temp_int -= 32;
					// Example: 50 gives (50 - 32) / 1.8 = 10.0, cast to 10 and shown as 10ºC; the
					// cast truncates toward zero, so 33 gives 0.
					String string_temp_1 = (int) (temp_int / 1.8) + "";
					if (string_temp_1.contains(".")) {
						string_temp_1 = string_temp_1.substring(0, string_temp_1.indexOf("."));
					}
					tv_temp.setText(string_temp_1 + "ºC");
					// The chosen unit is saved so that gotWeatherInfo shows the next reading in
					// the same unit.
					editor.putString("weather_temp_type", "c");
					editor.commit();
				} else if (tv_temp.getText().toString().endsWith("ºC")) {
					// Switching back to Fahrenheit shows the stored string as it is instead of
					// converting the Celsius text, so no rounding error builds up over repeated
					// toggles.
					tv_temp.setText(string_temp + "ºF");
					editor.putString("weather_temp_type", "f");
					editor.commit();
				}
			}
		} else if (v.getId() == R.id.img_wifi) {
			Intent intent = new Intent();
			intent.setClassName("com.android.tv.settings", "com.android.tv.settings.connectivity.NetworkActivity");
			startActivity(intent);
		} else if (v.getId() == R.id.img_Ethernet) {
			Intent intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.Settings$WirelessSettingsActivity");
			startActivity(intent);
		}

	}

	/**
	 * On the first run only, seeds each category database from the shipped XML lists, keeps
	 * packages that are not yet launchable for later, and offers a framebuffer change when a
	 * 3840-wide output runs on a smaller framebuffer. Every call then stores the current date and
	 * time in the preferences.
	 */
	public void is_First_Use() {

		if (sharePreference.getBoolean("is_first", true)) {
			try {
				// Default app lists shipped on the system partition
				InputStream inS_Social = new FileInputStream("/system/minix_xml/minix_Social.xml");
				InputStream inS_Videos = new FileInputStream("/system/minix_xml/minix_Videos.xml");
				InputStream inS_Screencasting = new FileInputStream("/system/minix_xml/minix_Screencasting.xml");
				InputStream inS_Internet = new FileInputStream("/system/minix_xml/minix_Internet.xml");
				InputStream inS_OnlineStreaming = new FileInputStream("/system/minix_xml/minix_OnlineStreaming.xml");
				InputStream inS_Misuc = new FileInputStream("/system/minix_xml/minix_Misuc.xml");
				InputStream inS_Desktop = new FileInputStream("/system/minix_xml/minix_Desktop.xml");
				InputStream inS_Market = new FileInputStream("/system/minix_xml/minix_Market.xml");
				InputStream inS_Games = new FileInputStream("/system/minix_xml/minix_Games.xml");
				InputStream inS_CloudStorage = new FileInputStream("/system/minix_xml/minix_CloudStorage.xml");
				InputStream inS_Computer = new FileInputStream("/system/minix_xml/minix_Computer.xml");

				// Each parsed entry is a map whose packageName value is the only field the loops
				// below read.
				Pull_The_File save = new Pull_The_File();
				try {
					list_Social = save.readXml(inS_Social);
					inS_Social.close();
					list_Videos = save.readXml(inS_Videos);
					inS_Videos.close();
					list_Screencasting = save.readXml(inS_Screencasting);
					inS_Screencasting.close();
					list_Internet = save.readXml(inS_Internet);
					inS_Internet.close();
					list_OnlineStreaming = save.readXml(inS_OnlineStreaming);
					inS_OnlineStreaming.close();

					list_Misuc = save.readXml(inS_Misuc);
					inS_Misuc.close();
					list_Desktop = save.readXml(inS_Desktop);
					inS_Desktop.close();

					list_CloudStorage = save.readXml(inS_CloudStorage);
					inS_CloudStorage.close();
					list_Market = save.readXml(inS_Market);
					inS_Market.close();
					list_Games = save.readXml(inS_Games);
					inS_Games.close();
					list_Computer = save.readXml(inS_Computer);
					inS_Computer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// For these lists a package counts as present only if it has a leanback or a
				// regular launch intent.
				final List<PackageInfo> packages = pm.getInstalledPackages(0);
				final List<String> m_List = new ArrayList<String>();

				for (PackageInfo packageInfo : packages) {

					String pkgString = packageInfo.packageName;
					Intent m_Intent_vip = pm.getLeanbackLaunchIntentForPackage(packageInfo.packageName);
					if (m_Intent_vip == null) {
						m_Intent_vip = pm.getLaunchIntentForPackage(packageInfo.packageName);
					}
					if (m_Intent_vip != null) {
						m_List.add(pkgString);
					}

				}

				for (int i = 0; i < list_Social.size(); i++) {
					add_or_wait(db_social, list_notadd_social, m_List, (String) list_Social.get(i).get("packageName"));
				}

				for (int i = 0; i < list_Videos.size(); i++) {
					add_or_wait(db_video, list_notadd_video, m_List, (String) list_Videos.get(i).get("packageName"));
				}
				for (int i = 0; i < list_Screencasting.size(); i++) {
					add_or_wait(db_screencasting, list_notadd_screencasting, m_List, (String) list_Screencasting.get(i).get("packageName"));
				}

				for (int i = 0; i < list_Internet.size(); i++) {
					add_or_wait(db_Internet, list_notadd_browser, m_List, (String) list_Internet.get(i).get("packageName"));
				}

				for (int i = 0; i < list_OnlineStreaming.size(); i++) {
					add_or_wait(db_online_streaming, list_notadd_online_streaming, m_List, (String) list_OnlineStreaming.get(i).get("packageName"));
				}

				for (int i = 0; i < list_Misuc.size(); i++) {
					add_or_wait(db_music, list_notadd_music, m_List, (String) list_Misuc.get(i).get("packageName"));
				}
				for (int i = 0; i < list_Desktop.size(); i++) {
					add_or_wait(db_desktop, list_notadd_desktop, m_List, (String) list_Desktop.get(i).get("packageName"));
				}
				for (int i = 0; i < list_CloudStorage.size(); i++) {
					add_or_wait(db_CloudStorage, list_notadd_CloudStorage, m_List, (String) list_CloudStorage.get(i).get("packageName"));
				}
				for (int i = 0; i < list_Market.size(); i++) {
					add_or_wait(db_market, list_notadd_market, m_List, (String) list_Market.get(i).get("packageName"));
				}
				for (int i = 0; i < list_Games.size(); i++) {
					add_or_wait(db_game, list_notadd_game, m_List, (String) list_Games.get(i).get("packageName"));
				}

				for (int i = 0; i < list_Computer.size(); i++) {
					add_or_wait(db_computer, list_notadd_computer, m_List, (String) list_Computer.get(i).get("packageName"));
				}
				// Add_Notadd_APK adds the listed apps that were not launchable yet once they are
				// installed.
				if (thread_notadd_apk != null) {
					thread_notadd_apk.start();
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// The flag is cleared even when a list file was missing, so seeding is attempted only
			// once.
			editor.putBoolean("is_first", false);
			editor.commit();
			get_fbsize_width_hight();
			get_ScreenMode_width_hight();

			// Example: an output mode 3840 wide with persist.sys.fbsize.width at 1920 shows the
			// dialog; an unset property reads as 0 and also shows it.
			if (ScreenMode_width >= 3840) {
				if (fbsize_width < 3840) {
					show_fbsize_dialog();
				}
			}
		}

		// Stored on every call, not only on the first run.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sTimeFormat = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		Date time = new Date(System.currentTimeMillis());

		String date_s = sDateFormat.format(date);
		String time_s = sTimeFormat.format(time);
		editor.putString("date", date_s);
		editor.putString("time", time_s);
		editor.commit();
	}

	/**
	 * Stores a launchable package in its category; any other waits in list_notadd for
	 * thread_notadd_apk, which this creates.
	 */
	void add_or_wait(MyDb db, List<String> list_notadd, List<String> m_List, String pkg) {
		if (m_List.contains(pkg)) {
			db.add_pkg(pkg);
		} else {
			list_notadd.add(pkg);
			// Only one thread is created, however many packages wait across all the categories.
			if (thread_notadd_apk == null) {
				thread_notadd_apk = new Thread(new Add_Notadd_APK(this));
			}
		}
	}

	/**
	 * Binds the layout's views to the fields, hides every focus overlay and the progress bar,
	 * routes clicks to onClick and the four D-pad edge tiles to onKey, and gives bn_Video the
	 * first focus. The name overloads Activity.findViewById; the calls inside that pass an id
	 * still reach the framework method.
	 */
	public void findViewById() {
		LinearLayout_main = (LinearLayout) findViewById(R.id.LinearLayout_main);
		img_wifi = (Button) findViewById(R.id.img_wifi);
		img_Ethernet = (Button) findViewById(R.id.img_Ethernet);
		img_Blue = (ImageView) findViewById(R.id.img_Blue);
		img_VPN = (ImageView) findViewById(R.id.img_VPN);
		img_Ethernet.setClickable(false);

		layout_usb_sdcard = (LinearLayout) findViewById(R.id.layout_usb_sdcard);
		layout_apps = (LinearLayout) findViewById(R.id.layout_apps);

		scrollView_desktop = (HorizontalScrollView) findViewById(R.id.scrollView_desktop);
		bn_online_streaming = (Button) findViewById(R.id.bn_online_streaming);
		bn_Social = (Button) findViewById(R.id.bn_Social);
		bn_Setting = (Button) findViewById(R.id.bn_Setting);
		bn_Video = (Button) findViewById(R.id.bn_Video);
		bn_Broswer = (Button) findViewById(R.id.bn_Broswer);
		bn_Music = (Button) findViewById(R.id.bn_Music);
		bn_screen_casting = (Button) findViewById(R.id.bn_screen_casting);
		bn_Cloud_Storage = (Button) findViewById(R.id.bn_Cloud_Storage);
		bn_Game = (Button) findViewById(R.id.bn_Game);
		bn_add_app = (Button) findViewById(R.id.bn_add_app);
		bn_add_app_select = (Button) findViewById(R.id.bn_add_app_select);
		bn_online_streaming_select = (Button) findViewById(R.id.bn_online_streaming_select);
		bn_Social_select = (Button) findViewById(R.id.bn_Social_select);
		bn_Setting_select = (Button) findViewById(R.id.bn_Setting_select);
		bn_Video_select = (Button) findViewById(R.id.bn_Video_select);
		bn_Broswer_select = (Button) findViewById(R.id.bn_Broswer_select);
		bn_Music_select = (Button) findViewById(R.id.bn_Music_select);
		bn_screen_casting_select = (Button) findViewById(R.id.bn_screen_casting_select);
		bn_Cloud_Storage_select = (Button) findViewById(R.id.bn_cloud_storage_select);
		bn_Game_select = (Button) findViewById(R.id.bn_Game_select);
		bn_change_wifi_select = (Button) findViewById(R.id.bn_change_wifi_select);
		bn_change_Ethernet_select = (Button) findViewById(R.id.bn_change_Ethernet_select);
		bn_change_temp = (Button) findViewById(R.id.bn_change_temp);
		bn_change_temp_select = (Button) findViewById(R.id.bn_change_temp_select);
		layout_Time_Weather_select = (Button) findViewById(R.id.layout_Time_Weather_select);
		layout_My_Computer_select = (Button) findViewById(R.id.layout_My_Computer_select);
		layout_All_APP_select = (Button) findViewById(R.id.layout_All_APP_select);
		layout_Market_select = (Button) findViewById(R.id.layout_Market_select);
		layout_Clear_select = (Button) findViewById(R.id.layout_Clear_select);
		tv_Time = (TextView) findViewById(R.id.tv_Time);
		tv_Date = (TextView) findViewById(R.id.tv_Date);
		tv_Day = (TextView) findViewById(R.id.tv_Day);
		tv_temp = (TextView) findViewById(R.id.tv_temp);
		tv_today_weather = (TextView) findViewById(R.id.tv_today_weather);
		img_Weather = (ImageView) findViewById(R.id.img_Weather);

		layout_Time_Weather = (LinearLayout) findViewById(R.id.layout_Time_Weather);
		layout_My_Computer = (LinearLayout) findViewById(R.id.layout_My_Computer);
		layout_All_APP = (LinearLayout) findViewById(R.id.layout_All_APP);
		layout_Market = (LinearLayout) findViewById(R.id.layout_Market);
		layout_Clear = (LinearLayout) findViewById(R.id.layout_Clear);
		layout_tv_img = (LinearLayout) findViewById(R.id.layout_tv_img);
		// The progress bar is looked up inside layout_Clear, where layout_Clear_Click swaps it
		// with layout_tv_img while cleaning.
		progressBar = (ProgressBar) layout_Clear.findViewById(R.id.progressBar1);

		bn_add_app_select.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		bn_online_streaming_select.setVisibility(View.GONE);
		bn_Social_select.setVisibility(View.GONE);
		bn_Setting_select.setVisibility(View.GONE);
		bn_Video_select.setVisibility(View.GONE);
		bn_Broswer_select.setVisibility(View.GONE);
		bn_Music_select.setVisibility(View.GONE);
		bn_screen_casting_select.setVisibility(View.GONE);
		bn_Cloud_Storage_select.setVisibility(View.GONE);
		bn_Game_select.setVisibility(View.GONE);
		bn_change_temp_select.setVisibility(View.GONE);
		bn_change_wifi_select.setVisibility(View.GONE);
		bn_change_Ethernet_select.setVisibility(View.GONE);
		layout_Time_Weather_select.setVisibility(View.GONE);
		layout_My_Computer_select.setVisibility(View.GONE);
		layout_All_APP_select.setVisibility(View.GONE);
		layout_Market_select.setVisibility(View.GONE);
		layout_Clear_select.setVisibility(View.GONE);

		bn_online_streaming.setOnClickListener(this);
		bn_Social.setOnClickListener(this);
		bn_Setting.setOnClickListener(this);
		bn_Video.setOnClickListener(this);
		bn_Broswer.setOnClickListener(this);
		bn_Music.setOnClickListener(this);
		bn_screen_casting.setOnClickListener(this);
		bn_Cloud_Storage.setOnClickListener(this);
		bn_Game.setOnClickListener(this);
		bn_change_temp.setOnClickListener(this);
		img_wifi.setOnClickListener(this);
		layout_Time_Weather.setOnClickListener(this);
		layout_My_Computer.setOnClickListener(this);
		layout_All_APP.setOnClickListener(this);
		layout_Market.setOnClickListener(this);
		layout_Clear.setOnClickListener(this);
		bn_add_app.setOnClickListener(this);

		// Initial focus
		bn_Video.setFocusable(true);
		bn_Video.setFocusableInTouchMode(false);
		bn_Video.requestFocus();

		// Each tile's overlay follows focus and touch through get_Focus; img_wifi is paired with
		// bn_change_wifi_select.
		get_Focus(bn_add_app, bn_add_app_select);
		get_Focus(bn_online_streaming, bn_online_streaming_select);
		get_Focus(bn_Social, bn_Social_select);
		get_Focus(bn_Setting, bn_Setting_select);
		get_Focus(bn_Video, bn_Video_select);
		get_Focus(bn_Broswer, bn_Broswer_select);
		get_Focus(bn_Music, bn_Music_select);
		get_Focus(bn_screen_casting, bn_screen_casting_select);
		get_Focus(bn_Cloud_Storage, bn_Cloud_Storage_select);
		get_Focus(bn_Game, bn_Game_select);
		get_Focus(layout_Time_Weather, layout_Time_Weather_select);
		get_Focus(layout_My_Computer, layout_My_Computer_select);
		get_Focus(layout_All_APP, layout_All_APP_select);
		get_Focus(layout_Market, layout_Market_select);
		get_Focus(layout_Clear, layout_Clear_select);
		get_Focus(bn_change_temp, bn_change_temp_select);
		get_Focus(img_wifi, bn_change_wifi_select);

		bn_Video.setOnKeyListener(this);
		layout_Time_Weather.setOnKeyListener(this);
		bn_Broswer.setOnKeyListener(this);
		layout_Market.setOnKeyListener(this);

	}

	/**
	 * The messages handler_desktop handles.
	 */
	final int msg_img_Blue = 2;
	final int msg_bn_add_app = 3;
	/**
	 * Unlike the other ids, this one is public static; handling it re-reads the framebuffer and
	 * output-mode sizes.
	 */
	public static final int msg_check_fbsize = 4;
	final int msg_layout_apps_show_chat_load_app = 5;
	final int msg_update_net_icon = 6;

	public static Handler handler_yahoo_weather;
	Runnable Runnable_yahoo_weather;

	/**
	 * Starts a new worker thread for each call, because getHtmlFromURLALL blocks on network reads;
	 * the main thread reaches it through handler_24 message 2.
	 */
	public void get_weather_from_yahoo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				getHtmlFromURLALL();
			}
		}).start();
	}

	/**
	 * Created once per instance; onDestroy drops it. The poll sends message 2 to handler_24 every
	 * 60000 ms, so change_24 must have run first; onCreate calls it earlier.
	 */
	public void get_weather_every_minute() {
		if (handler_yahoo_weather == null) {
			// This handler only carries the poll below and handles no messages of its own.
			handler_yahoo_weather = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
				}
			};

			// Triggers a weather refresh once a minute
			Runnable_yahoo_weather = new Runnable() {
				@Override
				public void run() {
					handler_24.sendEmptyMessage(2);
					handler_yahoo_weather.postDelayed(this, 60000);
				}
			};

			handler_yahoo_weather.post(Runnable_yahoo_weather);
		}

	}

	/**
	 * densityDpi comes from the window's metrics, while the width and height are the physical
	 * pixels of the current mode, for example 3840 by 2160 on a 4K mode. The WindowManager is
	 * fetched once and reused on later calls.
	 */
	private void get_display_width_hight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		densityDpi = dm.densityDpi;
		if (windowManager == null) {
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		}
		display = windowManager.getDefaultDisplay();

		display_width = display.getMode().getPhysicalWidth();
		display_hight = display.getMode().getPhysicalHeight();
		Log.i("renvavan", "" + display_width + "*" + display_hight + "   Dpi = " + densityDpi);
	}

	/**
	 * Builds the main-thread handler for the desktop; several of its messages re-post themselves
	 * and act as polls that run until their messages are removed. Each call replaces any earlier
	 * handler_desktop, so this must run before anything sends to it, and onCreate calls it before
	 * the first send.
	 */
	public void handler_desktop() {
		handler_desktop = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == msg_layout_apps_show) {
					layout_apps_show();
				} else if (msg.what == msg_img_Blue) {
					// When the adapter is on, the icon shows bluetooth_two if a device is
					// connected and bluetooth_one if not; when the adapter is off the icon is
					// hidden.
					if (img_Blue != null) {
						if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
							if (mBluetoothAdapter.getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
								img_Blue.setVisibility(View.VISIBLE);
								img_Blue.setBackgroundResource(R.drawable.bluetooth_two);
							} else {
								img_Blue.setVisibility(View.VISIBLE);

								img_Blue.setBackgroundResource(R.drawable.bluetooth_one);

							}
						} else {
							img_Blue.setVisibility(View.GONE);
						}
					}
					handler_desktop.sendEmptyMessageDelayed(msg_img_Blue, 2000);
				} else if (msg.what == msg_bn_add_app) {
					// Keeps the add button square, sized to the height of the app row
					int layout_apps_Height = layout_apps.getHeight();
					ViewGroup.LayoutParams layoutParams_add_app = bn_add_app.getLayoutParams();

					layoutParams_add_app.width = layout_apps_Height;
					layoutParams_add_app.height = layout_apps_Height;
					bn_add_app.setLayoutParams(layoutParams_add_app);

					ViewGroup.LayoutParams layoutParams_add_app_select = bn_add_app_select.getLayoutParams();
					layoutParams_add_app_select.width = layout_apps_Height;
					layoutParams_add_app_select.height = layout_apps_Height;
					bn_add_app_select.setLayoutParams(layoutParams_add_app_select);

					// Re-posts itself every 1000 ms so the button follows later size changes of
					// layout_apps. It is stopped in onPause and restarted in onResume, like
					// msg_img_Blue.
					handler_desktop.sendEmptyMessageDelayed(msg_bn_add_app, 1000);
				} else if (msg.what == msg_check_fbsize) {
					check_fbsize();
				} else if (msg.what == msg_layout_apps_show_chat_load_app) {
					// Keep retrying until the package manager reports launcher apps
					Intent mainIntent = new Intent("android.intent.action.MAIN", null);
					mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					List<ResolveInfo> list_ResolveInfo = pm.queryIntentActivities(mainIntent, 0);

					// More than three launcher activities is taken to mean the package manager is
					// ready; removeMessages also drops duplicates queued by onResume. Until then
					// the message re-posts every 400 ms, and the row is rebuilt either way.
					if (list_ResolveInfo.size() > 3) {
						handler_desktop.removeMessages(msg_layout_apps_show_chat_load_app);
					} else {
						handler_desktop.sendEmptyMessageDelayed(msg_layout_apps_show_chat_load_app, 400);
					}
					layout_apps_show();
				} else if (msg.what == msg_update_net_icon) {
					// The 500 ms network icon poll starts in onCreate and keeps running while the
					// launcher is paused; only onDestroy removes it.
					get_NetWork_State();
					handler_desktop.sendEmptyMessageDelayed(msg_update_net_icon, 500);
				}
			}
		};
	}

	/**
	 * Builds handler_24, replacing any earlier one. Message 24 or 12 writes the system 12/24-hour
	 * setting, message 2 re-arms the single source retry and refreshes the weather off the main
	 * thread, and message 100 shows a toast with the city from the message data. The context
	 * parameter is used only for the settings writes.
	 */
	public void change_24(Context context) {
		handler_24 = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int id = msg.what;
				if (id == 24) {
					Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");

				} else if (id == 12) {
					Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
				} else if (id == 2) {
					try_again_weather = true;
					get_weather_from_yahoo();

				} else if (id == 100) {
					Toast.makeText(getApplicationContext(), "city = " + msg.getData().getString("city"), Toast.LENGTH_LONG).show();
				}
			}
		};
	}

	/**
	 * Registers the launcher's receivers; the four network-related ones are registered only on
	 * Android 9 and later. The package and VPN receivers are registered on the context passed in,
	 * which onCreate gives as the application context, and the rest on this activity; onDestroy
	 * unregisters each one on the same context.
	 */
	public void brocastreceiver(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			netWork_Receiver = new The_BrocastReceiver.NetWork_Receiver();
			IntentFilter filter_network = new IntentFilter();
			filter_network.addAction("android.intent.action.DATE_CHANGED");
			filter_network.addAction("android.net.wifi.STATE_CHANGE");
			filter_network.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(netWork_Receiver, filter_network);

			weather_Receiver = new The_BrocastReceiver.Weather_Receiver();
			IntentFilter filter_weather = new IntentFilter();
			filter_weather.addAction("android.intent.action.DATE_CHANGED");
			filter_weather.addAction("android.intent.action.TIME_SET");
			filter_weather.addAction("android.net.wifi.STATE_CHANGE");
			filter_weather.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(weather_Receiver, filter_weather);

			wifi_BroadcastReceiver = new The_BrocastReceiver.Wifi_BroadcastReceiver();
			IntentFilter filter_wifi = new IntentFilter();
			filter_wifi.addAction("android.intent.action.DATE_CHANGED");
			filter_wifi.addAction("android.net.wifi.STATE_CHANGE");
			filter_wifi.addAction("android.net.wifi.RSSI_CHANGED");
			filter_wifi.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(wifi_BroadcastReceiver, filter_wifi);

			ethnet_BroadcastReceiver = new The_BrocastReceiver.Ethnet_BroadcastReceiver();
			IntentFilter filter_ethnet = new IntentFilter();
			filter_ethnet.addAction("android.intent.action.DATE_CHANGED");
			filter_ethnet.addAction("android.net.wifi.STATE_CHANGE");
			filter_ethnet.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(ethnet_BroadcastReceiver, filter_ethnet);
		}

		// Each receiver is also invoked once directly so the UI starts from the current state
		blue_BroadcastReceiver = new The_BrocastReceiver.Blue_BroadcastReceiver();
		IntentFilter filter_blue = new IntentFilter();
		filter_blue.addAction("android.intent.action.DATE_CHANGED");
		filter_blue.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		filter_blue.addAction("android.bluetooth.device.action.ACL_CONNECTED");
		filter_blue.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
		registerReceiver(blue_BroadcastReceiver, filter_blue);
		blue_BroadcastReceiver.onReceive(MINIX_Launcher.this, new Intent("android.intent.action.DATE_CHANGED"));

		home_Receiver = new The_BrocastReceiver.Home_Receiver();
		IntentFilter filter_home = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		registerReceiver(home_Receiver, filter_home);
		home_Receiver.onReceive(context, new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));

		app_BroadcastReceiver = new The_BrocastReceiver.APP_BroadcastReceiver();
		IntentFilter filter_app = new IntentFilter("android.intent.action.PACKAGE_ADDED");
		filter_app.addAction("android.intent.action.PACKAGE_REMOVED");
		filter_app.addAction("android.intent.action.PACKAGE_CHANGED");
		filter_app.addAction("android.intent.action.PACKAGE_INSTALL");
		// Package broadcasts carry a package: data URI, and a filter without this scheme would not
		// match them.
		filter_app.addDataScheme("package");
		context.registerReceiver(app_BroadcastReceiver, filter_app);
		app_BroadcastReceiver.onReceive(context, new Intent("android.intent.action.PACKAGE_REMOVED"));

		mVPN_BroadcastReceiver = new The_BrocastReceiver.VPN_BroadcastReceiver();
		IntentFilter filter_vpn = new IntentFilter("com.android.launcher.VPN_CONNECTED");
		filter_vpn.addAction("com.android.launcher.VPN_DISCONNECTED");
		filter_vpn.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		context.registerReceiver(mVPN_BroadcastReceiver, filter_vpn);
		mVPN_BroadcastReceiver.onReceive(context, new Intent("android.intent.action.DATE_CHANGED"));

		menu_BroadcastReceiver = new The_BrocastReceiver.Menu_BroadcastReceiver();
		IntentFilter filter_menu = new IntentFilter("com.android.launcher.APPALL");
		registerReceiver(menu_BroadcastReceiver, filter_menu);
		menu_BroadcastReceiver.onReceive(MINIX_Launcher.this, new Intent("android.intent.action.DATE_CHANGED"));

		mHdmiBroadcastReceiver = new The_BrocastReceiver.HdmiBroadcastReceiver();
		IntentFilter filter_hdmi = new IntentFilter("android.intent.action.HDMI_PLUGGED");
		filter_hdmi.addAction("android.intent.action.HDMI_IN_PLUGGED");
		registerReceiver(mHdmiBroadcastReceiver, filter_hdmi);
	}

	/**
	 * Force-stops a package by calling the hidden ActivityManager.forceStopPackage through
	 * reflection; any failure is only printed. am must already be set, which kill_All does before
	 * calling this.
	 */
	public void kill_Process(String processName) {
		Log.i("renvavan", "=== kill_Process() === " + processName);
		try {
			Method forceStopPackage = am.getClass().getDeclaredMethod("forceStopPackage", String.class);
			forceStopPackage.setAccessible(true);
			forceStopPackage.invoke(am, processName);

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
	 * Rebuilds the installed and running lists on each call. A package matches only when a running
	 * process name equals the package name exactly, so a process with a suffix such as :remote
	 * does not count.
	 */
	public void kill_All() {
		Log.i("renvavan", "=== kill_All() ===");
		am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		packages = pm.getInstalledPackages(0);
		run_List = am.getRunningAppProcesses();
		list = new ArrayList<HashMap<String, Object>>();
		list_system = new ArrayList<HashMap<String, Object>>();
		for (PackageInfo packageInfo : packages) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("icon", packageInfo.applicationInfo.loadIcon(pm));
			map.put("name", packageInfo.applicationInfo.loadLabel(pm));
			map.put("packageName", packageInfo.packageName);
			Intent m_Intent_vip = pm.getLeanbackLaunchIntentForPackage(packageInfo.packageName);
			if (m_Intent_vip == null) {
				m_Intent_vip = pm.getLaunchIntentForPackage(packageInfo.packageName);
			}

			if (m_Intent_vip == null) {
				continue;
			} else {
				for (ActivityManager.RunningAppProcessInfo temp : run_List) {
					if (temp.processName.equals(packageInfo.packageName)) {
						// This launcher and com.renvavan.running_activity are never stopped.
						if (!temp.processName.equals("com.renvavan.minix") && !temp.processName.equals("com.renvavan.running_activity")) {
							list.add(map);
							if (!temp.processName.contains("com.android") && !temp.processName.contains("com.google")) {
								list_system.add(map);
							}
						}
					}
				}
			}
		}

		// kill_data counts every launchable running package except this launcher's own and
		// com.renvavan.running_activity. system_data counts those whose process name contains
		// com.android or com.google; for example, 7 stopped with 5 in list_system gives 2.
		kill_data = list.size();
		system_data = list.size() - list_system.size();
		for (HashMap<String, Object> hMap : list) {
			kill_Process((String) hMap.get("packageName"));
		}

		list.clear();

	}

	/**
	 * Swaps the icon for the progress bar, stops the apps at once through kill_All on the main
	 * thread, then animates the bar in ten steps of 10, one every 100 ms for about one second, and
	 * shows the counts in a toast at 100. While the animation runs, further clicks do nothing.
	 */
	public void layout_Clear_Click() {
		// Created once per instance; onDestroy drops the static handler_Progress.
		if (handler_Progress == null) {
			handler_Progress = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					int id = msg.what;
					switch (id) {
					case 1: {
						is_handler_Progress_running = true;
						progress_Data += 10;
						progressBar.setProgress(progress_Data);
						// Steps of 10 from 0 reach exactly 100 on the tenth message; a step that
						// does not divide 100 would pass it and never stop.
						if (progress_Data == 100) {
							is_handler_Progress_running = false;
							progressBar.setVisibility(View.GONE);
							layout_tv_img.setVisibility(View.VISIBLE);
							Toast.makeText(
									MINIX_Launcher.this,
									getResources().getString(R.string.clean_apps) + " " + kill_data + getResources().getString(R.string.apps)
											+ getResources().getString(R.string.system_app) + system_data + getResources().getString(R.string.ge), Toast.LENGTH_LONG).show();
						} else {
							handler_Progress.sendEmptyMessageDelayed(1, 100);
						}
					}
						break;

					default:
						break;
					}
				}
			};
		}
		if (!is_handler_Progress_running) {
			layout_tv_img.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			progress_Data = 0;
			progressBar.setMax(100);
			progressBar.setProgress(0);
			kill_All();
			handler_Progress.sendEmptyMessage(1);
		}
	}

	SharedPreferences.Editor mEditor_ScreenMode_width_hight;
	SharedPreferences mSharedPreferences_ScreenMode_width_hight;
	String shpre_ScreenMode_width_hight = "shpre_ScreenMode_width_hight";
	String key_ScreenMode_width = "key_ScreenMode_width";
	String key_ScreenMode_hight = "key_ScreenMode_hight";
	/**
	 * Zero means not yet read or not set; layout_apps_show falls back to display_width when
	 * fbsize_width is 0.
	 */
	int ScreenMode_width = 0, ScreenMode_hight = 0, fbsize_width = 0, fbsize_height = 0;
	/**
	 * From this many desktop apps on, the scroll view gets a fixed width instead of wrapping its
	 * content.
	 */
	int scrollView_desktop_max = 9;

	/**
	 * Rebuilds the desktop row from db_desktop in stored order, adding one tile and one spacer for
	 * each installed package and skipping names that are no longer installed. Each tile's id is
	 * its index in list_apk_desktop, which the click and delete handlers use to find its package.
	 */
	public void layout_apps_show() {
		layout_apps.removeAllViews();
		List<String> list_apk_desktop = db_desktop.get_PkgName();
		if (list_apk_desktop.size() > 0) {
			packages = pm.getInstalledPackages(0);
			for (i = 0; i < list_apk_desktop.size(); i++) {
				View m_view = LayoutInflater.from(MINIX_Launcher.this).inflate(R.layout.layout_desktop, null);
				m_view.setFocusable(true);

				// Tiles are as wide as bn_add_app is tall, which the msg_bn_add_app handler keeps
				// equal to the row height; before the first layout pass this height is 0.
				int layout_apps_Height = bn_add_app.getHeight();

				m_view.setLayoutParams(new ViewGroup.LayoutParams(layout_apps_Height, ViewGroup.LayoutParams.MATCH_PARENT));
				ImageView imageView = (ImageView) m_view.findViewById(R.id.imageView1);
				TextView textView = (TextView) m_view.findViewById(R.id.textView1);
				final LinearLayout layout_desktop_app = (LinearLayout) m_view.findViewById(R.id.layout_desktop_app);
				final Button button = (Button) m_view.findViewById(R.id.button1);

				button.setBackground(null);
				button.setVisibility(View.GONE);

				for (final PackageInfo packageInfo : packages) {

					if (list_apk_desktop.get(i).equals(packageInfo.packageName)) {
						imageView.setImageDrawable(packageInfo.applicationInfo.loadIcon(pm));
						textView.setText(packageInfo.applicationInfo.loadLabel(pm));

						m_view.setId(i);

						layout_apps.addView(m_view);

						// The spacer is 15 px on displays wider than 1280 and 10 px otherwise.
						if (display_width > 1280) {
							TextView tv_space = new TextView(MINIX_Launcher.this);
							tv_space.setWidth(15);
							tv_space.setFocusable(false);
							layout_apps.addView(tv_space);
						} else {
							TextView tv_space = new TextView(MINIX_Launcher.this);
							tv_space.setWidth(10);
							tv_space.setFocusable(false);
							layout_apps.addView(tv_space);
						}

						break;

					}
				}
				// Children come in tile-and-spacer pairs, so count / 2 is the number of tiles
				// placed so far, and the loop ends on index (count / 2 - 1) mod 8. Example: with
				// three tiles placed, count is 6 and the newest tile gets desktop_three; with ten
				// tiles, index 9 wraps to 1, desktop_two. With no tile placed yet, no background
				// is set.
				for (int i = 0, j = 0; (i < layout_apps.getChildCount() / 2) && (j <= desktop_app_bg.length); i++, j++) {
					if (j == desktop_app_bg.length) {
						j = 0;
					}
					layout_desktop_app.setBackgroundResource(desktop_app_bg[j]);
				}

				if (list_apk_desktop.size() >= scrollView_desktop_max) {
					// From this many apps on, the scroll view gets a fixed width
					int w = fbsize_width;
					if (w == 0) {
						w = display_width;
					}
					// Example: fbsize_width 0 and display_width 1920 give 1920 * 3 / 5 = 1152 px.
					scrollView_desktop.setLayoutParams(new LinearLayout.LayoutParams(w * 3 / 5, LinearLayout.LayoutParams.MATCH_PARENT));
				} else {
					scrollView_desktop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
				}

				m_view.setOnClickListener(new OnClickListener() {
					@SuppressWarnings("static-access")
					public void onClick(View v) {
						startActivity(get_intent_by_activity(list_apk_desktop.get(m_view.getId())));
					}
				});

				// Shows the highlight only while pressed; returning false lets the click and the
				// long click still fire.
				m_view.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View arg0, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							button.setVisibility(View.VISIBLE);
							button.setBackgroundResource(R.drawable.selected_add_app);
						} else {
							button.setBackground(null);
							button.setVisibility(View.GONE);
						}
						return false;
					}
				});
				m_view.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (m_view.hasFocus()) {
							button.setVisibility(View.VISIBLE);
							button.setBackgroundResource(R.drawable.selected_add_app);
						} else {
							button.setVisibility(View.GONE);
							button.setBackground(null);
						}
					}
				});
				m_view.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View arg0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(MINIX_Launcher.this, R.style.CustomDialogTheme);
						builder.setMessage(getString(R.string.is_delete));
						builder.setPositiveButton(getString(R.string.sure), new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Deletes by the tile's index into the list captured when the row
								// was built, then rebuilds the row from the database.
								db_desktop.delete_pkg(list_apk_desktop.get(m_view.getId()));
								dialog.cancel();
								layout_apps_show();

								if (db_desktop.get_PkgName().size() >= scrollView_desktop_max) {
									int w = fbsize_width;
									if (w == 0) {
										w = display_width;
									}
									scrollView_desktop.setLayoutParams(new LinearLayout.LayoutParams(w * 3 / 5, LinearLayout.LayoutParams.MATCH_PARENT));
								} else {
									scrollView_desktop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
								}
							}
						});
						builder.setNegativeButton(getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						builder.create().show();
						return false;
					}
				});

			}

		}
	}

	/**
	 * Prefers the leanback launch intent and falls back to the regular one; the result is null
	 * when the package has neither, for example after it was uninstalled.
	 */
	private Intent get_intent_by_activity(String m_string_pkg) {
		Intent m_Intent_vip = pm.getLeanbackLaunchIntentForPackage(m_string_pkg);
		if (m_Intent_vip == null) {
			m_Intent_vip = pm.getLaunchIntentForPackage(m_string_pkg);
		}
		return m_Intent_vip;
	}

	/**
	 * Shows view_bg while view has focus, or between a touch down and the touch up, and brings
	 * view to the front of its parent so it draws over its neighbours. It replaces any focus or
	 * touch listener view already had; the touch listener returns false so clicks still go
	 * through.
	 */
	public void get_Focus(final View view, final View view_bg) {
		view.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (view.hasFocus()) {
					view_bg.setVisibility(View.VISIBLE);
					view.bringToFront();
				} else {
					view_bg.setVisibility(View.GONE);
				}
			}
		});
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					view_bg.setVisibility(View.VISIBLE);
					view.bringToFront();

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					view_bg.setVisibility(View.GONE);
				}
				return false;
			}
		});
	}

	/**
	 * Starts one anim_big Animation instance on both views, so they run in step.
	 */
	public void get_animate(View view_1, View view_2) {
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_big);
		view_1.startAnimation(animation);
		view_2.startAnimation(animation);
	}

	/**
	 * Re-reads the volume list on any storage state change and asks handler_usb_sd to rebuild the
	 * buttons; the null check covers events that arrive before layout_usb_sdcard has created the
	 * handler.
	 */
	StorageEventListener mStorageListener = new StorageEventListener() {
		@Override
		public void onStorageStateChanged(String path, String oldState, String newState) {
			storageVolumes = mStorageManager.getVolumeList();
			if (handler_usb_sd != null) {
				handler_usb_sd.sendEmptyMessage(usb_sd_update);
			}
		}
	};

	/**
	 * Creates handler_usb_sd, replacing any earlier one, and queues a first rebuild; usb_sd_update
	 * reads storageVolumes, which onResume and the storage listener fill.
	 */
	public void layout_usb_sdcard() {
		handler_usb_sd = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == usb_sd_update) {
					usb_sd_update();
				}
			}
		};

		Message msg_update_listview = new Message();
		msg_update_listview.what = usb_sd_update;
		handler_usb_sd.sendMessage(msg_update_listview);
	}

	/**
	 * Rebuilds one button for each mounted volume other than the primary external storage; each
	 * button is wrapped in a Button_USB_SD with the volume's path and id and followed by a 10 px
	 * spacer.
	 */
	public void usb_sd_update() {
		list_mount_path.clear();
		layout_usb_sdcard.removeAllViews();

		// Collects every mounted volume except the primary external storage
		for (StorageVolume volume : storageVolumes) {
			if (mStorageManager.getVolumeState(volume.getPath()).equals("mounted")) {
				if (!volume.getPath().equals(Environment.getExternalStorageDirectory().getPath())) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("path", volume.getPath());
					map.put("label", volume.getUserLabel());
					map.put("id", volume.getId() + "");
					list_mount_path.add(map);
				}
			}

		}
		if (list_mount_path.size() > 0) {
			ViewGroup.LayoutParams layoutParams;
			// Buttons are a tenth of the display width above 1920 and a fifth otherwise, so 3840
			// and 1920 both give 384 px.
			if (display_width > 1920) {
				layoutParams = new ViewGroup.LayoutParams(display_width / 10, ViewGroup.LayoutParams.MATCH_PARENT);
			} else {
				layoutParams = new ViewGroup.LayoutParams(display_width / 5, ViewGroup.LayoutParams.MATCH_PARENT);
			}

			for (int i = 0; i < list_mount_path.size(); i++) {
				String path = list_mount_path.get(i).get("path");
				String label = list_mount_path.get(i).get("label");
				String id = list_mount_path.get(i).get("id");

				if (label != null) {
					try {
						label = new String(list_mount_path.get(i).get("label").getBytes(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
					}
				} else {
					label = "null";
				}

				Button button = new Button(getApplicationContext());
				button.setLayoutParams(layoutParams);
				button.setBackgroundResource(R.drawable.bn_sure_select);
				button.setTextColor(Color.WHITE);

				// A missing label, or one containing ?, is replaced by a generic name with the
				// volume's position in the list; for example, the second volume gets index 1.
				if (label.equals("null") || label.equals("NULL") || label.contains("?")) {
					button.setText(getString(R.string.new_added_volume) + " " + i);
				} else {
					button.setText(label);
				}

				Button_USB_SD temp = new Button_USB_SD(path, id, button, MINIX_Launcher.this);
				Space tv_space = new Space(getApplicationContext());
				tv_space.setLayoutParams(new ViewGroup.LayoutParams(10, 5));
				layout_usb_sdcard.addView(temp.getBn());
				layout_usb_sdcard.addView(tv_space);
			}

		}
	}

	/**
	 * Order matters here. Views are bound before anything touches them. pm, the databases and
	 * handler_desktop exist before layout_apps_show runs. connectivityManager is set before
	 * get_NetWork_State, and mVpnSettings before get_VPN_state. The storage listener registered
	 * here is removed in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Clears the translucent bars and lets content lay out behind the navigation bar, while
		// the window draws the bar backgrounds itself.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		setContentView(R.layout.main);
		sharePreference = getSharedPreferences("Is_First_Use", MODE_PRIVATE);
		editor = sharePreference.edit();

		mSharedPreferences_ScreenMode_width_hight = getSharedPreferences(shpre_ScreenMode_width_hight, MODE_PRIVATE);
		mEditor_ScreenMode_width_hight = mSharedPreferences_ScreenMode_width_hight.edit();

		findViewById();
		res_String();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		mVpnSettings = new VpnSettings(MINIX_Launcher.this);
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		get_time = new Get_Time();
		pm = getPackageManager();
		is_24 = android.text.format.DateFormat.is24HourFormat(MINIX_Launcher.this);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		mControlManager = new ControlManager(MINIX_Launcher.this);
		get_display_width_hight();
		get_time.time(tv_Time, tv_Day, tv_Date, getApplicationContext());
		mStorageManager = StorageManager.from(getApplicationContext());
		mStorageManager.registerListener(mStorageListener);

		db_social = new MyDb(MINIX_Launcher.this, "Social");
		db_video = new MyDb(MINIX_Launcher.this, "Videos");
		db_screencasting = new MyDb(MINIX_Launcher.this, "Screencasting");
		db_Internet = new MyDb(MINIX_Launcher.this, "Internet");
		db_CloudStorage = new MyDb(MINIX_Launcher.this, "CloudStorage");
		db_music = new MyDb(MINIX_Launcher.this, "Misuc");
		db_online_streaming = new MyDb(MINIX_Launcher.this, "OnlineStreaming");
		db_market = new MyDb(MINIX_Launcher.this, "Market");
		db_game = new MyDb(MINIX_Launcher.this, "Games");
		db_desktop = new MyDb(MINIX_Launcher.this, "Desktop");
		db_computer = new MyDb(MINIX_Launcher.this, "Computer");

		layout_usb_sdcard();
		handler_desktop();
		// change_24 must run before get_weather_every_minute, whose poll sends to handler_24.
		change_24(MINIX_Launcher.this);

		layout_apps_show();

		get_NetWork_State();
		get_VPN_state();
		is_First_Use();
		get_weather_every_minute();
		brocastreceiver(getApplicationContext());
		// Starts the 500 ms network icon poll, which onDestroy stops.
		handler_desktop.sendEmptyMessageDelayed(msg_update_net_icon, 500);
	}

	public void set_apk_db() {
		Intent mIntent_Browser = new Intent("android.intent.action.MAIN", null);
		mIntent_Browser.addCategory(Intent.CATEGORY_APP_BROWSER);
		Intent mIntent_Calculator = new Intent("android.intent.action.MAIN", null);
		mIntent_Calculator.addCategory(Intent.CATEGORY_APP_CALCULATOR);
		Intent mIntent_Calendar = new Intent("android.intent.action.MAIN", null);
		mIntent_Calendar.addCategory(Intent.CATEGORY_APP_CALENDAR);
		Intent mIntent_Contacts = new Intent("android.intent.action.MAIN", null);
		mIntent_Contacts.addCategory(Intent.CATEGORY_APP_CONTACTS);
		Intent mIntent_Email = new Intent("android.intent.action.MAIN", null);
		mIntent_Email.addCategory(Intent.CATEGORY_APP_EMAIL);
		Intent mIntent_Gallery = new Intent("android.intent.action.MAIN", null);
		mIntent_Gallery.addCategory(Intent.CATEGORY_APP_GALLERY);
		Intent mIntent_Maps = new Intent("android.intent.action.MAIN", null);
		mIntent_Maps.addCategory(Intent.CATEGORY_APP_MAPS);
		Intent mIntent_Market = new Intent("android.intent.action.MAIN", null);
		mIntent_Market.addCategory(Intent.CATEGORY_APP_MARKET);
		Intent mIntent_Messaging = new Intent("android.intent.action.MAIN", null);
		mIntent_Messaging.addCategory(Intent.CATEGORY_APP_MESSAGING);
		Intent mIntent_Music = new Intent("android.intent.action.MAIN", null);
		mIntent_Music.addCategory(Intent.CATEGORY_APP_MUSIC);

	}

	class miTM implements javax.net.ssl.TrustManager, javax.net.ssl.X509TrustManager {

		public boolean isServerTrusted(X509Certificate[] certs) {

			return true;

		}

		public boolean isClientTrusted(X509Certificate[] certs) {

			return true;

		}

		@Override
		public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {

		}

		@Override
		public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {

		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}

	}

	/**
	 * Results of the last weather lookup. city keeps its value between runs, so when neither page
	 * yields a city, the previous one is used again.
	 */
	String html = "", html_city = "";
	String longitude = "";
	String latitude = "";
	String city = "";
	String city_api_cmyip = "https://cmyip.com/";
	String city_api_yahoo = "https://www.yahoo.com/news/weather";
	/**
	 * Selects which page getHtmlFromURLALL tries first, and tells doGet whether to cut its result
	 * at City:.
	 */
	boolean yahoo_or_cmyip = false;
	/**
	 * Allows one source flip per refresh; handler_24 message 2 sets it back to true.
	 */
	boolean try_again_weather = true;

	// Looks up the city from one of two pages, falling back to the other once, then queries the weather for it
	public void getHtmlFromURLALL() {
		if (yahoo_or_cmyip) {
			html = doGet(city_api_yahoo);
			if (html.contains("displayName") && html.contains("offsetSecs")) {
				// Example: a segment such as displayName":"Lyon",... yields displayName":"Lyon" as
				// its first piece; the colon is at 12, so the name runs from 14 to one before the
				// closing quote, giving Lyon.
				String[] cityCode = html.substring(html.indexOf("displayName"), html.indexOf("offsetSecs")).split(",");
				city = cityCode[0];
				city = city.substring(city.indexOf(":") + 2, cityCode[0].length() - 1);
			} else {
				yahoo_or_cmyip = false;
				html = doGet(city_api_cmyip);
				if (html.contains("City:")) {
					city = html.substring(html.indexOf("City:"), html.indexOf("<a"));
				}
			}
		} else {
			html = doGet(city_api_cmyip);

			// doGet has already cut this page to start at City:, so the +6 skips City: and one
			// space; for City: Lyon<a... the result is Lyon.
			if (html.contains("City:") && html.contains("<a")) {
				if (html.indexOf("City:") < html.indexOf("<a")) {
					city = html.substring(html.indexOf("City:") + 6, html.indexOf("<a"));
				}
			} else {
				yahoo_or_cmyip = true;
				html = doGet(city_api_yahoo);

				if (html.contains("displayName") && html.contains("offsetSecs") && html.indexOf("displayName") < html.indexOf("offsetSecs")) {
					String[] cityCode = html.substring(html.indexOf("displayName"), html.indexOf("offsetSecs")).split(",");
					city = cityCode[0];
					city = city.substring(city.indexOf(":") + 2, cityCode[0].length() - 1);
				}
			}
		}
		Log.i("renvavan", "city = " + city);

		// The fallback from the yahoo branch keeps the City: prefix, which is removed here; the
		// space that followed it remains.
		if (!city.equals("")) {
			if (city.contains("City: ")) {
				city = city.replace("City:", "");
			}
			// Queries by place name in Fahrenheit and asks for condition icons; the result arrives
			// in gotWeatherInfo.
			mYahooWeather = YahooWeather.getInstance(5000, 5000, true);
			mYahooWeather.setNeedDownloadIcons(true);
			mYahooWeather.setUnit(YahooWeather.UNIT.FAHRENHEIT);
			mYahooWeather.setSearchMode(YahooWeather.SEARCH_MODE.PLACE_NAME);
			mYahooWeather.queryYahooWeatherByPlaceName(getApplicationContext(), city, MINIX_Launcher.this);
		} else if (try_again_weather) {
			try_again_weather = false;
			yahoo_or_cmyip = !yahoo_or_cmyip;
			getHtmlFromURLALL();
		}
	}

	/**
	 * Replaces each escape made of a backslash, the letter u and four hex digits with its
	 * character, and copies all other text unchanged. Each code is written big-endian into the
	 * first two bytes of a four-byte buffer, so decoding yields the character plus a NUL, which
	 * trim removes. Example: a, an escape of 0041, then b gives aAb. trim also drops a decoded
	 * character at or below space, so an escaped space disappears.
	 */
	public static String decodeUnicode(String unicode) {
		int i = 0;
		int data;
		int start = 0;
		int end = 0;
		byte[] bytes = new byte[4];
		Charset cset = Charset.forName("UTF-16");
		Pattern ptn = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
		Matcher m = ptn.matcher(unicode);
		StringBuffer buffer = new StringBuffer();

		while (m.find(i)) {
			start = m.start();
			if (start > i) {
				end = start;
				buffer.append(unicode.substring(i, end));
			}
			i = m.end();

			data = Integer.valueOf(m.group(1), 16);

			bytes[0] = (byte) (data >> 8 & 0xff);
			bytes[1] = (byte) (data & 0xff);
			buffer.append(String.valueOf(cset.decode(ByteBuffer.wrap(bytes))).trim());

		}

		end = unicode.length();
		if (end > i) {
			buffer.append(unicode.substring(i, end));
		}

		return buffer.toString();
	}

	public void res_String() {
	}

	/**
	 * Shows the condition icon, text and temperature from a lookup; a null result leaves the tile
	 * as it was. The reading is stored as weather_temp_f before it is trimmed, and it is shown in
	 * the saved unit, or in Fahrenheit when none is saved.
	 */
	@Override
	public void gotWeatherInfo(WeatherInfo weatherInfo) {
		if (weatherInfo != null) {
			img_Weather.setImageBitmap(weatherInfo.getCurrentConditionIcon());
			tv_today_weather.setText(weatherInfo.getCurrentText());
			String temp = weatherInfo.getCurrentTemp() + "";
			editor.putString("weather_temp_f", temp);
			editor.commit();
			if (temp.contains(".")) {
				temp = temp.substring(0, temp.indexOf("."));
			}
			if (sharePreference.getString("weather_temp_type", "").equals("") || sharePreference.getString("weather_temp_type", "").equals("f")) {

				tv_temp.setText(temp + "ºF");
				editor.putString("weather_temp_type", "f");
				editor.commit();
			} else {
				int temp_int = 0;
				temp_int = Integer.parseInt(temp);
				temp_int -= 32;
				// Example: 68 gives 36 / 1.8 = 20.0, cut at the point and shown as 20ºC; 70 gives
				// 21.11..., shown as 21.
				String string_temp = temp_int / 1.8 + "";
				if (string_temp.contains(".")) {
					string_temp = string_temp.substring(0, string_temp.indexOf("."));
				}
				tv_temp.setText(string_temp + "ºC");
				editor.putString("weather_temp_type", "c");
				editor.commit();
			}

		}

	}

	/**
	 * Returns a non-loopback IPv4 address, or null when there is none. The break leaves only the
	 * inner loop, so an address from a later interface replaces an earlier one, and the result
	 * comes from the last listed interface that has such an address.
	 */
	public static String getHostIP() {
		String hostIp = null;
		try {
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			InetAddress ia = null;
			while (nis.hasMoreElements()) {
				NetworkInterface ni = nis.nextElement();
				Enumeration<InetAddress> ias = ni.getInetAddresses();
				while (ias.hasMoreElements()) {
					ia = ias.nextElement();
					if (ia instanceof Inet6Address) {
						// Skip IPv6 addresses
						continue;
					}
					String ip = ia.getHostAddress();
					if (!"127.0.0.1".equals(ip)) {
						hostIp = ia.getHostAddress();
						break;
					}
				}
			}
		} catch (SocketException e) {
			Log.i("yao", "SocketException");
			e.printStackTrace();
		}
		return hostIp;
	}

	/**
	 * Fetches the URL with a plain GET and returns the body, or the string error for a non-200
	 * status or any exception. error contains none of the markers the callers search for, so their
	 * parsing falls through to the fallback. The body is read one byte at a time into memory and
	 * decoded with the Content-Encoding value as the charset name when one is present, or the
	 * platform default otherwise.
	 */
	public String doGet(String url) {
		String result = "";
		HttpURLConnection urlConn = null;
		try {
			URL url1 = new URL(url);
			urlConn = (HttpURLConnection) url1.openConnection();
			urlConn.setDoInput(true);
			urlConn.setDoOutput(false);
			urlConn.setUseCaches(false);
			urlConn.connect();

			int statusCode = urlConn.getResponseCode();
			if (statusCode == HttpURLConnection.HTTP_OK) {
				Log.i("renvavan", "HttpStatus.SC_OK");
				String charset = urlConn.getContentEncoding();
				InputStream inStream = urlConn.getInputStream();
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				int ch;
				while ((ch = inStream.read()) != -1) {
					outStream.write(ch);
				}
				byte[] byteArray = outStream.toByteArray();
				if (charset != null) {
					result = new String(byteArray, charset);
				} else {
					result = new String(byteArray);
				}
				// yahoo_or_cmyip is false exactly while city_api_cmyip is being fetched, so only
				// that body is cut to start at City:, which getHtmlFromURLALL relies on.
				if (!yahoo_or_cmyip) {
					if (result.contains("City:")) {
						result = result.substring(result.indexOf("City:"), result.length());
					}
				}
				outStream.close();
				inStream.close();
				urlConn.disconnect();
				return result;
			} else {
				Log.i("renvavan", "!= HttpStatus.SC_OK");
				// Only a non-200 status clears ok_Weather; exceptions return error without
				// touching it.
				ok_Weather = false;
				return "error";
			}
		} catch (ClientProtocolException eee) {
			Log.i("renvavan", "error = " + eee.getMessage());
			return "error";
		} catch (IOException ee) {
			Log.i("renvavan", "error = " + ee.getMessage());
			return "error";
		} catch (Exception ee) {
			ee.printStackTrace();
			Log.i("renvavan", "error = " + ee.getMessage());
			return "error";
		} finally {
			// Every path lets the connection and its streams go.
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
	}

	HostnameVerifier hv = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			Log.i("renvavan", "Warning: URL Host: " + hostname + " vs. " + session.getPeerHost());
			return true;
		}
	};

	/**
	 * Stops the Bluetooth and add-button polls while the launcher is hidden, and onResume restarts
	 * them; the network icon, VPN and weather polls keep running.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("renvavan", "MINIX_Launcher  onPause()");
		if (handler_desktop != null) {
			handler_desktop.removeMessages(msg_img_Blue);
			handler_desktop.removeMessages(msg_bn_add_app);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver is unregistered on the same context it was registered with; the
		// IllegalArgumentException thrown for a receiver that is not registered is ignored.
		if (blue_BroadcastReceiver != null) {
			try {
				MINIX_Launcher.this.unregisterReceiver(blue_BroadcastReceiver);
			} catch (IllegalArgumentException e) {
			}
		}
		if (home_Receiver != null) {
			try {
				MINIX_Launcher.this.unregisterReceiver(home_Receiver);
			} catch (IllegalArgumentException e) {
			}
		}
		if (app_BroadcastReceiver != null) {
			try {
				getApplicationContext().unregisterReceiver(app_BroadcastReceiver);
			} catch (IllegalArgumentException e) {
			}
		}
		if (mVPN_BroadcastReceiver != null) {
			try {
				getApplicationContext().unregisterReceiver(mVPN_BroadcastReceiver);
			} catch (IllegalArgumentException e) {
			}
		}

		if (netWork_Receiver != null) {
			try {
				MINIX_Launcher.this.unregisterReceiver(netWork_Receiver);
			} catch (IllegalArgumentException e) {
			}
		}
		if (weather_Receiver != null) {
			try {
				MINIX_Launcher.this.unregisterReceiver(weather_Receiver);
			} catch (IllegalArgumentException e) {
			}
		}
		if (wifi_BroadcastReceiver != null) {
			try {
				MINIX_Launcher.this.unregisterReceiver(wifi_BroadcastReceiver);
			} catch (IllegalArgumentException e) {
			}
		}
		if (ethnet_BroadcastReceiver != null) {
			try {
				MINIX_Launcher.this.unregisterReceiver(ethnet_BroadcastReceiver);
			} catch (IllegalArgumentException e) {
			}
		}
		if (menu_BroadcastReceiver != null) {
			try {
				MINIX_Launcher.this.unregisterReceiver(menu_BroadcastReceiver);
			} catch (IllegalArgumentException e) {
			}
		}
		if (mHdmiBroadcastReceiver != null) {
			try {
				MINIX_Launcher.this.unregisterReceiver(mHdmiBroadcastReceiver);
			} catch (IllegalArgumentException e) {
			}
		}
		// The repeating messages and runnables are stopped. The static handlers that serve this
		// instance are dropped, so the next instance makes its own and starts its polls again.
		if (handler_desktop != null) {
			handler_desktop.removeMessages(msg_update_net_icon);
		}
		if (handler_yahoo_weather != null) {
			handler_yahoo_weather.removeCallbacks(Runnable_yahoo_weather);
			handler_yahoo_weather = null;
		}
		if (handler_vpn != null) {
			handler_vpn.removeCallbacks(Runnable_vpn);
			handler_vpn = null;
		}
		if (handler_Progress != null) {
			handler_Progress.removeMessages(1);
			handler_Progress = null;
		}
		mStorageManager.unregisterListener(mStorageListener);
	}

	/**
	 * Re-reads the framebuffer properties and the output-mode size into the four size fields.
	 */
	private void check_fbsize() {
		get_fbsize_width_hight();
		get_ScreenMode_width_hight();
	}

	// Opts in to network location once and remembers that it was done
	public void check_location_mode_changed() {
		if (!sharePreference.getBoolean("is_set_location_mode_changed", false)) {
			try {
				Settings.System.getInt(getContentResolver(), "location_mode_changed", 0);
				ContentResolver resolver = getContentResolver();
				ContentValues values = new ContentValues();
				values.put("name", "network_location_opt_in");
				values.put("value", Integer.valueOf(1));
				// Writes an opt-in row to the partner settings provider, then turns on the network
				// location provider; the flag is stored only after both succeed, so an
				// IllegalArgumentException leads to another try on the next resume.
				resolver.insert(Uri.parse("content://com.google.settings/partner"), values);
				Settings.Secure.setLocationProviderEnabled(resolver, LocationManager.NETWORK_PROVIDER, true);
				editor.putBoolean("is_set_location_mode_changed", true);
				editor.commit();
			} catch (IllegalArgumentException e) {
				Log.i("renvavan", "IllegalArgumentException: " + e.getMessage());
			}
		}
	}

	/**
	 * The dialog cannot be dismissed with back or an outside touch; OK calls set_fbsize, which
	 * reboots the device. The countdown relabels the cancel button each second, starting from
	 * Cancel (15s).
	 */
	private void show_fbsize_dialog() {
		final AlertDialog dialog_load = new AlertDialog.Builder(MINIX_Launcher.this, R.style.CustomDialogTheme).setTitle(getString(R.string.fbsize_title))
				.setMessage(getString(R.string.fbsize_msg)).setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						set_fbsize();
						dialog.cancel();
					}
				}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		dialog_load.show();
		final Button negativeButton = dialog_load.getButton(DialogInterface.BUTTON_NEGATIVE);
		// The dialog closes itself after a 15 second countdown on the cancel button
		if (negativeButton != null) {
			new CountDownTimer(15000, 1000) {
				public void onTick(long millisUntilFinished) {
					negativeButton.setText(getString(R.string.cancel) + " (" + millisUntilFinished / 1000 + "s)");
				}

				public void onFinish() {
					if (dialog_load.isShowing()) {
						dialog_load.dismiss();
					}
				}
			}.start();
		}

	}

	// Parses the width and height out of an output mode title such as "1920x1080p60hz"
	private void get_ScreenMode_width_hight() {
		// Splits at each p and then at x; a title with no p gives a single piece and is skipped,
		// leaving the previous values, which are 0 at start.
		String string_all = get_ScreenMode();
		if (string_all != null) {
			String[] string_temp_all = string_all.split("p");
			if (string_temp_all != null) {
				if (string_temp_all.length > 1) {
					String[] string_temp_size = string_temp_all[0].split("x");
					if (string_temp_size != null) {
						ScreenMode_width = Integer.parseInt(string_temp_size[0]);
						ScreenMode_hight = Integer.parseInt(string_temp_size[1]);
					}
				}
			}
		}

		Log.i("renvavan", "ScreenMode_width = " + ScreenMode_width + "  ScreenMode_hight = " + ScreenMode_hight);
	}

	/**
	 * Both properties default to 0, which the callers read as unset.
	 */
	private void get_fbsize_width_hight() {
		fbsize_width = Integer.parseInt(SystemProperties.get("persist.sys.fbsize.width", "0"));
		fbsize_height = Integer.parseInt(SystemProperties.get("persist.sys.fbsize.height", "0"));
		Log.i("renvavan", "fbsize_width = " + fbsize_width + " fbsize_height = " + fbsize_height);
	}

	// Sets the framebuffer size to match the output mode, then reboots
	private void set_fbsize() {
		get_ScreenMode_width_hight();
		// Example: an output mode 3840 wide sets 3840 by 2160; any narrower mode sets 1920 by
		// 1080.
		if (ScreenMode_width >= 3840) {
			SystemProperties.set("persist.sys.fbsize.width", "3840");
			SystemProperties.set("persist.sys.fbsize.height", "2160");
		} else if (ScreenMode_width < 3840) {
			SystemProperties.set("persist.sys.fbsize.width", "1920");
			SystemProperties.set("persist.sys.fbsize.height", "1080");
		}
		reboot();
	}

	/**
	 * Reaches the power service through the hidden ServiceManager and IPowerManager.Stub by
	 * reflection, and calls reboot(boolean, String, boolean) with false, null and true. Failures
	 * are only printed, so the caller carries on without a reboot.
	 */
	public void reboot() {
		try {
			Object obj = Class.forName("android.os.ServiceManager").getMethod("getService", new Class[] { String.class })
					.invoke(null, new Object[] { "power" /* Context.POWER_SERVICE */});
			Object localObject2 = Class.forName("android.os.IPowerManager$Stub").getMethod("asInterface", new Class[] { IBinder.class }).invoke(null, new Object[] { obj });
			localObject2.getClass().getMethod("reboot", new Class[] { Boolean.TYPE, String.class, Boolean.TYPE }).invoke(localObject2, new Object[] { Boolean.valueOf(false), null, Boolean.valueOf(true) });
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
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
	 * Returns the title of the current output mode from OutputModeManager by finding the mode's
	 * position in the mode list and reading the title at that position. An unknown current mode
	 * falls back to position 0 for HDMI and 1 for CVBS. A null mode or list, or the manager class
	 * missing at run time, gives an empty string.
	 */
	public String get_ScreenMode() {
		String mUiMode = "null";
		String CURRENT_MODE = null;
		List<String> list = null;

		try {
			OutputModeManager outputModeManager = OutputModeManager.getInstance(MINIX_Launcher.this);
			CURRENT_MODE = outputModeManager.getCurrentOutputMode();
			Log.i("renvavan", "currentMode = " + CURRENT_MODE);

			if (CURRENT_MODE == null) {
				return "";
			} else if (CURRENT_MODE.contains("cvbs")) {
				mUiMode = "cvbs";
			} else {
				mUiMode = "hdmi";
			}
			Log.i("renvavan", "mUiMode = " + mUiMode);

			list = outputModeManager.getOutModeList();
			if (list == null) {
				return "";
			}
			int i = 0;
			for (i = 0; i < list.size(); i++) {
				if (CURRENT_MODE.equals(list.get(i))) {
					break;
				}
			}
			// Current mode not in the list
			if (i == list.size()) {
				i = -1;
			}

			if (i == -1) {
				if (mUiMode.equals("hdmi")) {
					i = 0;
				} else {
					i = 1;
				}
			}
			list = outputModeManager.getOutTitleList();
			if (list == null) {
				return "";
			}
			return list.get(i);
		} catch (NoClassDefFoundError e) {
			Log.i("renvavan", "NoClassDefFoundError  e.getMessage() = " + e.getMessage());
			return "";
		}
	}
}
