/*
 * Robolectric tests of the settings screen, each on a fresh OptionsSettings. The colour test goes
 * through its dialog. The photo test follows the pick from the "photo" entry through FotoActivity
 * into the app's private file. The last test checks that preference edits reach a running
 * wallpaper's fields.
 */
package dordador.instasquare.photonamelivewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;

/** The settings screen, as the wallpaper picker opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * create() runs onCreate, so the preferences and their listeners exist before any test touches
	 * them.
	 */
	private final OptionsSettings settings = Robolectric.buildActivity(OptionsSettings.class).create().get();

	/**
	 * Calls the entry's listener directly, with no view in between; a key with no entry or no
	 * listener throws NullPointerException.
	 */
	private void click(String key) {
		Preference preference = settings.findPreference(key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	private void press(int button) {
		// Idling the main looper runs whatever the button posted, so assertions see its effects.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void colourDialogOpensOnGreenAndOnlyOkStoresTheSecondTextColour() {
		SharedPreferences prefs = settings.getSharedPreferences(StartActivity.PREFS_NAME, 0);
		click("color");
		press(DialogInterface.BUTTON_NEGATIVE);
		// Cancel must leave the key absent, not written with some value.
		assertFalse(prefs.contains("scolor_Text"));
		click("color");
		press(DialogInterface.BUTTON_POSITIVE);
		// OK with no colour changed stores the dialog's starting colour, green.
		assertEquals(Color.GREEN, prefs.getInt("scolor_Text", 0));
	}

	@Test
	public void pickedPhotoIsSavedAndTheWallpapersBitmapsDropped() throws Exception {
		click("photo");
		Intent foto = shadowOf(settings).getNextStartedActivity();
		assertEquals(FotoActivity.class.getName(), foto.getComponent().getClassName());
		FotoActivity activity = Robolectric.buildActivity(FotoActivity.class, foto).create().get();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		ApplVar app = (ApplVar) activity.getApplication();
		// Both bitmaps start non-null, so the nulls at the end prove FotoActivity dropped them.
		app.background = app.image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		File saved = activity.getFileStreamPath(ApplVar.PHOTO);
		// A cancelled result with null data skips the copy: no file appears and the bitmaps stay.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertFalse(saved.exists());
		assertNotNull(app.getBackground());
		File picked = new File(activity.getCacheDir(), "picked.png");
		// Any bytes will do, since FotoActivity copies the stream byte for byte without decoding
		// it.
		Files.write(picked.toPath(), new byte[] { 1, 2, 3 });
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(saved.toPath()));
		assertNull(app.getBackground());
		assertNull(app.getImage());
	}

	@Test
	public void showNameAndTextReachTheWallpaper() {
		ServiceWallpaper wallpaper = Robolectric.buildService(ServiceWallpaper.class).create().get();
		wallpaper.onCreateEngine();
		// The engine has been created and has read the preferences, whose default shows the name.
		assertTrue(wallpaper.showName);
		((CheckBoxPreference) settings.findPreference(settings.getString(R.string.preferences_name_key)))
				.setChecked(false);
		((EditTextPreference) settings.findPreference("preflovetext")).setText("Hello");
		// No frame is drawn between the edits and these checks, so the wallpaper's fields must
		// follow the writes on their own.
		assertFalse(wallpaper.showName);
		assertEquals("Hello", wallpaper.text);
	}
}
