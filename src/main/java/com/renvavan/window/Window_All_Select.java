/*
 * Shows a grid of every launchable app except two listed packages, in one of two modes picked by
 * the "Activity" extra of the starting intent. In "all_app" mode a tap launches the app and a long
 * press opens the system uninstall screen. In "select_app" mode a tap asks for confirmation,
 * stores the package in the category store named by the "window" extra, and reopens Window_BG on
 * that category. The static handle_finish handler lets other screens close this one or rebuild its
 * grid later. The package manager field pm is filled while the adapter is built and read again by
 * the launch listener.
 */
package com.renvavan.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvavan.database.Db_browser;
import com.renvavan.database.Db_computer;
import com.renvavan.database.Db_game;
import com.renvavan.database.Db_market;
import com.renvavan.database.Db_music;
import com.renvavan.database.Db_office;
import com.renvavan.database.Db_online_streaming;
import com.renvavan.database.Db_screencasting;
import com.renvavan.database.Db_social;
import com.renvavan.database.Db_video;
import com.renvavan.database.Db_xbmc;
import com.renvavan.minix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Must be started with extras holding an "Activity" string, and also a "window" string for select
 * mode; without extras, or without "Activity", onCreate fails on a null value.
 */
public class Window_All_Select extends Activity {
	/**
	 * Set by adapter_All_App and used later by the tap listener in all-app mode to build launch
	 * intents.
	 */
	PackageManager pm;
	List<ApplicationInfo> app_List;
	List<ResolveInfo> resolve_List;
	GridView gridView;
	Button bn_back, bn_bg;
	/**
	 * Copies of the "window" and "Activity" extras, kept so that a reload message can rebuild the
	 * grid in the same mode.
	 */
	String string_window, string_Activity;
	/**
	 * Static, so it always points at the handler of the most recently created instance, and other
	 * screens can message that one.
	 */
	public static Handler handle_finish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be looked up before get_window, because it sets the adapter and listeners on
		// gridView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.window_all_app);
		findViewByID();
		Bundle bundle = getIntent().getExtras();
		// Fills the grid before string_window and string_Activity are assigned; a reload message
		// still sees them because it is handled on the main thread only after onCreate returns.
		get_window(bundle);
		bn_bg(bn_back, bn_bg);
		finish_self();
		string_window = bundle.getString("window");
		string_Activity = bundle.getString("Activity");

	}

	/** findViewByID **/
	public void findViewByID() {
		bn_back = (Button) findViewById(R.id.button1);
		bn_bg = (Button) findViewById(R.id.bn_bg);
		gridView = (GridView) findViewById(R.id.gridView1);
		// The highlight button starts hidden and appears only while the back button holds focus,
		// as wired up by bn_bg.
		bn_bg.setVisibility(View.GONE);
		bn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Window_All_Select.this.finish();
			}
		});
	}

	/** 判斷是所有程式還是可新增的程式 **/
	public void get_window(Bundle bundle) {
		if (bundle.getString("Activity").equals("all_app")) {

			window_All_App(this);

		} else if (bundle.getString("Activity").equals("select_app")) {
			window_select(this, bundle.getString("window"));
		}

	}

	/**
	 * Shows bn_bg while the given button has focus and hides it otherwise, giving a visible focus
	 * cue when moving with a D-pad or remote.
	 */
	public void bn_bg(final View button, final View bn_bg) {
		button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Reads the button's own focus state rather than the hasFocus argument; both refer
				// to the same view here.
				if (button.hasFocus()) {
					bn_bg.setVisibility(View.VISIBLE);
					// Raises the highlight above its siblings so that it is not drawn hidden
					// behind the grid.
					bn_bg.bringToFront();
				} else {
					bn_bg.setVisibility(View.GONE);
				}
			}
		});
	}

	/** 新增所有程式的各種資訊 **/
	public BaseAdapter adapter_All_App(final Context context) {
		final List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The list holds one entry per launcher activity, so a package with two launcher
		// activities appears twice and both entries carry the same packageName.
		resolve_List = pm.queryIntentActivities(intent, 0);
		for (ResolveInfo s : resolve_List) {

			// Entries from either of the two listed packages are left out of the grid.
			if ((s.activityInfo.packageName.equals("com.renvavan.minix")||s.activityInfo.packageName.equals("com.renvavan.the_launcher"))) {

			} else {
				// Each entry maps "icon" to a Drawable, "name" to the label as a CharSequence, and
				// "packageName" to a String; the click listeners and getView cast to those types
				// by key.
				HashMap<String, Object> hMap = new HashMap<String, Object>();
				hMap.put("icon", s.loadIcon(pm));
				hMap.put("name", s.loadLabel(pm));
				hMap.put("packageName", s.activityInfo.packageName);
				list.add(hMap);
			}

		}

		BaseAdapter adapter = new BaseAdapter() {
			// setBackground needs API level 16; the annotation only silences the lint check for
			// older targets.
			@SuppressLint("NewApi")
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = LayoutInflater
						.from(getApplicationContext());
				// A new item view is inflated for every call and convertView is never reused, so
				// scrolling a long grid inflates again each time.
				View view = inflater.inflate(R.layout.gridview_item, null);
				TextView tv = ((TextView) view.findViewById(R.id.textView1));
				ImageView iv = (ImageView) view.findViewById(R.id.imageView1);
				// The icon is set as the image view's background, so it is stretched to the view's
				// bounds rather than scaled as an image source.
				iv.setBackground((Drawable) list.get(position).get("icon"));

				tv.setText(((CharSequence) list.get(position).get("name")));

				return view;
			}

			@Override
			public long getItemId(int position) {
				// The item id is simply the position; the click listeners read data through
				// getItemAtPosition instead.
				return position;
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public int getCount() {
				return list.size();
			}
		};
		return adapter;
	}
	public BaseAdapter _adapter_All_App(final Context context) {
		final List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolve_List = pm.queryIntentActivities(intent, 0);
		for (ResolveInfo s : resolve_List) {

			if ((s.activityInfo.packageName.equals("com.renvavan.minix")||s.activityInfo.packageName.equals("com.renvavan.the_launcher"))) {
				
			} else {
				HashMap<String, Object> hMap = new HashMap<String, Object>();
				hMap.put("icon", s.loadIcon(pm));
				hMap.put("name", s.loadLabel(pm));
				hMap.put("packageName", s.activityInfo.packageName);
				list.add(hMap);
			}

		}

		BaseAdapter adapter = new BaseAdapter() {
			@SuppressLint("NewApi")
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
				View view = inflater.inflate(R.layout.gridview_item, null);
				TextView tv = ((TextView) view.findViewById(R.id.textView1));
				ImageView iv = (ImageView) view.findViewById(R.id.imageView1);
				iv.setBackground((Drawable) list.get(position).get("icon"));
				
				tv.setText(((CharSequence) list.get(position).get("name")));
				
				return view;
			}
			
			@Override
			public long getItemId(int position) {
				return position;
			}
			
			@Override
			public Object getItem(int position) {
				return list.get(position);
			}
			
			@Override
			public int getCount() {
				return list.size();
			}
		};
		return adapter;
	}
	/** 新增所有程式GridView **/
	public void window_All_App(final Context context) {
		gridView.setAdapter(adapter_All_App(context));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// getItemAtPosition returns the HashMap entry built in adapter_All_App, hence the
				// cast.
				String packageName = (String) ((HashMap<String, Object>) arg0
						.getItemAtPosition(arg2)).get("packageName");
				// Uses the pm filled by adapter_All_App in the line above; the package came from a
				// launcher query, so a launch intent is expected to exist for it.
				context.startActivity(pm
								.getLaunchIntentForPackage(packageName));
			}
		});
		// long click asks the system to uninstall the app
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				String packageName = (String) ((HashMap<String, Object>) arg0
						.getItemAtPosition(arg2)).get("packageName");
				// The "package:" scheme URI names which app the system uninstall screen should
				// offer to remove.
				Uri packageUri = Uri.parse("package:" + packageName);
				Intent it = new Intent(Intent.ACTION_DELETE, packageUri);
				startActivity(it);
				// Returning true consumes the long click, so no item click follows it.
				return true;
			}
		});
	}

	/** 可新增軟體的GridView **/
	public void window_select(final Context context, final String table) {
		gridView.setAdapter(adapter_All_App(context));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Declared final so that the dialog's button listener, which runs later, can still
				// read it.
				final String packageName = (String) ((HashMap<String, Object>) arg0
						.getItemAtPosition(arg2)).get("packageName");

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(R.string.is_add_app);
				builder.setPositiveButton(
						context.getResources().getString(R.string.sure),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								// Every branch follows the same order: store the package, close
								// the dialog, finish this screen, tell any open Window_BG to close
								// with message 1, then start a new Window_BG with the same name in
								// its "window" extra.
								if (table.equals("online_streaming")) {
									// A new store object is made for each confirmation, and the
									// add runs on the main thread before the screen changes.
									Db_online_streaming db_streaming = new Db_online_streaming(
											context);
									db_streaming.add_online_streaming(packageName);
									dialog.cancel();
									Window_All_Select.this.finish();
									// The static handler is null until a Window_BG instance has
									// created it, so the message is sent only when one exists.
									if (Window_BG.handle_finish != null) {
										Window_BG.handle_finish
												.sendEmptyMessage(1);
									}
									// The new Window_BG starts after the old one was asked to
									// close, so only one copy of that screen remains for the
									// chosen category.
									Intent it_online_streaming = new Intent(
											Window_All_Select.this,
											Window_BG.class);
									it_online_streaming.putExtra("window",
											"online_streaming");
									startActivity(it_online_streaming);
								} else if (table.equals("social")) {
									Db_social db_social = new Db_social(context);
									db_social.add_social(packageName);
									dialog.cancel();
									Window_All_Select.this.finish();
									if (Window_BG.handle_finish != null) {
										Window_BG.handle_finish
												.sendEmptyMessage(1);
									}
									Intent it_Social = new Intent(
											Window_All_Select.this,
											Window_BG.class);
									it_Social.putExtra("window", "social");
									startActivity(it_Social);
								} else if (table.equals("video")) {
									Db_video db_video = new Db_video(context);
									db_video.add_video(packageName);
									dialog.cancel();
									Window_All_Select.this.finish();
									if (Window_BG.handle_finish != null) {
										Window_BG.handle_finish
												.sendEmptyMessage(1);
									}
									Intent it_video = new Intent(
											Window_All_Select.this,
											Window_BG.class);
									it_video.putExtra("window", "video");
									startActivity(it_video);
								} else if (table.equals("screencasting")) {
									Db_screencasting db_screencasting = new Db_screencasting(
											context);
									db_screencasting
											.add_screencasting(packageName);
									dialog.cancel();
									Window_All_Select.this.finish();
									if (Window_BG.handle_finish != null) {
										Window_BG.handle_finish
												.sendEmptyMessage(1);
									}
									Intent it_screencasting = new Intent(
											Window_All_Select.this,
											Window_BG.class);
									it_screencasting.putExtra("window",
											"screencasting");
									startActivity(it_screencasting);
								} else if (table.equals("browser")) {
									Db_browser db_browser = new Db_browser(
											context);
									db_browser.add_browser(packageName);
									dialog.cancel();
									Window_All_Select.this.finish();
									if (Window_BG.handle_finish != null) {
										Window_BG.handle_finish
												.sendEmptyMessage(1);
									}
									Intent it_browser = new Intent(
											Window_All_Select.this,
											Window_BG.class);
									it_browser.putExtra("window", "browser");
									startActivity(it_browser);
								} else if (table.equals("office")) {
									Db_office db_office = new Db_office(context);
									db_office.add_office(packageName);
									dialog.cancel();
									Window_All_Select.this.finish();
									if (Window_BG.handle_finish != null) {
										Window_BG.handle_finish
												.sendEmptyMessage(1);
									}
									Intent it_office = new Intent(
											Window_All_Select.this,
											Window_BG.class);
									it_office.putExtra("window", "office");
									startActivity(it_office);
								} else if (table.equals("xbmc")) {
									Db_xbmc db_xbmc = new Db_xbmc(context);
									db_xbmc.add_xbmc(packageName);
									dialog.cancel();
									Window_All_Select.this.finish();
									if (Window_BG.handle_finish != null) {
										Window_BG.handle_finish
												.sendEmptyMessage(1);
									}
									Intent it_xbmc = new Intent(
											Window_All_Select.this,
											Window_BG.class);
									it_xbmc.putExtra("window", "xbmc");
									startActivity(it_xbmc);
								} else if (table.equals("music")) {
									Db_music db_music = new Db_music(context);
									db_music.add_music(packageName);
									dialog.cancel();
									Window_All_Select.this.finish();
									if (Window_BG.handle_finish != null) {
										Window_BG.handle_finish
												.sendEmptyMessage(1);
									}
									Intent it_music = new Intent(
											Window_All_Select.this,
											Window_BG.class);
									it_music.putExtra("window", "music");
									startActivity(it_music);
								} else if (table.equals("market")) {
									Db_market db_market = new Db_market(context);
									db_market.add_market(packageName);
									dialog.cancel();
									Window_All_Select.this.finish();
									if (Window_BG.handle_finish != null) {
										Window_BG.handle_finish
												.sendEmptyMessage(1);
									}
									Intent it_market = new Intent(
											Window_All_Select.this,
											Window_BG.class);
									it_market.putExtra("window", "market");
									startActivity(it_market);
								} else if (table.equals("game")) {
									Db_game db_game = new Db_game(context);
									db_game.add_game(packageName);
									dialog.cancel();
									Window_All_Select.this.finish();
									if (Window_BG.handle_finish != null) {
										Window_BG.handle_finish
												.sendEmptyMessage(1);
									}
									Intent it_game = new Intent(
											Window_All_Select.this,
											Window_BG.class);
									it_game.putExtra("window", "game");
									startActivity(it_game);
								} else if (table.equals("computer")) {
									Db_computer db_computer = new Db_computer(
											context);
									db_computer.add_computer(packageName);
									dialog.cancel();
									Window_All_Select.this.finish();
									if (Window_BG.handle_finish != null) {
										Window_BG.handle_finish
												.sendEmptyMessage(1);
									}
									Intent it_computer = new Intent(
											Window_All_Select.this,
											Window_BG.class);
									it_computer.putExtra("window", "computer");
									startActivity(it_computer);
								}
							}
						});
				// Cancel only closes the dialog and leaves the grid open for another choice.
				builder.setNegativeButton(
						context.getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				builder.create().show();
			}
		});
		// Selection changes when moving through the grid with keys; here they are only logged,
		// with the position as the item index.
		gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View v, int position,
					long arg3) {
				Log.i("AppSelect", "position = " + position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Must run in onCreate before other screens send messages, because handle_finish is null until
	 * then and points at the latest instance afterwards.
	 */
	public void finish_self() {
		handle_finish = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 1 closes this screen, 2 reloads the grid
				switch (msg.what) {
				case 1:
					Window_All_Select.this.finish();
					break;

				case 2:
					// string_Activity is null only if the "Activity" extra was missing; then a
					// reload message does nothing.
					if (string_Activity != null) {
						if (string_Activity.equals("all_app")) {
							// Rebuilding goes through the same methods as onCreate, which sets a
							// new adapter and new listeners on gridView.
							window_All_App(Window_All_Select.this);
						} else if (string_Activity.equals("select_app")) {
							window_select(Window_All_Select.this, string_window);
						}
					}
					// Message codes other than 1 and 2 are ignored.
					break;
				}

			}
		};
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen explicitly, and the key is still passed on to the default
		// handling afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown for this screen.
		return false;
	}

}
