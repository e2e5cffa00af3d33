/*
 * Waits, checking once a second, until the marker file /data/local/symbol_thirdpart_apks_installed
 * exists. It then makes one pass over the installed packages and adds each package found in one of
 * the launcher's not-added lists to that list's category through the category's add_pkg. It reads
 * the launcher's package manager, lists and category stores, then interrupts and clears the
 * launcher's thread_notadd_apk field, so the work is done once per run.
 */
package com.renvavan.minix;

import android.content.pm.PackageInfo;

import java.io.File;
import java.util.Iterator;

class Add_Notadd_APK implements Runnable {
    /**
     * Its pm, its eleven list_notadd_* lists and its matching db_* stores must be set before run
     * starts.
     */
    final MINIX_Launcher launcher;
    
    Add_Notadd_APK(MINIX_Launcher launcher) {
    	this.launcher = launcher;
    }
    
    @Override
    public void run() {
        boolean running = true;
        while (running) {
            try {
                // The sleep comes before the check, so even a marker that already exists waits one
                // second.
                Thread.sleep(1000);
                if (!new File("/data/local/symbol_thirdpart_apks_installed").exists()) continue;
                // A package in several lists is added to each matching category, e.g. one in both
                // the video and the music list goes to db_video and db_music; list_notadd_browser
                // feeds db_Internet.
                Iterator<PackageInfo> iterator = launcher.pm.getInstalledPackages(0).iterator();
                while (iterator.hasNext() ) {
                    PackageInfo packageInfo = iterator.next();
                    if (launcher.list_notadd_social.contains(packageInfo.packageName)) {
                        launcher.db_social.add_pkg(packageInfo.packageName);
                    }
                    if (launcher.list_notadd_video.contains(packageInfo.packageName)) {
                        launcher.db_video.add_pkg(packageInfo.packageName);
                    }
                    if (launcher.list_notadd_screencasting.contains(packageInfo.packageName)) {
                        launcher.db_screencasting.add_pkg(packageInfo.packageName);
                    }
                    if (launcher.list_notadd_browser.contains(packageInfo.packageName)) {
                        launcher.db_Internet.add_pkg(packageInfo.packageName);
                    }
                    if (launcher.list_notadd_online_streaming.contains(packageInfo.packageName)) {
                        launcher.db_online_streaming.add_pkg(packageInfo.packageName);
                    }
                    if (launcher.list_notadd_music.contains(packageInfo.packageName)) {
                        launcher.db_music.add_pkg(packageInfo.packageName);
                    }
                    if (launcher.list_notadd_desktop.contains(packageInfo.packageName)) {
                        launcher.db_desktop.add_pkg(packageInfo.packageName);
                    }
                    if (launcher.list_notadd_CloudStorage.contains(packageInfo.packageName)) {
                        launcher.db_CloudStorage.add_pkg(packageInfo.packageName);
                    }
                    if (launcher.list_notadd_market.contains(packageInfo.packageName)) {
                        launcher.db_market.add_pkg(packageInfo.packageName);
                    }
                    if (launcher.list_notadd_game.contains(packageInfo.packageName)) {
                        launcher.db_game.add_pkg(packageInfo.packageName);
                    }
                    if (launcher.list_notadd_computer.contains(packageInfo.packageName)) {
                        launcher.db_computer.add_pkg(packageInfo.packageName);
                    }
                }
                // Ends the loop after the single pass.
                running = false;
                launcher.thread_notadd_apk.interrupt();
                launcher.thread_notadd_apk = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
