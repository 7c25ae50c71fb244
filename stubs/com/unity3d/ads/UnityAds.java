/*
 * Stand-in for Unity Ads (an ad service, not rebuilt): initialize makes each placement asked for
 * through isReady ready and reports it to the listener on the main looper; show logs the
 * placement and reports its start and a COMPLETED finish.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    private static final Set<String> asked = new LinkedHashSet<String>();
    private static final Set<String> ready = new LinkedHashSet<String>();
    private static IUnityAdsListener current;

    public static void initialize(Activity activity, String gameId, final IUnityAdsListener listener, boolean testMode) {
        current = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String placementId : new ArrayList<String>(asked)) {
                    if (ready.add(placementId)) {
                        listener.onUnityAdsReady(placementId);
                    }
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        Log.i("UnityAds", "show " + placementId);
        if (current != null) {
            current.onUnityAdsStart(placementId);
            current.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
