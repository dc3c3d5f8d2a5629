/*
 * Plain mutable record pairing a package name with a launch time and a launch count. The
 * two-argument constructor delegates to the three-argument one with a count of 0, and the
 * no-argument one leaves a null name and zero numbers for the setters to fill.
 */
package com.pro.android.dream.smart.messengers.mode.bean.ui;

import android.util.Log;

/**
 * A package name with its launch time and a launch count that defaults to 0.
 */
public class CacheEntry {

    static {
        // Runs once, when the class is first initialised, not once per instance.
        Log.d("Static", "Static");
    }

    private long launchTime;
    private String packageName;
    private int launchCount;

    public CacheEntry() {

    }

    public CacheEntry(String packageName, long launchTime) {
        this(packageName, launchTime, 0);
    }

    public CacheEntry(String packageName, long launchTime, int launchCount) {
        this.packageName = packageName;
        this.launchTime = launchTime;
        this.launchCount = launchCount;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public long getLaunchTime() {
        return launchTime;
    }

    public void setLaunchTime(long launchTime) {
        this.launchTime = launchTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
