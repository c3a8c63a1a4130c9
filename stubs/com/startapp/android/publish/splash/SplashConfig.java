package com.startapp.android.publish.splash;

/**
 * Plain stand-in for the StartApp ad SDK's splash settings, which is not rebuilt here: the
 * setters only chain, as no splash is shown.
 */
public class SplashConfig {

	public enum Theme {
		BLAZE
	}

	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setAppName(String appName) {
		return this;
	}

	public SplashConfig setLogo(int logoResource) {
		return this;
	}
}
