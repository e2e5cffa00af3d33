package com.renvavan.minix;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvavan.window.Window_All_Select;
import com.renvavan.window.Window_BG;
import com.renvavan.yahoo_weather.YahooWeather;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** What the runner and the tests set on the host, and how they read the screen. */
public class Host {
    static final File SYSTEM_LISTS = new File("/system/minix_xml");
    /** A local port nothing listens on. */
    static final String CLOSED = "http://127.0.0.1:9/";

    /** Lays the shipped default app lists where the box's system image puts them. */
    static void layDefaultLists() throws IOException {
        SYSTEM_LISTS.mkdirs();
        for (File list : new File("src/main/system/minix_xml").listFiles()) {
            Files.copy(list.toPath(), new File(SYSTEM_LISTS, list.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Installs a launchable app on the host. */
    static void installApp(String pkg, CharSequence label) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(pi);
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(cn, filter);
    }

    /** The home screen keeps its polls in statics made once per process; a new start makes them again. */
    static void reset() {
        // the Db_* classes open a helper per call and never close it; the leak reports would drown the output
        dalvik.system.CloseGuard.setEnabled(false);
        MINIX_Launcher.handler_vpn = null;
        MINIX_Launcher.handler_yahoo_weather = null;
        MINIX_Launcher.handler_Progress = null;
        MINIX_Launcher.sharePreference = null;
        Window_BG.handle_finish = null;
        Window_All_Select.handle_finish = null;
    }

    /**
     * Starts the home screen as the box does: the HOME intent resolved through the manifest, then
     * created, started, resumed and shown. Unless firstRun, the first-run seeding is already done.
     * The weather pages point at a closed local port unless beforeStart points them elsewhere.
     */
    static ActivityController<MINIX_Launcher> startHome(boolean firstRun, Consumer<MINIX_Launcher> beforeStart) {
        reset();
        if (!firstRun) {
            RuntimeEnvironment.getApplication().getSharedPreferences("Is_First_Use", 0).edit().putBoolean("is_first", false).commit();
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
        home.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
        ActivityController<MINIX_Launcher> controller = Robolectric.buildActivity(MINIX_Launcher.class, home).create();
        controller.get().city_api_cmyip = CLOSED;
        controller.get().city_api_yahoo = CLOSED;
        YahooWeather.SERVICE_URL = CLOSED;
        if (beforeStart != null) {
            beforeStart.accept(controller.get());
        }
        return controller.start().resume().visible();
    }

    static ActivityController<MINIX_Launcher> startHome() {
        return startHome(false, null);
    }

    /** Runs the main looper, in steps, until done holds or the time is up; background threads run meanwhile. */
    static boolean idleUntil(BooleanSupplier done, Duration limit) throws InterruptedException {
        for (long waited = 0; waited < limit.toMillis(); waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return done.getAsBoolean();
    }

    /** The resource name a drawable was loaded from, or null. */
    static String name(Drawable drawable) {
        if (drawable == null || shadowOf(drawable).getCreatedFromResId() <= 0) {
            return null;
        }
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
    }

    /** One line per shown view: its id, text, and image or background name. */
    static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, "", out);
        return out.toString();
    }

    static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = view.getId() > 0 ? idName(view) : view.getClass().getSimpleName();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        String image = view instanceof ImageView ? name(((ImageView) view).getDrawable()) : null;
        String background = name(view.getBackground());
        line += (image != null ? " image=" + image : "") + (background != null ? " background=" + background : "");
        out.append(indent).append(line).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }

    static String idName(View view) {
        return (view.getId() >>> 24) == 0 ? "#" + view.getId() : view.getResources().getResourceEntryName(view.getId());
    }
}
