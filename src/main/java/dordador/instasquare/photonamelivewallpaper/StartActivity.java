package dordador.instasquare.photonamelivewallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/** Opens the system's live wallpaper preview for this wallpaper. */
public class StartActivity extends Activity {

	/** Name of the preferences file that the settings screen writes and the wallpaper reads. */
	static final String PREFS_NAME = "photonamelivewallpaper";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		// Names this app's service, so the preview opens on it and not on the list of wallpapers.
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(this, ServiceWallpaper.class));
		startActivity(intent);
		// Finishing here means leaving the preview does not land on an empty activity.
		finish();
	}
}
