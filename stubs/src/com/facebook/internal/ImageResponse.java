// Stand-in for the Facebook SDK's ImageResponse (not the real SDK): the bitmap an ImageRequest got.
package com.facebook.internal;

import android.graphics.Bitmap;

public class ImageResponse {
    private final Bitmap bitmap;

    ImageResponse(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
