/** Stand-in for the QuickSDK channel SDK (not the real SDK): sign-in and billing service used by this demo. */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
