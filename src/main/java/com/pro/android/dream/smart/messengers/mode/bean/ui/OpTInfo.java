package com.pro.android.dream.smart.messengers.mode.bean.ui;

import java.io.Serializable;

/**
 * Serializable bean holding a label, four edge values, a string value and a mode.
 */
public class OpTInfo implements Serializable {
    public String label;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public String value;
    public int mode;

    public static class Builder{

        public String label;
        public int left;
        public int top;
        public int right;
        public int bottom;
        public String value;
        public int mode;

        /**
         * Defaults are an empty label, all edges 0, value "0" and mode 2.
         */
        public Builder(){
            label = "";
            left = 0;
            top = 0;
            right = 0;
            bottom = 0;
            value = "0";
            mode = 2;
        }
        /**
         * Note the parameter order is left, right, top. Bottom stays 0.
         */
        public Builder(int left, int right, int top){
            this();
            label = "";
            this.left = left;
            this.top = top;
            this.right = right;
            bottom = 0;
            value = "0";
            mode = 2;
        }
        /**
         * A null source leaves Java defaults: null label and value, zero edges, and mode 0 rather
         * than 2.
         */
        public Builder(OpTInfo opTInfo){
            if(opTInfo != null){
                label = opTInfo.label;
                left = opTInfo.left;
                top = opTInfo.top;
                right = opTInfo.right;
                bottom = opTInfo.bottom;
                value = opTInfo.value;
                mode = opTInfo.mode;
            }
        }
    }
}
