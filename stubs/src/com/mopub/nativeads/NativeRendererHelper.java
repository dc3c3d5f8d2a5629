// Stand-in for the MoPub SDK's NativeRendererHelper (not the real SDK): fills the views a renderer
// found; a missing view is skipped.
package com.mopub.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

public class NativeRendererHelper {

    public static void addTextView(TextView textView, String text) {
        if (textView == null) return;
        textView.setText(text);
    }

    /**
     * Shows the privacy icon; the stand-in opens no click-through page.
     */
    public static void addPrivacyInformationIcon(ImageView imageView, String imageUrl, String clickThroughUrl) {
        NativeImageHelper.loadImageView(imageUrl, imageView);
    }

    /**
     * Puts each extra into the view whose id the renderer gives for its key: text into a TextView,
     * an image address into an ImageView.
     */
    public static void updateExtras(View rootView, Map<String, Integer> extrasIds, Map<String, Object> extras) {
        if (rootView == null) return;
        for (Map.Entry<String, Integer> entry : extrasIds.entrySet()) {
            View view = rootView.findViewById(entry.getValue());
            Object value = extras.get(entry.getKey());
            if (view instanceof ImageView && value instanceof String) {
                NativeImageHelper.loadImageView((String) value, (ImageView) view);
            } else if (view instanceof TextView && value instanceof String) {
                ((TextView) view).setText((String) value);
            }
        }
    }
}
