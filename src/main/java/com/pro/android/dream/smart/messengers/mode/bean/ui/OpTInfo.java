package com.pro.android.dream.smart.messengers.mode.bean.ui;

import java.io.Serializable;

/**
 * Serializable bean of one ad source record: a label (the unit id), its position, style, partner
 * and priority, a key and a count.
 */
public class OpTInfo implements Serializable {
    public String label;
    public int position;
    public int style;
    public int partner;
    public int priority;
    public String key;
    public int count;

    public static class Builder{

        public String label;
        public int position;
        public int style;
        public int partner;
        public int priority;
        public String key;
        public int count;

        /**
         * Defaults are an empty label, position, style, partner and priority 0, key "0" and
         * count 2.
         */
        public Builder(){
            label = "";
            position = 0;
            style = 0;
            partner = 0;
            priority = 0;
            key = "0";
            count = 2;
        }
        /**
         * Note the parameter order is position, partner, style. Priority stays 0.
         */
        public Builder(int position, int partner, int style){
            this();
            label = "";
            this.position = position;
            this.style = style;
            this.partner = partner;
            priority = 0;
            key = "0";
            count = 2;
        }
        /**
         * A null source leaves Java defaults: null label and key, zero numbers, and count 0 rather
         * than 2.
         */
        public Builder(OpTInfo opTInfo){
            if(opTInfo != null){
                label = opTInfo.label;
                position = opTInfo.position;
                style = opTInfo.style;
                partner = opTInfo.partner;
                priority = opTInfo.priority;
                key = opTInfo.key;
                count = opTInfo.count;
            }
        }
    }
}
