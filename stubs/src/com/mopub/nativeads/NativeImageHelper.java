// Stand-in for the MoPub SDK's NativeImageHelper (not the real SDK): downloads nothing, it shows a
// plain solid bitmap for any image address.
package com.mopub.nativeads;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

public class NativeImageHelper {
    private static final int SIZE = 64;

    public static void loadImageView(String url, ImageView imageView) {
        if (url == null || imageView == null) return;
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        imageView.setImageBitmap(bitmap);
    }
}
