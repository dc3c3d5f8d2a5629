package com.pro.android.dream.smart.messengers.mode.bean.ui;

import android.util.Log;

/**
 * Path and size of a cached item with an integer type that defaults to 0.
 */
public class CacheEntry {

    static {
        Log.d("Static", "Static");
    }

    private long size;
    private String path;
    private int type;

    public CacheEntry() {

    }

    public CacheEntry(String path, long size) {
        this(path, size, 0);
    }

    public CacheEntry(String path, long size, int type) {
        this.path = path;
        this.size = size;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
