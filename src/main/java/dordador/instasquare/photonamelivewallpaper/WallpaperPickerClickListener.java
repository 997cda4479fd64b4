/*
 * Shows the settings screen's interstitial ad if it has loaded, and otherwise opens FotoActivity
 * directly; returning false leaves the click to the preference's default handling.
 */
package dordador.instasquare.photonamelivewallpaper;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class WallpaperPickerClickListener  implements OnPreferenceClickListener {
	
	final OptionsSettings settings;
	
	WallpaperPickerClickListener(OptionsSettings options){
			 settings=options;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {

		if (settings.interstitialAd.isReady())
		settings.interstitialAd.show();
		else
		{
			settings.startActivity(new Intent(settings, FotoActivity.class));

		}
		 return false;
	}

}
