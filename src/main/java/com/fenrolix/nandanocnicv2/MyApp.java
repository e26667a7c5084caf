/*
 * Application subclass that, on startup, sets up the billing singleton and starts OneSignal, then
 * exposes both through static getters. getPurchaseManager returns null until onCreate has run, and
 * an exception from OneSignal startup is only logged.
 */
package com.fenrolix.nandanocnicv2;

import android.app.Application;
import android.util.Log;

import com.onesignal.OneSignal;

public class MyApp extends Application {
    private static PurchaseManager purchaseManager;
    private static MyApp instance = new MyApp();

    @Override
    public void onCreate() {
        super.onCreate();
        // do all your init work here
        instance = this;
        PurchaseManager.init(this);
        purchaseManager = PurchaseManager.getInstance();
        try {
            OneSignal.startInit(this).init();
        }
        catch (Exception e) {
            Log.d("educsa", "One signal fial");
        }
    }

    public static MyApp getInstance() {
        return instance;
    }

    public static PurchaseManager getPurchaseManager() {
        return purchaseManager;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
