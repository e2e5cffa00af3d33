/*
 * Robolectric tests that start the MINIX_Launcher home screen through Host and check its device
 * features against shadowed system services. They cover the clear button and its progress bar, one
 * button per storage volume with a confirmed unmount, the VPN, Wi-Fi, Ethernet and Bluetooth
 * icons, the desktop row width after an HDMI mode change, the settings shortcuts and the start of
 * App_Service. Posted and delayed work on the main looper runs only when a test idles it, so each
 * idle call decides what the launcher has done by the next assert. restoreHost resets the VPN
 * service and the two display properties after each test.
 */
package com.renvavan.minix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.IVpnManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.internal.net.VpnConfig;
import com.renvavan.brocastreceiver.App_Service;
import com.renvavan.database.Db_desktop;
import com.zenvarel.app.OutputModeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Naming the shadow here applies it to StorageManager in every test of the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceTest.UnmountingStorageManager.class)
public class DeviceTest {
    final Context context = RuntimeEnvironment.getApplication();

    /** The box's storage: an unmounted volume leaves the list. */
    @Implements(StorageManager.class)
    public static class UnmountingStorageManager extends ShadowStorageManager {
        /**
         * Volume ids passed to unmount, in call order; the busy id never lands here because the
         * throw comes first. The list is static, so it is shared by every test in the run.
         */
        static final List<String> unmounted = new ArrayList<>();

        @Implementation
        protected void unmount(String volId) {
            // public:8,49 is the busy volume: unmount throws before recording anything, and
            // aFailedUnmountShowsAToastAndKeepsTheButton depends on that.
            if (volId.equals("public:8,49")) {
                throw new IllegalStateException("busy");
            }
            unmounted.add(volId);
            // Rebuilds the shadow's volume list without volId: it copies the other volumes, resets
            // the list, then adds them back in their old order, so the launcher sees the volume
            // gone and the rest keep their positions.
            List<StorageVolume> left = new ArrayList<>();
            for (StorageVolume volume : getVolumeList()) {
                if (!volume.getId().equals(volId)) {
                    left.add(volume);
                }
            }
            resetStorageVolumeList();
            for (StorageVolume volume : left) {
                addStorageVolume(volume);
            }
        }
    }

    /**
     * VPN binder that reports, for any user, one VPN owned by com.example.vpn; legacy sets whether
     * that VPN is marked as legacy.
     */
    static class ConnectedVpn extends IVpnManager.Default {
        final boolean legacy;

        ConnectedVpn(boolean legacy) {
            this.legacy = legacy;
        }

        @Override
        public VpnConfig getVpnConfig(int userId) {
            VpnConfig config = new VpnConfig();
            config.user = "com.example.vpn";
            config.legacy = legacy;
            return config;
        }
    }

    /**
     * Puts back a VPN service with default answers and clears the output-mode and frame-buffer
     * width properties that the HDMI test sets.
     */
    @After
    public void restoreHost() {
        ShadowServiceManager.addBinderService(Context.VPN_MANAGEMENT_SERVICE, IVpnManager.class, new IVpnManager.Default());
        SystemProperties.set(OutputModeManager.PROP_OUTPUT_MODE, "");
        SystemProperties.set("persist.sys.fbsize.width", "");
    }

    /**
     * Moves the main looper's clock forward by duration and runs the tasks that fall due in that
     * time.
     */
    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * A running-process entry with the given name and pid 1000.
     */
    static ActivityManager.RunningAppProcessInfo process(String name) {
        return new ActivityManager.RunningAppProcessInfo(name, 1000, null);
    }

