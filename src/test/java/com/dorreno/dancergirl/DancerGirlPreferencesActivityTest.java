/*
 * Works the settings screen as a user would, tapping rows and dialog items, and checks what lands
 * in the default shared preferences that the wallpaper service also reads. Speed and both colours
 * must be stored as ints, csize as a string and the switches as booleans. Reopening the screen
 * must show the stored values again. A running engine must pick up a change, and the two store
 * rows must start view intents.
 */
package com.dorreno.dancergirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DancerGirlPreferencesActivityTest {
	/**
	 * The same default preferences that the activity writes and the service reads; the tests only
	 * inspect them.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	private static DancerGirlPreferencesActivity open() {
		return Robolectric.buildActivity(DancerGirlPreferencesActivity.class).setup().get();
	}

	/** Taps the setting's row, as a user would. */
	private static void click(DancerGirlPreferencesActivity activity, String key) {
		// The preference's order is used as the list position to tap.
		shadowOf(activity.getListView()).performItemClick(activity.findPreference(key).getOrder());
	}

	/** Taps a list setting's row, then its choice at the given index in the dialog. */
	private static void choose(DancerGirlPreferencesActivity activity, String key, int choice) {
		click(activity, key);
		// Idling lets the list dialog appear before its item is picked, and idling again lets the
		// pick be saved before the caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void choicesAreSavedInTheTypesTheWallpaperReads() {
		DancerGirlPreferencesActivity activity = open();
		// Nine rows: the seven settings used below plus the two store rows.
		assertEquals(9, activity.getListView().getCount());
		// The defaults that opening saves are read by the wallpaper as they are.
		DancerGirlLiveWallpaperService service = Robolectric.setupService(DancerGirlLiveWallpaperService.class);
		service.onCreateEngine();
		// Opening has already saved the defaults, and with them the service's speed reads 50.
		assertEquals(50, service.speed);

		choose(activity, "speed", 4);
		choose(activity, "ccolor", 4);
		choose(activity, "scolor", 3);
		choose(activity, "csize", 1);
		click(activity, "showclock");
		click(activity, "num");
		click(activity, "date");
		// Through IntListPreference, the fifth speed choice is saved as the int 90 and the colour
		// picks as colour ints, while csize stays a string.
		assertEquals(90, this.prefs.getInt("speed", 0));
		assertEquals(Color.BLUE, this.prefs.getInt("ccolor", 0));
		assertEquals(Color.GREEN, this.prefs.getInt("scolor", 0));
		assertEquals("2", this.prefs.getString("csize", null));
		assertTrue(this.prefs.getBoolean("showclock", false));
		// num and date start checked, so one tap each clears them.
		assertFalse(this.prefs.getBoolean("num", true));
		assertFalse(this.prefs.getBoolean("date", true));

		DancerGirlPreferencesActivity reopened = open();
		// Reopening turns the stored int 90 back into the list value "90" through
		// IntListPreference.getPersistedString.
		assertEquals("90", ((ListPreference) reopened.findPreference("speed")).getValue());
		assertEquals(Integer.toString(Color.BLUE), ((ListPreference) reopened.findPreference("ccolor")).getValue());
		assertEquals("2", ((ListPreference) reopened.findPreference("csize")).getValue());
		assertTrue(((CheckBoxPreference) reopened.findPreference("showclock")).isChecked());
	}

	@Test
	public void savedSettingReachesTheRunningWallpaper() {
		DancerGirlLiveWallpaperService service = Robolectric.setupService(DancerGirlLiveWallpaperService.class);
		// The engine exists before the change, so the new speed must reach the service while it
		// runs; the first speed choice gives it 100 - 10.
		WallpaperService.Engine engine = service.onCreateEngine();
		choose(open(), "speed", 0);
		assertEquals(100 - 10, service.speed);
		engine.onDestroy();
	}

	@Test
	public void moreAndRateOpenTheStore() {
		DancerGirlPreferencesActivity activity = open();
		click(activity, "more");
		// Each row tap must start a view intent, read back in the order the two rows were tapped.
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=pub:Sample Apps", more.getDataString());
		click(activity, "rate");
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.dorreno.dancergirl", rate.getDataString());
	}
}
