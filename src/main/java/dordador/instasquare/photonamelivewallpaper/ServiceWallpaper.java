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

	/** Screen width and height. */
	static int f, g;

	ApplVar q;
	/** Paint for the bitmaps. */
	Paint k;
	/** Whether the text is shown. */
	boolean h;
	/** Text size. */
	int b;
	/** Gradient colours. */
	int m, n;
	String l;
	/** Moves the gradient. */
	Matrix d;
	Typeface c;
	/** Paint for the text. */
	Paint o;
	final Handler e = new Handler();
	private int gradientShift;

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine(this);
	}

	private Bitmap photo() {
		return BitmapFactory.decodeFile(getFileStreamPath(ApplVar.PHOTO).getPath());
	}

	/** Loads the photo as the background; it stays null while there is none. */
	void a() {
		q.background = photo();
	}

	/** Loads the photo fitted to the screen as the image; it stays null while there is none. */
	void b() {
		Bitmap photo = photo();
		if (photo != null) {
			float scale = Math.min((float) f / photo.getWidth(), (float) g / photo.getHeight());
			q.image = Bitmap.createScaledBitmap(photo, Math.round(photo.getWidth() * scale),
					Math.round(photo.getHeight() * scale), true);
		}
	}

	/** Moves the gradient one step; 400 px is a whole period of the mirrored gradient. */
	void c() {
		gradientShift = (gradientShift + 2) % 400;
		d.setTranslate(gradientShift, 0);
		o.getShader().setLocalMatrix(d);
	}

	/** Draws the text centred across the screen, in its lower part. */
	void a(Canvas canvas) {
		o.setTypeface(c);
		o.setTextSize(b);
		o.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(l, f / 2f, g * 3 / 4f, o);
	}
}
