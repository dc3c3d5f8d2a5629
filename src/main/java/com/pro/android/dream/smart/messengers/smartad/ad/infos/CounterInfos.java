package com.pro.android.dream.smart.messengers.smartad.ad.infos;

/**
 * One three-key group of the server config: a count, a start and an end hour.
 */
public class CounterInfos {

    public int first;
    public int second;
    public int hours;

    public void reset() {
        first = 0;
        second = 0;
        hours = 0;
    }

    /**
     * "first,second,hours", the form AdConfig stores.
     */
    public String toConfigString() {
        return first + "," + second + "," + hours;
    }
}
