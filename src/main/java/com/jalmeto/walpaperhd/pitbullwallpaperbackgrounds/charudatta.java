package com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds;

/**
 * One ad rule, read from a beats string of the config. Its fields are separated by ';', in this
 * order:
 * network;ad unit id;daily impression cap;daily click cap;minCount;everyN;maxCount;countdown ms
 * For example "admob;ca-app-pub-1/2;3;2;0;1;1000;0". The network is admob, facebook or unity; a
 * Unity id is "game#placement". minCount, everyN and maxCount are physiol's; a countdown of 0
 * shows the ad at once. A missing or empty field gives "" or 0, so "" allows no ad.
 */
public class charudatta {
    String division, compete;
    long banker, maari, uttal, oasis, housed, actor;

    charudatta(String rule) {
        String[] part = rule.split(";", -1);
        division = part[0];
        compete = part.length > 1 ? part[1] : "";
        banker = number(part, 2);
        maari = number(part, 3);
        uttal = number(part, 4);
        oasis = number(part, 5);
        housed = number(part, 6);
        actor = number(part, 7);
    }

    private static long number(String[] part, int index) {
        return index < part.length && !part[index].trim().isEmpty() ? Long.parseLong(part[index].trim()) : 0;
    }
}
