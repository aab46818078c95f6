/*
 * Gets a source photo from the gallery or the camera, crops it to a square and opens
 * ImageEditActivity with the crop. The gallery path goes through Crop.pickImage. The camera path
 * uses ACTION_IMAGE_CAPTURE, writing to a timestamped file in MyUtilities.tempDirPath. Both
 * results arrive in onActivityResult and go to beginCrop. The crop result comes back under
 * Crop.REQUEST_CROP and is handled by handleCrop. fileUri is static and is also saved in the
 * instance state, so the camera target survives the activity being recreated while the camera app
 * runs.
 */
package com.solvonex.apps.beauty.plus.effect.camera;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.solvonex.apps.beauty.plus.effect.camera.util.MyUtilities;
import com.solvonex.google.play.services.MyAdMobUpdateBaseActivity;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImagePickActivity extends MyAdMobUpdateBaseActivity implements
		View.OnClickListener {
	Button galleryPick, cameraPick;
	public static int GALLERY_REQUEST_CODE = 100;
	public static int CAMERA_REQUEST_CODE = 101;
	/**
	 * Reassigned on every getOutputMediaFile call.
	 */
	static File mediaStorageDir;

	// image type
	public static final int MEDIA_TYPE_IMAGE = 1;

	private static Uri fileUri;

	/**
	 * Creating file uri to store image
	 */
	public Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}

	/**
	 * Returns null if the directory cannot be created or if type is not MEDIA_TYPE_IMAGE.
	 * Otherwise the name has the form IMG_yyyyMMdd_HHmmss.jpg, so two captures within the same
	 * second get the same name.
	 */
	private static File getOutputMediaFile(int type) {

		File mediaFile = null;

		mediaStorageDir = new File(MyUtilities.tempDirPath);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());

		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		}
		return mediaFile;
	}

	private void beginCrop(Uri source) {
		// Every crop writes the same "cropped" file in the cache directory, so each new crop
		// overwrites the previous one.
		Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
		Crop.of(source, destination).asSquare().start(this);
	}

	/**
	 * check device support camera or not
	 */
	private boolean isDeviceSupportCamera() {
		if (getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			// this device has a camera
			return true;
		} else {
			// no camera on this device
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		// A successful pick is sent to the cropper. Any REQUEST_CROP result, including a failure
		// or a cancel, goes to handleCrop.
		if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
			beginCrop(result.getData());
		} else if (requestCode == Crop.REQUEST_CROP) {
			handleCrop(resultCode, result);
		}

		if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
			beginCrop(Uri.parse("file://" + fileUri.getPath()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gallery_image_pick:
			Crop.pickImage(this, R.string.addmob_banner_id,
					R.string.addmob_full_screenadd_id);
			break;
		case R.id.camera_image_pick:
			requestforcamera();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagepick);
		if (savedInstanceState != null)
			fileUri = savedInstanceState.getParcelable("fileUri");
		findViewById(R.id.gallery_image_pick).setOnClickListener(this);
		findViewById(R.id.camera_image_pick).setOnClickListener(this);
		adMobAdd(R.string.addmob_banner_id, R.id.admob_banner_rl,
				R.string.addmob_full_screenadd_id, false, true, false, false);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Kept so onCreate can restore the camera target after recreation.
		outState.putParcelable("fileUri", fileUri);
	}

	/**
	 * Requesting camera app to capture image
	 */
	public void requestforcamera() {
		// Checking camera availability
		if (!isDeviceSupportCamera()) {
			Toast.makeText(getApplicationContext(),
					"Sorry! Your device doesn't has camera", Toast.LENGTH_LONG)
					.show();
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// Create a file to save the image
			fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

			// Set the image file name
			intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

			// Start the image capture Intent
			startActivityForResult(intent, CAMERA_REQUEST_CODE);
		}

	}

	/**
	 * On success the edit screen receives the crop output as its data. RESULT_ERROR shows the
	 * error message. Any other result code does nothing.
	 */
	private void handleCrop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			Intent i = new Intent(this, ImageEditActivity.class);
			i.setData(Crop.getOutput(result));
			startActivity(i);
		} else if (resultCode == Crop.RESULT_ERROR) {
			Toast.makeText(this, Crop.getError(result).getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
