/*
 * Runs an animated live wallpaper: each drawn frame shows the next numbered JPEG from the assets,
 * scaled to cover the screen, and, when the clock option is on, paints an analog clock face, hands
 * and date over it. The engine copies its settings from the default shared preferences into fields
 * of the outer service, which every drawing method reads, and it re-reads them on creation, on
 * each preference change and on each visibility change. drawFrame re-arms itself through the
 * service's Handler with a delay taken from the speed setting. The loop therefore runs while the
 * engine is visible and stops when it is hidden or destroyed.
 */
package com.dorreno.dancergirl;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class DancerGirlLiveWallpaperService  extends WallpaperService
implements  OnSharedPreferenceChangeListener {
	protected static final float sizePercent = 5.0F;
	protected static final float indentPercent = 5.0F;
	protected static final float indentPercent2 = 25.0F;
	/**
	 * Hand lengths as percentages of the shorter canvas side before the csize division: second
	 * 47.5, minute 35, hour 25, so the second hand is the longest.
	 */
	private static final float lengthPercentS = 47.5F;
	private static final float lengthPercentM = 35.0F;
	private static final float lengthPercentH = 25.0F;
	/**
	 * Created in the constructor, so it is bound to the looper of the thread that builds the
	 * service; frameRunnable and therefore drawFrame run on that thread.
	 */
	private Handler handler = null;
	/**
	 * Number of the next asset frame; drawFrame loads icount.jpg and then advances it, wrapping
	 * from 248 back to 1.
	 */
	public int icount = 1;
	/**
	 * Delay in milliseconds between frames, set to 100 minus the speed preference, so a higher
	 * setting gives faster playback: 50 gives 50 ms and 80 gives 20 ms.
	 */
	public int speed = 50;
	/**
	 * Labels are read in tick order, and drawFace places tick 0 at the bottom of the dial and
	 * moves counterclockwise, so index 0 is "6" and index 1 ("5") sits at the lower right.
	 */
	private static final String[] A_NUMBERS = { "6", "5", "4", "3", "2", "1", "12", "11", "10", "9", "8", "7" };
	/**
	 * fcolor paints the ticks, numerals, date, hour and minute hands; scolor paints only the
	 * second hand.
	 */
	private int fcolor,scolor;
	private boolean mNumerals=true;
	private boolean showclock=false;
	private boolean num=true;
	private boolean dat=true;
	/**
	 * Divisor applied to every clock dimension: 1 draws the full-size dial and 2 draws it at half
	 * size.
	 */
	private int csize=1;

	public DancerGirlLiveWallpaperService() {
		super();
		this.handler = new Handler();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public Engine onCreateEngine() {
		return new DancerGirlLiveWallpaperEngine();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Uses the same keys and fallbacks as the engine, so both listeners leave the shared
		// fields in the same state.
		this.speed = 100 - sharedPreferences.getInt("speed", 50);
		this.showclock = sharedPreferences.getBoolean("showclock", false);
		this.fcolor = sharedPreferences.getInt("ccolor", this.fcolor);
		this.scolor = sharedPreferences.getInt("scolor", this.scolor);
		this.num = sharedPreferences.getBoolean("num", true);
		this.dat = sharedPreferences.getBoolean("date", true);
		// The size setting is stored as a string, so it must hold an integer; Integer.parseInt
		// throws NumberFormatException on anything else.
		this.csize = Integer.parseInt(sharedPreferences.getString("csize", "1"));
	}

	/************************************************************************************************************************/
	public class DancerGirlLiveWallpaperEngine extends Engine implements OnSharedPreferenceChangeListener {
		private boolean visible = false;
		/**
		 * Both touch arrays, like fr, have every one of their 100 slots set to -1 (fr to 0) by the
		 * constructor.
		 */
		private int[] _xTouched = new int[100];
		private int[] _yTouched = new int[100];
		private boolean _screenTouched = false;
		Random random = new Random();
		/**
		 * Posted to the service handler after each frame; it calls back into drawFrame, which
		 * posts it again, forming the animation loop.
		 */
		private final Runnable frameRunnable = new Runnable() {
			@Override
			public void run() {
				DancerGirlLiveWallpaperEngine.this.drawFrame();

			}
		};
		int po=0;
		int[] fr = new int[100];
		public DancerGirlLiveWallpaperEngine() {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DancerGirlLiveWallpaperService.this);
			DancerGirlLiveWallpaperService.this.speed = 100 - prefs.getInt("speed", 50);
			// The defaults are assigned before the reads because getInt falls back to the field's
			// current value, so yellow and red apply only while no colour has been stored.
			DancerGirlLiveWallpaperService.this.fcolor = Color.YELLOW;
			DancerGirlLiveWallpaperService.this.scolor = Color.RED;
			DancerGirlLiveWallpaperService.this.showclock = prefs.getBoolean("showclock", false);
			DancerGirlLiveWallpaperService.this.fcolor = prefs.getInt("ccolor", DancerGirlLiveWallpaperService.this.fcolor);
			DancerGirlLiveWallpaperService.this.scolor = prefs.getInt("scolor", DancerGirlLiveWallpaperService.this.scolor);
			DancerGirlLiveWallpaperService.this.num = prefs.getBoolean("num", true);
			DancerGirlLiveWallpaperService.this.dat = prefs.getBoolean("date", true);
			DancerGirlLiveWallpaperService.this.csize = Integer.parseInt(prefs.getString("csize", "1"));
			// Registering makes later changes from the settings screen reach the running engine;
			// the call that follows applies the current values immediately.
			prefs.registerOnSharedPreferenceChangeListener(this);
			onSharedPreferenceChanged(prefs, null);
			// Touches are still handed to onTouchEvent, which only passes them on to the base
			// engine.
			setTouchEventsEnabled(true);
			for (int i = 0; i < 100; i++) {
				_xTouched[i] = -1;
				_yTouched[i] = -1;
				fr[i]=0;
			}
		}

		/**********************************************/
		private void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();
			Paint paint = null;
			Canvas c = null;
			// Without a surface lockCanvas gives null: the frame is skipped and the loop below
			// still re-arms.
			frame: try {
				c = holder.lockCanvas();
				if (c == null) {
					break frame;
				}
				int width = c.getWidth();
				int height = c.getHeight();
				// показ обоев
				AssetManager assetManager = DancerGirlLiveWallpaperService.this.getBaseContext().getAssets();
				// The name is built before icount advances, so frames run 1.jpg through 248.jpg in
				// order and 248 is followed by 1.
				final String locationOfFile = Integer.toString(DancerGirlLiveWallpaperService.this.icount)+".jpg";
				if (DancerGirlLiveWallpaperService.this.icount<248){
					DancerGirlLiveWallpaperService.this.icount++;
				}
				else{
					DancerGirlLiveWallpaperService.this.icount=1;
				}
				Bitmap tile = null;
				// A failed open or read is swallowed and leaves tile null for this frame.
				try (InputStream in = assetManager.open(locationOfFile, AssetManager.ACCESS_BUFFER)) {
					tile = BitmapFactory.decodeStream(in);
				}
				catch (final IOException e) {
				}
				// keep the picture's aspect ratio and center it on the screen
				final int scaledWidth = (int) (height/1.666666666666667);
				final int scaledHeight = (int) (width*1.666666666666667);
				// Portrait example, 1080x1920: scaledWidth = 1152 > 1080, so the image is scaled
				// to 1152x1920 and shifted left by (1152-1080)/2 = 36 px, cropping equal strips
				// from both sides.
				if (scaledWidth > width){
					final int offset = (scaledWidth - width) / 2;
					Bitmap tmp = Bitmap.createScaledBitmap(tile, scaledWidth, height, true);
					if (paint == null) {
						paint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
					}
					if (c != null) {
						c.drawBitmap(tmp, -offset, 0, paint);
					}
				}
				else if (scaledWidth < width){
					final int offset = (scaledHeight - height) / 2;
					Bitmap tmp = Bitmap.createScaledBitmap(tile, width, scaledHeight, true);
					if (paint == null) {
						paint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
					}
					if (c != null) {
						c.drawBitmap(tmp, 0, -offset, paint);
					}
				}
				else{
					Bitmap tmp = Bitmap.createScaledBitmap(tile, width, height, true);
					if (paint == null) {
						paint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
					}
					if (c != null) {
						c.drawBitmap(tmp, 0, 0, paint);
					}
				}
				//показ времени
				if (DancerGirlLiveWallpaperService.this.showclock==true){
					drawFace(c);
					drawHour(c);
					drawMinute(c);
					drawSecond(c);
				}
			}
			finally {
				// Posting happens only when lockCanvas succeeded; a null canvas means nothing was
				// locked.
				if (c != null){
					holder.unlockCanvasAndPost(c);
				}
			}
			// Cancel any pending frame before scheduling the next one. drawFrame runs both
			// from the runnable and directly from onVisibilityChanged, so without this each show
			// would start another loop and frames would pile up.
			DancerGirlLiveWallpaperService.this.handler.removeCallbacks(this.frameRunnable);
			// When the engine is hidden no new frame is posted, which ends the loop until
			// onVisibilityChanged(true) calls drawFrame again.
			if (this.visible) {
				DancerGirlLiveWallpaperService.this.handler.postDelayed(this.frameRunnable, DancerGirlLiveWallpaperService.this.speed);
			}
		}

		/**
		 * Position is in sixtieths of a turn, 6 degrees each, with 90 subtracted so 0 points up:
		 * position 0 gives sin -1 (above centre), and position 15 gives 0 rad (to the right).
		 */
		private Point getPoint(float position, int handLength, int centerX, int centerY) {
			double rad = Math.toRadians((position * 6F) - 90);
			int x = centerX + (int) (Math.cos(rad) * handLength);
			int y = centerY + (int) (Math.sin(rad) * handLength);
			return new Point(x, y);
		}

		//показ циферблата
		public void drawFace(Canvas c) {
			// All sizes come from the shorter side, so the dial stays round and fits in both
			// orientations.
			int canvasWidth = Math.min(c.getWidth(), c.getHeight());
			float innerWidth = (canvasWidth * sizePercent) / 1200F/DancerGirlLiveWallpaperService.this.csize;
			final Paint rectPaint = new Paint();
			rectPaint.setAntiAlias(true);
			rectPaint.setColor(DancerGirlLiveWallpaperService.this.fcolor);
			rectPaint.setStrokeWidth(innerWidth);
			rectPaint.setDither(true);
			rectPaint.setStyle(Paint.Style.STROKE);
			rectPaint.setStrokeJoin(Paint.Join.ROUND);
			rectPaint.setStrokeCap(Paint.Cap.ROUND);
			// The corner radius takes the stroke width set above; the width set a few lines later
			// does not change it.
			rectPaint.setPathEffect(new CornerPathEffect(rectPaint.getStrokeWidth()));
			float l = c.getWidth() / 2F;
			float t = c.getHeight() / 2F;
			// Ticks run inward from radius circleWidth. Every fifth tick uses hourTickLength,
			// which is twice the length of the others: with a 1080 px short side and csize 1, the
			// radius is 513, hour marks are 54 px and minute marks 27 px.
			float circleWidth = (canvasWidth / 2F) * 0.95F/DancerGirlLiveWallpaperService.this.csize;
			float minuteTickLength = (canvasWidth * 5F) / 100F / 2F/DancerGirlLiveWallpaperService.this.csize;
			float hourTickLength =(canvasWidth * 5F) / 50F / 2F/DancerGirlLiveWallpaperService.this.csize;
			// This integer division overrides the earlier stroke width: a 1080 px side with csize
			// 1 gives 11 px ticks.
			rectPaint.setStrokeWidth(canvasWidth / 96/DancerGirlLiveWallpaperService.this.csize);
			// Radius of the numeral ring, three quarters of half the short side: 405 px for 1080
			// px at csize 1.
			float tckWidth = (canvasWidth / 2F) * 0.75F/DancerGirlLiveWallpaperService.this.csize;
			
			TextPaint textPaint = new TextPaint();
			textPaint.setAntiAlias(true);
			// Numerals are 8% of the short side: 86 px for 1080 px at csize 1.
			textPaint.setTextSize((int)(canvasWidth * 0.08)/DancerGirlLiveWallpaperService.this.csize);
			textPaint.setColor(DancerGirlLiveWallpaperService.this.fcolor);
			if (DancerGirlLiveWallpaperService.this.dat==true){
				Date dd = new Date();
				String CDay = (String) DateFormat.format("EEEE", dd);
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				String CDate = sdf.format(dd);

				TextPaint textPaint2 = new TextPaint();
				textPaint2.setAntiAlias(true);
				textPaint2.setTextSize((int)(canvasWidth * 0.05)/DancerGirlLiveWallpaperService.this.csize);
				textPaint2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
				textPaint2.setColor(DancerGirlLiveWallpaperService.this.fcolor);
				Rect bounds2 = new Rect();
				textPaint2.getTextBounds(CDate, 0, CDate.length(), bounds2);
				// The date is centred horizontally a quarter of the tick radius below the centre,
				// and the day name is drawn one line lower.
				c.drawText( CDate, l-bounds2.width()/2, t+circleWidth/4+bounds2.height(), textPaint2);
				TextPaint textPaint1 = new TextPaint();
				textPaint1.setAntiAlias(true);
				textPaint1.setTextSize((int)(canvasWidth * 0.05/DancerGirlLiveWallpaperService.this.csize));
				textPaint1.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
				textPaint1.setColor(DancerGirlLiveWallpaperService.this.fcolor);
				Rect bounds = new Rect();
				textPaint1.getTextBounds(CDay, 0, CDay.length(), bounds);
				c.drawText( CDay, l-bounds.width()/2, t+circleWidth/4+bounds2.height()+bounds.height(), textPaint1);	
			}
			for (int i = 0; i < 60; i++) {
				boolean bold = (i % 5 == 0);
				float x;
				if (bold) {
					x = hourTickLength;
				}
				else {
					x = minuteTickLength;
				}
				// Angle 0 yields sin 0 and cos 1, so tick 0 lies straight below the centre, and
				// rising i moves counterclockwise on screen; this is why A_NUMBERS starts at "6".
				float angle = (float) (2 * Math.PI * (i / 60.0F));
				c.drawLine((float) (l + Math.sin(angle) * (circleWidth - x)), (float) (t + Math.cos(angle)* (circleWidth - x)), (float) (l + Math.sin(angle) * circleWidth), (float) (t + Math.cos(angle) * circleWidth),
						rectPaint);
				if (DancerGirlLiveWallpaperService.this.num){
					final float x1 = (float) (l + Math.sin(angle) * (tckWidth));
					final float y1 = (float) (t + Math.cos(angle) * (tckWidth));
					if (bold) {
						// Every fifth tick takes a label, so i/5 runs 0 to 11 across the 12
						// entries of A_NUMBERS.
						String text = A_NUMBERS[i / 5];
						Rect bounds = new Rect();
						textPaint.getTextBounds(text, 0, text.length(), bounds);
						c.drawText(text, x1 - bounds.width() / 2, y1 + bounds.height() / 2, textPaint);
					}
				}
			}
			// The centre dot radius is 1% of the short side divided by csize, 10.8 px for 1080 px,
			// filled with the numeral paint and colour.
			float x = (canvasWidth * 5F) / 500F/DancerGirlLiveWallpaperService.this.csize;
			c.drawCircle(l, t, x, textPaint);	
		}

		// показ часовой стрелки
		public void drawHour(Canvas c) {
			Calendar cal = Calendar.getInstance();
			// Calendar.HOUR runs 0 to 11, and adding the minute fraction makes the hand move
			// smoothly: 3:30 gives h = 3.5 and turn ≈ 0.292.
			float h = cal.get(Calendar.HOUR) + (cal.get(Calendar.MINUTE) / 60F);
			int canvasWidth = Math.min(c.getWidth(), c.getHeight());
			float innerWidth = (canvasWidth * lengthPercentH) / 1500F/DancerGirlLiveWallpaperService.this.csize;
			final Paint rectPaint = new Paint();
			rectPaint.setAntiAlias(true);
			rectPaint.setColor(DancerGirlLiveWallpaperService.this.fcolor);
			rectPaint.setStrokeWidth(innerWidth);
			rectPaint.setDither(true);
			rectPaint.setStyle(Paint.Style.STROKE);
			rectPaint.setStrokeJoin(Paint.Join.ROUND);
			rectPaint.setStrokeCap(Paint.Cap.ROUND);
			rectPaint.setPathEffect(new CornerPathEffect(rectPaint.getStrokeWidth()));
			// Hour hand length is 25% of the short side: 270 px for 1080 px at csize 1.
			float handL = (canvasWidth * lengthPercentH) / 100F/DancerGirlLiveWallpaperService.this.csize;
			float turn = h / 12F;
			// Maps a fraction of a turn to a clockwise screen angle starting at twelve o'clock.
			// turn 0 gives rad π, which points straight up (sin 0, cos −1); turn 0.25 gives π/2,
			// which points right.
			float rad = (float) (Math.PI * (1F + (-2F * turn)));
			float xOffset = c.getWidth() / 2F;
			float yOffset = c.getHeight() / 2F;
			float xReduced;
			float yReduced;	
			xReduced = (float) (Math.sin(rad) * handL);
			yReduced = (float) (Math.cos(rad) * handL);
			c.drawLine(xOffset, yOffset, xOffset + xReduced, yOffset + yReduced, rectPaint);
		}

		// показ минутной стрелки
		public void drawMinute(Canvas c) {
			// Whole minutes only, so the minute hand jumps once a minute rather than sweeping.
			int m = Calendar.getInstance().get(Calendar.MINUTE);
			int canvasWidth = Math.min(c.getWidth(), c.getHeight());
			float innerWidth = (canvasWidth * lengthPercentM) / 2500F/DancerGirlLiveWallpaperService.this.csize;
			final Paint rectPaint = new Paint();
			rectPaint.setAntiAlias(true);
			rectPaint.setColor(DancerGirlLiveWallpaperService.this.fcolor);
			rectPaint.setStrokeWidth(innerWidth);
			rectPaint.setDither(true);
			rectPaint.setStyle(Paint.Style.STROKE);
			rectPaint.setStrokeJoin(Paint.Join.ROUND);
			rectPaint.setStrokeCap(Paint.Cap.ROUND);
			rectPaint.setPathEffect(new CornerPathEffect(rectPaint.getStrokeWidth()));
			float handL = (canvasWidth * lengthPercentM) / 100F/DancerGirlLiveWallpaperService.this.csize;
			float turn = m / 60F;
			float rad = (float) (Math.PI * (1F + (-2F * turn)));
			float xOffset = c.getWidth() / 2F;
			float yOffset = c.getHeight() / 2F;
			float xReduced;
			float yReduced;
			xReduced = (float) (Math.sin(rad) * handL);
			yReduced = (float) (Math.cos(rad) * handL);
			c.drawLine(xOffset, yOffset, xOffset + xReduced, yOffset + yReduced, rectPaint);
		}

		// показ секундной стрелки
		public void drawSecond(Canvas c) {
			// Epoch seconds modulo 60 give the second within the current minute; the hand advances
			// one tick per second.
			long s = (System.currentTimeMillis() / 1000L) % 60;
			int canvasWidth = Math.min(c.getWidth(), c.getHeight());
			float innerWidth = (canvasWidth * lengthPercentS) / 6000F/DancerGirlLiveWallpaperService.this.csize;
			final Paint rectPaint = new Paint();
			rectPaint.setAntiAlias(true);
			rectPaint.setColor(DancerGirlLiveWallpaperService.this.scolor);
			rectPaint.setStrokeWidth(innerWidth);
			rectPaint.setDither(true);
			rectPaint.setStyle(Paint.Style.STROKE);
			rectPaint.setStrokeJoin(Paint.Join.ROUND);
			rectPaint.setStrokeCap(Paint.Cap.ROUND);
			rectPaint.setPathEffect(new CornerPathEffect(rectPaint.getStrokeWidth()));
			float handL = (canvasWidth * lengthPercentS) / 100F/DancerGirlLiveWallpaperService.this.csize;
			float turn = s / 60F;
			float rad = (float) (Math.PI * (1F + (-2F * turn)));
			float xOffset = c.getWidth() / 2F;
			float yOffset = c.getHeight() / 2F;
			float xReduced;
			float yReduced;
			xReduced = (float) (Math.sin(rad) * handL);
			yReduced = (float) (Math.cos(rad) * handL);
			c.drawLine(xOffset, yOffset, xOffset + xReduced, yOffset + yReduced, rectPaint);
		}

		/**
		 * Re-reads every setting with the same keys and fallbacks as the constructor and both
		 * listeners.
		 */
		public void getData() {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( DancerGirlLiveWallpaperService.this);
			DancerGirlLiveWallpaperService.this.speed = 100-prefs.getInt("speed", 50);
			DancerGirlLiveWallpaperService.this.showclock = prefs.getBoolean("showclock", false);
			DancerGirlLiveWallpaperService.this.fcolor = prefs.getInt("ccolor", DancerGirlLiveWallpaperService.this.fcolor);
			DancerGirlLiveWallpaperService.this.scolor =prefs.getInt("scolor", DancerGirlLiveWallpaperService.this.scolor);
			DancerGirlLiveWallpaperService.this.num = prefs.getBoolean("num", true);
			DancerGirlLiveWallpaperService.this.dat = prefs.getBoolean("date", true);
			DancerGirlLiveWallpaperService.this.csize = Integer.parseInt(prefs.getString("csize", "1"));
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// The listener is unregistered and the pending frame removed, so neither the
			// preferences nor the handler calls into a destroyed engine.
			PreferenceManager.getDefaultSharedPreferences(DancerGirlLiveWallpaperService.this).unregisterOnSharedPreferenceChangeListener(this);
			DancerGirlLiveWallpaperService.this.handler.removeCallbacks(this.frameRunnable);
		}

		/**
		 * Left empty, so swiping between home-screen pages does not move the picture.
		 */
		@Override
		public void onOffsetsChanged(final float xOffset, final float yOffset, final float xOffsetStep, final float yOffsetStep, final int xPixelOffset, final int yPixelOffset) {
		}

		@Override
		public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
			DancerGirlLiveWallpaperService.this.speed = 100-prefs.getInt("speed", 50);
			DancerGirlLiveWallpaperService.this.showclock = prefs.getBoolean("showclock", false);
			DancerGirlLiveWallpaperService.this.fcolor = prefs.getInt("ccolor", DancerGirlLiveWallpaperService.this.fcolor);
			DancerGirlLiveWallpaperService.this.scolor = prefs.getInt("scolor", DancerGirlLiveWallpaperService.this.scolor);
			DancerGirlLiveWallpaperService.this.num = prefs.getBoolean("num", true);
			DancerGirlLiveWallpaperService.this.dat = prefs.getBoolean("date", true);
			DancerGirlLiveWallpaperService.this.csize = Integer.parseInt(prefs.getString("csize", "1"));
		}

		@Override
		public void onTouchEvent(final MotionEvent event) {
			super.onTouchEvent(event);
		}

		@Override
		public void onVisibilityChanged(final boolean visible) {
			super.onVisibilityChanged(visible);
			// Stored before drawFrame runs, because drawFrame checks it to decide whether to post
			// the next frame.
			this.visible = visible;
			if (visible) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DancerGirlLiveWallpaperService.this);
				DancerGirlLiveWallpaperService.this.speed = 100-prefs.getInt("speed", 50);
				DancerGirlLiveWallpaperService.this.showclock = prefs.getBoolean("showclock", false);
				DancerGirlLiveWallpaperService.this.fcolor = prefs.getInt("ccolor", DancerGirlLiveWallpaperService.this.fcolor);
				DancerGirlLiveWallpaperService.this.scolor = prefs.getInt("scolor", DancerGirlLiveWallpaperService.this.scolor);
				DancerGirlLiveWallpaperService.this.num = prefs.getBoolean("num", true);
				DancerGirlLiveWallpaperService.this.dat = prefs.getBoolean("date", true);
				DancerGirlLiveWallpaperService.this.csize = Integer.parseInt(prefs.getString("csize", "1"));
				drawFrame();
			}
			else {
				// Removing the pending runnable stops the loop at once instead of drawing one more
				// frame while hidden.
				DancerGirlLiveWallpaperService.this.handler.removeCallbacks(this.frameRunnable);
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DancerGirlLiveWallpaperService.this);
				DancerGirlLiveWallpaperService.this.speed = 100-prefs.getInt("speed", 50);
				DancerGirlLiveWallpaperService.this.showclock = prefs.getBoolean("showclock", false);
				DancerGirlLiveWallpaperService.this.fcolor = prefs.getInt("ccolor", DancerGirlLiveWallpaperService.this.fcolor);
				DancerGirlLiveWallpaperService.this.scolor = prefs.getInt("scolor", DancerGirlLiveWallpaperService.this.scolor);
				DancerGirlLiveWallpaperService.this.num = prefs.getBoolean("num", true);
				DancerGirlLiveWallpaperService.this.dat = prefs.getBoolean("date", true);
				DancerGirlLiveWallpaperService.this.csize = Integer.parseInt(prefs.getString("csize", "1"));
			}
		}


	}

}
