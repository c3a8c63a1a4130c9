package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

/**
 * Plain stand-in for the StartApp ad SDK, which is not rebuilt here: only the calls the settings
 * screen makes, and none of them shows or fetches an ad.
 */
public class StartAppAd {

	public static void init(Context context, String developerId, String appId) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
	}

	public static void showSlider(Activity activity) {
	}
}
