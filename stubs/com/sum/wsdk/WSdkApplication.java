/*
 * Stand-in for the 28 SDK's (com.sum.wsdk) Application base, an outside sign-in/billing SDK not
 * available here. It has nothing of its own to set up.
 */
package com.sum.wsdk;

import android.app.Application;

public class WSdkApplication extends Application {
}
