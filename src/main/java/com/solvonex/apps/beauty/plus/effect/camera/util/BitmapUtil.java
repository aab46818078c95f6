package com.solvonex.apps.beauty.plus.effect.camera.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

	/**
	 * Writes the bitmap as a JPEG at the given path; returns false when it can't be written.
	 */
	public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
