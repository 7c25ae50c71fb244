package com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/** Starts the app as the launcher does and reaches its settings and its database node. */
final class App {
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences settings() {
        return context().getSharedPreferences("balloon", Context.MODE_PRIVATE);
    }

    static String setting(String key) {
        return settings().getString(key, "");
    }

    /** The launcher activity from the manifest, created, resumed and laid out. */
    static ActivityController<bell> launch() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        ActivityController<bell> controller = Robolectric.buildActivity(bell.class, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void installPlayServices() {
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(context().getPackageManager()).installPackage(services);
    }

    /**
     * What a new app process starts with: the static state of AdManager, of the database and of
     * Unity Ads cleared, as Robolectric keeps classes loaded from one test to the next.
     */
    static void newProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{AdManager.class, FirebaseDatabase.class, UnityAds.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                if (Modifier.isFinal(field.getModifiers())) {
                    if (field.get(null) instanceof Collection) {
                        ((Collection<?>) field.get(null)).clear();
                    }
                } else {
                    field.set(null, Array.get(Array.newInstance(field.getType(), 1), 0));
                }
            }
        }
    }

    /**
     * In a new process with an empty database, a first launch without Play services reads the
     * settings and caches the defaults; with Play services installed, the next launch syncs.
     */
    static void install() throws Exception {
        newProcess();
        launch();
        installPlayServices();
    }

    static DatabaseReference node() {
        return FirebaseDatabase.getInstance().getReference(setting("suspicious") + setting("adhipa"));
    }

    static void publish(long version, Config config) {
        ConfigRecord record = new ConfigRecord();
        record.architect = version;
        record.david = config;
        node().setValue(record);
    }

    /** A config that lets every ad through its gates, with the given rules. */
    static Config config(String beats21, String beats22) {
        Config config = new Config();
        config.aniteja = 1000;
        config.blink = 0;
        config.jackpot = 1000;
        config.paying = setting("stops");
        config.beats21 = beats21;
        config.beats22 = beats22;
        return config;
    }

    /** network;id;5 shows a day;5 clicks a day;frequencyAllows on every call;countdown */
    static String rule(String network, String id, long countdown) {
        return network + ";" + id + ";5;5;0;1;1000;" + countdown;
    }

    /** The message of a screen built like purses: a RelativeLayout holding one TextView. */
    static String message(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    static int shown(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }
}
