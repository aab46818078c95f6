// Stand-in for the crop library's crop screen: cuts the source's centre square, writes it to the
// destination with the source's EXIF orientation, and returns it; when that fails, returns
// Crop.RESULT_ERROR with the Throwable.
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri destination = Crop.getOutput(getIntent());
		try {
			Bitmap source;
			try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
				source = BitmapFactory.decodeStream(in);
			}
			if (source == null) {
				throw new FileNotFoundException("Can't read the image " + getIntent().getData());
			}
			String orientation;
			try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
				orientation = new ExifInterface(in).getAttribute(ExifInterface.TAG_ORIENTATION);
			}
			int side = Math.min(source.getWidth(), source.getHeight());
			Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
					(source.getHeight() - side) / 2, side, side);
			try (OutputStream out = getContentResolver().openOutputStream(destination)) {
				square.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			// The centre square turns with the whole image, so the editor can still turn it upright.
			if (orientation != null) {
				ExifInterface exif = new ExifInterface(destination.getPath());
				exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
				exif.saveAttributes();
			}
			setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, destination));
		} catch (Exception e) {
			setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, e));
		}
		finish();
	}
}
