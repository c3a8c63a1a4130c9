/*
 * Builds the wallpaper's settings screen: it starts the ad library, shows a splash and slider,
 * loads the preference entries from R.xml.prefs and lays them out in a custom banner layout. Two
 * link entries open store pages through ACTION_VIEW intents. The seven setting entries get
 * listeners that accept every value, so each change is written to the default shared preferences,
 * where the wallpaper engine's listener picks it up.
 */
package com.dorreno.dancergirl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.splash.SplashConfig;

public class DancerGirlPreferencesActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		// The splash is shown before the preference content is added, using the app name and a
		// drawable as its logo.
		StartAppAd.showSplash(this, savedInstanceState,
				new SplashConfig()
				.setTheme(SplashConfig.Theme.BLAZE)
				.setAppName(getString(R.string.app_name))
				.setLogo(R.drawable.icon360)
				);
		addPreferencesFromResource(R.xml.prefs);
		// This replaces the default PreferenceActivity layout, so the layout resource must contain
		// a ListView with the id android.R.id.list for the preferences to appear.
		setContentView(R.layout.banner_pref);
		StartAppAd.showSlider(this);
		// findPreference returns null for an unknown key, so each key used here must exist in
		// R.xml.prefs or the setter calls throw NullPointerException.
		final Preference more = findPreference("more");
		more.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Apps")));
		final Preference rate = findPreference("rate");
		rate.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dorreno.dancergirl")));

		findPreference("speed").setOnPreferenceChangeListener(speedCheckListener);
		getPreferenceScreen().findPreference("showclock").setOnPreferenceChangeListener(clockCheckListener);
		getPreferenceScreen().findPreference("ccolor").setOnPreferenceChangeListener(ccolorCheckListener);
		getPreferenceScreen().findPreference("scolor").setOnPreferenceChangeListener(scolorCheckListener);
		getPreferenceScreen().findPreference("num").setOnPreferenceChangeListener(numCheckListener);
		getPreferenceScreen().findPreference("date").setOnPreferenceChangeListener(dateCheckListener);
		getPreferenceScreen().findPreference("csize").setOnPreferenceChangeListener(csizeCheckListener);
	}
	/**
	 * Returning true lets the new value be saved; returning false would discard the change before
	 * it reaches the shared preferences.
	 */
	OnPreferenceChangeListener speedCheckListener = new OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {		
			return true;
		}
	};

	/**
	 * Like the speed listener, this one and the five below accept every value unchanged.
	 */
	OnPreferenceChangeListener clockCheckListener = new OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			return true;	
		}
	};

	OnPreferenceChangeListener ccolorCheckListener = new OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			return true;
		}
	};
	OnPreferenceChangeListener scolorCheckListener = new OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			return true;
		}
	};
	OnPreferenceChangeListener numCheckListener = new OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			return true;
		}
	};
	OnPreferenceChangeListener dateCheckListener = new OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			return true;
		}
	};
	OnPreferenceChangeListener csizeCheckListener = new OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {			
			return true;
		}
	};
}
