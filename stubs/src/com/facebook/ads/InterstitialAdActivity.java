// Stand-in for Facebook Audience Network's InterstitialAdActivity (not the real SDK): the app only
// tests activities against this type.
package com.facebook.ads;

import android.app.Activity;

public class InterstitialAdActivity extends Activity {
}
