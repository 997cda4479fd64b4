/*
 * Opens a color picker dialog, starting at green, when the attached preference is clicked. The
 * chosen color is saved under the key that the wallpaper engine reads as its second gradient
 * color. Cancelling leaves the stored color unchanged.
 */
package dordador.instasquare.photonamelivewallpaper;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

class ColorPickerClickListener  implements OnPreferenceClickListener {
	
	final OptionsSettings settings;
	 
	ColorPickerClickListener(OptionsSettings options){
		settings = options;
	}
		
	
@Override
public boolean onPreferenceClick(Preference preference) {
new AmbilWarnaDialog(settings, Color.GREEN, new ColorSelectionListener()).show();
	// Returning false reports the click as unhandled, so the preference's default click behavior
	// still runs.
	return false;
}

private class ColorSelectionListener implements OnAmbilWarnaListener {
	
	@Override
	public void onOk(AmbilWarnaDialog dialog, int color) {
		// store selected color
		Editor edit = settings
				.getSharedPreferences(StartActivity.PREFS_NAME, Context.MODE_WORLD_READABLE).edit();
		edit.putInt("scolor_Text", color);
		edit.commit();
	}

	@Override
	public void onCancel(AmbilWarnaDialog dialog) {

	}
}
}
