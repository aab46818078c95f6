// Stand-in for the crop library: picks an image and crops it to its centre square.
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class Crop {
	public static final int REQUEST_PICK = 9162;
	public static final int REQUEST_CROP = 6709;
	public static final int RESULT_ERROR = 404;
	static final String EXTRA_ERROR = "error";

	final Intent cropIntent = new Intent();

	public static Crop of(Uri source, Uri destination) {
		Crop crop = new Crop();
		crop.cropIntent.setData(source);
		crop.cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
		return crop;
	}

	/** This stand-in always crops square. */
	public Crop asSquare() {
		// The crop library's asSquare puts an aspect of 1 by 1 on the crop intent; this stub adds
		// nothing, and CropImageActivity always cuts the centre square.
		return this;
	}

	public void start(Activity activity) {
		cropIntent.setClass(activity, CropImageActivity.class);
		activity.startActivityForResult(cropIntent, REQUEST_CROP);
	}

	public static void pickImage(Activity activity, int bannerId, int fullPageId) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		activity.startActivityForResult(intent, REQUEST_PICK);
	}

	public static Uri getOutput(Intent result) {
		return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	public static Throwable getError(Intent result) {
		return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
	}
}
