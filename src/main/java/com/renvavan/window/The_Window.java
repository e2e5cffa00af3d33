/*
 * Shows launcher-style floating panels through the WindowManager. There is a small panel for each
 * app category, a full-screen grid of every launcher app, and a full-screen picker for adding an
 * app to a category. A category panel reads the package names stored in its category table,
 * matches them against installed packages in get_App, and lists the matches as launchable items. A
 * long press offers to delete an item from the table, and the add button swaps the panel for
 * window_select, whose confirmed choice writes the table and reopens the category panel. The
 * fields wm, view and params hold whichever panel was added last, and the key, click and dialog
 * listeners read them when they fire, so they act on that latest panel.
 */
package com.renvavan.window;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;

import com.renvavan.database.Db_browser;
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
 * Keeps no state between panels beyond the fields below, and every window_* call rebuilds its
 * views and overwrites those fields.
 */
public class The_Window {

	Context context;
	/**
	 * layout_ScrollView is the row that get_App fills with app items for the most recently opened
	 * category panel.
	 */
	LinearLayout layout_ScrollView, layout_list;
	/**
	 * Points at the grid of the latest panel, and window_select reassigns it to the picker's grid.
	 */
	GridView gridView;
	/**
	 * These hold the buttons of the latest panel; window_select also overwrites bn_back with its
	 * own back button.
	 */
	Button bn_Classify, bn_Add_App, bn_back, bn_bg;
	/**
	 * Manager and root view of the most recently added panel. The removeView calls in the item
	 * listeners and add buttons act on whatever these hold when the event fires, not on the panel
	 * they were attached to.
	 */
	WindowManager wm;
	PackageManager pm;
	/**
	 * Layout of the last category or all-apps panel. The back button in window_select re-adds view
	 * with these params, so both must still describe the panel that was removed to open the
	 * picker.
	 */
	LayoutParams params;
	View view;
	/**
	 * Size in pixels of every category panel. window_All_App and window_select leave the default
	 * match-parent size and ask for full screen instead.
	 */
	int params_width = 850, params_height = 200;
	/**
	 * app_List is refreshed on each get_App call and scanned once for every stored row;
	 * resolve_List is refreshed by both get_App and adapter_All_App.
	 */
	List<ApplicationInfo> app_List;
	List<ResolveInfo> resolve_List;

	public The_Window(Context context) {
		this.context = context;
	}

