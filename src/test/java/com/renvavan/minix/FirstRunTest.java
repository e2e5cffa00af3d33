/*
 * Checks the launcher's first start and the stores behind it. It covers seeding category tables
 * from the system app lists and adding a listed app once it is installed. It also covers the
 * frame-buffer prompt for 4K output, the title-to-table mapping of MyDb, cursor closing in the
 * Db_* stores, and the XML list reader. Every test starts from freshly laid default lists and
 * three installed launchable apps. restore then undoes the file and property changes, so no test
 * sees another's marker, lists or output mode.
 */
package com.renvavan.minix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemProperties;

import com.renvavan.database.Db_browser;
import com.renvavan.database.Db_computer;
import com.renvavan.database.Db_desktop;
import com.renvavan.database.Db_game;
import com.renvavan.database.Db_kodi;
import com.renvavan.database.Db_social;
import com.renvavan.database.Db_video;
import com.renvavan.database.Db_xbmc;
import com.renvavan.database.MyDb;
import com.renvavan.database.My_Helper;
import com.renvavan.minix.sharepreference.ModuleManager;
import com.zenvarel.app.OutputModeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    /**
     * The first-run test creates this file after installing a listed app and then waits for that
     * app to appear in its category; restore deletes it so each test starts without it.
     */
    static final File INSTALLED_MARKER = new File("/data/local/symbol_thirdpart_apks_installed");
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * All three installed packages appear in the shipped lists, so a first start has something to
     * seed: one lands in Videos, one in OnlineStreaming, one in Internet, and all three in
     * Desktop.
     */
    @Before
    public void layLists() throws Exception {
        Host.layDefaultLists();
        Host.installApp("com.google.android.youtube.tv", "YouTube");
        Host.installApp("com.netflix.ninja", "Netflix");
        Host.installApp("com.android.chrome", "Chrome");
    }

    /**
     * The marker and the lists live on disk, and the output mode and fbsize properties are
     * emptied, so the frame-buffer prompt in the next test is decided only by what that test sets.
     */
    @After
    public void restore() throws Exception {
        INSTALLED_MARKER.delete();
        Host.layDefaultLists();
        SystemProperties.set(OutputModeManager.PROP_OUTPUT_MODE, "");
        SystemProperties.set("persist.sys.fbsize.width", "");
        SystemProperties.set("persist.sys.fbsize.height", "");
    }

    /**
     * MyDb is built from a category title rather than a table name and maps it to its table; this
     * returns the packages stored there in insertion order.
     */
    List<String> stored(String title) {
        return new MyDb(context, title).get_PkgName();
    }

    /**
     * Only listed apps that are installed get seeded; a listed but uninstalled package is kept in
     * list_notadd_video to be added later.
     */
    @Test
    public void firstStartSeedsInstalledListedAppsAndTheOthersJoinOnceInstalled() throws Exception {
        MINIX_Launcher launcher = Host.startHome(true, null).get();
        assertEquals(Arrays.asList("com.google.android.youtube.tv"), stored(ModuleManager.title_Videos));
        assertEquals(Arrays.asList("com.netflix.ninja"), stored(ModuleManager.title_OnlineStreaming));
        assertEquals(Arrays.asList("com.android.chrome"), stored(ModuleManager.title_Internet));
        assertEquals(Arrays.asList("com.google.android.youtube.tv", "com.netflix.ninja", "com.android.chrome"), stored(ModuleManager.title_Desktop));
        assertEquals(Collections.emptyList(), stored(ModuleManager.title_Social));
        assertTrue(launcher.list_notadd_video.contains("org.videolan.vlc"));

        // Installing the waiting package and then creating the marker is the order this test
        // needs; idleUntil then runs the main looper for up to five seconds in 100 ms steps while
        // the background check runs.
        Host.installApp("org.videolan.vlc", "VLC");
        INSTALLED_MARKER.getParentFile().mkdirs();
        assertTrue(INSTALLED_MARKER.createNewFile());
        assertTrue(Host.idleUntil(() -> stored(ModuleManager.title_Videos).contains("org.videolan.vlc"), Duration.ofSeconds(5)));
        // Adding the late app must not touch other categories; Social stays empty because no
        // installed app belongs to it.
        assertEquals(Collections.emptyList(), stored(ModuleManager.title_Social));
    }

    @Test
    public void secondStartSeedsNothingTwice() {
        // The first start clears is_first, so the second start, although passed firstRun true,
        // must not seed again: Videos still holds one package and Desktop three, not six.
        Host.startHome(true, null).pause().stop().destroy();
        Host.startHome(true, null);
        assertEquals(Arrays.asList("com.google.android.youtube.tv"), stored(ModuleManager.title_Videos));
        assertEquals(3, stored(ModuleManager.title_Desktop).size());
    }

    @Test
    public void aMissingListLeavesTheFirstRunUnseededWithoutACrash() {
        // With the Market list gone the seeding is abandoned, yet is_first is still cleared and no
        // waiting thread is made, so a broken image does not retry on every start.
        new File(Host.SYSTEM_LISTS, "minix_Market.xml").delete();
        MINIX_Launcher launcher = Host.startHome(true, null).get();
        assertEquals(Collections.emptyList(), stored(ModuleManager.title_Videos));
        assertFalse(MINIX_Launcher.sharePreference.getBoolean("is_first", true));
        assertNull(launcher.thread_notadd_apk);
    }

    @Test
    public void fourKOutputWithASmallerFrameBufferOffersTheFourKSize() {
        // Output 2160p60hz with a frame-buffer width of 1920, below the 3840 of 4K, must raise the
        // fbsize dialog.
        SystemProperties.set(OutputModeManager.PROP_OUTPUT_MODE, "2160p60hz");
        SystemProperties.set("persist.sys.fbsize.width", "1920");
        Host.startHome(true, null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.fbsize_title), shadowOf(dialog).getTitle().toString());

        // The positive button takes the offered 4K size; the main looper is idled so the work
        // posted by the click runs before the properties are read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3840", SystemProperties.get("persist.sys.fbsize.width"));
        assertEquals("2160", SystemProperties.get("persist.sys.fbsize.height"));
    }

    @Test
    public void fullHdOutputAsksNothing() {
        // A 1080p output already fits the frame buffer, so no dialog is made at all.
        SystemProperties.set(OutputModeManager.PROP_OUTPUT_MODE, "1080p60hz");
        Host.startHome(true, null);
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void eachTitleStoresInItsTableAndAnUnknownTitleIsRefused() {
        // Each pair maps a title, as MyDb accepts it, to its table; the titles are spelled as the
        // code stores them.
        String[][] map = { { "Videos", "video" }, { "OnlineStreaming", "online_streaming" }, { "Misuc", "music" }, { "Games", "game" },
                { "Internet", "browser" }, { "CloudStorage", "office" }, { "Screencasting", "screencasting" }, { "Social", "social" },
                { "Computer", "computer" }, { "Market", "market" }, { "Desktop", "desktop" } };
        for (String[] titleTable : map) {
            new MyDb(context, titleTable[0]).add_pkg("pkg." + titleTable[0]);
            // Every table but desktop names its column after the table, e.g. Videos is read from
            // video.video_pkg, while desktop uses plain pkg.
            String column = titleTable[1].equals("desktop") ? "pkg" : titleTable[1] + "_pkg";
            Cursor cursor = new My_Helper(context).getReadableDatabase().query(titleTable[1], new String[] { column }, null, null, null, null, null);
            assertTrue(titleTable[0], cursor.moveToFirst());
            assertEquals("pkg." + titleTable[0], cursor.getString(0));
            cursor.close();
        }
        new MyDb(context, "Desktop").delete_pkg("pkg.Desktop");
        assertEquals(Collections.emptyList(), stored("Desktop"));
        // A table name such as video is not a title, so the constructor rejects it with
        // IllegalArgumentException.
        try {
            new MyDb(context, "video");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void theCategoryStoresCloseEveryCursorTheyReadOrCount() {
        Db_browser browser = new Db_browser(context);
        Db_social social = new Db_social(context);
        Db_computer computer = new Db_computer(context);
        Db_video video = new Db_video(context);
        Db_desktop desktop = new Db_desktop(context);
        Db_xbmc xbmc = new Db_xbmc(context);
        Db_game game = new Db_game(context);
        Db_kodi kodi = new Db_kodi(context);
        browser.add_browser("a");
        social.add_social("a");
        computer.add_computer("a");
        video.add_video("a");
        desktop.add_desktop("a");
        xbmc.add_xbmc("a");
        game.add_game("a");
        kodi.add_kodi("a");
        // Leak errors are counted after the writes, so the assertion at the end fails only if a
        // read or count leaves a cursor unclosed.
        int open = ShadowCloseGuard.getErrors().size();
        // Each of the eight stores holds the single row "a", so the counts must add up to 8.
        assertTrue(browser.get_PkgName().size() + social.get_PkgName().size() + computer.get_PkgName().size() + video.get_PkgName().size()
                + desktop.get_pkgName().size() + xbmc.get_PkgName().size() + game.get_PkgName().size() + kodi.get_PkgName().size() == 8);
        assertTrue(browser.isHave() && social.isHave() && computer.isHave() && video.isHave() && desktop.isHave() && xbmc.isHave()
                && game.isHave() && kodi.isHave());
        assertTrue(browser.isHave_this("a") && social.isHave_this("a") && computer.isHave_this("a") && video.isHave_this("a")
                && desktop.isHave_this("a") && xbmc.isHave_this("a") && game.isHave_this("a") && kodi.isHave_this("a"));
        assertEquals(open, ShadowCloseGuard.getErrors().size());
    }

    @Test
    public void listReaderKeepsWhatPrecedesAFaultAndReadsNothingFromAnEmptyFile() {
        Pull_The_File reader = new Pull_The_File();
        // The input holds a valid app, an app without packageName, a second valid app, and then a
        // cut-off attribute. Two entries come back, and the second is a.two. So the empty app is
        // skipped and the entries read before the parse fault are kept.
        List<HashMap<String, Object>> read = reader.readXml(new ByteArrayInputStream(
                "<apps><app packageName=\"a.one\"/><app/><app packageName=\"a.two\"/><app packageName=".getBytes(StandardCharsets.UTF_8)));
        assertEquals(2, read.size());
        assertEquals("a.two", read.get(1).get("packageName"));
        // An empty stream yields an empty list rather than null or an exception.
        assertEquals(Collections.emptyList(), reader.readXml(new ByteArrayInputStream(new byte[0])));
    }
}
