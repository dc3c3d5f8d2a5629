// Stand-in for the Facebook SDK's ImageRequest (not the real SDK): an image address and its callback.
package com.facebook.internal;

import android.content.Context;
import android.net.Uri;

public class ImageRequest {
    final Uri imageUri;
    final Callback callback;

    private ImageRequest(Builder builder) {
        this.imageUri = builder.imageUri;
        this.callback = builder.callback;
    }

    public interface Callback {
        void onCompleted(ImageResponse response);
    }

    public static class Builder {
        private final Uri imageUri;
        private Callback callback;

        /**
         * Drops the context and accepts a null imageUri; the real builder keeps the context and
         * rejects a null uri.
         */
        public Builder(Context context, Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }
}