	// 临时 back
	public void back(View v, final View view) {
		// Closes the panel passed as view through the wm field, so wm must already be set when
		// Back is pressed. No other state changes.
		v.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half reacts, so one press removes the panel once rather than
				// on both down and up.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						wm.removeView(view);
						break;
					}

				}
				// Returning false leaves the event unconsumed, so other handlers still receive it.
				return false;
			}
		});
	}

	// 查找安装的应用
	public void get_App(final Context context, Cursor cursor, final String where, LinearLayout layout) {
		// The package lists are queried again on each call, so apps installed or removed since the
		// last panel are reflected.
		pm = context.getPackageManager();
		// This flag also lists packages removed with their data kept, which is why the click
		// handler below checks for a missing launch intent.
		app_List = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolve_List = pm.queryIntentActivities(intent, 0);
		// Each stored row is compared against every installed package, so cost grows as rows times
		// packages. A row naming an absent package adds nothing, and a package stored in two rows
		// is listed twice.
		for (int c = 0; c < cursor.getCount(); c++) {
			cursor.moveToPosition(c);
			for (final ApplicationInfo app : app_List) {
				// where is both the cursor column read here and the key that picks the delete
				// branch in the long-press handler, so callers pass the matching column name.
				if (cursor.getString(cursor.getColumnIndex(where)).equals(app.packageName)) {
					final View v = LayoutInflater.from(context).inflate(R.layout.window_link_item, null);
					ImageView iv = (ImageView) v.findViewById(R.id.imageView1);
					iv.setImageDrawable(app.loadIcon(pm));
					TextView tv = (TextView) v.findViewById(R.id.textView1);
					tv.setText(app.loadLabel(pm));
					layout.addView(v);
					// Every item requests focus as it is added, so focus ends on the last item
					// that accepts it.
					v.setFocusable(true);
					v.requestFocus();
					// Swaps the background of the inner layout_item so the focused entry stands
					// out while moving through the row with a remote or keyboard.
					v.setOnFocusChangeListener(new OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout_item);
							if (v.hasFocus()) {
								layout.setBackgroundColor(Color.YELLOW);
							} else {
								layout.setBackgroundColor(Color.TRANSPARENT);
							}
						}
					});
					// Same Back handling as back(), but here view is the field, so the press
					// removes whichever panel was opened last.
					v.setOnKeyListener(new OnKeyListener() { // 临时触发Back
								@Override
								public boolean onKey(View v, int keyCode, KeyEvent event) {
									if (event.getAction() == KeyEvent.ACTION_DOWN) {
										switch (keyCode) {
										case KeyEvent.KEYCODE_BACK:
											wm.removeView(view);
											break;
										}
									}
									return false;
								}
							});
					// Starts the package's launcher entry point found through the pm field, which
					// get_App set above.
					v.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// A package removed with its data kept is listed but has no launch intent.
							Intent launch = pm.getLaunchIntentForPackage(app.packageName);
							if (launch != null) {
								context.startActivity(launch);
							}
						}
					});
					v.setOnLongClickListener(new OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							// where must equal one of the column names below; any other value
							// shows no dialog. Returning true consumes the long press, so no click
							// follows it.
							if (where.equals("social_pkg")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage(R.string.is_dele_app);
								// 确定
								builder.setPositiveButton(context.getResources().getString(R.string.sure),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Order matters here. The current panel is removed
												// first, then the row is deleted, then window_Social
												// builds a new panel whose get_App call no longer
												// finds the package. The other branches follow the
												// same order with their own table and window method.
												wm.removeView(view);
												new Db_social(context).delete_social(app.packageName);
												dialog.cancel();
												window_Social(context);
											}
										});
								// 取消
								builder.setNegativeButton(context.getResources().getString(R.string.cancel),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.cancel();
											}
										});
								// The dialog is built per long press, so each item's dialog
								// captures that item's app.
								AlertDialog alertDialog = builder.create();
								alertDialog.show();
							} else if (where.equals("video_pkg")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage(R.string.is_dele_app);
								// 确定
								builder.setPositiveButton(context.getResources().getString(R.string.sure),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												wm.removeView(view);
												// The video table is keyed by package name, as in
												// the other branches.
												new Db_video(context).delete_video(app.packageName);
												dialog.cancel();
												window_video(context);
											}
										});
								// 取消
								builder.setNegativeButton(context.getResources().getString(R.string.cancel),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.cancel();
											}
										});
								AlertDialog alertDialog = builder.create();
								alertDialog.show();
							} else if (where.equals("screencasting_pkg")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage(R.string.is_dele_app);
								// 确定
								builder.setPositiveButton(context.getResources().getString(R.string.sure),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												wm.removeView(view);
												// Reopening calls window_screencasting, which adds a
												// fresh panel and reassigns wm, view and params.
												new Db_screencasting(context).delete_screencasting(app.packageName);
												dialog.cancel();
												window_screencasting(context);
											}
										});
								// 取消
								builder.setNegativeButton(context.getResources().getString(R.string.cancel),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.cancel();
											}
										});
								AlertDialog alertDialog = builder.create();
								alertDialog.show();
							} else if (where.equals("browser_pkg")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage(R.string.is_dele_app);
								// 确定
								builder.setPositiveButton(context.getResources().getString(R.string.sure),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												wm.removeView(view);
												new Db_browser(context).delete_browser(app.packageName);
												dialog.cancel();
												window_browser(context);
											}
										});
								// 取消
								builder.setNegativeButton(context.getResources().getString(R.string.cancel),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.cancel();
											}
										});
								AlertDialog alertDialog = builder.create();
								alertDialog.show();
							} else if (where.equals("office_pkg")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage(R.string.is_dele_app);
								// 确定
								builder.setPositiveButton(context.getResources().getString(R.string.sure),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												wm.removeView(view);
												new Db_office(context).delete_office(app.packageName);
												dialog.cancel();
												window_office(context);
											}
										});
								// 取消
								builder.setNegativeButton(context.getResources().getString(R.string.cancel),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.cancel();
											}
										});
								AlertDialog alertDialog = builder.create();
								alertDialog.show();
							} else if (where.equals("xbmc_pkg")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage(R.string.is_dele_app);
								// 确定
								builder.setPositiveButton(context.getResources().getString(R.string.sure),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												wm.removeView(view);
												new Db_xbmc(context).delete_xbmc(app.packageName);
												dialog.cancel();
												window_xbmc(context);
											}
										});
								// 取消
								builder.setNegativeButton(context.getResources().getString(R.string.cancel),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.cancel();
											}
										});
								AlertDialog alertDialog = builder.create();
								alertDialog.show();
							} else if (where.equals("music_pkg")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage(R.string.is_dele_app);
								// 确定
								builder.setPositiveButton(context.getResources().getString(R.string.sure),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												wm.removeView(view);
												new Db_music(context).delete_music(app.packageName);
												dialog.cancel();
												window_music(context);
											}
										});
								// 取消
								builder.setNegativeButton(context.getResources().getString(R.string.cancel),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.cancel();
											}
										});
								AlertDialog alertDialog = builder.create();
								alertDialog.show();
							} else if (where.equals("online_streaming_pkg")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage(R.string.is_dele_app);
								// 确定
								builder.setPositiveButton(context.getResources().getString(R.string.sure),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												wm.removeView(view);
												// The online streaming branch deletes from its own
												// table, then rebuilds through
												// window_online_streaming.
												new Db_online_streaming(context)
														.delete_online_streaming(app.packageName);
												dialog.cancel();
												window_online_streaming(context);
											}
										});
								// 取消
								builder.setNegativeButton(context.getResources().getString(R.string.cancel),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.cancel();
											}
										});
								AlertDialog alertDialog = builder.create();
								alertDialog.show();
							} else if (where.equals("market_pkg")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage(R.string.is_dele_app);
								// 确定
								builder.setPositiveButton(context.getResources().getString(R.string.sure),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												wm.removeView(view);
												// The market branch is the last one checked. Any
												// other value of where falls through, shows nothing
												// and still consumes the press.
												new Db_market(context).delete_market(app.packageName);
												dialog.cancel();
												window_market(context);
											}
										});
								// 取消
								builder.setNegativeButton(context.getResources().getString(R.string.cancel),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.cancel();
											}
										});
								AlertDialog alertDialog = builder.create();
								alertDialog.show();
							}
							return true;
						}
					});
				}
			}
		}
		// The cursor is closed here, so the caller hands over the cursor and must not read it
		// after this call.
		cursor.close();
	}

	// 获取桌面应用 - Window_All_App 内部配置 Adapter
	public SimpleAdapter adapter_All_App(Context context) {
		// One map is built for each launcher activity, keyed by icon, name and packageName. A
		// package with several launcher activities appears once per activity.
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolve_List = pm.queryIntentActivities(intent, 0);
		for (ResolveInfo resolver : resolve_List) {
			// These two packages are excluded both from the all-apps grid and from the add picker,
			// since both use this adapter.
			if (!resolver.activityInfo.packageName.equals("com.renvavan.minix")
					&& !resolver.activityInfo.packageName.equals("com.renvavan.the_launcher")) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("icon", resolver.loadIcon(pm));
				map.put("name", resolver.loadLabel(pm));
				// packageName is never displayed; the item click listeners read it back to launch
				// or store the app.
				map.put("packageName", resolver.activityInfo.packageName);
				list.add(map);
			}
		}
		// Only icon and name are bound, to imageView1 and textView1 of gridview_item.
		SimpleAdapter adapter = new SimpleAdapter(context, list, R.layout.gridview_item, new String[] { "icon", "name" },
				new int[] { R.id.imageView1, R.id.textView1 });
		// SimpleAdapter's default binding only takes a resource id or a string for an ImageView.
		// The binder places the Drawable itself and returns false for everything else, so the
		// default binding still sets the label text.
		adapter.setViewBinder(new ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				boolean b = false;
				if (view instanceof ImageView && data instanceof Drawable) {
					ImageView iv = (ImageView) view;
					iv.setImageDrawable((Drawable) data);
					b = true;
				}
				return b;
			}
		});
		return adapter;
	}

	// 自绘大图标配置 Adapter
	public BaseAdapter adapter_Classify(final Context context, final String classify) {
		// Returns a one-item adapter whose only view is a Button drawn with the category's
		// picture. A classify value matching none of the names leaves the button with its default
		// look.
		BaseAdapter adapter = new BaseAdapter() {
			@SuppressLint("NewApi")
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new Button is created on every call, and convertView is ignored.
				Button button = new Button(context);
				// The button takes no focus, clicks, activation or selection, so it acts only as a
				// picture. Key input stays with the grid and the panel items.
				button.setFocusable(false);
				button.setClickable(false);
				button.setActivated(false);
				button.setSelected(false);
				// 在线影视
				if (classify.equals("online_streaming")) {
					button.setBackgroundResource(R.drawable.online_streaming);
				}
				// 社交通信
				else if (classify.equals("social")) {
					button.setBackgroundResource(R.drawable.window_social);
				}
				// 视频娱乐
				else if (classify.equals("video")) {
					button.setBackgroundResource(R.drawable.window_video);
				}
				// 投屏
				else if (classify.equals("screencasting")) {
					button.setBackgroundResource(R.drawable.screen_casting);
				}
				// 浏览器
				else if (classify.equals("browser")) {
					button.setBackgroundResource(R.drawable.window_browser);
				}
				// 办公
				else if (classify.equals("office")) {
					button.setBackgroundResource(R.drawable.window_office);
				}
				// XBMC
				else if (classify.equals("xbmc")) {
					button.setBackgroundResource(R.drawable.xbmc);
				}
				// 音乐
				else if (classify.equals("music")) {
					button.setBackgroundResource(R.drawable.window_music);
				}
				// 购物
				else if (classify.equals("market")) {
					button.setBackgroundResource(R.drawable.window_shopping);
				}
				return button;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				// A count of 1 is what limits the grid to the single picture; getItem and
				// getItemId carry no data.
				return 1;
			}
		};
		return adapter;
	}

	// 在线影视
	public void window_online_streaming(Context context) {
		// Each call builds a new params object and replaces the shared params, view and wm fields
		// that the later listeners read.
		params = new LayoutParams();
		params.width = params_width;
		params.height = params_height;
		// The panel is a window of params_width by params_height, 850 by 200 pixels.
		params.type = LayoutParams.TYPE_APPLICATION_PANEL;
		view = LayoutInflater.from(context).inflate(R.layout.window_link, null);
		wm = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
		// The view is attached before its children are looked up and filled, so get_App adds items
		// to a panel that is already on screen.
		wm.addView(view, params);
		bn_Classify = (Button) view.findViewById(R.id.bn_Classify);
		bn_Add_App = (Button) view.findViewById(R.id.bn_Add_App);
		layout_ScrollView = (LinearLayout) view.findViewById(R.id.layout_ScrollView);
		gridView = (GridView) view.findViewById(R.id.gridView1);
		// The grid shows only the category picture, and the back() call that follows closes this
		// panel on the Back key.
		gridView.setAdapter(adapter_Classify(context, "online_streaming"));
		// 创建监听
		back(gridView, view);
		// The column name passed here is also the key that get_App's long-press handler uses to
		// choose the table to delete from.
		get_App(context, new Db_online_streaming(context).query_online_streaming(),
				"online_streaming_pkg", layout_ScrollView);
		// 点击添加应用
		bn_Add_App.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes whatever the view field holds at click time, then opens the picker for
				// this category. The picker's back button re-adds that same view with params.
				wm.removeView(view);
				window_select(context, "online_streaming");
			}
		});
	}

	// 社交通信
	public void window_Social(Context context) {
		params = new LayoutParams();
		params.width = params_width;
		params.height = params_height;
		params.type = LayoutParams.TYPE_APPLICATION_PANEL;
		view = LayoutInflater.from(context).inflate(R.layout.window_link, null);
		wm = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
		wm.addView(view, params);
		bn_Classify = (Button) view.findViewById(R.id.bn_Classify);
		bn_Add_App = (Button) view.findViewById(R.id.bn_Add_App);
		layout_ScrollView = (LinearLayout) view.findViewById(R.id.layout_ScrollView);
		gridView = (GridView) view.findViewById(R.id.gridView1);
		gridView.setAdapter(adapter_Classify(context, "social"));
		// 创建监听
		back(gridView, view);
		// Same steps as window_online_streaming, using the social table and its column.
		get_App(context, new Db_social(context).query_social(), "social_pkg", layout_ScrollView);
		// 点击添加应用
		bn_Add_App.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				wm.removeView(view);
				window_select(context, "social");
			}
		});
	}

	// 视频娱乐
	public void window_video(Context context) {
		params = new LayoutParams();
		params.width = params_width;
		params.height = params_height;
		params.type = LayoutParams.TYPE_APPLICATION_PANEL;
		view = LayoutInflater.from(context).inflate(R.layout.window_link, null);
		wm = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
		wm.addView(view, params);
		bn_Classify = (Button) view.findViewById(R.id.bn_Classify);
		bn_Add_App = (Button) view.findViewById(R.id.bn_Add_App);
		layout_ScrollView = (LinearLayout) view.findViewById(R.id.layout_ScrollView);
		gridView = (GridView) view.findViewById(R.id.gridView1);
		gridView.setAdapter(adapter_Classify(context, "video"));
		// 创建监听
		back(gridView, view);
		// The video table's column name matches the video branch of the long-press handler.
		get_App(context, new Db_video(context).query_video(), "video_pkg", layout_ScrollView);
		// 点击添加应用
		bn_Add_App.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				wm.removeView(view);
				window_select(context, "video");
			}
		});
	}

	// 投屏
	public void window_screencasting(Context context) {
		params = new LayoutParams();
		params.width = params_width;
		params.height = params_height;
		params.type = LayoutParams.TYPE_APPLICATION_PANEL;
		view = LayoutInflater.from(context).inflate(R.layout.window_link, null);
		wm = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
		wm.addView(view, params);
		bn_Classify = (Button) view.findViewById(R.id.bn_Classify);
		bn_Add_App = (Button) view.findViewById(R.id.bn_Add_App);
		layout_ScrollView = (LinearLayout) view.findViewById(R.id.layout_ScrollView);
		gridView = (GridView) view.findViewById(R.id.gridView1);
		gridView.setAdapter(adapter_Classify(context, "screencasting"));
		// 创建监听
		back(gridView, view);
		// The screencasting panel passes its column name here for both matching and deletion.
		get_App(context, new Db_screencasting(context).query_screencasting(), "screencasting_pkg",
				layout_ScrollView);
		// 点击添加应用
		bn_Add_App.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				wm.removeView(view);
				window_select(context, "screencasting");
			}
		});
	}

	// 浏览器
	public void window_browser(Context context) {
		params = new LayoutParams();
		params.width = params_width;
		params.height = params_height;
		params.type = LayoutParams.TYPE_APPLICATION_PANEL;
		view = LayoutInflater.from(context).inflate(R.layout.window_link, null);
		wm = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
		wm.addView(view, params);
		bn_Classify = (Button) view.findViewById(R.id.bn_Classify);
		bn_Add_App = (Button) view.findViewById(R.id.bn_Add_App);
		layout_ScrollView = (LinearLayout) view.findViewById(R.id.layout_ScrollView);
		gridView = (GridView) view.findViewById(R.id.gridView1);
		gridView.setAdapter(adapter_Classify(context, "browser"));
		// 创建监听
		back(gridView, view);
		// The browser panel reads the browser table through the browser_pkg column.
		get_App(context, new Db_browser(context).query_browser(), "browser_pkg", layout_ScrollView);
		// 点击添加应用
		bn_Add_App.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				wm.removeView(view);
				window_select(context, "browser");
			}
		});
	}

	// 办公
	public void window_office(Context context) {
		params = new LayoutParams();
		params.width = params_width;
		params.height = params_height;
		params.type = LayoutParams.TYPE_APPLICATION_PANEL;
		view = LayoutInflater.from(context).inflate(R.layout.window_link, null);
		wm = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
		wm.addView(view, params);
		bn_Classify = (Button) view.findViewById(R.id.bn_Classify);
		bn_Add_App = (Button) view.findViewById(R.id.bn_Add_App);
		layout_ScrollView = (LinearLayout) view.findViewById(R.id.layout_ScrollView);
		gridView = (GridView) view.findViewById(R.id.gridView1);
		gridView.setAdapter(adapter_Classify(context, "office"));
		// 创建监听
		back(gridView, view);
		// The office panel follows the same pattern with the office table and column.
		get_App(context, new Db_office(context).query_office(), "office_pkg", layout_ScrollView);
		// 点击添加应用
		bn_Add_App.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				wm.removeView(view);
				window_select(context, "office");
			}
		});
	}

	// XBMC
	public void window_xbmc(Context context) {
		params = new LayoutParams();
		params.width = params_width;
		params.height = params_height;
		params.type = LayoutParams.TYPE_APPLICATION_PANEL;
		view = LayoutInflater.from(context).inflate(R.layout.window_link, null);
		wm = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
		wm.addView(view, params);
		bn_Classify = (Button) view.findViewById(R.id.bn_Classify);
		bn_Add_App = (Button) view.findViewById(R.id.bn_Add_App);
		layout_ScrollView = (LinearLayout) view.findViewById(R.id.layout_ScrollView);
		gridView = (GridView) view.findViewById(R.id.gridView1);
		gridView.setAdapter(adapter_Classify(context, "xbmc"));
		// 创建监听
		back(gridView, view);
		// The xbmc panel uses the xbmc table and the xbmc_pkg column.
		get_App(context, new Db_xbmc(context).query_xbmc(), "xbmc_pkg", layout_ScrollView);
		// 点击添加应用
		bn_Add_App.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				wm.removeView(view);
				window_select(context, "xbmc");
			}
		});
	}

	// 音乐
	public void window_music(Context context) {
		params = new LayoutParams();
		params.width = params_width;
		params.height = params_height;
		params.type = LayoutParams.TYPE_APPLICATION_PANEL;
		view = LayoutInflater.from(context).inflate(R.layout.window_link, null);
		wm = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
		wm.addView(view, params);
		bn_Classify = (Button) view.findViewById(R.id.bn_Classify);
		bn_Add_App = (Button) view.findViewById(R.id.bn_Add_App);
		layout_ScrollView = (LinearLayout) view.findViewById(R.id.layout_ScrollView);
		gridView = (GridView) view.findViewById(R.id.gridView1);
		gridView.setAdapter(adapter_Classify(context, "music"));
		// Here get_App runs before back() is attached. get_App never touches the grid, so the
		// order has no effect.
		get_App(context, new Db_music(context).query_music(), "music_pkg", layout_ScrollView);
		// 创建监听
		back(gridView, view);
		// 点击添加应用
		bn_Add_App.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				wm.removeView(view);
				window_select(context, "music");
			}
		});
	}

	// 购物
	public void window_market(Context context) {
		params = new LayoutParams();
		params.width = params_width;
		params.height = params_height;
		params.type = LayoutParams.TYPE_APPLICATION_PANEL;
		view = LayoutInflater.from(context).inflate(R.layout.window_link, null);
		wm = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
		wm.addView(view, params);
		bn_Classify = (Button) view.findViewById(R.id.bn_Classify);
		bn_Add_App = (Button) view.findViewById(R.id.bn_Add_App);
		layout_ScrollView = (LinearLayout) view.findViewById(R.id.layout_ScrollView);
		gridView = (GridView) view.findViewById(R.id.gridView1);
		gridView.setAdapter(adapter_Classify(context, "market"));
		// As in window_music, the items are filled before the grid's Back listener is set.
		get_App(context, new Db_market(context).query_market(), "market_pkg", layout_ScrollView);
		// 创建监听
		back(gridView, view);
		// 点击添加应用
		bn_Add_App.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				wm.removeView(view);
				window_select(context, "market");
			}
		});
	}

	// 获取桌面所有应用
	public void window_All_App(final Context context) {
		// A full-screen panel: params keep the default match-parent size and add FLAG_FULLSCREEN.
		params = new LayoutParams();
		params.type = LayoutParams.TYPE_APPLICATION_PANEL;
		params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		view = LayoutInflater.from(context).inflate(R.layout.window_all_app, null);
		wm = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
		wm.addView(view, params);
		bn_back = (Button) view.findViewById(R.id.button1);
		// This back button only removes the panel and reopens nothing.
		bn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				wm.removeView(view);
			}
		});
		gridView = (GridView) view.findViewById(R.id.gridView1);
		// adapter_All_App also sets the pm field, which the item click listener below uses to
		// build launch intents.
		gridView.setAdapter(adapter_All_App(context));
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
				// The adapter's items are the HashMaps built in adapter_All_App, so packageName is
				// always a String key there.
				String packageName = (String) map.get("packageName");
				context.startActivity(pm.getLaunchIntentForPackage(packageName));
			}
		});
		// 临时创建监听
		bn_bg(view, bn_back);
		back(gridView, view);
	}

	public void window_select(final Context context, final String table) {
		// Uses a local params object, manager and root, so the fields view, params and wm keep
		// pointing at the category panel that was just removed.
		LayoutParams params_select = new LayoutParams();
		params_select.type = LayoutParams.TYPE_APPLICATION_PANEL;
		params_select.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		final View v = LayoutInflater.from(context).inflate(R.layout.window_select, null);
		final WindowManager windowManager = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
		windowManager.addView(v, params_select);
		// The gridView and bn_back fields are overwritten with this picker's own views.
		gridView = (GridView) v.findViewById(R.id.gridView1);
		bn_back = (Button) v.findViewById(R.id.bn_back);
		bn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Puts the removed category panel back with its saved params, then removes the
				// picker. This relies on view and params being unchanged since the add button was
				// pressed.
				wm.addView(view, params);
				windowManager.removeView(v);
			}
		});
		// 创建监听
		back(gridView, v);
		// The picker lists the same launcher apps as the all-apps grid.
		gridView.setAdapter(adapter_All_App(context));
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
				final String packageName = (String) map.get("packageName");
				// Each tap asks for confirmation before anything is written.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(R.string.is_add_app);
				// 确定
				builder.setPositiveButton(context.getResources().getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// table must be one of the nine category names. Each branch stores
								// the package, opens a fresh category panel, and only then removes
								// the picker, so the new panel is added before the picker goes
								// away. An unknown table writes nothing and leaves the picker
								// open.
								if (table.equals("social")) {
									new Db_social(context).add_social(packageName);
									dialog.cancel();
									// The new window_Social call reassigns view, params and wm to
									// the fresh panel.
									window_Social(context);
									windowManager.removeView(v);
								} else if (table.equals("video")) {
									new Db_video(context).add_video(packageName);
									dialog.cancel();
									window_video(context);
									windowManager.removeView(v);
								} else if (table.equals("screencasting")) {
									new Db_screencasting(context).add_screencasting(packageName);
									dialog.cancel();
									window_screencasting(context);
									windowManager.removeView(v);
								} else if (table.equals("browser")) {
									new Db_browser(context).add_browser(packageName);
									dialog.cancel();
									window_browser(context);
									windowManager.removeView(v);
								} else if (table.equals("office")) {
									new Db_office(context).add_office(packageName);
									dialog.cancel();
									window_office(context);
									windowManager.removeView(v);
								} else if (table.equals("xbmc")) {
									new Db_xbmc(context).add_xbmc(packageName);
									dialog.cancel();
									window_xbmc(context);
									windowManager.removeView(v);
								} else if (table.equals("music")) {
									new Db_music(context).add_music(packageName);
									dialog.cancel();
									window_music(context);
									windowManager.removeView(v);
								} else if (table.equals("market")) {
									new Db_market(context).add_market(packageName);
									dialog.cancel();
									window_market(context);
									windowManager.removeView(v);
								} else if (table.equals("online_streaming")) {
									new Db_online_streaming(context).add_online_streaming(packageName);
									dialog.cancel();
									window_online_streaming(context);
									windowManager.removeView(v);
								}
							}
						});
				// 取消
				builder.setNegativeButton(context.getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		});
	}

	// 按钮背景
	public void bn_bg(View v, final Button button) {
		// Stores the layout's bn_bg in the field and hides it until the given button gains focus.
		bn_bg = (Button) v.findViewById(R.id.bn_bg);
		bn_bg.setVisibility(View.GONE);
		button.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The check reads button.hasFocus() instead of the callback argument. bringToFront
				// keeps the highlight drawn above its siblings while it is visible.
				if (button.hasFocus()) {
					bn_bg.setVisibility(View.VISIBLE);
					bn_bg.bringToFront();
				} else {
					bn_bg.setVisibility(View.GONE);
				}
			}
		});
	}
}
