/*
 * Displays a MoPub native ad inside the shared frame layout. createView inflates that frame and
 * keeps its ad container. createViewFromData listens for clicks, applies this app's renderer
 * layout when the ad uses NativeAdRenderer, and creates, prepares and renders a fresh ad view. It
 * then swaps that view into the container. The renderer config is built once and reused, and the
 * container tag limits impressions to the first bind.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.adviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.pro.android.dream.smart.messengers.smartad.ad.core.render.NativeAdRenderer;
import com.pro.android.dream.smart.messengers.smartad.ad.core.render.RendererConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdViewFactory;
import com.pro.dream.smart.messenger.R;

public class MoPubNativeAdView extends AdViewFactory {
	private View rootView;
	private FrameLayout adContainer;
	private RendererConfig rendererConfig;

	public MoPubNativeAdView(AdContent content, Context context) {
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
		NativeAd ad = (NativeAd)data;
		// The listener is replaced on every call. A click goes to onAdClicked. The impression
		// callback is empty because the impression is recorded directly below.
		ad.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
			@Override
			public void onImpression(View view) {
			}

			@Override
			public void onClick(View view) {
				AdManager.onAdClicked(content);
			}
		});

		final MoPubAdRenderer adRenderer = ad.getMoPubAdRenderer();
		// Only NativeAdRenderer takes this config; any other MoPub renderer keeps its own layout.
		if (adRenderer instanceof NativeAdRenderer) {
			((NativeAdRenderer)adRenderer).setConfig(getRendererConfig());
		}

		// Every call builds a new ad view and clears the container before adding it, so a rebind
		// replaces the old view instead of stacking a second one.
		final View adView = ad.createAdView(context, adContainer);
		ad.prepare(adView);
		ad.renderAdView(adView);
		adContainer.removeAllViews();
		adContainer.addView(adView);
		// The tag marks a view that is already bound, so a repeat bind records no second
		// impression.
		if (adContainer.getTag() == null) {
			adContainer.setTag(ad);
			AdManager.recordImpression(content);
		}
		return rootView;
	}

	/**
	 * Built on first use and then cached. It maps the card layout's title, text, large image,
	 * small icon and download button ids to the ad's fields.
	 */
	public RendererConfig getRendererConfig() {
		if (rendererConfig != null) {
			return rendererConfig;
		}
		rendererConfig = new RendererConfig.Builder(R.layout.kuklu_native_ads).titleId(R.id.tv_ad_title)
				.textId(R.id.tv_ad_desc)
				.mainImageId(R.id.iv_big_image)
				.iconImageId(R.id.iv_little_image)
				.callToActionId(R.id.btn_ad_download)
				.build();
		return rendererConfig;
	}
}
