package com.pro.android.dream.smart.messengers.mode.bean.ui;

import android.graphics.drawable.Drawable;

/**
 * Holder for an app's name, package, icon and size, plus whether it is a user app installed in
 * internal storage. Here versionName, userApp and uid only have setters.
 */
public class AppInfo {
    private String name;
    private String packageName;
    private Drawable icon;
    private String versionName;
    private boolean inRom;
    private boolean userApp;
    private long size;
    private int uid;

    public void setUid(int uid) {
        this.uid = uid;
    }


    /**
     * Size is in bytes, as formatted by FormatUtil.formatSize in the list adapter.
     */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isInRom() {
        return inRom;
    }

    public void setInRom(boolean inRom) {
        this.inRom = inRom;
    }


    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
