/*
 * Shows a Facebook native ad as a full-screen interstitial card. createView stores this object in
 * IntActivity and starts that activity. It then inflates a match-parent frame with the Facebook
 * interstitial layout inside and keeps the views in fields. createViewFromData binds a NativeAd
 * once, sizes the media view from the screen, adds the AdChoices badge and registers clicks by the
 * configured interaction mode. Impressions are counted in getView rather than at bind time, so
 * each getView call records one.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.adviews;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.pro.android.dream.smart.messengers.smartad.ad.act.IntActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdStaticView;
import com.pro.android.dream.smart.messengers.smartad.ad.adloader.DensityUtils;
import com.pro.dream.smart.messenger.R;

import java.util.ArrayList;

public class FacebookInterstitialAdView extends AdStaticView {
	View rootView;
	FrameLayout adContainer;
	ImageView iconView;
	TextView titleView;
	private TextView subtitleView;
	MediaView mediaView;
	Button callToActionButton;
	FrameLayout imageContainer;
	AdChoicesView adChoicesView;

	public FacebookInterstitialAdView(AdContent content, Context context) {
		super(content, context);

	}

	@Override
	public View createView(ViewGroup container) {
		if (container != null && (container.getContext() instanceof Activity)) {
			context = container.getContext();
		}
		// Caches this object and launches IntActivity on every createView call, before the layout
		// below is inflated.
		IntActivity.cacheAd(this);
		IntActivity.startIntActivity(context);
		this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_match_int, container, false);

		// Replaces the params from inflation with match-parent LinearLayout params in both
		// directions, so the card fills its parent.
		rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		FrameLayout adContainer = rootView.findViewById(R.id.ad_container);

		// With attachToRoot true, inflate returns the ad_container frame itself, so the field and
		// the lookups below both use that frame.
		this.adContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.facebook_intersitial_ads, adContainer, true);

		iconView = this.adContainer.findViewById(R.id.nativeAdIcon);
		titleView = this.adContainer.findViewById(R.id.nativeAdTitle);
		subtitleView = this.adContainer.findViewById(R.id.nativeAdSubTitle);
		mediaView = this.adContainer.findViewById(R.id.nativeAdMedia);
		callToActionButton = this.adContainer.findViewById(R.id.nativeAdCallToAction);
		imageContainer = this.adContainer.findViewById(R.id.layout_fb_image);

		return rootView;
	}

	@Override
	public View createViewFromData(Object data) {
		final NativeAd nativeAd = (NativeAd) data;

		// A tag on the call-to-action button marks a view that is already bound. Repeat calls
		// return the root without rebinding and without adding another AdChoices view.
		if (callToActionButton.getTag() != null) {
			return rootView;
		}
		callToActionButton.setTag(nativeAd); // because this function is called multiple times
		//buttonText
		callToActionButton.setText(nativeAd.getAdCallToAction());
		callToActionButton.setVisibility(View.VISIBLE);
		//Title
		titleView.setText(nativeAd.getAdTitle());
		//subTitle
		subtitleView.setText(nativeAd.getAdSubtitle());
		//Icon
		NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);

		//imageLayout
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int displayWidth = metrics.widthPixels;
		// The media view takes the full display width and one third of the display height. On a
		// 1080 by 1920 display that is 1080 by 640 pixels, whatever the cover image's own shape.
		int desiredHeight = metrics.heightPixels / 3;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayWidth, desiredHeight);

		mediaView.setLayoutParams(params);
		mediaView.setNativeAd(nativeAd);

		// The AdChoices badge is built once per object and pinned, 24dp square, to the
		// bottom-start corner of the ad container.
		if (adChoicesView == null) {
			adChoicesView = new AdChoicesView(context, nativeAd, true);
			FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(context,24), DensityUtils.dpToPx(context, 24));
			imageParams.gravity = Gravity.BOTTOM | Gravity.START;
			adContainer.addView(adChoicesView, imageParams);
		}

		// Mode 1 makes the whole container clickable, mode 2 the button and media view, and mode 3
		// the button only. Any other value falls back to the whole container.
		int interactionMode = AdConfig.getInteractionMode(content.getType());
		ArrayList<View> clickableViews = new ArrayList<>();
		if (interactionMode == 1) {
			//The whole content is clickable.
			nativeAd.registerViewForInteraction(adContainer);
		} else if (interactionMode == 2) {
			//The call to action button and the media are clickable.
			clickableViews.add(callToActionButton);
			clickableViews.add(mediaView);
			nativeAd.registerViewForInteraction(adContainer, clickableViews);
		} else if (interactionMode == 3) {
			clickableViews.add(callToActionButton);
			nativeAd.registerViewForInteraction(adContainer, clickableViews);
		} else {
			nativeAd.registerViewForInteraction(adContainer);
		}
		return rootView;
	}

	@Override
	public View getView() {
		// Each call records an impression before returning the same root.
		AdManager.recordImpression(content);
		return rootView;
	}
}
