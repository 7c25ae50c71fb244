/*
 * Chooses among AdMob, Facebook and Unity Ads interstitials by comparing a lowercased network name
 * with three names read from the "balloon" preferences, and keeps all of its state in static
 * fields shared by every caller. init must run before any counter or key is built, and setNetwork
 * before any load, since they supply the strings that the branches compare and the date separator
 * used in keys. loadAndShow loads an ad and shows it when ready, while preload fills a second set
 * of slots that isPreloadedReady checks and showPreloaded shows. Both show paths either call
 * showPending at once or start purses for a result and wait for onActivityResult to call it.
 * Preference counters keyed by date and placement record shows ("defeat") and clicks or Unity
 * finishes ("eine"), and these are read back by todaysImpressions and todaysClicks.
 */
package com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Every member is static, so all activities share one set of ad slots, placement names and
 * preference handles.
 */
public class AdManager {

    /**
     * adNetwork is set by setNetwork. The three names below are read from preferences by init,
     * and which one adNetwork equals selects the ad network everywhere.
     */
    private static String adNetwork;
    private static String admobNetworkName;
    private static String facebookNetworkName;
    private static String unityNetworkName;

    /**
     * Unity game id and placement split from loadAndShow's "gameId#placement" argument. Both are
     * reset to empty on each Unity loadAndShow call and cleared again by isPreloadedReady's Unity
     * branch.
     */
    public static String loadedUnityGameId = "";
    public static String loadedUnityPlacement = "";

    /**
     * preload's counterparts of the two fields above; showPending shows preloadedUnityPlacement
     * when alternateAd is false.
     */
    public static String preloadedUnityGameId = "";
    public static String preloadedUnityPlacement = "";

    /**
     * Slot filled by preload and shown through showPreloaded. loadedAdmobInterstitial is
     * loadAndShow's separate slot, shown on load.
     */
    public static InterstitialAd preloadedAdmobInterstitial;
    private static InterstitialAd loadedAdmobInterstitial;

    /**
     * Facebook counterparts of the two AdMob slots. release calls destroy on them, and the fields
     * keep their references afterwards.
     */
    private static com.facebook.ads.InterstitialAd preloadedFacebookInterstitial;
    private static com.facebook.ads.InterstitialAd loadedFacebookInterstitial;

    /**
     * mainActivity is the last activity passed to loadAndShow or preload, and isPreloadedReady and
     * showPreloaded require the caller to be of the same class. hostActivity and appContext are
     * only set by showPreloaded.
     */
    private static Activity hostActivity;
    private static Activity mainActivity;
    private static Context appContext;
    /**
     * Counts loadAndShow and preload calls since init reset it. isPreloadedReady treats 0 as
     * nothing loaded.
     */
    private static int adRequestCount;
    /**
     * Activity from the latest loadAndShow or preload. It is the context for load-time error
     * toasts and for the purses Intent built in showLoaded.
     */
    private static Context activityContext;
    /**
     * Placement names used in counter keys: loadedPlacement is set by loadAndShow,
     * preloadedPlacement by preload, lastPlacement by both, and shownPlacement by the two show
     * methods.
     */
    public static String loadedPlacement;
    public static String preloadedPlacement;
    public static String lastPlacement;
    public static String shownPlacement;
    /**
     * Reassigned on entry by the load, show, check and counter methods to the "balloon"
     * preferences of whichever activity was passed. showPending, release and the listeners reuse
     * the handle that was set last.
     */
    private static SharedPreferences prefs;
    /**
     * Default for preference reads and the replacement for dateSeparator in date keys; only init
     * assigns it.
     */
    private static String emptyString;
    /**
     * Appended to AdMob error codes and to logged messages before they are printed, logged or
     * toasted.
     */
    private static String errorSuffix;
    /**
     * Fallback string for "girlfriend" when init parses requestCode.
     */
    private static String numberDefault;
    /**
     * Request code used to start purses; onActivityResult shows the pending ad only when the
     * returned code equals it.
     */
    private static int requestCode;
    private static String dateSeparator;
    /**
     * Selects which preloaded ad showPending shows: true for loadAndShow's (set by showLoaded),
     * false for preload's (set by showPreloaded).
     */
    private static boolean alternateAd;
    /**
     * Rebuilt by each AdMob load in loadAndShow and preload, and held in this shared field.
     */
    private static AdRequest adRequest;

