/*
 * Renders static native ads through the MoPub library. createAdView inflates the configured
 * layout, and renderAdView binds an ad into it through a ViewHolder cached per view. setConfig
 * must be called before either one, since both read config without a null check.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.core.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.Preconditions;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeImageHelper;
import com.mopub.nativeads.NativeRendererHelper;
import com.mopub.nativeads.StaticNativeAd;

import java.util.WeakHashMap;

public class NativeAdRenderer implements MoPubAdRenderer<StaticNativeAd> {
    private RendererConfig config;

    /**
     * Weak keys let cached holders go once their views are no longer referenced. A holder is built
     * once per view with the config current at that moment, so a later setConfig does not
     * re-resolve views already cached.
     */
    private WeakHashMap<View, ViewHolder> viewHolders = new WeakHashMap<>();

    public NativeAdRenderer() {
    }

    @Override
    public void renderAdView(View view, StaticNativeAd ad) {
        this.bindAd(view, ad);
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        // Not attached to the parent here, because attaching is left to the caller.
        return LayoutInflater.from(context).inflate(this.config.layoutId, parent, false);
    }

    public void bindAd(View view, StaticNativeAd ad) {
        ViewHolder viewHolder = this.viewHolders.get(view);
        if (viewHolder == null) {
            // When the layout's view classes do not match, this returns the shared EMPTY_HOLDER,
            // and that is cached for the view too.
            viewHolder = ViewHolder.create(view, this.config);
            this.viewHolders.put(view, viewHolder);
        }

        this.fillViews(viewHolder, ad);
        NativeRendererHelper.updateExtras(viewHolder.rootView, this.config.extras, ad.getExtras());
        // The root is shown only after text, images and extras are filled.
        this.setViewVisibility(viewHolder, View.VISIBLE);
    }

    private void setViewVisibility(ViewHolder viewHolder, int visibilityValue) {
        // EMPTY_HOLDER has a null root, so for it the visibility is left unchanged.
        if (viewHolder.rootView != null) {
            viewHolder.rootView.setVisibility(visibilityValue);
        }

    }

    private void fillViews(ViewHolder viewHolder, StaticNativeAd ad) {
        NativeRendererHelper.addTextView(viewHolder.titleView, ad.getTitle());
        NativeRendererHelper.addTextView(viewHolder.textView, ad.getText());
        NativeRendererHelper.addTextView(viewHolder.callToActionView, ad.getCallToAction());
        NativeImageHelper.loadImageView(ad.getMainImageUrl(), viewHolder.mainImageView);
        NativeImageHelper.loadImageView(ad.getIconImageUrl(), viewHolder.iconImageView);
        NativeRendererHelper.addPrivacyInformationIcon(viewHolder.privacyIconView, ad.getPrivacyInformationIconImageUrl(), ad.getPrivacyInformationIconClickThroughUrl());
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        Preconditions.checkNotNull(nativeAd);
        // Only static native ads are accepted, and a null ad is rejected by checkNotNull.
        return nativeAd instanceof StaticNativeAd;
    }

    public void setConfig(RendererConfig config) {
        this.config = config;
    }
}
