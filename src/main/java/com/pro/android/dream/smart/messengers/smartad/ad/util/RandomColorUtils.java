/*
 * Picks one of ten background colour resource ids at random.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.util;

import com.pro.dream.smart.messenger.R;

import java.util.Random;

public class RandomColorUtils {

    public static int randomBackgroundColor() {
        // nextInt(10) gives 0 to 9. Value 0 has no case and keeps this default, so each of the ten
        // colours comes up one time in ten. The result is a resource id and must be resolved
        // through resources before use as a colour.
        int colorId = R.color.bg_random_0;
        switch (new Random().nextInt(10)) {
            case 1:
                colorId = R.color.bg_random_1;
                break;

            case 2:
                colorId = R.color.bg_random_2;
                break;

            case 3:
                colorId = R.color.bg_random_3;
                break;

            case 4:
                colorId = R.color.bg_random_4;
                break;

            case 5:
                colorId = R.color.bg_random_5;
                break;

            case 6:
                colorId = R.color.bg_random_6;
                break;

            case 7:
                colorId = R.color.bg_random_7;
                break;

            case 8:
                colorId = R.color.bg_random_8;
                break;

            case 9:
                colorId = R.color.bg_random_9;
                break;
        }
        return colorId;
    }

}
