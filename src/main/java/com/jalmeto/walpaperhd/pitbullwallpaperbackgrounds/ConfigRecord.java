package com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds;

/**
 * The database record: the config version ("architect") and the config itself ("david").
 */
public class ConfigRecord {
    public Long architect;
    public Config david;
}
