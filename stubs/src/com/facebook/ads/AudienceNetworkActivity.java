// Stand-in for Facebook Audience Network's AudienceNetworkActivity (not the real SDK): the app only
// tests activities against this type.
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