    /**
     * A null argument throws NullPointerException here. The names stored by init are compared
     * unchanged, so they must be stored in lowercase to match.
     */
    public static void setNetwork(String network) {
        adNetwork = network.toLowerCase();
    }

    /**
     * Loads the network names, error suffix and request code from the "balloon" preferences. The
     * guard tests facebookNetworkName, which getString fills with emptyString when the key is
     * absent. After the first complete call it is therefore non-null, and later calls return at
     * once without resetting adRequestCount.
     */
    public static void init(Activity context) {
        if (facebookNetworkName == null) {
            prefs = context.getSharedPreferences("balloon", Context.MODE_PRIVATE);

            adRequestCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("conquer", emptyString);
            numberDefault = prefs.getString("breakfasts", emptyString);
            facebookNetworkName = prefs.getString("formatting", emptyString);
            admobNetworkName = prefs.getString("hired", emptyString);
            unityNetworkName = prefs.getString("vikesh", emptyString);

            // A non-numeric value throws NumberFormatException out of init before dateSeparator is
            // set. Because facebookNetworkName is already filled by then, later init calls skip
            // the body and the separator stays null.
            requestCode = Integer.parseInt(prefs.getString("girlfriend", numberDefault));
            dateSeparator = "-";
        }
    }

    /**
     * Returns how many times showPreloaded or showLoaded counted this placement today, or 0 when
     * none were counted.
     */
    public static long todaysImpressions(Activity context, String adPlacement) {
        // java.sql.Date prints yyyy-mm-dd in the default time zone, and stripping the separator
        // gives yyyymmdd. Each day therefore reads a fresh counter that starts at 0, and the day
        // rolls over at local midnight. init must run first, or dateSeparator is null and
        // replace throws.
        String key = "defeat" + (new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString) + adPlacement;
        prefs = context.getSharedPreferences("balloon", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Same daily key scheme as todaysImpressions, but reads the "eine" counters that the click and
     * Unity-finish callbacks bump.
     */
    public static long todaysClicks(Activity context, String adPlacement) {
        // Gives 0 when no click or Unity finish was counted for the placement today.
        String key = "eine" + (new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString) + adPlacement;
        prefs = context.getSharedPreferences("balloon", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Counts one more request for the placement under "hector" and decides whether this request
     * may show an ad. It allows the first request above minCount and every everyN-th one after it,
     * as long as the "clinics" count is below maxCount. Example: with minCount 2 and everyN 3,
     * counts 3, 6 and 9 give offsets 0, 3 and 6 and return true, while counts 1, 2, 4, 5, 7 and 8
     * return false.
     */
    public static Boolean frequencyAllows(Activity context, String adPlacement, Long minCount, Long everyN, Long maxCount) {
        prefs = context.getSharedPreferences("balloon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String hectorKey = "hector" + adPlacement;
        // Written before the decision, so every call uses up one count, including calls that
        // return false. apply updates the in-memory value at once, so the next read already sees
        // it.
        Long hectorAdCount = prefs.getLong(hectorKey, 0) + 1;
        editor.putLong(hectorKey, hectorAdCount);
        editor.apply();

        prefs = context.getSharedPreferences("balloon", Context.MODE_PRIVATE);
        Long clinicAdCount = prefs.getLong("clinics" + adPlacement, 0);
        // The offset is negative while hectorAdCount is at most minCount, and the first condition
        // excludes those cases. An everyN of 0 makes the modulo throw ArithmeticException, and
        // null Long arguments throw on unboxing.
        Long offset = hectorAdCount - minCount - 1;

        if (hectorAdCount > minCount && offset % everyN == 0 && clinicAdCount < maxCount) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads an interstitial and shows it as soon as it is ready. preload, by contrast, only
     * preloads. The network is picked by matching adNetwork against the three stored names, and a
     * null adNetwork ends in the catch below.
     */
    public static void loadAndShow(final String adPlacementId, final Activity activity, final Long countdownMillis, final String adPlacementName) {

        prefs = activity.getSharedPreferences("balloon", Context.MODE_PRIVATE);

        try {
            // Stored before the network branch because the listener callbacks fire later and read
            // these statics rather than the arguments. A second call made before a callback fires
            // redirects those callbacks.
            mainActivity = activity;
            activityContext = activity;
            loadedPlacement = adPlacementName;
            lastPlacement = adPlacementName;
            // isPreloadedReady refuses to report ready until this has been raised at least once.
            adRequestCount = adRequestCount + 1;

            // check ad network setting
            if (adNetwork.equals(admobNetworkName)) {
                // Each call creates a new instance and replaces any earlier one in this slot. Its
                // listener shows it from onAdLoaded by way of showLoaded.
                loadedAdmobInterstitial = new InterstitialAd(activity);
                loadedAdmobInterstitial.setAdUnitId(adPlacementId);
                adRequest = new AdRequest.Builder().build();
                loadedAdmobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (loadedAdmobInterstitial != null) {
                            // Passes mainActivity rather than the captured activity, together with
                            // the captured countdown and placement. showLoaded counts an
                            // impression before deciding whether to go through purses.
                            showLoaded(mainActivity, countdownMillis, adPlacementName);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // A failure is only printed and, when the "mount" flag is true, toasted;
                        // nothing retries the load.
                        System.out.println(i + errorSuffix);
                        if (prefs.getBoolean("mount", false)) {
                            Toast.makeText(activityContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Counts into two keys for today: one for the placement name and one for
                        // the name stored under "pundalik". loadedPlacement is read when the
                        // callback fires, so it reflects the most recent loadAndShow call, not
                        // necessarily the one that loaded this ad.
                        String key;
                        SharedPreferences.Editor editor = prefs.edit();
                        String todaysDate = (new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString);
                        key = "eine" + todaysDate + loadedPlacement;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        String totalPlacement = prefs.getString("pundalik", emptyString);
                        key = "eine" + todaysDate + totalPlacement;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);

                        editor.apply();

                        // Re-fetches prefs from mainActivity after the write, so later reads use
                        // that activity's handle.
                        prefs = mainActivity.getSharedPreferences("balloon", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {}
                    @Override
                    public void onAdClosed() {}
                });

                loadedAdmobInterstitial.loadAd(adRequest);

            } else if (adNetwork.equals(facebookNetworkName)) {
                // On this path the ad is shown straight from onAdLoaded without showLoaded, so no
                // "defeat" impression is counted and the countdown is not used.
                loadedFacebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adPlacementId);
                loadedFacebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("mount", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (loadedFacebookInterstitial != null) {
                            loadedFacebookInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Counts clicks into the same two "eine" keys that the AdMob path updates
                        // when the user leaves the application.
                        String key;
                        SharedPreferences.Editor editor = prefs.edit();
                        String todaysDate = (new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString);

                        key = "eine" + todaysDate + loadedPlacement;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);

                        String totalPlacement = prefs.getString("pundalik", emptyString);
                        key = "eine" + todaysDate + totalPlacement;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);

                        editor.apply();

                        prefs = mainActivity.getSharedPreferences("balloon", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {}
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {}
                    @Override
                    public void onInterstitialDismissed(Ad ad) {}
                });

                loadedFacebookInterstitial.loadAd();
            } else if (adNetwork.equals(unityNetworkName)) {
                // adPlacementId must have the form gameId#placement. Any split result other than
                // exactly two parts goes to the else branch, which toasts the "religion" text when
                // "mount" is set.
                String[] placementIds = adPlacementId.split("#");
                loadedUnityGameId = "";
                loadedUnityPlacement = "";

                if (placementIds.length == 2) {
                    loadedUnityGameId = placementIds[0];
                    loadedUnityPlacement = placementIds[1];

                    // Unity is initialised and shown only when the placement is not ready yet. If
                    // it is already ready, this call does nothing more, and the ad is shown
                    // neither here nor through showLoaded.
                    if (!UnityAds.isReady(loadedUnityPlacement)) {
                        // The last argument passes the "mount" flag as the test-mode switch of
                        // UnityAds.initialize.
                        UnityAds.initialize(mainActivity, loadedUnityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // loadedUnityPlacement is static, so the match is against its
                                // value when the callback fires. Readiness of any other placement
                                // is ignored.
                                if (s.equals(loadedUnityPlacement)) {
                                    // Shows directly, like the Facebook path, so no impression is
                                    // counted and no countdown applies.
                                    UnityAds.show(mainActivity, loadedUnityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {}

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add one to the "eine" counters for
                                // loadedPlacement and for the "pundalik" total, while SKIPPED
                                // counts nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    String key;
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String todaysDate = (new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString);
                                    key = "eine" + todaysDate + loadedPlacement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    String totalPlacement = prefs.getString("pundalik", emptyString);
                                    key = "eine" + todaysDate + totalPlacement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor.apply();

                                    prefs = mainActivity.getSharedPreferences("balloon", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    String key;
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String todaysDate = (new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString);
                                    key = "eine" + todaysDate + loadedPlacement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    String totalPlacement = prefs.getString("pundalik", emptyString);
                                    key = "eine" + todaysDate + totalPlacement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor.apply();

                                    prefs = mainActivity.getSharedPreferences("balloon", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                // Unity errors are printed and, when "mount" is set, toasted; the
                                // load is not retried.
                                System.out.println(s);
                                if (prefs.getBoolean("mount", false)) {
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("mount", false));
                    }
                } else {
                    // Reached when the id does not split into exactly two parts; nothing is
                    // loaded.
                    if (prefs.getBoolean("mount", false)) {
                        Toast.makeText(activityContext, prefs.getString("religion", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
         } catch (Exception e) {
            // Catches everything thrown above, including the NullPointerException raised when
            // setNetwork was never called. The statics and adRequestCount set before the failure
            // keep their new values.
            System.out.println(e.getMessage());
             if (prefs.getBoolean("mount", false)) {
                 Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
             }
        }
    }

        /**
         * Preloads an interstitial without showing it. Showing happens later: isPreloadedReady
         * checks readiness, then showPreloaded shows it via showPending with alternateAd false.
         * The placement name goes to preloadedPlacement and lastPlacement.
         */
        public static void preload(final String adPlacementId, final Activity activity, final String adPlacementName) {

            // Refreshes the shared prefs handle from the activity passed in before any callback
            // can use it.
            prefs = activity.getSharedPreferences("balloon", Context.MODE_PRIVATE);

            try {
                mainActivity = activity;
                activityContext = activity;
                preloadedPlacement = adPlacementName;
                lastPlacement = adPlacementName;
                // Raised even when the load below fails or throws, so the zero check in
                // isPreloadedReady only tells whether a load was attempted.
                adRequestCount = adRequestCount + 1;

                //check ad network setting
                if (adNetwork.equals(admobNetworkName)) {
                    // Replaces the preload slot. The empty onAdLoaded leaves the ad waiting for
                    // isPreloadedReady and showPreloaded.
                    preloadedAdmobInterstitial = new InterstitialAd(activity);
                    preloadedAdmobInterstitial.setAdUnitId(adPlacementId);
                    adRequest = new AdRequest.Builder().build();
                    preloadedAdmobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // Unlike loadAndShow, preload logs under the "lotto" tag instead of
                            // printing to standard output.
                            Log.e("lotto", i + errorSuffix);
                            if (prefs.getBoolean("mount", false)) {
                                Toast.makeText(activityContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                            String key;
                            SharedPreferences.Editor editor = prefs.edit();
                            String todaysDate = (new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString);
                            // Clicks that leave the app are counted under preloadedPlacement as it
                            // reads when the callback fires.
                            key = "eine" + todaysDate + preloadedPlacement;
                            editor.putLong(key, prefs.getLong(key, 0) + 1);
                            String totalPlacement = prefs.getString("pundalik", emptyString);
                            key = "eine" + todaysDate + totalPlacement;
                            editor.putLong(key, prefs.getLong(key, 0) + 1);
                            editor.apply();

                            prefs = mainActivity.getSharedPreferences("balloon", Context.MODE_PRIVATE);
                        }

                        @Override
                        public void onAdClosed() {
                        }
                    });

                    preloadedAdmobInterstitial.loadAd(adRequest);
                } else if (adNetwork.equals(facebookNetworkName)) {
                    // Facebook preload: onAdLoaded is empty, so the ad stays unshown until
                    // showPending shows it.
                    preloadedFacebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adPlacementId);
                    preloadedFacebookInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Log.e("lotto", adError.getErrorMessage() + errorSuffix);
                            if (prefs.getBoolean("mount", false)) {
                                Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            String key;
                            SharedPreferences.Editor editor = prefs.edit();
                            String todaysDate = (new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString);
                            key = "eine" + todaysDate + preloadedPlacement;
                            editor.putLong(key, prefs.getLong(key, 0) + 1);
                            String totalPlacement = prefs.getString("pundalik", emptyString);
                            key = "eine" + todaysDate + totalPlacement;
                            editor.putLong(key, prefs.getLong(key, 0) + 1);
                            editor.apply();

                            prefs = mainActivity.getSharedPreferences("balloon", Context.MODE_PRIVATE);
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                        }
                    });

                    preloadedFacebookInterstitial.loadAd();
                } else if (adNetwork.equals(unityNetworkName)) {
                    // Here a split result that is not exactly two parts ends silently, without the
                    // toast that loadAndShow shows.
                    String[] placementIds = adPlacementId.split("#");
                    preloadedUnityGameId = "";
                    preloadedUnityPlacement = "";

                    if (placementIds.length == 2) {
                        preloadedUnityGameId = placementIds[0];
                        preloadedUnityPlacement = placementIds[1];

                        // Initialises only when the placement is not ready. The empty
                        // onUnityAdsReady leaves the ad for showPending to show with
                        // preloadedUnityPlacement.
                        if (!UnityAds.isReady(preloadedUnityPlacement)) {
                            UnityAds.initialize(mainActivity, preloadedUnityGameId, new IUnityAdsListener() {
                                @Override
                                public void onUnityAdsReady(String s) {

                                }

                                @Override
                                public void onUnityAdsStart(String s) {
                                }

                                @Override
                                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                    // These counters are keyed by loadedPlacement, which
                                    // loadAndShow sets, whereas the AdMob and Facebook click
                                    // counters in this method use preloadedPlacement.
                                    if (finishState == UnityAds.FinishState.COMPLETED) {
                                        String key;
                                        SharedPreferences.Editor editor = prefs.edit();
                                        String todaysDate = (new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString);
                                        key = "eine" + todaysDate + loadedPlacement;
                                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                                        String totalPlacement = prefs.getString("pundalik", emptyString);
                                        key = "eine" + todaysDate + totalPlacement;
                                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                                        editor.apply();

                                        prefs = mainActivity.getSharedPreferences("balloon", Context.MODE_PRIVATE);
                                    } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                    } else if (finishState == UnityAds.FinishState.ERROR) {
                                        String key;
                                        SharedPreferences.Editor editor = prefs.edit();
                                        String todaysDate = (new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString);
                                        key = "eine" + todaysDate + loadedPlacement;
                                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                                        String totalPlacement = prefs.getString("pundalik", emptyString);
                                        key = "eine" + todaysDate + totalPlacement;
                                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                                        editor.apply();

                                        prefs = mainActivity.getSharedPreferences("balloon", Context.MODE_PRIVATE);
                                    }
                                }

                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                    // Unity errors are printed and, when "mount" is set, toasted.
                                    System.out.println(s);
                                    if (prefs.getBoolean("mount", false)) {
                                        Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, prefs.getBoolean("mount", false));
                        }
                    }
                } else {
                    // Reached when adNetwork matches none of the stored names; nothing is loaded.
                    if (prefs.getBoolean("mount", false)) {
                        Toast.makeText(activityContext, activityContext.getSharedPreferences("balloon", Context.MODE_PRIVATE).getString("religion", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                // The message is written both to standard output and to the log, and the counters
                // changed above keep their new values.
                System.out.println(e.getMessage());
                Log.e("lotto", e.getMessage() + errorSuffix);
                if (prefs.getBoolean("mount", false)) {
                    Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
    }

    /**
     * True only when the ad from preload is ready and the caller is the same activity class that
     * last called loadAndShow or preload. Any null, mismatch, exception or unknown network yields
     * false.
     */
    public static boolean isPreloadedReady(Activity activity) {
        if (mainActivity == null) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        prefs = activity.getSharedPreferences("balloon", Context.MODE_PRIVATE);

        // Compares getLocalClassName values, so two different instances of the same activity class
        // both pass this check.
        if (!mainActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {
            // check ad network setting
            if (adRequestCount == 0) {
                return false; //0 count
            } else if (adNetwork.equals(admobNetworkName)) {
                if (preloadedAdmobInterstitial == null) {
                    return false; //null object
                }

                return preloadedAdmobInterstitial.isLoaded();
            } else if (adNetwork.equals(facebookNetworkName)) {
                if (preloadedFacebookInterstitial == null) {
                    return false; //null object
                }

                return preloadedFacebookInterstitial.isAdLoaded();
            } else if (adNetwork.equals(unityNetworkName)) {
                // Has the side effect of clearing loadAndShow's Unity ids. Readiness is checked
                // against preloadedUnityPlacement, the placement from preload.
                loadedUnityGameId = "";
                loadedUnityPlacement = "";
                return UnityAds.isReady(preloadedUnityPlacement);
            } else {
                // An unknown network toasts when "mount" is set and then falls through to the
                // final return false.
                if (prefs.getBoolean("mount", false)) {
                    Toast.makeText(activity, prefs.getString("religion", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("lotto", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("mount", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }

        return false;
    }

    /**
     * Shows the ad from preload (alternateAd false). The caller's class must match
     * mainActivity; otherwise it only toasts "offenders" and returns. A null mainActivity lands in
     * the catch.
     */
    public static void showPreloaded(Activity activity, long countdownMillis, String placementIdentifier) {
        prefs = activity.getSharedPreferences("balloon", Context.MODE_PRIVATE);

        // Set before the try so that a later showPending, possibly after purses returns, picks the
        // preload slots.
        alternateAd = false;

        try {
            // hostActivity launches purses, and appContext is the context for toasts here and in
            // showPending's error paths.
            hostActivity = activity;
            appContext = activity.getApplicationContext();

            if (!mainActivity.getLocalClassName().equals(hostActivity.getLocalClassName())) {

                if (prefs.getBoolean("mount", false)) {
                    Toast.makeText(appContext, prefs.getString("offenders", emptyString), Toast.LENGTH_LONG).show();
                }

                return;
            }

            shownPlacement = placementIdentifier;

            // Counts one impression for the placement and one for the "pundalik" total under
            // today's date, before the ad is shown. The counts stay even if purses ends without
            // RESULT_OK or no ad is loaded.
            String key;
            SharedPreferences.Editor editor = prefs.edit();
            String todaysDate = (new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString);
            key = "defeat" + todaysDate + placementIdentifier;
            editor.putLong(key, prefs.getLong(key, 0) + 1);
            String totalPlacement = prefs.getString("pundalik", emptyString);
            key = "defeat" + todaysDate + totalPlacement;
            editor.putLong(key, prefs.getLong(key, 0) + 1);
            editor.apply();

            prefs = activity.getSharedPreferences("balloon", Context.MODE_PRIVATE);

            // A nonzero value detours through purses, started for a result. The ad is then shown
            // only if onActivityResult later receives RESULT_OK with requestCode. Zero shows
            // immediately.
            if (countdownMillis != 0) {
                // The countdown goes to purses under the "gesture" extra and the stored "family"
                // string under "family".
                Intent intent = new Intent(appContext, purses.class);
                intent.putExtra("gesture", countdownMillis);
                intent.putExtra("family", prefs.getString("family", emptyString));
                // Uses the requestCode loaded by init, which onActivityResult compares before it
                // shows the ad.
                hostActivity.startActivityForResult(intent, requestCode);
            } else {
                showPending();
            }
        } catch (Exception e) {
            Log.e("lotto", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("mount", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the ad loaded by loadAndShow (alternateAd true). It counts the same "defeat" keys as
     * showPreloaded, but has no activity-class check and launches purses from mainActivity.
     */
    public static void showLoaded(Activity activity, long countdownMillis, String placementIdentifier) {
        prefs = activity.getSharedPreferences("balloon", Context.MODE_PRIVATE);

        // Set before the try so that showPending picks loadAndShow's slots and Unity placement.
        alternateAd = true;

        try {
            // No activity-class check happens here, so any caller reaches the counting and showing
            // steps.
            shownPlacement = placementIdentifier;
            String key;
            SharedPreferences.Editor editor = prefs.edit();
            String todaysDate = (new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString);
            key = "defeat" + todaysDate + placementIdentifier;
            editor.putLong(key, prefs.getLong(key, 0) + 1);
            String totalPlacement = prefs.getString("pundalik", emptyString);
            key = "defeat" + todaysDate + totalPlacement;
            editor.putLong(key, prefs.getLong(key, 0) + 1);
            editor.apply();

            prefs = activity.getSharedPreferences("balloon", Context.MODE_PRIVATE);

            if (countdownMillis != 0) {
                SharedPreferences.Editor bindingEditor = prefs.edit();
                // Copies "rice" into "binding" before the purses detour. showPending overwrites
                // "binding" with "swords" just before the ad is shown.
                bindingEditor.putString("binding", prefs.getString("rice", emptyString));
                bindingEditor.apply();

                // Built from activityContext and launched from mainActivity, both left by the
                // latest loadAndShow or preload, rather than from the activity argument.
                Intent intent = new Intent(activityContext, purses.class);
                intent.putExtra("gesture", countdownMillis);
                intent.putExtra("family", prefs.getString("family", emptyString));
                mainActivity.startActivityForResult(intent, requestCode);
            } else {
                showPending();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("mount", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Drops or destroys the interstitials of the current network only, and leaves the slots of
     * other networks as they are. With a null adNetwork it does nothing.
     */
    public static void release(Activity context) {
        try {
            if (adNetwork != null) {
                if (adNetwork.equals(admobNetworkName)) {
                    // AdMob instances are only set to null. An empty preload slot makes
                    // isPreloadedReady return false until preload runs again.
                    if (preloadedAdmobInterstitial != null) {
                        preloadedAdmobInterstitial = null;
                    }

                    if (loadedAdmobInterstitial != null) {
                        loadedAdmobInterstitial = null;
                    }
                } else if (adNetwork.equals(facebookNetworkName)) {
                    if (preloadedFacebookInterstitial != null) {
                        preloadedFacebookInterstitial.destroy();
                    }

                    if (loadedFacebookInterstitial != null) {
                        loadedFacebookInterstitial.destroy();
                    }
                } else if (adNetwork.equals(unityNetworkName)) {
                    // nothing to release for Unity Ads
                } else {
                    // Reached for an unknown network; it only toasts the "religion" text when
                    // "mount" is set.
                    if (prefs.getBoolean("mount", false)) {
                        Toast.makeText(context, prefs.getString("religion", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("lotto", ex.getMessage());
            if (prefs.getBoolean("mount", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Receives results from an activity's onActivityResult and can be called only from within this
     * package. Any other code or a result other than RESULT_OK leaves the ad unshown, even though
     * its impression was already counted.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AdManager.requestCode && resultCode == Activity.RESULT_OK) {
            showPending();
        }
    }

    /**
     * Shows the pending ad, picking the loadAndShow or preload instance by alternateAd. It relies
     * on prefs and adNetwork left by an earlier call.
     */
    static void showPending() {
        try {
            // "swords" is read once and written to "binding" just before each show, so "binding"
            // holds that value whenever an ad is actually shown. A null slot skips both the write
            // and the show.
            String activityToReturn = prefs.getString("swords", emptyString);

            if (adNetwork.equals(admobNetworkName)) {
                if (alternateAd) {
                    if (loadedAdmobInterstitial != null) {
                        prefs.edit().putString("binding", activityToReturn).apply();
                        loadedAdmobInterstitial.show();
                    }
                } else {
                    if (preloadedAdmobInterstitial != null) {
                        prefs.edit().putString("binding", activityToReturn).apply();
                        preloadedAdmobInterstitial.show();
                    }
                }
            } else if (adNetwork.equals(facebookNetworkName)) {
                if (alternateAd) {
                    if (loadedFacebookInterstitial != null) {
                        prefs.edit().putString("binding", activityToReturn).apply();
                        loadedFacebookInterstitial.show();
                    }
                } else {
                    if (preloadedFacebookInterstitial != null) {
                        prefs.edit().putString("binding", activityToReturn).apply();
                        preloadedFacebookInterstitial.show();
                    }
                }
            } else if (adNetwork.equals(unityNetworkName)) {
                // Unity shows without a readiness check and always uses mainActivity, whichever
                // activity called the show method.
                if (alternateAd) {
                    prefs.edit().putString("binding", activityToReturn).apply();
                    UnityAds.show(mainActivity, loadedUnityPlacement);
                } else {
                    prefs.edit().putString("binding", activityToReturn).apply();
                    UnityAds.show(mainActivity, preloadedUnityPlacement);
                }
            } else {
                // Reached when adNetwork matches none of the stored names; nothing is shown.
                if (prefs.getBoolean("mount", false)) {
                    Toast.makeText(appContext, prefs.getString("religion", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // A null adNetwork or prefs lands here; the error is logged and, when "mount" is set,
            // toasted.
            Log.e("lotto", e.getMessage());
            if (prefs.getBoolean("mount", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
