package dordador.instasquare.photonamelivewallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;

/** The live wallpaper; WallpaperEngine draws it with the values it keeps here. */
public class ServiceWallpaper extends WallpaperService {

	/** Screen size. */
	static int width, height;

	ApplVar app;
	Paint bitmapPaint;
	boolean showName;
	int textSize;
	/** The text's gradient colours. */
	int textColor, secondTextColor;
	String text;
	Matrix gradientMatrix;
	Typeface typeface;
	Paint textPaint;
	final Handler handler = new Handler();
	private int gradientShift;

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine(this);
	}

	private Bitmap photo() {
		// Gives null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(getFileStreamPath(ApplVar.PHOTO).getPath());
	}

	/** Loads the photo as the background; it stays null while there is none. */
	void loadBackground() {
		app.background = photo();
	}

	/** Loads the photo fitted to the screen as the image; it stays null while there is none. */
	void loadImage() {
		Bitmap photo = photo();
		if (photo != null) {
			// Keeps the aspect ratio. A 40 x 40 photo on 360 x 640 takes min(9, 16) = 9 and
			// becomes 360 x 360.
			float scale = Math.min((float) width / photo.getWidth(), (float) height / photo.getHeight());
			app.image = Bitmap.createScaledBitmap(photo, Math.round(photo.getWidth() * scale),
					Math.round(photo.getHeight() * scale), true);
		}
	}

	/** Moves the gradient one step; 400 px is a whole period of the mirrored gradient. */
	void moveGradient() {
		// A 2 px step wrapping at 400 gives 200 frames per period.
		gradientShift = (gradientShift + 2) % 400;
		gradientMatrix.setTranslate(gradientShift, 0);
		// textPaint must already have a shader, or this throws.
		textPaint.getShader().setLocalMatrix(gradientMatrix);
	}

	/** Draws the text centred across the screen, in its lower part. */
	void drawText(Canvas canvas) {
		textPaint.setTypeface(typeface);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// On 360 x 640 the baseline is at (180, 480).
		canvas.drawText(text, width / 2f, height * 3 / 4f, textPaint);
	}
}
