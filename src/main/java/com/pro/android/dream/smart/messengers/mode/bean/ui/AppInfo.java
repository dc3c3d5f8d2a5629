package com.pro.android.dream.smart.messengers.mode.bean.ui;

import android.graphics.drawable.Drawable;

/**
 * Holder for an app's name, package, icon and size, plus selection flags. Here description, hidden
 * and sortOrder only have setters.
 */
public class AppInfo {
    private String name;
    private String packageName;
    private Drawable icon;
    private String description;
    private boolean selected;
    private boolean hidden;
    private long size;
    private int sortOrder;

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public void setHidden(boolean hidden) {
        this.hidden = hidden;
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
