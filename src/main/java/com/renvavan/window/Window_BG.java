package com.renvavan.window;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvavan.database.My_Helper;
import com.renvavan.minix.R;

import java.util.List;

/**
 * The category window. The "window" extra names the category by its table ("video", "social", ...);
 * the window shows that table's installed apps. An app launches on click and leaves the category on
 * a confirmed long click. The add button picks more apps through Window_All_Select, and Back closes
 * the window.
 */
public class Window_BG extends Activity {
	/**
	 * Message 1 closes the window that opened last; each new window takes the handler over.
	 */
	public static Handler handle_finish;
	String string_window;
	PackageManager pm;
	My_Helper my_Helper;
	LinearLayout layout_ScrollView;
	Button bn_Add_App;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.window_bg);
		string_window = getIntent().getStringExtra("window");
		pm = getPackageManager();
		my_Helper = new My_Helper(this);
		layout_ScrollView = (LinearLayout) findViewById(R.id.layout_ScrollView);
		bn_Add_App = (Button) findViewById(R.id.bn_Add_App);
		bn_Add_App.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Window_BG.this, Window_All_Select.class);
				intent.putExtra("Activity", "select_app");
				intent.putExtra("window", string_window);
				startActivity(intent);
			}
		});
		handle_finish = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					Window_BG.this.finish();
				}
			}
		};
		get_App();
	}

	/**
	 * Rebuilds the row of tiles: one for each stored package that is installed, in table order.
	 */
	public void get_App() {
		layout_ScrollView.removeAllViews();
		List<ApplicationInfo> app_List = pm.getInstalledApplications(0);
		Cursor cursor = my_Helper.getReadableDatabase().query(string_window, null, null, null, null, null, null);
		for (int c = 0; c < cursor.getCount(); c++) {
			cursor.moveToPosition(c);
			final String pkg = cursor.getString(cursor.getColumnIndex(string_window + "_pkg"));
			for (ApplicationInfo app : app_List) {
				if (app.packageName.equals(pkg)) {
					View v = LayoutInflater.from(this).inflate(R.layout.window_link_item, null);
					((ImageView) v.findViewById(R.id.imageView1)).setImageDrawable(app.loadIcon(pm));
					((TextView) v.findViewById(R.id.textView1)).setText(app.loadLabel(pm));
					v.setFocusable(true);
					v.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(pm.getLaunchIntentForPackage(pkg));
						}
					});
					v.setOnLongClickListener(new OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(Window_BG.this, R.style.CustomDialogTheme);
							builder.setMessage(R.string.is_dele_app);
							builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									my_Helper.getWritableDatabase().delete(string_window, string_window + "_pkg=?", new String[] { pkg });
									dialog.cancel();
									get_App();
								}
							});
							builder.setNegativeButton(R.string.cancel, null);
							builder.create().show();
							return true;
						}
					});
					layout_ScrollView.addView(v);
					break;
				}
			}
		}
		cursor.close();
	}
}
