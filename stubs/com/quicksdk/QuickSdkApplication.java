/* Stand-in for the com.quicksdk sign-in and payment SDK (no registry serves it): the SDK's application. */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