    @Test
    public void clearStopsTheRunningLaunchableAppsRunsTheBarAndCountsThem() {
        Host.installApp("com.example.player", "Player");
        Host.installApp("com.android.tvplayer", "TV Player");
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Three processes run, and only the first two belong to installed apps.
        shadowOf(am).setProcesses(Arrays.asList(process("com.example.player"), process("com.android.tvplayer"), process("com.example.daemon")));
        MINIX_Launcher launcher = Host.startHome().get();
        ProgressBar bar = launcher.findViewById(R.id.progressBar1);

        // One click force-stops both installed apps at once, before any time passes.
        launcher.findViewById(R.id.layout_Clear).performClick();
        assertTrue(shadowOf(am).isPackageForceStopped("com.example.player"));
        assertTrue(shadowOf(am).isPackageForceStopped("com.android.tvplayer"));
        // After 300 ms the bar is part of the way to 100, so the clear animation lasts longer than
        // 300 ms.
        idle(Duration.ofMillis(300));
        int progress = bar.getProgress();
        assertTrue(progress > 0 && progress < 100);
        // A second click while the bar moves changes nothing; the progress stays where it was.
        launcher.findViewById(R.id.layout_Clear).performClick();
        assertEquals(progress, bar.getProgress());

        // One more second (1.3 s in all) is enough for the bar to reach 100 and hide, and the
        // toast then gives the counts.
        idle(Duration.ofSeconds(1));
        assertEquals(100, bar.getProgress());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("Cleared 2 apps, 1 system", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedHomeScreenClearsAgain() {
        ActivityController<MINIX_Launcher> home = Host.startHome();
        home.get().findViewById(R.id.layout_Clear).performClick();
        idle(Duration.ofSeconds(2));
        // recreate builds a new activity; a click on it must still run the clear to its end, hide
        // the bar and show layout_tv_img.
        home.recreate();
        MINIX_Launcher launcher = home.get();
        launcher.findViewById(R.id.layout_Clear).performClick();
        idle(Duration.ofSeconds(2));
        assertEquals(View.GONE, launcher.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.layout_tv_img).getVisibility());
    }

    /**
     * With no processes set, both counts in the toast are 0.
     */
    @Test
    public void clearWithNothingRunningCountsNone() {
        MINIX_Launcher launcher = Host.startHome().get();
        launcher.findViewById(R.id.layout_Clear).performClick();
        idle(Duration.ofSeconds(2));
        assertEquals("Cleared 0 apps, 0 system", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a volume in the mounted state whose directory sits under the cache dir, with the
     * colon in the id replaced in the folder name.
     */
    static StorageVolume volume(String id, String label) {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), id.replace(':', '_'));
        dir.mkdirs();
        StorageVolume volume = new StorageVolume(id, dir, dir, "", false, true, false, false, false, 0L, UserHandle.of(0), null, "ABCD-1234",
                Environment.MEDIA_MOUNTED);
        // The label is set by reflection, so a null label leaves mDescription null.
        ReflectionHelpers.setField(volume, "mDescription", label);
        return volume;
    }

    /**
     * Collects the text of Button children only, in layout order, skipping any other child.
     */
    static List<String> buttons(LinearLayout layout) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof Button) {
                texts.add(((Button) layout.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    /**
     * A null label and the label "???" both show as "New volume " plus the volume's list position:
     * positions 1 and 2 at first, then 0 and 1 once the first volume is gone.
     */
    @Test
    public void eachMountedVolumeGetsAButtonThatUnmountsItAfterAConfirm() throws Exception {
        ShadowStorageManager storage = Shadow.extract(context.getSystemService(StorageManager.class));
        storage.addStorageVolume(volume("public:8,1", "My USB"));
        storage.addStorageVolume(volume("public:8,17", null));
        storage.addStorageVolume(volume("public:8,33", "???"));
        MINIX_Launcher launcher = Host.startHome().get();
        idle(Duration.ofMillis(200));
        LinearLayout usb = launcher.findViewById(R.id.layout_usb_sdcard);
        // The buttons are checked after 200 ms of looper time, in the order the volumes were
        // added.
        assertEquals(Arrays.asList("My USB", "New volume 1", "New volume 2"), buttons(usb));

        // Clicking the first button opens a confirm dialog, and its positive button starts the
        // unmount.
        usb.getChildAt(0).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The unmount ends off the click path, so the test waits up to 5 s for the row to drop to
        // two buttons.
        assertTrue(Host.idleUntil(() -> buttons(usb).size() == 2, Duration.ofSeconds(5)));
        assertEquals(Arrays.asList("public:8,1"), UnmountingStorageManager.unmounted);
        // The two remaining buttons are renamed from their new positions, not their old ones.
        assertEquals(Arrays.asList("New volume 0", "New volume 1"), buttons(usb));
    }

    /**
     * The shadow throws for this id, so the launcher must report the failure and leave the row as
     * it was.
     */
    @Test
    public void aFailedUnmountShowsAToastAndKeepsTheButton() throws Exception {
        ShadowStorageManager storage = Shadow.extract(context.getSystemService(StorageManager.class));
        storage.addStorageVolume(volume("public:8,49", "Busy USB"));
        MINIX_Launcher launcher = Host.startHome().get();
        idle(Duration.ofMillis(200));
        LinearLayout usb = launcher.findViewById(R.id.layout_usb_sdcard);
        usb.getChildAt(0).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits up to 5 s for the failure toast rather than idling for a fixed time.
        assertTrue(Host.idleUntil(() -> "Could not unmount the storage device".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(5)));
        assertEquals(Arrays.asList("Busy USB"), buttons(usb));
    }

    /**
     * With no volumes the row has no children at all, not just no buttons.
     */
    @Test
    public void noVolumeNoButton() {
        MINIX_Launcher launcher = Host.startHome().get();
        idle(Duration.ofMillis(200));
        assertEquals(0, ((LinearLayout) launcher.findViewById(R.id.layout_usb_sdcard)).getChildCount());
    }

    /**
     * Names the drawable now in img_VPN through Host.name, so tests compare resource names rather
     * than drawables.
     */
    String vpnIcon(MINIX_Launcher launcher) {
        return Host.name(((ImageView) launcher.findViewById(R.id.img_VPN)).getDrawable());
    }

    /**
     * One second of looper time is enough for a non-legacy VPN to switch the icon to vpn_two.
     */
    @Test
    public void aConnectedAppVpnShowsVpnTwoWithinASecond() {
        ShadowServiceManager.addBinderService(Context.VPN_MANAGEMENT_SERVICE, IVpnManager.class, new ConnectedVpn(false));
        MINIX_Launcher launcher = Host.startHome().get();
        idle(Duration.ofSeconds(1));
        assertEquals("vpn_two", vpnIcon(launcher));
    }

    /**
     * A legacy VPN leaves the icon at vpn_one; only the VPN_CONNECTED broadcast switches it.
     */
    @Test
    public void aLegacyVpnIsIgnoredAndTheConnectedBroadcastShowsVpnTwo() {
        ShadowServiceManager.addBinderService(Context.VPN_MANAGEMENT_SERVICE, IVpnManager.class, new ConnectedVpn(true));
        MINIX_Launcher launcher = Host.startHome().get();
        idle(Duration.ofSeconds(1));
        assertEquals("vpn_one", vpnIcon(launcher));
        // A plain idle() runs the delivery without moving the clock, so the switch comes from the
        // broadcast and not from a timer.
        context.sendBroadcast(new Intent("com.android.launcher.VPN_CONNECTED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("vpn_two", vpnIcon(launcher));
    }

    /**
     * Sets Wi-Fi connected, Ethernet untouched and Bluetooth on, then flips all three and checks
     * that the icons follow within 3 s each time.
     */
    @Test
    public void wifiEthernetAndBluetoothIconsFollowTheHost() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // An RSSI of -60 gives wifi_four, the icon asserted below.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID("00:11:22:33:44:55");
        shadowOf(wifi).setRssi(-60);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        MINIX_Launcher launcher = Host.startHome().get();
        idle(Duration.ofSeconds(3));
        assertEquals("wifi_four", Host.name(launcher.findViewById(R.id.img_wifi).getBackground()));
        assertEquals("lan_one", Host.name(launcher.findViewById(R.id.img_Ethernet).getBackground()));
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.img_Blue).getVisibility());
        assertEquals("bluetooth_one", Host.name(launcher.findViewById(R.id.img_Blue).getBackground()));

        // Wi-Fi disconnected gives wifi_zero, Ethernet connected gives lan_two, and Bluetooth off
        // hides its icon.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        idle(Duration.ofSeconds(3));
        assertEquals("wifi_zero", Host.name(launcher.findViewById(R.id.img_wifi).getBackground()));
        assertEquals("lan_two", Host.name(launcher.findViewById(R.id.img_Ethernet).getBackground()));
        assertEquals(View.GONE, launcher.findViewById(R.id.img_Blue).getVisibility());
    }

    /**
     * Nine desktop apps are stored through Db_desktop before the home screen starts, so the row is
     * built from them.
     */
    @Test
    public void hdmiPluggedWithAFourKModeSizesTheDesktopRowFromTheNewFrameBuffer() {
        for (int i = 0; i < 9; i++) {
            Host.installApp("com.example.app" + i, "App " + i);
            new Db_desktop(context).add_desktop("com.example.app" + i);
        }
        ActivityController<MINIX_Launcher> home = Host.startHome();
        idle(Duration.ofMillis(500));
        // At start the row is three fifths of display_width.
        assertEquals(MINIX_Launcher.display_width * 3 / 5, MINIX_Launcher.scrollView_desktop.getLayoutParams().width);

        SystemProperties.set(OutputModeManager.PROP_OUTPUT_MODE, "2160p60hz");
        SystemProperties.set("persist.sys.fbsize.width", "3840");
        // After the broadcast, fbsize_width and ScreenMode_width both read 3840 within 100 ms, but
        // the row keeps its old width.
        context.sendBroadcast(new Intent("android.intent.action.HDMI_PLUGGED"));
        idle(Duration.ofMillis(100));
        assertEquals(3840, home.get().fbsize_width);
        assertEquals(3840, home.get().ScreenMode_width);
        // Only pause and resume resize the row: 3840 * 3 / 5 = 2304 pixels.
        home.pause().resume();
        idle(Duration.ofMillis(500));
        assertEquals(3840 * 3 / 5, MINIX_Launcher.scrollView_desktop.getLayoutParams().width);
    }

    /**
     * Each click must start exactly the matching settings screen; views and screens are paired by
     * index.
     */
    @Test
    public void settingsTheTimeBlockAndTheWifiIconOpenTheirSettingsScreens() {
        MINIX_Launcher launcher = Host.startHome().get();
        int[] views = { R.id.bn_Setting, R.id.layout_Time_Weather, R.id.img_wifi };
        String[] screens = { "com.android.tv.settings.MainSettings", "com.android.tv.settings.system.DateTimeActivity",
                "com.android.tv.settings.connectivity.NetworkActivity" };
        // getNextStartedActivity removes the intent it returns, so each pass checks only the
        // activity its own click started.
        for (int i = 0; i < views.length; i++) {
            launcher.findViewById(views[i]).performClick();
            assertEquals(screens[i], shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Starting the home screen alone must start App_Service; no service is running before it.
     */
    @Test
    public void theHomeScreenStartsAppServiceWhenItIsNotRunning() {
        Host.startHome();
        assertEquals(App_Service.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
