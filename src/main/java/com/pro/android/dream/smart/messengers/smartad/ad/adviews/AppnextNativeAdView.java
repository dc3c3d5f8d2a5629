/*
 * Builds and fills an Appnext native ad card for one AdContent. createView must run first. It
 * inflates the shared frame layout, inflates either the with-image or the no-image Appnext layout
 * into that frame's ad container, and keeps the child views and the clickable list in fields.
 * createViewFromData then binds a NativeAd to those fields once, registers the install button and
 * media view as click targets, and records one impression through AdManager. Later calls return
 * the same root unchanged.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.adviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdView;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdTypeChecks;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdContent;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdViewFactory;
import com.pro.dream.smart.messenger.R;

import java.util.ArrayList;

public class AppnextNativeAdView extends AdViewFactory {
	View rootView;
	FrameLayout adContainer;
	private NativeAdView nativeAdView; //AppNextNativeAdView
	private ImageView iconView; //AppNextIconImageView
	private TextView titleView;  //AppNextAdTitle
	private MediaView mediaView; //AppNextMediaView
	private ProgressBar progressBar; //progressBar
	private Button installButton; //AppNextInstallButton
	private TextView ratingView; //AppNextRatingTextView
	private TextView descriptionView; //AppNextDescriptionTextView

	private ArrayList<View> clickableViews;

	public AppnextNativeAdView(AdContent content, Context context) {
		super(content, context);

	}

	@Override
	public View createView(ViewGroup container) {
		Context containerContext = container.getContext();
		// If the container's context is an Activity, it replaces the constructor's context, so the
		// card and the Appnext views are inflated with the host Activity. Any other context leaves
		// the stored one in place.
		if (containerContext != null && containerContext instanceof Activity) {
			context = containerContext;
		}
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_profit, container, false);

		FrameLayout adContainer = (FrameLayout) rootView.findViewById(R.id.ad_container);



		if (AdTypeChecks.isNoImage(content.getType())) {
			// With attachToRoot true, inflate returns the ad container passed in, not the Appnext
			// layout. The field therefore points at the ad_container frame, and the Appnext views
			// sit inside it.
			this.adContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.appnext_native_no_image, adContainer, true);
		} else {
			this.adContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.appnext_native, adContainer, true);
		}

		nativeAdView = adContainer.findViewById(R.id.na_view);
		iconView = adContainer.findViewById(R.id.na_icon);
		titleView = adContainer.findViewById(R.id.na_title);
		mediaView = adContainer.findViewById(R.id.na_media);
		progressBar = adContainer.findViewById(R.id.progressBar);
		installButton = adContainer.findViewById(R.id.install);
		ratingView = adContainer.findViewById(R.id.rating);
		descriptionView = adContainer.findViewById(R.id.description);


		// Only these two views are passed to registerClickableViews, so taps elsewhere on the card
		// are not registered as ad clicks.
		clickableViews = new ArrayList<>();
		clickableViews.add(installButton);
		clickableViews.add(mediaView);

		return rootView;
	}

	@Override
	public View createViewFromData(Object data) {
		final NativeAd nativeAd = (NativeAd) data;

		// A tag on the install button marks a card that is already bound. A second call returns
		// early, so nothing is rebound and no second impression is recorded.
		if (installButton.getTag() != null) {
			return rootView;
		}

		installButton.setTag(nativeAd);

		// Hides the loading spinner once ad data is present.
		progressBar.setVisibility(View.GONE);
		nativeAd.downloadAndDisplayImage(iconView, nativeAd.getIconURL());
		titleView.setText(nativeAd.getAdTitle());
		nativeAd.setMediaView(mediaView);
		ratingView.setText(nativeAd.getStoreRating());
		descriptionView.setText(nativeAd.getAdDescription());

		nativeAd.registerClickableViews(clickableViews);

		nativeAd.setNativeAdView(nativeAdView);

		AdManager.recordImpression(content);
		return rootView;
	}
}
