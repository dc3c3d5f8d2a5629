package com.pro.android.dream.smart.messengers.smartad.ad.infos;

/**
 * One three-key group of the server config: a count, a start and an end hour.
 */
public class CounterInfos {

    public int count;
    public int start;
    public int end;

    public void reset() {
        count = 0;
        start = 0;
        end = 0;
    }

    /**
     * "count,start,end", the form AdConfig stores.
     */
    public String toConfigString() {
        return count + "," + start + "," + end;
    }
}
