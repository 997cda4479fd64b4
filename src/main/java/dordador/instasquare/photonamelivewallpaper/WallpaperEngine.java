/*
 * Runs the live wallpaper's drawing loop. Each frame stretches the background bitmap over the
 * canvas, draws the foreground image at its app-supplied position and, if enabled, the name text.
 * While the wallpaper is visible it then reposts a redraw about every 18 ms. A missing bitmap
 * triggers a load and a green fill instead. Preference changes rebuild the text size, colors,
 * typeface and a two-color gradient shader in fields on ServiceWallpaper. Visibility and surface
 * callbacks start and stop the loop.
 */
package dordador.instasquare.photonamelivewallpaper;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

class WallpaperEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener  {

	 
	private boolean mVisible;
	private SharedPreferences prefs = null;
	/**
	 * A single instance, so removeCallbacks cancels exactly the pending redraw before a new one is
	 * posted.
	 */
	private final Runnable	drawRunnable = new RedrawRunnable(this);
	final ServiceWallpaper wallpaper;
	
	
	WallpaperEngine(ServiceWallpaper srv) {
	
		// Engine is an inner class of WallpaperService, so its superclass constructor must be
		// qualified with the enclosing service instance.
		srv.super();wallpaper = srv;
	
	wallpaper.app = (ApplVar) wallpaper.getApplicationContext();
		
		final DisplayMetrics dm=
				wallpaper.getApplicationContext().getResources().getDisplayMetrics();
		// Height goes into width and width into height here, while onSurfaceChanged stores each in
		// its own field.
		ServiceWallpaper.width=dm.heightPixels;
		ServiceWallpaper.height=dm.widthPixels;
		
		prefs = wallpaper.getSharedPreferences(
				StartActivity.PREFS_NAME, wallpaper.MODE_PRIVATE);
	
		prefs.registerOnSharedPreferenceChangeListener(this);
		
		wallpaper.bitmapPaint = new Paint( );

		wallpaper.bitmapPaint.setAntiAlias(true);
		wallpaper.bitmapPaint.setFilterBitmap(true);
		wallpaper.bitmapPaint.setDither(true);
		
		// A null key makes the handler load every value, including showName, so the fields are set
		// before the first frame.
		onSharedPreferenceChanged(this.prefs,
				null);
		
	}

	
	  void draw() { 
	    	SurfaceHolder holder = getSurfaceHolder();
	        Canvas c = null;
	        try {
	            // lockCanvas returns null when the surface is not ready; the frame is then
	            // skipped, but the redraw is still rescheduled below.
	            c = holder.lockCanvas(null);
	            if (c != null) {
	            	synchronized (holder) {
	            		
        						 //draw bitmap background
				        		if (wallpaper.app.getBackground() != null){
				        			// The source rectangle is the whole bitmap and the destination
				        			// the whole canvas, so the background is stretched regardless
				        			// of aspect ratio.
				        			c.drawBitmap(wallpaper.app.getBackground(),new Rect(0, 0, wallpaper.app.getBackground().getWidth(), wallpaper.app.getBackground().getHeight()), 
				        					new Rect(0, 0, c.getWidth(), c.getHeight()), wallpaper.bitmapPaint);
				        			}
				        		else 
				        		{
				        			c.drawColor(Color.GREEN);
				        			// Green fills the frame until a background exists, and the
				        			// load is requested again on each frame while it is still
				        			// null.
				        			wallpaper.loadBackground(); 
				        			}
				        		
				        			
				        		
				        	//draw bitmap images
				        		if (wallpaper.app.getImage() != null){
				        			c.drawBitmap(wallpaper.app.getImage(), 
				        					wallpaper.app.imageLeft(), wallpaper.app.imageTop(), new Paint()); 
				        			 
				        			}
				        		
				        		else 		wallpaper.loadImage();
	            }
	            	
	            	//draw new content
        			if (wallpaper.showName)wallpaper.drawText(c);
	        			
	            }
	        } finally {
	            if (c != null) {
	            	try {
	            		// Posting happens in finally so the canvas is released even if drawing
	            		// throws; a failure to post is only logged.
	            		holder.unlockCanvasAndPost(c);
	            	} catch (Throwable e) {
	            		Log.e("draw", "unlockCanvasAndPost", e);
	            	}
	            }
	        }
	        // Removing first keeps at most one redraw queued, even when draw is also called from
	        // surface or visibility callbacks; 18 ms gives roughly 55 frames per second.
	        wallpaper.handler.removeCallbacks(drawRunnable);
	        if (mVisible) {
	        	wallpaper.handler.postDelayed(drawRunnable, 18);
	        }
	    }
	
	
	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {

		super.onCreate(surfaceHolder);
	
		setTouchEventsEnabled(true);
	}

	

