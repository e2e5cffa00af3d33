/*
 * Provides a launcher's app-list helpers: locale-aware sorting of names, apps and installed
 * packages, two saved display choices, and a check-then-start for another app's service. The
 * constructor opens two private SharedPreferences files, one for sort direction and one for list
 * versus tiles, and makes one editor for each that the setters reuse. The name sorts copy their
 * input, except the reverse sort, which reorders the given list. Errors while querying or starting
 * a service are logged rather than thrown.
 */
package com.renvavan.window;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.renvavan.minix.APP;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ControlManager {
    Context context;
    final String shapre_apps_alphabetically = "shapre_apps_alphabetically";
    final String key_apps_alphabetically = "key_apps_alphabetically";
    /**
     * Stored int for the sort direction: 1 means ascending, 0 the reverse; an unset key counts as
     * 1.
     */
    final int alphabetically = 1;
    final int alphabetically_reverse = 0;
    SharedPreferences.Editor editor_apps_alphabetically;
    SharedPreferences sharedPreferences_apps_alphabetically;


    final String shapre_apps_List_Tiles="shapre_apps_List_Tiles";
    final String key_apps_List_Tiles="key_apps_List_Tiles";
    /**
     * Stored int for the app view; is_apps_Tiles tests only for 0, and an unset key counts as
     * tiles.
     */
    public final int show_List = 1;
    public final int show_Tiles = 0;

    SharedPreferences.Editor editor_apps_List_Tiles;
    SharedPreferences sharedPreferences_apps_List_Tiles;
    public ControlManager(final Context context){
        this.context = context;
        sharedPreferences_apps_alphabetically = context.getSharedPreferences(
                shapre_apps_alphabetically,Context.MODE_PRIVATE);
        editor_apps_alphabetically = sharedPreferences_apps_alphabetically.edit();
        sharedPreferences_apps_List_Tiles = context.getSharedPreferences(
                shapre_apps_List_Tiles,Context.MODE_PRIVATE);
        editor_apps_List_Tiles = sharedPreferences_apps_List_Tiles.edit();
    }
    public List<String> sortStrings(List<String> strings) {
        // The Locale.CHINA collator orders by that locale's collation rules rather than by raw
        // code point values.
        final Collator collator = Collator.getInstance(Locale.CHINA);
        // 创建列表的副本以避免修改原始列表
        List<String> sortedList = new ArrayList<>(strings);
        Collections.sort(sortedList, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return collator.compare(s1, s2);
            }
        });
        return sortedList;
    }
    public List<APP> sortListByName(List<APP> list) {
        final Collator collator = Collator.getInstance(Locale.CHINA);
        List<APP> APPList = new ArrayList<>(list);
        Collections.sort(APPList, new Comparator<APP>() {
            @Override
            public int compare(APP i1, APP i2) {
                String name1 = i1.getName();
                String name2 = i2.getName();
                return collator.compare(name1, name2);
            }
        });
        return APPList;
    }
    /**
     * Unlike the sorts above, this reorders the caller's list itself and returns that same list,
     * comparing names with compareToIgnoreCase from Z to A instead of the collator; for "apple"
     * and "Banana" the order is Banana, apple.
     */
    public List<APP> sortListByName_reverse(List<APP> list){
        Collections.sort(list, new Comparator<APP>() {
            @Override
            public int compare(APP o1, APP o2) {
                String s1 = o1.getName();
                String s2 = o2.getName();
                return s2.compareToIgnoreCase(s1);
            }
        });
        return list;
    }
    public List<PackageInfo> sortListByName_PackageInfo(List<PackageInfo> list) {
        final Collator collator = Collator.getInstance(Locale.CHINA);
        List<PackageInfo> sortedList = new ArrayList<>(list);
        Collections.sort(sortedList, new Comparator<PackageInfo>() {
            @Override
            public int compare(PackageInfo p1, PackageInfo p2) {
                // 获取 PackageInfo 对应的应用程序名称
                String name1 = (String) p1.applicationInfo.loadLabel(context.getPackageManager());
                // Labels are loaded from the PackageManager inside the comparator, so each
                // comparison loads two labels and sorting n packages repeats this on the order of
                // n log n times.
                String name2 = (String) p2.applicationInfo.loadLabel(context.getPackageManager());
                return collator.compare(name1, name2);
            }
        });
        return sortedList;
    }

    public boolean is_apps_alphabetically(){
        // Any stored value other than 1 reads as false, and a missing key reads as true.
        return sharedPreferences_apps_alphabetically.getInt(key_apps_alphabetically,alphabetically)==alphabetically;
    }
    public void set_apps_alphabetically(boolean is){
        // commit writes synchronously before returning, so a following is_apps_alphabetically sees
        // the new value.
        editor_apps_alphabetically.putInt(key_apps_alphabetically,is ? alphabetically : alphabetically_reverse);
        editor_apps_alphabetically.commit();
    }
    public boolean is_apps_Tiles(){
        // Only a stored 0 reads as true: set_apps_List_Tiles(show_List) makes it false, and so
        // does any other int.
        return sharedPreferences_apps_List_Tiles.getInt(key_apps_List_Tiles,show_Tiles) == show_Tiles;
    }
    public void set_apps_List_Tiles(int Key){
        editor_apps_List_Tiles.putInt(key_apps_List_Tiles,Key);
        editor_apps_List_Tiles.commit();
    }
    public boolean isServiceRunning(String packageName, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            Log.e("renvavan", "Failed to get ActivityManager.");
            return false;
        }

        try {
            // Integer.MAX_VALUE asks for every running service the system will report, so the loop
            // below is not cut short by a count limit.
            List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);

            if (runningServices == null || runningServices.isEmpty()) {
                return false;
            }

            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                ComponentName service = runningServiceInfo.service;
                if (service.getPackageName().equals(packageName) && service.getClassName().equals(serviceClassName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception during the query or the match is logged and falls through to return
            // false, so the caller sees not-running.
            Log.e("renvavan", "Error checking running services. Maybe lack of permission?", e);
        }

        return false;
    }

    /**
     * 检查指定的服务是否在运行，如果不在，则尝试启动它。
     *
     * @param packageName      目标服务的包名。
     * @param serviceClassName 目标服务的完整类名。
     */
    public void startServiceIfNotRunning(String packageName, String serviceClassName) {
        // When the check itself fails it returns false, so a start is still attempted here.
        if (!isServiceRunning(packageName, serviceClassName)) {
            Log.i("renvavan", "Service is not running, attempting to start it...");
            try {
                // 创建一个显式Intent来目标特定组件
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, serviceClassName));

                // 尝试启动服务
                context.startService(intent);

            } catch (SecurityException e) {
                Log.e("renvavan", "Failed to start service: Permission denied. Does the target service require a permission?", e);
            } catch (Exception e) {
                Log.e("renvavan", "Failed to start service: Not found or other error.", e);
            }

        } else {
            Log.i("renvavan", "Service is already running. No action needed.");
        }
    }
}
