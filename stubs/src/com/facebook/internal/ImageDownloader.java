// Stand-in for the Facebook SDK's ImageDownloader (not the real SDK): fetches nothing, it answers
// every request with a plain solid bitmap on the main looper.
package com.facebook.internal;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

public class ImageDownloader {
    private static final int SIZE = 64;

    public static void downloadAsync(final ImageRequest request) {
        if (request == null || request.callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.LTGRAY);
                request.callback.onCompleted(new ImageResponse(bitmap));
            }
        });
    }
}
