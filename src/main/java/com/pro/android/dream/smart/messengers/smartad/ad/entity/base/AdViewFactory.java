package com.pro.android.dream.smart.messengers.smartad.ad.entity.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the view of one ad content: createView first, then createViewFromData binds the loaded
 * network object.
 */
public abstract class AdViewFactory {
    protected AdContent content;
    protected Context context;

    public AdViewFactory(AdContent content, Context context) {
        this.content = content;
        this.context = context;
    }

    public abstract View createView(ViewGroup container);

    public abstract View createViewFromData(Object data);
}
