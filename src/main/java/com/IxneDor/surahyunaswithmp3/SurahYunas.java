/*
 * Starts Fabric with the Crashlytics kit when the application process is created, before any
 * activity runs.
 */
package com.IxneDor.surahyunaswithmp3;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class SurahYunas extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
    }
}
