/*
 * Looks up and holds the child views of one native ad layout, using the ids in a RendererConfig,
 * for NativeAdRenderer to fill.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.core.render;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    static final ViewHolder EMPTY_HOLDER = new ViewHolder();
    View rootView;
    TextView titleView;
    TextView textView;
    TextView callToActionView;
    ImageView mainImageView;
    ImageView iconImageView;
    ImageView privacyIconView;

    private ViewHolder() {
    }

    static ViewHolder create(View view, RendererConfig config) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.rootView = view;

        try {
            viewHolder.titleView = (TextView) view.findViewById(config.titleId);
            viewHolder.textView = (TextView) view.findViewById(config.textId);
            viewHolder.callToActionView = (TextView) view.findViewById(config.callToActionId);
            viewHolder.mainImageView = (ImageView) view.findViewById(config.mainImageId);
            viewHolder.iconImageView = (ImageView) view.findViewById(config.iconImageId);
            viewHolder.privacyIconView = (ImageView) view.findViewById(config.privacyIconId);
            return viewHolder;
        } catch (ClassCastException exception) {
            return EMPTY_HOLDER;
        }
    }
}
