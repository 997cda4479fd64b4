/*
 * Robolectric tests with native graphics, so drawing yields real pixels. They check
 * StartActivity's intent and what WallpaperEngine draws into a 360 x 640 bitmap that stands in for
 * the screen. engine() wires a proxy SurfaceHolder whose lockCanvas both counts frames and returns
 * a canvas on that bitmap. The tests then steer the engine through visibility and surface events,
 * preference writes and the main looper's clock. One test also writes the drawn frame to
 * target/wallpaper.png.
 */
package dordador.instasquare.photonamelivewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.SurfaceHolder;

/** The launcher's start, and the wallpaper as the picker runs it; draws target/wallpaper.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	private final Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
	/**
	 * Counts lockCanvas calls, that is frames begun.
	 */
	private int frames;

	/** The picker's engine, drawing into frame as into the host's surface. */
	private WallpaperEngine engine() {
		ServiceWallpaper service = Robolectric.buildService(ServiceWallpaper.class).create().get();
		assertTrue(service.onCreateEngine() instanceof WallpaperEngine);
		// ++frames is at least 1 when compared, so every lockCanvas is counted and gets a canvas
		// on frame.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) ->
						method.getName().equals("lockCanvas") && ++frames > 0 ? new Canvas(frame) : null);
		// The override sends the engine's drawing to the proxy instead of a host surface.
		WallpaperEngine engine = new WallpaperEngine(service) {
			@Override
			public SurfaceHolder getSurfaceHolder() {
				return holder;
			}
		};
		// Sets the 360 x 640 screen size, and already draws one frame, as the green pixel check
		// below shows.
		engine.onSurfaceChanged(holder, 0, frame.getWidth(), frame.getHeight());
		return engine;
	}

	/**
	 * Scans all 230,400 pixels for an exact ARGB match.
	 */
	private int count(int color) {
		int count = 0;
		for (int y = 0; y < frame.getHeight(); y++)
			for (int x = 0; x < frame.getWidth(); x++)
				if (frame.getPixel(x, y) == color)
					count++;
		return count;
	}

	@Test
	public void launcherOpensTheLiveWallpaperPreview() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).create().get();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		assertEquals(new ComponentName(activity, ServiceWallpaper.class),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void drawsThePhotoStretchedAndFittedWithTheNameInItsGradient() throws Exception {
		// Blue, with a yellow disc in its upper left.
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		Paint yellow = new Paint();
		yellow.setColor(Color.YELLOW);
		new Canvas(photo).drawCircle(10, 10, 8, yellow);
		WallpaperEngine engine = engine();
		assertEquals(Color.GREEN, frame.getPixel(300, 600));
		try (FileOutputStream out = engine.wallpaper.openFileOutput(ApplVar.PHOTO, 0)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		engine.onVisibilityChanged(true);
		// Becoming visible loaded the saved photo as the background.
		assertNotNull(engine.wallpaper.app.getBackground());
		engine.onVisibilityChanged(true);
		// Relative to the working directory; target must already exist.
		try (FileOutputStream out = new FileOutputStream("target/wallpaper.png")) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Stretched: the disc is an ellipse about (90, 160). Fitted: 360 x 360 from row 140, the disc
		// about (90, 230).
		assertEquals(Color.BLUE, frame.getPixel(300, 600));
		// Stretched background scales x by 9 and y by 16, so photo (10, 3.75) lands here, inside
		// the disc of radius 8.
		assertEquals(Color.YELLOW, frame.getPixel(90, 60));
		// Fitted image scales by min(9, 16) = 9 and sits at top (640 - 360) / 2 = 140, so the disc
		// centre (10, 10) maps to (90, 230).
		assertEquals(Color.YELLOW, frame.getPixel(90, 230));
		// Photo point (16.7, 1.1) lies about 11 from the disc centre, so it is blue.
		assertEquals(Color.BLUE, frame.getPixel(150, 150));
		// The name's gradient leaves red pixels.
		assertTrue(count(Color.RED) > 50);
	}

	@Test
	public void writtenPreferencesShowInTheNextFrame() {
		WallpaperEngine engine = engine();
		SharedPreferences prefs = engine.wallpaper.getSharedPreferences(StartActivity.PREFS_NAME, 0);
		// commit writes synchronously, so the next frame reads the new colour.
		prefs.edit().putInt("color_Text", Color.BLUE).commit();
		engine.onVisibilityChanged(true);
		assertTrue(count(Color.BLUE) > 50);
		prefs.edit().putBoolean(engine.wallpaper.getString(R.string.preferences_name_key), false).commit();
		engine.onVisibilityChanged(true);
		// Zero shows that every blue pixel came from the name, and that hiding it takes effect on
		// the next frame.
		assertEquals(0, count(Color.BLUE));
	}

	@Test
	public void redrawsEvery18msWithTheGradientMovedUntilHiddenOrTheSurfaceGoes() {
		WallpaperEngine engine = engine();
		engine.onVisibilityChanged(true);
		var looper = shadowOf(Looper.getMainLooper());
		looper.idleFor(Duration.ofMillis(18));
		// One frame came from engine(), one from becoming visible and one from the redraw 18 ms
		// later.
		assertEquals(3, frames);
		// Each moveGradient step translates by 2 px, so a step has run.
		assertFalse(engine.wallpaper.gradientMatrix.isIdentity());
		engine.onVisibilityChanged(false);
		looper.idleFor(Duration.ofSeconds(1));
		engine.onVisibilityChanged(true);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		looper.idleFor(Duration.ofSeconds(1));
		// Only the frame on showing again was added; while hidden, and after the surface is
		// destroyed, no redraws run.
		assertEquals(4, frames);
	}
}
