/*
 * Robolectric tests that drive the launcher's home screen, its category windows, the app picker,
 * the all-apps grid and the desktop editor, then check which activities get started and what each
 * package table holds afterward. Every test starts with the same three installed apps. The static
 * helpers find views by their visible label so that the assertions do not depend on grid order.
 * The open helper first checks that an intent targets the expected activity, then brings that
 * activity up. The confirm helper presses a dialog's positive button and drains the main looper,
 * so that any work posted by the click runs before the next assertion.
 */
package com.renvavan.minix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.SpannableString;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvavan.brocastreceiver.App_Service;
import com.renvavan.database.Db_desktop;
import com.renvavan.database.Db_video;
import com.renvavan.database.MyDb;
import com.renvavan.window.Window_All_Select;
import com.renvavan.window.Window_BG;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WindowsTest {
    /**
     * Application context shared by every test for building intents, opening package tables and
     * sending broadcasts.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every window and grid sees exactly three packages, labelled
     * Player, Chat and Game.
     */
    @Before
    public void installApps() {
        Host.installApp("com.example.player", "Player");
        Host.installApp("com.example.chat", "Chat");
        // a styled label, as some apps give
        Host.installApp("com.example.game", new SpannableString("Game"));
    }

    /**
     * Returns the labels in child order and skips any child that has no R.id.textView1, so
     * separators or other unlabelled children never show up in the list.
     */
    static List<String> tiles(LinearLayout row) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView name = row.getChildAt(i).findViewById(R.id.textView1);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Asserting the component first makes a test fail at the intent when the code under test
     * targets the wrong activity, instead of failing later inside that activity; setup() drives
     * the activity through create, start and resume.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The cell of that name, drawn as the grid draws it when it scrolls into view. */
    static int cell(GridView grid, String name) {
        // A null convertView makes the adapter inflate a fresh item each time, and the first item
        // whose label matches wins.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (((TextView) item.findViewById(R.id.textView1)).getText().toString().equals(name)) {
                return i;
            }
        }
        // Throwing here, instead of returning -1, makes a missing app fail the test at the lookup.
        throw new AssertionError(name + " not listed");
    }

    static void clickItem(GridView grid, String name) {
        int i = cell(grid, name);
        // The position doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
    }

    static String badge(GridView grid, String name) {
        View item = grid.getAdapter().getView(cell(grid, name), null, grid);
        // The icon is a LayerDrawable, and layer 1 holds the selection badge, which Host.name
        // turns into a name such as gridview_yes.
        return Host.name(((LayerDrawable) ((ImageView) item.findViewById(R.id.imageView1)).getDrawable()).getDrawable(1));
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachCategoryButtonOpensItsWindowOnTheStoredApps() {
        // The second package is stored but never installed, and the video window is then expected
        // to show only Player, so a stored package with no installed app gets no tile.
        new Db_video(context).add_video("com.example.player");
        new Db_video(context).add_video("com.example.removed");
        MINIX_Launcher launcher = Host.startHome().get();
        // Each button pairs with the table name at the same index, for example bn_Cloud_Storage
        // with office and layout_Market with market.
        int[] buttons = { R.id.bn_Video, R.id.bn_online_streaming, R.id.bn_Music, R.id.bn_Game, R.id.bn_Broswer, R.id.bn_Cloud_Storage,
                R.id.bn_screen_casting, R.id.bn_Social, R.id.layout_My_Computer, R.id.layout_Market };
        String[] tables = { "video", "online_streaming", "music", "game", "browser", "office", "screencasting", "social", "computer", "market" };
        for (int i = 0; i < buttons.length; i++) {
            launcher.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            assertEquals(tables[i], intent.getStringExtra("window"));
            Window_BG window = open(Window_BG.class, intent);
            // Only the video table was filled, so every other window must come up empty.
            assertEquals(i == 0 ? Arrays.asList("Player") : Collections.emptyList(), tiles(window.findViewById(R.id.layout_ScrollView)));
        }
    }

    @Test
    public void addPicksAnAppAndTheReopenedWindowShowsIt() {
        Window_BG window = open(Window_BG.class, new Intent(context, Window_BG.class).putExtra("window", "social"));
        window.findViewById(R.id.bn_Add_App).performClick();
        Intent pick = shadowOf(window).getNextStartedActivity();
        assertEquals("select_app", pick.getStringExtra("Activity"));
        Window_All_Select select = open(Window_All_Select.class, pick);

        // Picking Chat and confirming finishes both the picker and the window that opened it; the
        // picker then starts a new social window, which lists Chat.
        clickItem(select.findViewById(R.id.gridView1), "Chat");
        confirm();
        assertTrue(select.isFinishing());
        assertTrue(window.isFinishing());
        Window_BG reopened = open(Window_BG.class, shadowOf(select).getNextStartedActivity());
        assertEquals(Arrays.asList("Chat"), tiles(reopened.findViewById(R.id.layout_ScrollView)));
    }

    @Test
    public void cancellingThePickStoresNothing() {
        Window_All_Select select = open(Window_All_Select.class,
                new Intent(context, Window_All_Select.class).putExtra("Activity", "select_app").putExtra("window", "music"));
        clickItem(select.findViewById(R.id.gridView1), "Chat");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(Collections.emptyList(), new MyDb(context, "Misuc").get_PkgName());
        assertFalse(select.isFinishing());
    }

    @Test
    public void anAppInAWindowLaunchesOnClickAndLeavesOnAConfirmedLongClick() {
        new Db_video(context).add_video("com.example.player");
        new Db_video(context).add_video("com.example.chat");
        Window_BG window = open(Window_BG.class, new Intent(context, Window_BG.class).putExtra("window", "video"));
        LinearLayout row = window.findViewById(R.id.layout_ScrollView);

        // Child 0 is Player because it was stored first; clicking it launches that package.
        row.getChildAt(0).performClick();
        assertEquals("com.example.player", shadowOf(window).getNextStartedActivity().getComponent().getPackageName());
        // A long click followed by confirm removes Player from the video table, and the same row
        // object is rebuilt to show only Chat.
        row.getChildAt(0).performLongClick();
        confirm();
        assertEquals(Arrays.asList("com.example.chat"), new Db_video(context).get_PkgName());
        assertEquals(Arrays.asList("Chat"), tiles(row));
        window.onBackPressed();
        assertTrue(window.isFinishing());
    }

    @Test
    public void allAppsListsTheAppsLaunchesOnClickAndAsksToUninstallOnLongClick() {
        MINIX_Launcher launcher = Host.startHome().get();
        launcher.findViewById(R.id.layout_All_APP).performClick();
        Window_All_Select all = open(Window_All_Select.class, shadowOf(launcher).getNextStartedActivity());
        GridView grid = all.findViewById(R.id.gridView1);
        List<String> listed = new ArrayList<>();
        // Each grid item is a HashMap keyed by packageName; the list is sorted because the test
        // does not rely on the grid's own order.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            listed.add((String) ((HashMap<?, ?>) grid.getAdapter().getItem(i)).get("packageName"));
        }
        Collections.sort(listed);
        assertEquals(Arrays.asList("com.example.chat", "com.example.game", "com.example.player"), listed);

        clickItem(grid, "Game");
        assertEquals("com.example.game", shadowOf(all).getNextStartedActivity().getComponent().getPackageName());
        // The starting index from the sorted list is replaced by Chat's actual grid position,
        // since the two orders can differ.
        int chat = listed.indexOf("com.example.chat");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("com.example.chat".equals(((HashMap<?, ?>) grid.getAdapter().getItem(i)).get("packageName"))) {
                chat = i;
            }
        }
        // The listener is called directly with a null view; returning true means it consumed the
        // long click.
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, chat, chat));
        Intent uninstall = shadowOf(all).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The delete intent has to carry the package: URI of the app that was long-clicked.
        assertEquals(Uri.parse("package:com.example.chat"), uninstall.getData());
    }

    @Test
    public void theAppAllBroadcastOpensAllAppsWhileTheServiceRuns() {
        // Creating the service is what puts its receiver in place; the broadcast then has to start
        // the all-apps window from the application context.
        Robolectric.buildService(App_Service.class).create();
        context.sendBroadcast(new Intent("com.android.launcher.APPALL"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent all = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Window_All_Select.class.getName(), all.getComponent().getClassName());
        assertEquals("all_app", all.getStringExtra("Activity"));
    }

    @Test
    public void desktopPlusTogglesAppsAndTheRowShowsExactlyThose() {
        ActivityController<MINIX_Launcher> home = Host.startHome();
        MINIX_Launcher launcher = home.get();
        launcher.findViewById(R.id.bn_add_app).performClick();
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        assertEquals("desktop", edit.getStringExtra("window"));
        // Pausing home before the editor opens lets the later resume play the normal return to the
        // launcher.
        home.pause();
        Add_APP_Activity editor = open(Add_APP_Activity.class, edit);
        GridView grid = editor.findViewById(R.id.gridView_app);
        // After one click Player shows the yes badge; Chat is clicked twice, which takes it back
        // out, so the apps chosen at Sure are Player and Game.
        clickItem(grid, "Player");
        assertEquals("gridview_yes", badge(grid, "Player"));
        clickItem(grid, "Chat");
        clickItem(grid, "Game");
        clickItem(grid, "Chat");
        editor.findViewById(R.id.bn_Sure).performClick();
        assertTrue(editor.isFinishing());

        home.resume();
        // Advancing the looper by one second lets the delayed rebuild of the desktop row run after
        // resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LinearLayout row = launcher.findViewById(R.id.layout_apps);
        assertEquals(Arrays.asList("Player", "Game"), tiles(row));
        row.getChildAt(0).performClick();
        assertEquals("com.example.player", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        // Child 2 is Game's tile, because tiles skips an unlabelled child between the two;
        // long-clicking it and confirming leaves only Player stored.
        row.getChildAt(2).performLongClick();
        confirm();
        assertEquals(Arrays.asList("com.example.player"), new Db_desktop(context).get_pkgName());
        assertEquals(Arrays.asList("Player"), tiles(launcher.findViewById(R.id.layout_apps)));
    }

    @Test
    public void sureWithNothingChosenChangesNothing() {
        new Db_desktop(context).add_desktop("com.example.chat");
        Add_APP_Activity editor = open(Add_APP_Activity.class, new Intent(context, Add_APP_Activity.class).putExtra("window", "desktop"));
        // Sure with nothing chosen keeps the existing Chat entry instead of clearing the desktop
        // table.
        editor.findViewById(R.id.bn_Sure).performClick();
        assertEquals(Arrays.asList("com.example.chat"), new Db_desktop(context).get_pkgName());
    }

    @Test
    public void aRemovedPackageLeavesEveryCategoryAndTheDesktop() {
        // Eleven tables, the ten categories plus Desktop, are each seeded with Player and Chat.
        String[] titles = { "Videos", "OnlineStreaming", "Misuc", "Games", "Internet", "CloudStorage", "Screencasting", "Social", "Computer",
                "Market", "Desktop" };
        for (String title : titles) {
            new MyDb(context, title).add_pkg("com.example.player");
            new MyDb(context, title).add_pkg("com.example.chat");
        }
        Host.startHome();
        // The package is deleted before the broadcast, so the receiver sees it gone when it runs.
        shadowOf(context.getPackageManager()).deletePackage("com.example.player");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.player")));
        shadowOf(Looper.getMainLooper()).idle();
        for (String title : titles) {
            assertEquals(title, Arrays.asList("com.example.chat"), new MyDb(context, title).get_PkgName());
        }
    }

    @Test
    public void theHomeKeyClosesTheOpenWindows() {
        Host.startHome();
        Window_BG window = open(Window_BG.class, new Intent(context, Window_BG.class).putExtra("window", "video"));
        Window_All_Select all = open(Window_All_Select.class, new Intent(context, Window_All_Select.class).putExtra("Activity", "all_app"));
        // The reason extra decides the outcome: recentapps leaves the windows open, and only
        // homekey finishes both of them.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isFinishing());
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.isFinishing());
        assertTrue(all.isFinishing());
    }
}
