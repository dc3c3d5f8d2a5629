package com.pro.android.dream.smart.messengers.smartad.ad.adviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdViewFactory;
import com.pro.dream.smart.messenger.R;

/**
 * Hosts an AdMob NativeExpressAdView that arrives already built, in the layout_profit wrapper.
 */
public class AdMobNativeAdView extends AdViewFactory {
	View rootView;
	FrameLayout adContainer;

	public AdMobNativeAdView(AdContent content, Context context) {
		super(content, context);

	}

	@Override
	public View createView(ViewGroup container) {
		this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_profit, container, false);
		this.adContainer = rootView.findViewById(R.id.ad_container);
		return rootView;
	}

	@Override
	public View createViewFromData(Object data) {
		NativeExpressAdView nativeExpressAdView = (NativeExpressAdView)data;
		//Check if the AdView is already added to a parent
		ViewParent parentView = nativeExpressAdView.getParent();
		// A view can have only one parent, so addView would throw if it were still attached.
		// Clearing the old parent also drops its other children. The cast requires that parent to
		// be a FrameLayout.
		if (parentView != null) {
			((FrameLayout) parentView).removeAllViews();
		}
		//Add the AdView to the provided container.
		adContainer.removeAllViews();
		adContainer.addView(nativeExpressAdView);

		// The tag marks a view that is already bound, so a repeat bind records no second
		// impression.
		if (adContainer.getTag() == null) {
			adContainer.setTag(nativeExpressAdView);
			AdManager.recordImpression(content);
		}
		return rootView;
	}
}
