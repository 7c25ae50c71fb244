/*
 * Tests of the config sync that happens at launch. App.publish writes a ConfigRecord under the
 * database node, and the next launch compares that record's version with the local "upgrades"
 * version. When the launch takes the remote config, it caches it as JSON in "lenox" and applies
 * it. remote() reads the node back, and debug() builds a config whose "tanned" paying value turns
 * "mount" on.
 */
package com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /**
     * The one-element array lets the listener hand the value back. idle delivers the callback
     * before returning, so an unanswered read gives null.
     */
    private static ConfigRecord remote() {
        final ConfigRecord[] record = new ConfigRecord[1];
        App.node().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                record[0] = snapshot.getValue(ConfigRecord.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        App.idle();
        return record[0];
    }

    private static String cached() {
        return App.settings().getString("lenox", "");
    }

    private static Config debug() {
        // The rules are empty, and paying is set to the "tanned" value, which is what sets "mount"
        // (see anotherVersionIsFetchedCachedAndApplied).
        Config config = App.config("", "");
        config.paying = App.setting("tanned");
        return config;
    }

    @Test
    public void firstSyncPublishesTheDefaultsAndKeepsThem() throws Exception {
        App.install();
        // The database node is empty, so this second launch, now with Play services installed,
        // publishes the local defaults and their version.
        App.launch();

        ConfigRecord published = remote();
        assertEquals(App.settings().getLong("upgrades", 0), (long) published.architect);
        // The published config must serialise with Gson to exactly the cached JSON.
        assertEquals(cached(), new Gson().toJson(published.david));
        assertEquals(App.setting("stops"), published.david.paying);
    }

    @Test
    public void anotherVersionIsFetchedCachedAndApplied() throws Exception {
        App.install();
        // Version 5 differs from the local one, so the launch fetches it, caches it and applies
        // it.
        App.publish(5, debug());
        App.launch();

        assertEquals(5, App.settings().getLong("upgrades", 0));
        assertEquals(new Gson().toJson(debug()), cached());
        assertTrue(App.settings().getBoolean("mount", false));
    }

    @Test
    public void sameVersionOr999KeepsTheCacheUnlessItIsOlderThanTheDefaults() throws Exception {
        App.install();
        String defaults = cached();
        long local = App.settings().getLong("upgrades", 0);
        // Publishing the local version changes nothing, and 999 is also ignored while the cache
        // still holds the defaults.
        App.publish(local, debug());
        App.launch();
        assertEquals(defaults, cached());
        App.publish(999, debug());
        App.launch();
        assertEquals(defaults, cached());

        // Once version 5 is cached, 999 is taken, and both the version and the cache follow it.
        App.publish(5, App.config("", ""));
        App.launch();
        App.publish(999, debug());
        App.launch();
        assertEquals(999, App.settings().getLong("upgrades", 0));
        assertEquals(new Gson().toJson(debug()), cached());
    }

    @Test
    public void withoutPlayServicesOrNetworkTheCachedConfigApplies() throws Exception {
        App.install();
        // Version 200 is fetched first, so there is a non-default cache to fall back on.
        App.publish(200, debug());
        App.launch();
        String fetched = cached();
        App.publish(300, App.config("", ""));

        // Without Play services, the launch ignores the published version 300, keeps the cached
        // config and still applies it, so "mount" stays true.
        shadowOf(App.context().getPackageManager()).removePackage("com.google.android.gms");
        App.launch();
        assertEquals(fetched, cached());
        assertTrue(App.settings().getBoolean("mount", false));

        App.installPlayServices();
        ConnectivityManager connectivity = (ConnectivityManager) App.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network has the same effect as missing Play services.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        App.launch();
        assertEquals(fetched, cached());
        assertTrue(App.settings().getBoolean("mount", false));
    }

    @Test
    public void debugConfigToastsErrors() throws Exception {
        App.install();
        Config config = debug();
        config.beats22 = App.rule("no-such-network", "ad", 0);
        App.publish(5, config);
        ActivityController<bell> controller = App.launch();
        // The launch itself raises no "religion" toast; the bad browsing rule is reported only
        // after the screen is resumed and the looper has run.
        assertFalse(ShadowToast.showedToast(App.setting("religion")));

        controller.pause().resume();
        App.idle();
        assertTrue(ShadowToast.showedToast(App.setting("religion")));
    }
}
