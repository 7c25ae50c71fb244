package com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds;

/**
 * The remote config record, cached as JSON in "lenox" and stored under "david" in the database.
 * aniteja bounds the per-launch draw for "rights"; blink and jackpot set how many Gallery views
 * come before a browsing ad; each beats string is one ad rule read by AdRule.
 */
public class Config {
    public long aniteja, pembroke, blink, jackpot, prithvi;
    public String janith, history, emergency, paying;
    public String beats11, beats12, beats21, beats22, beats31, beats32, beats41, beats42;
}
