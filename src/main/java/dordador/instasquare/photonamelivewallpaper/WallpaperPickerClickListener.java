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

		// Runs settings.c.b() instead of opening FotoActivity whenever settings.c.a() is true.
		if (settings.c.a())
		settings.c.b();
		else
		{
			final Intent intent = new Intent(settings,FotoActivity.class);

			settings.startActivity(intent);

		}
		 // Returning false leaves the click unconsumed by this listener.
		 return false;
	}

}
