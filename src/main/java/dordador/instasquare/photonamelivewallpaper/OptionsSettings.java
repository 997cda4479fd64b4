/*
 * Builds the settings screen from R.xml.settings and routes clicks on the "color" and "photo"
 * entries to their listeners.
 */
package dordador.instasquare.photonamelivewallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.google.ads.InterstitialAd;

/** The wallpaper's settings screen. */
public class OptionsSettings extends PreferenceActivity {

	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before addPreferencesFromResource so that the entries read and write
		// the file the wallpaper reads.
		getPreferenceManager().setSharedPreferencesName(StartActivity.PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
		interstitialAd = new InterstitialAd();
		findPreference("color").setOnPreferenceClickListener(new ColorPickerClickListener(this));
		findPreference("photo").setOnPreferenceClickListener(new WallpaperPickerClickListener(this));
	}
}
