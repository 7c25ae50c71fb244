/*
 * Robolectric tests of the ad flow, driven through the App helpers. A test usually clears static
 * state with App.install, publishes a config with App.publish, launches bell and then checks three
 * things: the number of log lines under each network's tag, the dated counters in the "balloon"
 * settings, and AdManager's static preload fields. The tests cover AdRule parsing, dispatch to
 * each network, the gates that stop the launch ad, frequencyAllows, the counters for the local
 * day, the countdown screen purses, and the preload across resume and destroy.
 */
package com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * App.shown counts the log lines under one of these tags, and each line stands for one ad
     * shown on that network.
     */
    private static final String ADMOB = "InterstitialAd";
    private static final String FACEBOOK = "FacebookInterstitial";
    private static final String UNITY = "UnityAds";

    /**
     * Gives an eight-digit year-month-day stamp in the default time zone, the same form the
     * counter keys carry.
     */
    private static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(time));
    }

    /** Today's count of "defeat" (impressions) or "eine" (clicks, completions) for a placement setting. */
    private static long today(String counter, String placement) {
        // The key is the counter name, then today's stamp, then the value stored under the
        // placement setting, for example "defeat" + stamp + setting("alabama"). An absent key
        // counts as 0.
        return App.settings().getLong(counter + day(System.currentTimeMillis()) + App.setting(placement), 0);
    }

    /**
     * The version must differ from the cached one, or the launch keeps the cached config and
     * ignores the new rules.
     */
    private static bell launchWith(long version, Config config) {
        App.publish(version, config);
        return App.launch().get();
    }

    /** Enough Gallery views for the first browsing ad (blink 0), as scrolling makes them. */
    private static void browse(bell activity) {
        // Asking the adapter for views directly does the same as scrolling; i % count keeps each
        // position valid if the gallery holds fewer than six items.
        Gallery gallery = activity.findViewById(R.id.motorola);
        for (int i = 0; i < 6; i++) {
            gallery.getAdapter().getView(i % gallery.getCount(), null, gallery);
        }
        // Runs the posted work, so any browsing ad is shown before the caller makes its
        // assertions.
        App.idle();
    }

    @Test
    public void ruleReadsItsFieldsInOrderAndEmptyAllowsNoAd() {
        // The eight fields are read in order. For "", only the network part exists, so every
        // number is 0, and both daily caps of 0 block every ad.
        AdRule rule = new AdRule("facebook;123_456;3;2;1;4;50;2500");
        assertEquals(Arrays.asList("facebook", "123_456", 3L, 2L, 1L, 4L, 50L, 2500L), Arrays.asList(rule.network,
                rule.adUnitId, rule.dailyImpressionCap, rule.dailyClickCap, rule.minCount, rule.everyN, rule.maxCount, rule.countdownMillis));
        AdRule none = new AdRule("");
        assertEquals(0, none.dailyImpressionCap);
        assertEquals(0, none.dailyClickCap);
    }

    @Test
    public void launchShowsTheLaunchAdAndPreloadsTheBrowsingAdOnEachNetwork() throws Exception {
        // Each row holds the network name, its log tag, the launch rule id and the browsing rule
        // id. Unity ids take the "game#placement" form.
        String[][] networks = {{"admob", ADMOB, "ca-app-pub-1/1", "ca-app-pub-1/2"}, {"facebook", FACEBOOK, "1_1", "1_2"},
                {"unity", UNITY, "1#launch", "1#browse"}};
        bell activity = null;
        for (String[] network : networks) {
            // App.install clears AdManager's static state for each network, but the settings are
            // kept across rounds, so the counters checked after the loop add up over all three
            // launches.
            App.install();
            // beats21 holds the launch rule and beats22 the browsing rule, both with countdown 0
            // so nothing waits.
            activity = launchWith(1, App.config(App.rule(network[0], network[2], 0), App.rule(network[0], network[3], 0)));
            assertEquals(network[0], 1, App.shown(network[1]));
            assertTrue(network[0], AdManager.isPreloadedReady(activity));
            // The browsing ad is preloaded under the placement stored in "snehanshn", the same key
            // its impression is counted under in browsingShowsThePreloadedAd.
            assertEquals(App.setting("snehanshn"), AdManager.preloadedPlacement);
        }
        // AdMob's launch ad counts its impression; the Unity one its completion.
        assertEquals(1, today("defeat", "alabama"));
        assertEquals(1, today("defeat", "pundalik"));
        assertEquals(1, today("eine", "alabama"));
        assertEquals(1, today("eine", "pundalik"));
        // todaysClicks reads the same "eine" counter that today() reads, so it also sees the one
        // Unity completion.
        assertEquals(1, AdManager.todaysClicks(activity, App.setting("alabama")));
    }

    @Test
    public void unknownNetworkOrUnityIdWithoutGameShowsNothing() throws Exception {
        App.install();
        // An unknown network in both rules shows nothing on any network and leaves nothing
        // preloaded.
        bell activity = launchWith(1, App.config(App.rule("other", "x", 0), App.rule("other", "y", 0)));
        assertEquals(0, App.shown(ADMOB) + App.shown(FACEBOOK) + App.shown(UNITY));
        assertFalse(AdManager.isPreloadedReady(activity));

        // A Unity id without '#' fails. With "mount" unset the failure is silent; once "mount" is
        // true, the same call toasts the "religion" text and still shows no ad.
        AdManager.setNetwork("unity");
        AdManager.loadAndShow("placement", activity, 0L, App.setting("alabama"));
        assertFalse(ShadowToast.showedToast(App.setting("religion")));
        App.settings().edit().putBoolean("mount", true).commit();
        AdManager.loadAndShow("placement", activity, 0L, App.setting("alabama"));
        // The toast is checked only after the main looper has run.
        App.idle();
        assertTrue(ShadowToast.showedToast(App.setting("religion")));
        assertEquals(0, App.shown(UNITY));
    }

    @Test
    public void gatesStopTheLaunchAd() throws Exception {
        App.install();
        String launch = App.rule("admob", "ca-app-pub-1/1", 0);
        // A nonzero "walter" blocks the launch ad. It is reset straight after so it can't block
        // the later launches.
        App.settings().edit().putLong("walter", 1).commit();
        launchWith(1, App.config(launch, ""));
        App.settings().edit().putLong("walter", 0).commit();

        Config rights = App.config(launch, "");
        // aniteja 0 leaves the per-launch draw for "rights" no room, so this gate closes.
        rights.aniteja = 0;
        launchWith(2, rights);
        // minCount 5 keeps the frequency gate closed for this launch, although both caps still
        // allow the ad.
        launchWith(3, App.config("admob;ca-app-pub-1/1;5;5;5;1;1000;0", ""));

        String impressions = "defeat" + day(System.currentTimeMillis()) + App.setting("alabama");
        // Today's impressions already at the cap of 5 block the ad.
        App.settings().edit().putLong(impressions, 5).commit();
        launchWith(4, App.config(launch, ""));
        String clicks = "eine" + day(System.currentTimeMillis()) + App.setting("alabama");
        // The impressions are removed so that only today's clicks, at the cap of 5, block this
        // launch.
        App.settings().edit().remove(impressions).putLong(clicks, 5).commit();
        launchWith(5, App.config(launch, ""));
        assertEquals(0, App.shown(ADMOB));

        App.settings().edit().remove(clicks).commit();
        launchWith(6, App.config(launch, ""));
        // Once the click counter is removed, every gate is open and exactly one ad shows. This
        // proves the earlier zero came from the gates and not from the setup.
        assertEquals(1, App.shown(ADMOB));
    }

    @Test
    public void physiolSaysYesAfterMinCountOnEveryNthCallWhileBelowMaxCount() {
        // A bare Activity is enough: the call count is kept in the "balloon" settings under
        // "clinics" plus the placement, as the later write of "clinicsp" shows.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<Integer> yes = new ArrayList<>();
        // With minCount 2, everyN 3 and maxCount 10, calls 1 and 2 are refused, and after that
        // only the multiples of 3 pass, giving 3, 6 and 9.
        for (int call = 1; call <= 9; call++) {
            if (AdManager.frequencyAllows(activity, "p", 2L, 3L, 10L)) {
                yes.add(call);
            }
        }
        assertEquals(Arrays.asList(3, 6, 9), yes);
        // Writing maxCount 10 into the counter sends the later calls past the ceiling, and the
        // third of them is expected to be refused.
        App.settings().edit().putLong("clinicsp", 10).commit();
        AdManager.frequencyAllows(activity, "p", 2L, 3L, 10L);
        AdManager.frequencyAllows(activity, "p", 2L, 3L, 10L);
        assertFalse(AdManager.frequencyAllows(activity, "p", 2L, 3L, 10L));
    }

    @Test
    public void countersAreReadForTheLocalDayOnly() throws Exception {
        App.install();
        bell activity = App.launch().get();
        long now = System.currentTimeMillis();
        // Yesterday's counts, 7 and 9, sit next to today's, 2 and 1. 86400000 ms is one day, so
        // the results show that only today's key is read.
        App.settings().edit().putLong("defeat" + day(now) + "p", 2).putLong("defeat" + day(now - 86400000L) + "p", 7)
                .putLong("eine" + day(now) + "p", 1).putLong("eine" + day(now - 86400000L) + "p", 9).commit();
        assertEquals(2, AdManager.todaysImpressions(activity, "p"));
        assertEquals(1, AdManager.todaysClicks(activity, "p"));
    }

    @Test
    public void browsingShowsThePreloadedAd() throws Exception {
        App.install();
        // The launch rule is empty, so the launch shows nothing and only the browsing rule is
        // preloaded.
        bell activity = launchWith(1, App.config("", App.rule("admob", "ca-app-pub-1/2", 0)));
        assertEquals(0, App.shown(ADMOB));

        browse(activity);
        assertEquals(1, App.shown(ADMOB));
        // The browsing impression is counted under the "snehanshn" placement.
        assertEquals(1, today("defeat", "snehanshn"));
    }

    @Test
    public void countdownComesFirstAndOnlyItsOkResultShowsTheAd() throws Exception {
        App.install();
        // A countdown of 1500 ms makes browsing start purses for a result instead of showing the
        // ad at once.
        bell activity = launchWith(1, App.config("", App.rule("admob", "ca-app-pub-1/2", 1500)));
        browse(activity);
        ShadowActivity.IntentForResult countdown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(purses.class.getName(), countdown.intent.getComponent().getClassName());

        // A cancelled result, and an OK result whose request code does not match, both leave the
        // ad unshown.
        shadowOf(activity).receiveResult(countdown.intent, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(countdown.requestCode + 1, Activity.RESULT_OK, new Intent());
        assertEquals(0, App.shown(ADMOB));

        purses screen = Robolectric.buildActivity(purses.class, countdown.intent).setup().get();
        assertEquals(App.setting("hurry"), App.message(screen));
        // After 1500 ms the screen finishes by itself, and its result carries the "carroll" extra.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra(App.setting("carroll")));

        // Handing that result back to bell is what finally shows the ad.
        shadowOf(activity).receiveResult(countdown.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(1, App.shown(ADMOB));
    }

    @Test
    public void countdownWithoutExtrasStaysOpen() {
        purses screen = Robolectric.buildActivity(purses.class).setup().get();
        // Without extras, no countdown is set, so even a minute of looper time leaves the screen
        // open.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void returningToTheMainScreenPreloadsAgain() throws Exception {
        App.install();
        App.publish(1, App.config("", App.rule("admob", "ca-app-pub-1/2", 0)));
        ActivityController<bell> controller = App.launch();
        browse(controller.get());
        // The used instance is kept so the test can show that resume replaces it instead of
        // reusing it.
        InterstitialAd used = AdManager.preloadedAdmobInterstitial;

        controller.pause().resume();
        App.idle();
        assertNotSame(used, AdManager.preloadedAdmobInterstitial);
        assertTrue(AdManager.isPreloadedReady(controller.get()));
    }

    @Test
    public void destroyingTheMainScreenReleasesTheAds() throws Exception {
        // Only AdMob and Facebook are checked here; destroying bell must leave nothing preloaded
        // on either.
        for (String network : new String[]{"admob", "facebook"}) {
            App.install();
            App.publish(1, App.config("", App.rule(network, "ad-2", 0)));
            ActivityController<bell> controller = App.launch();
            assertTrue(network, AdManager.isPreloadedReady(controller.get()));

            controller.pause().stop().destroy();
            assertFalse(network, AdManager.isPreloadedReady(controller.get()));
        }
    }
}
