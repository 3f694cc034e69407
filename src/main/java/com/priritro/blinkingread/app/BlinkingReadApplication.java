/*
 * Keeps process-wide state for the app. Statically it holds the running Application, a text buffer
 * that the reading flows fill before the reader starts, a pagination first-run flag, a stored
 * PendingIntent and a lazily built Realm configuration. Each instance also holds an Otto event bus
 * and the in-app purchase inventory. Crash reporting and analytics both depend on the "ganalytics"
 * preference, which counts as enabled when missing.
 */
package com.priritro.blinkingread.app;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.priritro.blinkingread.database.RMigration;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.onepf.oms.appstore.googleUtils.Inventory;

public class BlinkingReadApplication extends Application {

    /**
     * Starts empty. AFRFlowHelper overwrites it each time it builds a book or feed intent, so the
     * buffer only ever holds one text.
     */
    private static String textToReadBuffer = "";
    private static BlinkingReadApplication instance;
    /**
     * True in every new process until the setter changes it.
     */
    private static boolean paginationFirstTime = true;
    private static PendingIntent APICallbackReceiver;
    private static RealmConfiguration realmConfiguration = null;
    private Inventory inventory;

    /**
     * Android creates the Application once per process, so instance is set before any activity
     * runs. ThreadEnforcer.ANY lets the bus accept posts from any thread.
     */
    public BlinkingReadApplication() {
        instance = this;
        eventBus = new Bus(ThreadEnforcer.ANY);
    }

    public static PendingIntent getAPICallbackReceiver() {
        return APICallbackReceiver;
    }
    public static void setAPICallbackReceiver(PendingIntent APICallbackReceiver) {
        BlinkingReadApplication.APICallbackReceiver = APICallbackReceiver;
    }

    public static BlinkingReadApplication getApplication() {
        return instance;
    }

    public static RealmConfiguration getRealmConfiguration(Context context) {
        // Realm.init runs on every call. The configuration, however, is built only on the first
        // call, then cached and returned unchanged, with schema version 1 and RMigration.
        Realm.init(context);

        if (realmConfiguration == null)
            realmConfiguration = new RealmConfiguration.Builder()
                    .schemaVersion(1)
                    .migration(new RMigration())
                    .build();
        return realmConfiguration;
    }

    public static String getTextToReadBuffer() {
        return textToReadBuffer;
    }

    public static void setTextToReadBuffer(String textToRead) {
        BlinkingReadApplication.textToReadBuffer = textToRead;
    }

    public static boolean isPaginationFirstTime() {
        return paginationFirstTime;
    }

    public static void setPaginationFirstTime(boolean paginationFirstTime) {
        BlinkingReadApplication.paginationFirstTime = paginationFirstTime;
    }

    private Bus eventBus;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences prefs;
        prefs= PreferenceManager.getDefaultSharedPreferences(this);
        // Read only at process start, so changing the preference affects Crashlytics only from the
        // next launch.
        if (prefs.getBoolean("ganalytics", true))
        {
            Log.d("BlinkingReadApplication" ,"Habilitando Fabric");
            Fabric.Builder builder = new Fabric.Builder(this);
            builder.kits(new Kit[]{new Crashlytics()});
            builder.debuggable(false);
            Fabric.with(builder.build());
        }



    }

    public Bus getEventBus() {
        return eventBus;
    }

    public FirebaseAnalytics getFirebaseAnalytics()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Unlike onCreate, this reads the preference on every call. It returns null when the
        // preference is off, so callers must check the result.
        if (prefs.getBoolean("ganalytics", true))
            return FirebaseAnalytics.getInstance(this);
        return null;
    }

    public Inventory getIAPInventory() {
        return inventory;
    }

    public void setIAPInventory(Inventory inventory) {
        this.inventory = inventory;
    }


}
