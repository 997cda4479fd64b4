package dordador.instasquare.photonamelivewallpaper;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * Holds the wallpaper's bitmaps for the whole app; FotoActivity drops them when a new photo is
 * saved, and the wallpaper loads them again.
 */
public class ApplVar extends Application {

	/** The app's private file that holds the picked photo. */
	static final String PHOTO = "photo";

	Bitmap background;
	Bitmap image;

	Bitmap getBackground() {
		return background;
	}

	Bitmap getImage() {
		return image;
	}

	/** Centred across the screen. */
	float imageLeft() {
		// Throws if image is still null. A 360 px wide image on a 360 px wide screen gives 0.
		return (ServiceWallpaper.width - image.getWidth()) / 2f;
	}

	/** Centred down the screen. */
	float imageTop() {
		// On a 640 px tall screen, a 360 px tall image starts at row 140.
		return (ServiceWallpaper.height - image.getHeight()) / 2f;
	}
}
