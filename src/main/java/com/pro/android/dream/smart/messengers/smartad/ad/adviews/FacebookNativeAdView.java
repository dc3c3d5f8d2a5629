/*
 * Renders a Facebook native ad as an inline card. createView inflates the shared frame, picks one
 * of three Facebook layouts by ad type, inflates it into the frame's ad container and keeps the
 * child views in fields. createViewFromData then binds a NativeAd once. It sizes the media view
 * from the cover image's aspect ratio, adds the AdChoices badge, registers clicks by the
 * configured interaction mode and records one impression. Repeat binds return the same root
 * untouched.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.adviews;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.pro.android.dream.smart.messengers.smartad.ad.adloader.DensityUtils;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdTypeChecks;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdViewFactory;
import com.pro.dream.smart.messenger.R;

import java.util.ArrayList;

public class FacebookNativeAdView extends AdViewFactory {
	View rootView;
	FrameLayout adContainer;
	ImageView iconView;
	TextView titleView;
	TextView bodyView;
	MediaView mediaView;
	TextView callToActionView;
	FrameLayout imageContainer;
	AdChoicesView adChoicesView;

	public FacebookNativeAdView(AdContent content, Context context) {
		super(content, context);
	}

	@Override
	public View createView(ViewGroup container) {
		// When the container's context is an Activity, the stored context becomes that Activity's
		// application context rather than the Activity. A null container, or a context that is not
		// an Activity, keeps the constructor's context.
		if (container != null) {
			Context containerContext = container.getContext();
			if (containerContext != null && containerContext instanceof Activity) {
				context = containerContext.getApplicationContext();
			}
		}
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_profit, container, false);
		FrameLayout adContainer = (FrameLayout) rootView.findViewById(R.id.ad_container);
		int layoutId = chooseLayout(content.getType());
		// With attachToRoot true, inflate returns the ad_container frame, so the field equals the
		// local frame that the views are looked up in.
		this.adContainer = (FrameLayout) LayoutInflater.from(context).inflate(layoutId, adContainer, true);

		iconView = adContainer.findViewById(R.id.nativeAdIcon);
		titleView = adContainer.findViewById(R.id.nativeAdTitle);
		bodyView = adContainer.findViewById(R.id.nativeAdBody);
		mediaView = adContainer.findViewById(R.id.nativeAdMedia);
		callToActionView = adContainer.findViewById(R.id.nativeAdCallToAction);
		imageContainer = adContainer.findViewById(R.id.layout_fb_image);
		return rootView;
	}

	/**
	 * The no-image check wins over the second-layout check, so a type matching both gets the
	 * no-image layout. A type matching neither gets the default layout.
	 */
	private int chooseLayout(int type) {
		int layout = R.layout.nat_facebook_native_ads;
		if (AdTypeChecks.isNoImage(type)) {
			layout = R.layout.facebook_native_ads_no_image;
		} else if (AdTypeChecks.isSecondLayout(type)) {
			layout = R.layout.facebook_native_ads_2;
		}
		return layout;
	}

	@Override
	public View createViewFromData(Object data) {
		final NativeAd nativeAd = (NativeAd) data;

		if (callToActionView.getTag() != null) {
			return rootView;
		}
		callToActionView.setTag(nativeAd);

		//Button
		callToActionView.setText(nativeAd.getAdCallToAction());
		callToActionView.setVisibility(View.VISIBLE);
		//Title
		titleView.setText(nativeAd.getAdTitle());
		//Description
		bodyView.setText(nativeAd.getAdBody());

		// An empty or null body hides its text view, so the card does not keep a blank line.
		if (TextUtils.isEmpty(nativeAd.getAdBody())) {
			bodyView.setVisibility(View.GONE);
		} else {
			bodyView.setVisibility(View.VISIBLE);
		}
		//Icon
		NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);

		//Image
		NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();

		int width = adCoverImage.getWidth();
		int height = adCoverImage.getHeight();

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// The media width is the screen width less 16dp. The height keeps the cover's aspect ratio
		// but is capped at a third of the screen height. Example: a 1080 by 1920 screen, 16dp as
		// 48 pixels and a 1200 by 628 cover give width 1032, desired height 1032/1200*628 = 540
		// and cap 640, so 540 is used. A zero cover width divides to infinity, which casts to
		// Integer.MAX_VALUE, so the cap applies.
		int displayWidth = metrics.widthPixels - DensityUtils.dpToPx(context,16);
		int desiredHeight = (int) ((double) displayWidth / (double) width * (double) height);
		int maxHeight = metrics.heightPixels / 3;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayWidth, Math.min(desiredHeight, maxHeight));

		mediaView.setLayoutParams(params);

		mediaView.setNativeAd(nativeAd);

		// The badge is created once per object and added, 24dp square, at the end side of the
		// image container.
		if (adChoicesView == null) {
			adChoicesView = new AdChoicesView(context, nativeAd, true);
			FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(context,24), DensityUtils.dpToPx(context, 24));
			imageParams.gravity = Gravity.END;
			imageContainer.addView(adChoicesView, imageParams);
		}
		// Mode 1 makes the whole container clickable, mode 2 the button and media, and mode 3 the
		// button only. Anything else makes the whole container clickable.
		int interactionMode = AdConfig.getInteractionMode(content.getType());
		ArrayList<View> clickableViews = new ArrayList<>();
		if (interactionMode == 1) {
			//The whole content is clickable.
			nativeAd.registerViewForInteraction(adContainer);
		} else if (interactionMode == 2) {
			//The call to action button and the media are clickable.
			clickableViews.add(callToActionView);
			clickableViews.add(mediaView);
			nativeAd.registerViewForInteraction(adContainer, clickableViews);
		} else if (interactionMode == 3) {
			//The call to action button is clickable.
			clickableViews.add(callToActionView);
			nativeAd.registerViewForInteraction(adContainer, clickableViews);
		} else {
			nativeAd.registerViewForInteraction(adContainer);
		}

		AdManager.recordImpression(content);
		return rootView;
	}
}
