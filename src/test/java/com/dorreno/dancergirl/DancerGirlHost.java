package com.dorreno.dancergirl;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The start: Robolectric stands in for Android, and this class does the host's part and no more.
 * As the live wallpaper picker it finds the wallpaper and opens its settings, where it turns the
 * clock on as a user would; as the wallpaper host it creates the service, gives an engine a
 * surface, shows it for about a second and writes the screen to target/dancergirl.png.
 * Run it with: mvn -B test -Dtest=DancerGirlHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DancerGirlHost {

	/**
	 * The system's part that Robolectric lacks: an engine of the service whose surface is the
	 * canvas of a screen: each lockCanvas returns it.
	 */
	static DancerGirlLiveWallpaperService.DancerGirlLiveWallpaperEngine engine(DancerGirlLiveWallpaperService service, final Canvas screen) {
		final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return screen;
			}
		};
		return service.new DancerGirlLiveWallpaperEngine() {
			@Override
			public SurfaceHolder getSurfaceHolder() {
				return holder;
			}
		};
	}

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageManager pm = context.getPackageManager();
		ResolveInfo found = pm.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
		WallpaperInfo info = new WallpaperInfo(context, found);
		System.out.println("Picker: " + info.loadLabel(pm) + ", settings " + info.getSettingsActivity());

		PreferenceActivity settings = Robolectric.buildActivity(Class.forName(info.getSettingsActivity()).asSubclass(PreferenceActivity.class)).setup().get();
		shadowOf(settings.getListView()).performItemClick(settings.findPreference("showclock").getOrder());

		DancerGirlLiveWallpaperService service = Robolectric.setupService(DancerGirlLiveWallpaperService.class);
		Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		DancerGirlLiveWallpaperService.DancerGirlLiveWallpaperEngine engine = engine(service, new Canvas(screen));
		engine.onVisibilityChanged(true);
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		System.out.println("Frame counter: " + service.icount + ", frame delay: " + service.speed + " ms");
		System.out.println("Settings: " + PreferenceManager.getDefaultSharedPreferences(service).getAll());
		try (FileOutputStream out = new FileOutputStream("target/dancergirl.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		engine.onVisibilityChanged(false);
		engine.onDestroy();
	}
}
