/*
 * Clears the stored preferences whenever the installed version name differs from the one saved
 * last time, then saves the current one. On first launch the saved value is "", so the check also
 * clears then. A missing package info is rethrown unchecked, which stops startup.
 */
package com.renvavan.minix;

import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

import com.renvavan.minix.sharepreference.ModuleManager;

public class MyApplication extends Application {
	ModuleManager mModuleManager;
	@Override
	public void onCreate() {
		super.onCreate();
		mModuleManager=new ModuleManager(getApplicationContext());
		try {
		    String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;    
		    Log.d("renvavan", "Version Name: "+versionName);
		    if(!mModuleManager.get_SharedPreferences_Launcher_version(ModuleManager.key_Launcher_version).equals(versionName)){
		    	mModuleManager.clear_all_SharedPreferences();
		    }
		    mModuleManager.set_SharedPreferences_Launcher_version(ModuleManager.key_Launcher_version, versionName);
		} catch (PackageManager.NameNotFoundException e) {
		    throw new RuntimeException(e);
		}
	}
}