	  public void onOffsetsChanged(float xOffset, float yOffset,
	            float xOffsetStep, float yOffsetStep,
	            int xPixelOffset, int yPixelOffset) { 	
	    }
	    

	/**
	 * A null key refreshes showName unconditionally; any other key updates it only if it
	 * matches the name preference key. All other values are reloaded on every change.
	 */
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		
		
		final Resources resources = wallpaper.getResources();

		if (key ==null)
		wallpaper.showName= prefs.getBoolean(
				resources.getString(R.string.preferences_name_key), Boolean.valueOf(resources.getString(R.string.preferences_name_default)));
		else 
			if (key.equals(resources.getString(R.string.preferences_name_key)))
				wallpaper.showName = prefs.getBoolean( key, Boolean.valueOf(resources.getString(R.string.preferences_name_default)));
		
		// Defaults apply when a key is absent: size 45, red first color, green second color, and
		// the new-year text resource.
		wallpaper.textSize = prefs.getInt("Message_Size", 45);
		wallpaper.textColor =   prefs.getInt("color_Text", Color.RED);
		wallpaper.secondTextColor =   prefs.getInt("scolor_Text", Color.GREEN);
		wallpaper.text= prefs.getString("preflovetext", wallpaper.getString(R.string.text_newyear));
		
		wallpaper.gradientMatrix = new Matrix();

	
		wallpaper.typeface = Typeface.createFromAsset(wallpaper.getAssets(),
				"ubun.ttf");
				
		 wallpaper.textPaint = new Paint();
		 wallpaper.textPaint.setColor(Color.GRAY);
		 wallpaper.textPaint.setFakeBoldText(true);
		 wallpaper.textPaint.setAntiAlias(true);

		          // Gradient
		
		 
		 int[] rgb = new int[4];
		 int r = Color.red(wallpaper.textColor);
		 int g = Color.green(wallpaper.textColor);
		 int b = Color.blue(wallpaper.textColor);
		 int a = Color.alpha(wallpaper.textColor);
		 
		 int r1 = Color.red(wallpaper.secondTextColor);
		 int g1 = Color.green(wallpaper.secondTextColor);
		 int b1 = Color.blue(wallpaper.secondTextColor);
		 int a1 = Color.alpha(wallpaper.secondTextColor);
		 
		 // Stops 0, 0.3 and 0.6 all use the first color, so across the 200-pixel span it is solid
		 // up to x=120 and blends into the second color by x=200; MIRROR then reverses the ramp,
		 // back to the first color by x=280.
		 rgb[0] =Color.argb(a, r, g, b) ;
		 rgb[1] =Color.argb(a, r, g, b);
		 rgb[2] =Color.argb(a, r, g, b);
		 rgb[3] =Color.argb(a1, r1, g1, b1);
		 
		 
		 wallpaper.textPaint.setShader(new LinearGradient(0, 0, 200, 0, rgb,
			        new float[]{0.0F, 0.3F, 0.6F, 1.0F}, Shader.TileMode.MIRROR));
				 
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
		int height) {
		super.onSurfaceChanged(holder, format, width, height);
		
		// These replace the swapped display-metric values from the constructor with the real
		// surface size before redrawing.
		ServiceWallpaper.width = width;
		ServiceWallpaper.height = height;
		
		draw();
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		super.onSurfaceDestroyed(holder);
		// Clearing the flag as well as the queued runnable means any later draw call does not
		// repost itself.
		mVisible = false;
		wallpaper.handler.removeCallbacks(drawRunnable);
	}


	 @Override
	    public void onTouchEvent(MotionEvent event) {
		 super.onTouchEvent(event);
		 
	    }

	@Override
	public void onVisibilityChanged(boolean visible) {
		  mVisible = visible;
		    // Becoming visible restarts the loop at once; hiding cancels the pending redraw, and
		    // the cleared flag keeps draw from reposting.
		    if (visible) {
		        draw();
		    } else {
		    	wallpaper.handler.removeCallbacks(drawRunnable);
		    }
	}
}
