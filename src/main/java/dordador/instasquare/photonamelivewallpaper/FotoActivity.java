package dordador.instasquare.photonamelivewallpaper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/** Asks the system for an image and saves it as the wallpaper's photo. */
public class FotoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel or a result with no data leaves the old photo and bitmaps as they were.
		if (resultCode == RESULT_OK && data != null) {
			try (InputStream in = getContentResolver().openInputStream(data.getData());
					OutputStream out = openFileOutput(ApplVar.PHOTO, MODE_PRIVATE)) {
				byte[] buffer = new byte[8192];
				for (int read; (read = in.read(buffer)) > 0;)
					out.write(buffer, 0, read);
				// The wallpaper loads the new photo on its next frame.
				ApplVar app = (ApplVar) getApplication();
				// The bitmaps are cleared only when the copy finished without an IOException.
				// After a failure the old bitmaps stay.
				app.background = null;
				app.image = null;
			} catch (IOException e) {
				Log.e("FotoActivity", "save photo", e);
			}
		}
		// Runs on every result, so this activity never stays on screen.
		finish();
	}
}
