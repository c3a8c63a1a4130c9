/*
 * Drives the live wallpaper's engine in Robolectric, using canvases that DancerGirlHost.engine
 * hands back from lockCanvas. It checks the picker entry, the timing of the frame loop, how a
 * frame is scaled to cover the screen, and the clock overlay. Settings are written to the default
 * shared preferences before the engine draws. When it has a canvas, each onVisibilityChanged(true)
 * draws one frame at once, so the canvas history after a reset holds just that frame. The frame
 * counter is read straight from the service's icount field.
 */
package com.dorreno.dancergirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DancerGirlLiveWallpaperServiceTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	/**
	 * JUnit builds a new instance for each test, so every test gets its own freshly set-up
	 * service.
	 */
	private final DancerGirlLiveWallpaperService service = Robolectric.setupService(DancerGirlLiveWallpaperService.class);

	/**
	 * Wraps the host helper, so each lockCanvas of the returned engine yields the given canvas, or
	 * null when null is passed.
	 */
	private DancerGirlLiveWallpaperService.DancerGirlLiveWallpaperEngine engine(Canvas screen) {
		return DancerGirlHost.engine(this.service, screen);
	}

	private static Canvas screen(int width, int height) {
		return new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	/**
	 * Moves the main looper's clock forward by ms and runs the tasks that fall due in that span,
	 * which is how frame delays are stepped.
	 */
	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	@Test
	public void pickerFindsTheWallpaperAndItsSettings() throws Exception {
		PackageManager pm = this.context.getPackageManager();
		List<ResolveInfo> found = pm.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		// Exactly one service must answer the wallpaper intent.
		assertEquals(1, found.size());
		WallpaperInfo info = new WallpaperInfo(this.context, found.get(0));
		assertEquals(DancerGirlLiveWallpaperService.class.getName(), info.getServiceName());
		assertEquals(DancerGirlPreferencesActivity.class.getName(), info.getSettingsActivity());
		// The settings screen must be exported, since the picker that launches it runs outside
		// this app.
		assertTrue(pm.getActivityInfo(new ComponentName(this.context, info.getSettingsActivity()), 0).exported);
	}

	@Test
	public void framesAdvanceEverySpeedMsWrapAndStopWhenHiddenOrDestroyed() {
		this.prefs.edit().putInt("speed", 80).commit();
		DancerGirlLiveWallpaperService.DancerGirlLiveWallpaperEngine engine = engine(screen(60, 100));
		engine.onVisibilityChanged(true);
		assertEquals(2, this.service.icount);
		// With speed saved as 80, the next frame falls due 20 ms later: 19 ms is not enough, and
		// the 20th ms is.
		idle(19);
		assertEquals(2, this.service.icount);
		idle(1);
		assertEquals(3, this.service.icount);
		// Forcing the counter to 248 and letting one frame pass must bring it back to 1.
		this.service.icount = 248;
		idle(20);
		assertEquals(1, this.service.icount);
		// Once hidden, no further frames run, however long the looper idles.
		engine.onVisibilityChanged(false);
		idle(1000);
		assertEquals(1, this.service.icount);
		// Showing the wallpaper again draws one frame, taking the counter to 2; destroying the
		// engine then cancels the loop, so idling changes nothing.
		engine.onVisibilityChanged(true);
		engine.onDestroy();
		idle(1000);
		assertEquals(2, this.service.icount);

		// No surface yet (lockCanvas gives null): the frame is skipped and the loop stays armed.
		engine(null).onVisibilityChanged(true);
		assertEquals(2, this.service.icount);
		assertFalse(ShadowLooper.shadowMainLooper().getNextScheduledTaskTime().isZero());
	}

	@Test
	public void framesCoverTallerWiderAndExactRatioScreensCentred() {
		// A tall, a wide and an exact 3:5 screen. To cover 1920x1080, a 3:5 frame must be 1920
		// wide and 3200 high, so its top sits near -1060 to stay centred.
		for (int[] size : new int[][] { { 1080, 1920 }, { 1920, 1080 }, { 600, 1000 } }) {
			final RectF drawn = new RectF();
			// The overridden drawBitmap draws nothing and only keeps the rectangle of the last
			// frame it was given.
			engine(new Canvas(Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888)) {
				@Override
				public void drawBitmap(Bitmap frame, float left, float top, Paint paint) {
					drawn.set(left, top, left + frame.getWidth(), top + frame.getHeight());
				}
			}).onVisibilityChanged(true);
			String where = size[0] + "x" + size[1] + ": " + drawn;
			assertTrue(where, drawn.left <= 0 && drawn.top <= 0 && drawn.right >= size[0] && drawn.bottom >= size[1]);
			assertEquals(where, size[0] / 2F, drawn.centerX(), 1);
			assertEquals(where, size[1] / 2F, drawn.centerY(), 1);
			// The height must stay within 2 px of the width times 5/3, so the frame keeps its 3:5
			// shape whatever the screen.
			assertEquals(where, drawn.width() * 5 / 3, drawn.height(), 2);
		}
	}

	@Test
	public void clockOverlayFollowsItsSwitches() {
		Canvas screen = screen(1000, 1000);
		ShadowCanvas drawn = shadowOf(screen);
		DancerGirlLiveWallpaperService.DancerGirlLiveWallpaperEngine engine = engine(screen);
		engine.onVisibilityChanged(true);
		// The clock stays off until showclock is saved, so the first frame draws no lines and no
		// text.
		assertEquals(0, drawn.getLinePaintHistoryCount() + drawn.getTextHistoryCount());

		this.prefs.edit().putBoolean("showclock", true).putInt("ccolor", Color.BLUE).putInt("scolor", Color.GREEN).commit();
		drawn.resetCanvasHistory();
		engine.onVisibilityChanged(true);
		// 60 ticks, then the hour, minute and second hands.
		assertEquals(63, drawn.getLinePaintHistoryCount());
		// Index 61 is the minute hand in ccolor and 62 the second hand in scolor; on this 1000-px
		// square the second hand is about 475 long.
		assertEquals(Color.BLUE, drawn.getDrawnLine(61).paint.getColor());
		assertEquals(Color.GREEN, drawn.getDrawnLine(62).paint.getColor());
		assertEquals(475, length(drawn.getDrawnLine(62)), 1);
		// The date, the weekday and 12 numerals.
		assertEquals(14, drawn.getTextHistoryCount());
		// The ninth text drawn must be the numeral 12.
		assertEquals("12", drawn.getDrawnTextEvent(8).text);
		assertEquals(1, drawn.getCirclePaintHistoryCount());

		// With numerals off, only the date and weekday texts remain.
		this.prefs.edit().putBoolean("num", false).commit();
		drawn.resetCanvasHistory();
		engine.onVisibilityChanged(true);
		assertEquals(2, drawn.getTextHistoryCount());

		// csize is saved as a string; at "2" the second hand becomes about 237.5 long and the
		// single circle has radius 5.
		this.prefs.edit().putBoolean("num", true).putBoolean("date", false).putString("csize", "2").commit();
		drawn.resetCanvasHistory();
		engine.onVisibilityChanged(true);
		assertEquals(12, drawn.getTextHistoryCount());
		assertEquals(237.5, length(drawn.getDrawnLine(62)), 1);
		assertEquals(5, drawn.getDrawnCircle(0).radius, 0.01);
	}

	private static double length(ShadowCanvas.LinePaintHistoryEvent line) {
		return Math.hypot(line.stopX - line.startX, line.stopY - line.startY);
	}

	@Test
	public void minuteHandShowsTheLocalMinuteInAHalfHourZone() {
		TimeZone zone = TimeZone.getDefault();
		// Uses a zone with a half-hour offset; the old default is restored in finally so later
		// tests keep their zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			Canvas screen = screen(1000, 1000);
			// Reading the minute both before and after the draw allows for a minute turning over
			// during the call.
			int before = Calendar.getInstance().get(Calendar.MINUTE);
			engine(screen).drawMinute(screen);
			int after = Calendar.getInstance().get(Calendar.MINUTE);
			ShadowCanvas.LinePaintHistoryEvent hand = shadowOf(screen).getDrawnLine(0);
			// Clockwise from twelve o'clock, 6 degrees a minute.
			double minute = Math.toDegrees(Math.atan2(hand.stopX - hand.startX, hand.startY - hand.stopY)) / 6;
			// IEEEremainder folds the difference into the range -30 to 30, so a hand read as -15
			// still matches minute 45.
			assertTrue("hand at " + minute + ", local minute " + before,
					Math.abs(Math.IEEEremainder(minute - before, 60)) < 0.01 || Math.abs(Math.IEEEremainder(minute - after, 60)) < 0.01);
		}
		finally {
			TimeZone.setDefault(zone);
		}
	}
}
