/*
 * Stores the app's current version in shared preferences on each broadcast. When the broadcast
 * data names this app's own package and the previously stored version was 10 or below, it writes
 * the "updated" and "update" flags into "MisPreferencias".
 */
package com.fenrolix.nandanocnicv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class YourUpgradeReceiver extends BroadcastReceiver{

	
	@Override
	public void onReceive(Context context, Intent intent) {
		Uri intentData = intent.getData();
		String packageName = intentData.toString();

		SharedPreferences prefs = context.getSharedPreferences(Constants.SHARED_PREFERENCES, Context.MODE_PRIVATE);
		// If no version was stored yet, 7 is used, which passes the check against 10 below.
		int oldVersion = prefs.getInt(context.getString(R.string.property_app_version), 7);
		SharedPreferences.Editor editor = prefs.edit();
		// The old value is read before the new version is written, so the comparison still sees
		// the previous version.
		editor.putInt(context.getString(R.string.property_app_version), Utils.getAppVersion(context));
		editor.apply();

		
		if(packageName.equals("package:"+context.getPackageName())){
		
			if(oldVersion <= 10){

				SharedPreferences.Editor misPreferenciasEditor = context.getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE).edit();
				misPreferenciasEditor.putString("status", "updated");
				misPreferenciasEditor.putString("text", "update");
				misPreferenciasEditor.commit();
			}
		
		}
        
		
	}	

}
