/*
 * Checks the home screen on a start that is not the first. The checks cover the clock, the wifi
 * and VPN icons, the visible category buttons, and the desktop row built from the desktop store.
 * They also check that Back leaves the launcher open and that MyApplication wipes the launcher
 * preferences only when the stored version differs.
 */
package com.renvavan.minix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvavan.database.Db_desktop;
import com.renvavan.minix.sharepreference.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void homeScreenShowsClockStatusIconsCategoriesAndDesktopRow() {
        Host.installApp("com.example.player", "Player");
        // The package is stored before the start, so the desktop row is built with it already
        // present.
        new Db_desktop(RuntimeEnvironment.getApplication()).add_desktop("com.example.player");
        MINIX_Launcher launcher = Host.startHome().get();
        // Idling for a second lets the first clock tick fill the time, day and date.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(((TextView) launcher.findViewById(R.id.tv_Time)).getText().toString().matches("\\d{1,2}:\\d\\d.*"));
        assertFalse(((TextView) launcher.findViewById(R.id.tv_Day)).getText().toString().isEmpty());
        assertTrue(((TextView) launcher.findViewById(R.id.tv_Date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        // With no network in the test, the wifi icon shows wifi_zero as its background, and the
        // VPN icon shows vpn_one as its image.
        assertEquals("wifi_zero", Host.name(launcher.findViewById(R.id.img_wifi).getBackground()));
        assertEquals("vpn_one", Host.name(((android.widget.ImageView) launcher.findViewById(R.id.img_VPN)).getDrawable()));
        for (int id : new int[] { R.id.bn_Video, R.id.bn_online_streaming, R.id.bn_Music, R.id.bn_Game, R.id.bn_Broswer, R.id.bn_Social,
                R.id.bn_screen_casting, R.id.bn_Cloud_Storage, R.id.layout_My_Computer, R.id.layout_Market }) {
            assertEquals(View.VISIBLE, launcher.findViewById(id).getVisibility());
        }
        LinearLayout row = launcher.findViewById(R.id.layout_apps);
        // The row's first child is labeled with the installed app's label, Player, not its
        // package.
        assertEquals("Player", ((TextView) row.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void backOnTheHomeScreenDoesNothing() {
        MINIX_Launcher launcher = Host.startHome().get();
        // Both the down and the up event are sent, so neither half of a Back press finishes the
        // activity.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void newVersionNameWipesLauncherPreferencesAndSameOneKeepsThem() {
        // reset drops the static sharePreference, so MyApplication starts without it.
        Host.reset();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SharedPreferences first = app.getSharedPreferences("Is_First_Use", 0);
        ModuleManager modules = new ModuleManager(app);

        first.edit().putBoolean("is_first", false).commit();
        // With the stored version matching, onCreate keeps is_first false.
        app.onCreate();
        assertFalse(first.getBoolean("is_first", true));

        // A stored version of 0.9 differs, so onCreate clears the launcher preferences; is_first
        // then reads its default true, and the version is rewritten as 1.0.
        modules.set_SharedPreferences_Launcher_version(ModuleManager.key_Launcher_version, "0.9");
        app.onCreate();
        assertTrue(first.getBoolean("is_first", true));
        assertEquals("1.0", modules.get_SharedPreferences_Launcher_version(ModuleManager.key_Launcher_version));
    }
}
