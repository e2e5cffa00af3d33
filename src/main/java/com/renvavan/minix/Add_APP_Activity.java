/*
 * Lets the user choose which installed launcher apps belong to one of twelve categories: desktop,
 * online streaming, social, video, screencasting, browser, office, xbmc, music, market, game and
 * computer. The category comes from the "window" string extra on the starting intent. onCreate
 * builds a grid of every launcher activity and badges those whose package is already stored in
 * that category's table. Tapping a cell flips the badge on every cell of that package and adds the
 * package to the table or removes it. Sure or Back finishes the activity and then either resizes
 * the launcher's desktop scroll view or reopens Window_BG. resolver_List, is_change_vector and
 * app_List are parallel lists indexed by grid position, and the click handler relies on that.
 */
package com.renvavan.minix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.renvavan.database.Db_browser;
import com.renvavan.database.Db_computer;
import com.renvavan.database.Db_desktop;
import com.renvavan.database.Db_game;
import com.renvavan.database.Db_market;
import com.renvavan.database.Db_music;
import com.renvavan.database.Db_office;
import com.renvavan.database.Db_online_streaming;
import com.renvavan.database.Db_screencasting;
import com.renvavan.database.Db_social;
import com.renvavan.database.Db_video;
import com.renvavan.database.Db_xbmc;
import com.renvavan.window.Window_BG;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Add_APP_Activity extends Activity implements OnClickListener {
    /**
     * One database helper per category, all built in onCreate; only the helper matching the
     * "window" extra is queried or written.
     */
    Db_desktop db_desktop;
    Db_online_streaming db_online_streaming;
    Db_social db_social;
    Db_video db_video;
    Db_screencasting db_screencasting;
    Db_browser db_browser;
    Db_office db_office;
    Db_xbmc db_xbmc;
    Db_music db_music;
    Db_market db_market;
    Db_game db_game;
    Db_computer db_computer;
    /**
     * Cursor over the selected category's stored packages, assigned and closed inside
     * adapter_gridView.
     */
    Cursor c;
    GridView gridView_app;
    PackageManager pm;
    Button bn_Sure;
    /**
     * Launcher activities from PackageManager; index j here is the grid position of the same app
     * in is_change_vector and app_List.
     */
    List<ResolveInfo> resolver_List;
    /**
     * Badge state per grid position, appended to in adapter_gridView and cleared only in
     * onDestroy.
     */
    Vector<Boolean> is_change_vector = new Vector<Boolean>();
    /**
     * Grid data read by the adapter; each entry carries the icon already layered with its badge.
     */
    List<APP> app_List = new ArrayList<APP>();
    /**
     * Assigned in update_desktop_layout just before the worker thread that posts to it starts.
     */
    Handler handler_desktop;
    /**
     * Cell backgrounds repeat by position modulo 8, so position 9 gives 9 % 8 = 1, desktop_two.
     */
    int gridView_app_bg[] = { R.drawable.desktop_one, R.drawable.desktop_two,
            R.drawable.desktop_three, R.drawable.desktop_one,
            R.drawable.desktop_two, R.drawable.desktop_three,
            R.drawable.desktop_one, R.drawable.desktop_two

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform rejects the title
        // change.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.add_app_activity);
        // pm must be set before adapter_gridView runs, because it queries launcher activities and
        // loads labels and icons through it.
        pm = this.getPackageManager();
        db_desktop = new Db_desktop(this);
        db_online_streaming = new Db_online_streaming(this);
        db_social = new Db_social(this);
        db_video = new Db_video(this);
        db_screencasting = new Db_screencasting(this);
        db_browser = new Db_browser(this);
        db_office = new Db_office(this);
        db_xbmc = new Db_xbmc(this);
        db_music = new Db_music(this);
        db_market = new Db_market(this);
        db_game = new Db_game(this);
        db_computer = new Db_computer(this);

        // The views only exist after setContentView, and gridView_app must be assigned before the
        // adapter and listener are attached below.
        findViewById();
        // Builds the whole app list and badge states at once, reading the category table through
        // the helpers created above.
        gridView_app.setAdapter(adapter_gridView(this));
        gridView_app.setOnItemClickListener(gridView_Select(this));
    }

    /**
     * Takes no arguments, so it is separate from Activity's findViewById(int), which it calls for
     * each view; it also makes this activity the Sure button's click listener.
     */
    public void findViewById() {
        gridView_app = (GridView) findViewById(R.id.gridView_app);
        bn_Sure = (Button) findViewById(R.id.bn_Sure);
        bn_Sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the Sure button is handled; other ids fall through without action.
        switch (v.getId()) {
        case R.id.bn_Sure:
            // finish only asks for the activity to close, so the navigation below still runs in
            // this call.
            finish();

            // The "window" extra must be present, because equals is called on what getStringExtra
            // returns and a missing extra gives null.
            if (this.getIntent().getStringExtra("window").equals("desktop")) {
                // Nine or more stored desktop packages choose order 1, a fixed-width scroll view;
                // fewer choose order 2, which wraps content. For example, 9 packages give 1 and 8
                // give 2.
                if (db_desktop.get_pkgName().size() >= 9)
                    update_desktop_layout(1);
                else
                    update_desktop_layout(2);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("online_streaming")) {
                // Every category other than desktop starts Window_BG and passes the same category
                // name back under the "window" key.
                Intent it_online_streaming;
                it_online_streaming = new Intent(this, Window_BG.class);
                it_online_streaming.putExtra("window", "online_streaming");
                startActivity(it_online_streaming);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("social")) {
                Intent it_Social;
                it_Social = new Intent(this, Window_BG.class);
                it_Social.putExtra("window", "social");
                startActivity(it_Social);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("video")) {
                Intent it_video;
                it_video = new Intent(this, Window_BG.class);
                it_video.putExtra("window", "video");
                startActivity(it_video);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("screencasting")) {
                Intent it_screencasting;
                it_screencasting = new Intent(this, Window_BG.class);
                it_screencasting.putExtra("window", "screencasting");
                startActivity(it_screencasting);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("browser")) {
                Intent it_browser;
                it_browser = new Intent(this, Window_BG.class);
                it_browser.putExtra("window", "browser");
                startActivity(it_browser);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("office")) {
                Intent it_office;
                it_office = new Intent(this, Window_BG.class);
                it_office.putExtra("window", "office");
                startActivity(it_office);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("xbmc")) {
                Intent it_xbmc;
                it_xbmc = new Intent(this, Window_BG.class);
                it_xbmc.putExtra("window", "xbmc");
                startActivity(it_xbmc);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("music")) {
                Intent it_music;
                it_music = new Intent(this, Window_BG.class);
                it_music.putExtra("window", "music");
                startActivity(it_music);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("market")) {
                Intent it_market;
                it_market = new Intent(this, Window_BG.class);
                it_market.putExtra("window", "market");
                startActivity(it_market);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("game")) {
                Intent it_game;
                it_game = new Intent(this, Window_BG.class);
                it_game.putExtra("window", "game");
                startActivity(it_game);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("computer")) {
                Intent it_computer;
                it_computer = new Intent(this, Window_BG.class);
                it_computer.putExtra("window", "computer");
                startActivity(it_computer);
            }
            break;
        }
    }

    /**
     * Fills app_List and the badge states from PackageManager and the category cursor, then
     * returns an adapter that reads only app_List.
     */
    public BaseAdapter adapter_gridView(final Context context) {
        BaseAdapter adapter;
        // is_change_vector is appended to but not cleared here, so its indices match resolver_List
        // only when it starts empty, as on the call from onCreate.
        app_List.clear();
        String pkg = "";
        // An ACTION_MAIN plus CATEGORY_LAUNCHER query returns every activity shown in a launcher.
        // A package with several such activities shows up in several cells, which is why the click
        // handler loops over all of them.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolver_List = pm.queryIntentActivities(intent, 0);

        // If the extra matches no category, c keeps its previous value, which is null on the first
        // call, and c.getCount below then fails.
        if (this.getIntent().getStringExtra("window").equals("desktop")) {
            c = db_desktop.query_desktop();
        } else if (this.getIntent().getStringExtra("window")
                .equals("online_streaming")) {
            c = db_online_streaming.query_online_streaming();
        } else if (this.getIntent().getStringExtra("window").equals("social")) {
            c = db_social.query_social();
        } else if (this.getIntent().getStringExtra("window").equals("video")) {
            c = db_video.query_video();
        } else if (this.getIntent().getStringExtra("window")
                .equals("screencasting")) {
            c = db_screencasting.query_screencasting();
        } else if (this.getIntent().getStringExtra("window").equals("browser")) {
            c = db_browser.query_browser();
        } else if (this.getIntent().getStringExtra("window").equals("office")) {
            c = db_office.query_office();
        } else if (this.getIntent().getStringExtra("window").equals("xbmc")) {
            c = db_xbmc.query_xbmc();
        } else if (this.getIntent().getStringExtra("window").equals("music")) {
            c = db_music.query_music();
        } else if (this.getIntent().getStringExtra("window").equals("market")) {
            c = db_market.query_market();
        } else if (this.getIntent().getStringExtra("window").equals("game")) {
            c = db_game.query_game();
        } else if (this.getIntent().getStringExtra("window")
                .equals("computer")) {
            c = db_computer.query_computer();
        }

        // An empty cursor means nothing is stored for the category, so the else branch leaves
        // every app unbadged.
        if (c.getCount() > 0) {
            c.moveToFirst();
            // Each launcher activity j is checked against every stored row, so the work grows with
            // apps times rows.
            for (int j = 0; j < resolver_List.size(); j++) {
                // Appending false before the inner loop ensures elementAt(j) exists when a
                // matching row flips it.
                is_change_vector.add(false);
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    // The column name depends on the category: "pkg" for desktop and
                    // "<category>_pkg" for the others, such as "video_pkg".
                    if (this.getIntent().getStringExtra("window")
                            .equals("desktop")) {
                        pkg = c.getString(c.getColumnIndex("pkg"));
                    } else if (this.getIntent().getStringExtra("window")
                            .equals("online_streaming")) {
                        pkg = c.getString(c
                                .getColumnIndex("online_streaming_pkg"));
                    } else if (this.getIntent().getStringExtra("window")
                            .equals("social")) {
                        pkg = c.getString(c.getColumnIndex("social_pkg"));
                    } else if (this.getIntent().getStringExtra("window")
                            .equals("video")) {
                        pkg = c.getString(c.getColumnIndex("video_pkg"));
                    } else if (this.getIntent().getStringExtra("window")
                            .equals("screencasting")) {
                        pkg = c.getString(c.getColumnIndex("screencasting_pkg"));
                    } else if (this.getIntent().getStringExtra("window")
                            .equals("browser")) {
                        pkg = c.getString(c.getColumnIndex("browser_pkg"));
                    } else if (this.getIntent().getStringExtra("window")
                            .equals("office")) {
                        pkg = c.getString(c.getColumnIndex("office_pkg"));
                    } else if (this.getIntent().getStringExtra("window")
                            .equals("xbmc")) {
                        pkg = c.getString(c.getColumnIndex("xbmc_pkg"));
                    } else if (this.getIntent().getStringExtra("window")
                            .equals("music")) {
                        pkg = c.getString(c.getColumnIndex("music_pkg"));
                    } else if (this.getIntent().getStringExtra("window")
                            .equals("market")) {
                        pkg = c.getString(c.getColumnIndex("market_pkg"));
                    } else if (this.getIntent().getStringExtra("window")
                            .equals("game")) {
                        pkg = c.getString(c.getColumnIndex("game_pkg"));
                    } else if (this.getIntent().getStringExtra("window")
                            .equals("computer")) {
                        pkg = c.getString(c.getColumnIndex("computer_pkg"));
                    }

                    // A row holding j's package flips its badge, so a package stored once turns
                    // false into true.
                    if (resolver_List.get(j).activityInfo.packageName.equals(pkg))
                        is_change_vector.setElementAt(
                            (!is_change_vector.elementAt(j).booleanValue()), j);
                }
                // The APP entry keeps the label, the package name and the icon with the badge
                // layered on it for getView.
                APP app = new APP(resolver_List.get(j).loadLabel(pm).toString(),
                        resolver_List.get(j).activityInfo.packageName,
                        make_LayerDrawable(context,
                                resolver_List.get(j).loadIcon(pm),
                                is_change_vector.get(j).booleanValue()));
                app_List.add(app);
            }
        } else {
            for (int i = 0; i < resolver_List.size(); i++) {
                is_change_vector.add(false);
                APP app = new APP(resolver_List.get(i).loadLabel(pm).toString(),
                        resolver_List.get(i).activityInfo.packageName,
                        make_LayerDrawable(context,
                                resolver_List.get(i).loadIcon(pm),
                                is_change_vector.get(i).booleanValue()));
                app_List.add(app);
            }
        }
        // The cursor is closed after every row has been read; the adapter below never touches it.
        c.close();
        adapter = new BaseAdapter() {

            @Override
            public View getView(int position, View convertView,
                    ViewGroup parent) {
                View view;
                ImageView img_icon;
                TextView tv_name;
                LinearLayout layout;
                // A new row view is inflated on every call and convertView is ignored, so
                // replacing an icon in app_List and then calling notifyDataSetChanged is enough to
                // redraw a badge.
                view = LayoutInflater.from(context).inflate(
                        R.layout.all_app_item, null);

                img_icon = (ImageView) view.findViewById(R.id.imageView1);
                img_icon.setImageDrawable(app_List.get(position).getIcon());

                tv_name = (TextView) view.findViewById(R.id.textView1);
                tv_name.setText(app_List.get(position).getName());

                layout = (LinearLayout) view.findViewById(R.id.layout_item);
                // The position picks the cell background from gridView_app_bg; see the modulo
                // example on the field.
                layout.setBackgroundResource(gridView_app_bg[position
                        % gridView_app_bg.length]);
                return view;
            }

            @Override
            public long getItemId(int position) {
                // Ids are plain positions, which match the indices of the parallel lists.
                return position;
            }

            @Override
            public Object getItem(int position) {
                return app_List.get(position);
            }

            @Override
            public int getCount() {
                return app_List.size();
            }
        };
        return adapter;
    }

    /**
     * Stacks a badge on top of an app icon: layer 0 is the icon and layer 1 is either the "yes" or
     * the "no" badge.
     */
    public LayerDrawable make_LayerDrawable(Context context, Drawable drawable,
            boolean is_Select) {
        Drawable[] layer = new Drawable[2];
        layer[0] = drawable;
        if (is_Select)
            layer[1] = context.getResources().getDrawable(R.drawable.gridview_yes);
        else
            layer[1] = context.getResources().getDrawable(R.drawable.gridview_no);
        LayerDrawable la = new LayerDrawable(layer);
        // Insetting layer 1 on the left by two thirds of the icon width and at the bottom by two
        // thirds of its height limits the badge to the top-right third. A 96×96 icon gives insets
        // of 64 and a 32×32 badge; with 100 px, integer division gives 66.
        la.setLayerInset(1, drawable.getIntrinsicWidth() * 2 / 3, 0, 0,
                drawable.getIntrinsicHeight() * 2 / 3);
        return la;
    }

    /**
     * Returns the listener that keeps the badges, app_List and the category table in step for each
     * tap.
     */
    public OnItemClickListener gridView_Select(final Context context) {
        OnItemClickListener clickListener;
        clickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Every cell of the tapped package takes the new mark, and app_List keeps its icon
                // for getView, which redraws the cells from that list.
                is_change_vector.setElementAt(
                        !(is_change_vector.elementAt(position).booleanValue()),
                        position);
                // The tapped cell's image is replaced at once from a freshly loaded icon, before
                // the adapter refresh below.
                ImageView imageView = ((ImageView) view
                        .findViewById(R.id.imageView1));
                imageView.setImageDrawable(make_LayerDrawable(context,
                        resolver_List.get(position).loadIcon(pm),
                        is_change_vector.get(position).booleanValue()));
                // The loop includes the tapped position itself, so its app_List icon is rebuilt as
                // well.
                for (int j = 0; j < resolver_List.size(); j++) {
                    if (resolver_List.get(j).activityInfo.packageName.equals(resolver_List.get(position).activityInfo.packageName)) {
                        is_change_vector.setElementAt(is_change_vector.elementAt(position), j);
                        app_List.get(j).icon = make_LayerDrawable(context, resolver_List.get(j).loadIcon(pm), is_change_vector.get(j).booleanValue());
                    }
                }
                ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                // 將資料存入DataBase
                APP app = (APP) parent.getItemAtPosition(position);

                // The table change depends on isHave_this, not on the badge: a package already
                // stored is deleted and a missing one is added, so each tap flips membership.
                if (getIntent().getStringExtra("window")
                        .equals("desktop")) {
                    if (db_desktop.isHave_this(app.getPackageName()))
                        db_desktop
                                .delete_desktop(app.getPackageName());
                    else

                        db_desktop.add_desktop(app.getPackageName());
                } else if (getIntent().getStringExtra("window")
                        .equals("online_streaming")) {
                    if (db_online_streaming.isHave_this(app.getPackageName()))
                        db_online_streaming.delete_online_streaming(app
                                .getPackageName());
                    else
                        db_online_streaming.add_online_streaming(app
                                .getPackageName());
                } else if (getIntent().getStringExtra("window").equals("social")) {
                    if (db_social.isHave_this(app.getPackageName()))
                        db_social.delete_social(app.getPackageName());
                    else
                        db_social.add_social(app.getPackageName());
                } else if (getIntent().getStringExtra("window").equals("video")) {
                    if (db_video.isHave_this(app.getPackageName()))
                        db_video.delete_video(app.getPackageName());
                    else
                        db_video.add_video(app.getPackageName());
                } else if (getIntent().getStringExtra("window")
                        .equals("screencasting")) {
                    if (db_screencasting.isHave_this(app.getPackageName()))
                        db_screencasting
                                .delete_screencasting(app.getPackageName());
                    else
                        db_screencasting.add_screencasting(app.getPackageName());
                } else if (getIntent().getStringExtra("window")
                        .equals("browser")) {
                    if (db_browser.isHave_this(app.getPackageName()))
                        db_browser
                                .delete_browser(app.getPackageName());
                    else
                        db_browser.add_browser(app.getPackageName());
                } else if (getIntent().getStringExtra("window").equals("office")) {
                    if (db_office.isHave_this(app.getPackageName()))
                        db_office
                                .delete_office(app.getPackageName());
                    else
                        db_office.add_office(app.getPackageName());
                } else if (getIntent().getStringExtra("window").equals("xbmc")) {
                    if (db_xbmc.isHave_this(app.getPackageName()))
                        db_xbmc.delete_xbmc(app.getPackageName());
                    else
                        db_xbmc.add_xbmc(app.getPackageName());
                } else if (getIntent().getStringExtra("window").equals("music")) {
                    if (db_music.isHave_this(app.getPackageName()))
                        db_music.delete_music(app.getPackageName());
                    else
                        db_music.add_music(app.getPackageName());
                } else if (getIntent().getStringExtra("window").equals("market")) {
                    if (db_market.isHave_this(app.getPackageName()))
                        db_market.delete_market(app.getPackageName());
                    else
                        db_market.add_market(app.getPackageName());
                } else if (getIntent().getStringExtra("window").equals("game")) {
                    if (db_game.isHave_this(app.getPackageName()))
                        db_game.delete_game(app.getPackageName());
                    else
                        db_game.add_game(app.getPackageName());
                } else if (getIntent().getStringExtra("window").equals("computer")) {
                    if (db_computer.isHave_this(app.getPackageName()))
                        db_computer.delete_computer(app.getPackageName());
                    else
                        db_computer.add_computer(app.getPackageName());
                }
            }
        };
        return clickListener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the badge state once the activity is destroyed.
        is_change_vector.clear();
    }

    /**
     * 調整桌面
     */
    public void update_desktop_layout(final int order) {
        // A Handler made without a Looper binds to the thread that creates it. Both callers run on
        // the main thread, so handleMessage can change views.
        handler_desktop = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // The static scroll view from MINIX_Launcher gets new LinearLayout layout
                    // parameters that set its size.
                    View view = MINIX_Launcher.scrollView_desktop;
                    // A display wider than 1280 gets a 1150-pixel-wide scroll view, any other
                    // width gets 750. A width of exactly 1280 takes the 750 branch.
                    if (MINIX_Launcher.display_width > 1280) {
                        view.setLayoutParams(new LayoutParams(1150,
                                LayoutParams.WRAP_CONTENT));
                    } else {
                        view.setLayoutParams(new LayoutParams(750,
                                LayoutParams.WRAP_CONTENT));
                    }
                } else if (msg.what == 2) {
                    View view = MINIX_Launcher.scrollView_desktop;
                    view.setLayoutParams(new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT));
                }
            }
        };
        // The worker thread only posts the order as the message code; the size change itself runs
        // later in handleMessage on the main thread. Orders other than 1 or 2 post nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (order == 1)
                    handler_desktop.sendEmptyMessage(order);
                else if (order == 2)
                    handler_desktop.sendEmptyMessage(order);
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does the same as the Sure button: it finishes, then resizes the desktop or reopens
        // Window_BG for the category.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // As in onClick, a missing "window" extra makes this equals call fail.
            if (this.getIntent().getStringExtra("window").equals("desktop")) {
                if (db_desktop.get_pkgName().size() >= 9)
                    update_desktop_layout(1);
                else
                    update_desktop_layout(2);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("online_streaming")) {
                Intent it_online_streaming;
                it_online_streaming = new Intent(this, Window_BG.class);
                it_online_streaming.putExtra("window", "online_streaming");
                startActivity(it_online_streaming);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("social")) {
                Intent it_Social;
                it_Social = new Intent(this, Window_BG.class);
                it_Social.putExtra("window", "social");
                startActivity(it_Social);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("video")) {
                Intent it_video;
                it_video = new Intent(this, Window_BG.class);
                it_video.putExtra("window", "video");
                startActivity(it_video);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("screencasting")) {
                Intent it_screencasting;
                it_screencasting = new Intent(this, Window_BG.class);
                it_screencasting.putExtra("window", "screencasting");
                startActivity(it_screencasting);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("browser")) {
                Intent it_browser;
                it_browser = new Intent(this, Window_BG.class);
                it_browser.putExtra("window", "browser");
                startActivity(it_browser);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("office")) {
                Intent it_office;
                it_office = new Intent(this, Window_BG.class);
                it_office.putExtra("window", "office");
                startActivity(it_office);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("xbmc")) {
                Intent it_xbmc;
                it_xbmc = new Intent(this, Window_BG.class);
                it_xbmc.putExtra("window", "xbmc");
                startActivity(it_xbmc);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("music")) {
                Intent it_music;
                it_music = new Intent(this, Window_BG.class);
                it_music.putExtra("window", "music");
                startActivity(it_music);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("market")) {
                Intent it_market;
                it_market = new Intent(this, Window_BG.class);
                it_market.putExtra("window", "market");
                startActivity(it_market);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("game")) {
                Intent it_game;
                it_game = new Intent(this, Window_BG.class);
                it_game.putExtra("window", "game");
                startActivity(it_game);
            } else if (this.getIntent().getStringExtra("window")
                    .equals("computer")) {
                Intent it_computer;
                it_computer = new Intent(this, Window_BG.class);
                it_computer.putExtra("window", "computer");
                startActivity(it_computer);
            }
        }
        // Every key, Back included, is still passed on to the default Activity handling after the
        // navigation above.
        return super.onKeyDown(keyCode, event);
    }
}
