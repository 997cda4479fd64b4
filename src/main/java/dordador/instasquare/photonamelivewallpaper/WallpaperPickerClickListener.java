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

		if (settings.c.a())
		settings.c.b();
		else
		{
			settings.startActivity(new Intent(settings, FotoActivity.class));

		}
		 return false;
	}

}
