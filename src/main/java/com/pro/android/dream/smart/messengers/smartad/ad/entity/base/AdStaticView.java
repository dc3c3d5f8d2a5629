package com.pro.android.dream.smart.messengers.smartad.ad.entity.base;

import android.content.Context;
import android.view.View;

/**
 * A full-screen ad view, hosted by IntActivity.
 */
public abstract class AdStaticView extends AdViewFactory {

    public AdStaticView(AdContent content, Context context) {
        super(content, context);
    }

    public abstract View getView();

    public AdContent getContent() {
        return content;
    }
}
