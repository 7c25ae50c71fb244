package com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds;

/**
 * One ad rule, read from a beats string of the config. Its fields are separated by ';', in this
 * order:
 * network;ad unit id;daily impression cap;daily click cap;minCount;everyN;maxCount;countdown ms
 * For example "admob;ca-app-pub-1/2;3;2;0;1;1000;0". The network is admob, facebook or unity; a
 * Unity id is "game#placement". minCount, everyN and maxCount are for frequencyAllows; a countdown
 * of 0 shows the ad at once. A missing or empty field gives "" or 0, so "" allows no ad.
 */
public class AdRule {
    String network, adUnitId;
    long dailyImpressionCap, dailyClickCap, minCount, everyN, maxCount, countdownMillis;

    AdRule(String rule) {
        String[] part = rule.split(";", -1);
        network = part[0];
        adUnitId = part.length > 1 ? part[1] : "";
        dailyImpressionCap = number(part, 2);
        dailyClickCap = number(part, 3);
        minCount = number(part, 4);
        everyN = number(part, 5);
        maxCount = number(part, 6);
        countdownMillis = number(part, 7);
    }

    private static long number(String[] part, int index) {
        return index < part.length && !part[index].trim().isEmpty() ? Long.parseLong(part[index].trim()) : 0;
    }
}
