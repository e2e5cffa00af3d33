/*
 * Service that, while running, listens for the launcher's open-all-apps action and opens the
 * all-apps screen; onCreate registers the receiver and onDestroy unregisters that same instance.
 */
package com.renvavan.brocastreceiver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class App_Service extends Service {
	BroadcastReceiver menu;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {

		super.onCreate();
		  menu  = new The_BrocastReceiver.Menu_BroadcastReceiver(); 
         IntentFilter menu_filter=new IntentFilter("com.android.launcher.APPALL"); 
         registerReceiver(menu, menu_filter); 
         
        
         // Direct call with a date-changed intent: Menu_BroadcastReceiver only acts on the APPALL
         // action, so this call starts nothing.
         menu.onReceive( App_Service.this, new Intent(Intent.ACTION_DATE_CHANGED));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(menu);
		super.onDestroy();
	}

}
