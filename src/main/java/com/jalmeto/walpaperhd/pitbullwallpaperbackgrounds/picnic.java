package com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds;

/**
 * The database record: the config version ("architect") and the config itself ("david").
 */
public class picnic {
    public Long architect;
    public excite david;
}
