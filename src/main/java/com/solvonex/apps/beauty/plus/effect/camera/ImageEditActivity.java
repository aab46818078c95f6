/*
 * Edits a picked photo by layering a frame drawable and stickers or text bubbles over it inside
 * one RelativeLayout. It then renders that layout to a JPEG and passes the path to ShareActivity.
 * currentSelectedItem holds the active tool. onClick sets it, currentSelectorView shows the
 * matching strip, and onItemClick reads it to decide what a strip tap does. mImagePath is the
 * input from the launching intent and is what the effect screen receives. mTempImagePath is what
 * is displayed and is replaced by the effect result. Both URIs go into the saved instance state
 * and are restored in onCreate.
 */
package com.solvonex.apps.beauty.plus.effect.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.effect.lib.proj.activity.ActivityGallery;
import com.example.adapter.MyBaseAdapter;
import com.horizontalscroll.HorizontalGallery;
import com.horizontalscroll.OnCustomListener;
import com.solvonex.apps.beauty.plus.effect.camera.model.DrawableArray;
import com.solvonex.apps.beauty.plus.effect.camera.util.BitmapUtil;
import com.solvonex.apps.beauty.plus.effect.camera.util.MyUtilities;
import com.solvonex.google.play.services.MyAdMobUpdateBaseActivity;
import com.sticker.lib.CustomStickerClass;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageEditActivity extends MyAdMobUpdateBaseActivity implements
		OnCustomListener, View.OnClickListener {
	/**
	 * Tool ids kept in currentSelectedItem; they are separate from the setSelector positions 0 to
	 * 4, which only choose button icons.
	 */
	public static final int FRAME_SELECT = 1, STICKER_SELECT = 2,
			TEXT_SELECTED = 3;
	HorizontalGallery btnFrameGallery, btnStickerGallery;
	ImageView mainPhotoIv, frameIv;
	ImageView frame_selector_button, sticker_button_selector,
			text_selector_button, effect_selector_button, done_selector_button;
	RelativeLayout mainViewRelativeLayout;
	int currentSelectedItem;
	CustomStickerClass mCustomStickerTextClass;

	/**
	 * Set in onCreate when both URIs were restored from saved state; it stops the intent data from
	 * overwriting them.
	 */
	boolean lowMemoryState = false;

	/**
	 * onItemClick maps a strip position through these arrays, so they must list the same
	 * drawables, in the same order, as the adapters init builds from DrawableArray.
	 */
	int[] tempFrameArray = DrawableArray.frameArray();
	int[] tempStickerArray = DrawableArray.stickArray();
	private String[] fontArray = DrawableArray.fontFileArray();
	private Uri mImagePath;
	private Uri mTempImagePath;

	private ArrayList<View> mViews;

	/**
	 * Draws the whole edit layout (photo, frame, stickers, text) into an ARGB_8888 bitmap of the
	 * layout's current size and writes it into MyUtilities.dirPath as Image_<millis>.jpg.
	 * setDisableEdit is called first so the sticker layer is drawn in that state.
	 */
	private File SaveImage() {
		mCustomStickerTextClass.setDisableEdit();
		Bitmap finalBitmap = Bitmap.createBitmap(
				mainViewRelativeLayout.getWidth(),
				mainViewRelativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(finalBitmap);
		mainViewRelativeLayout.draw(mCanvas);

		File mDir = new File(MyUtilities.dirPath);
		mDir.mkdirs();
		long currentime = System.currentTimeMillis();
		String fname = "Image_" + currentime + ".jpg";
		File file = new File(mDir, fname);
		String absolutepath = file.getAbsolutePath();
		if (finalBitmap != null && absolutepath != null) {
			BitmapUtil.saveBitmapToFile(finalBitmap, absolutepath);
			Toast.makeText(ImageEditActivity.this,
					"Your image has been saved at:" + absolutepath,
					Toast.LENGTH_LONG).show();
		}
		return file;
	}

	/**
	 * Views are looked up before setImageUri and currentSelectorView use them. currentSelectorView
	 * runs before mCustomStickerTextClass exists, which works only because onCreate sets
	 * currentSelectedItem to FRAME_SELECT, and that branch does not touch it.
	 */
	private void init() {
		btnFrameGallery = findViewById(R.id.frame_btn_gallery);
		btnStickerGallery = findViewById(R.id.sticker_btn_gallery);
		effect_selector_button = findViewById(R.id.effect_selector_button);
		frame_selector_button = findViewById(R.id.frame_selector_button);
		sticker_button_selector = findViewById(R.id.sticker_selector_button);
		text_selector_button = findViewById(R.id.text_selector_button);
		done_selector_button = findViewById(R.id.done_selector_button);

		mainPhotoIv = findViewById(R.id.main_image_iv);
		frameIv = findViewById(R.id.frame_iv);
		mainViewRelativeLayout = findViewById(R.id.photo_edit_relative_layout);

		// set Onclick listener
		effect_selector_button.setOnClickListener(this);
		frame_selector_button.setOnClickListener(this);
		sticker_button_selector.setOnClickListener(this);
		text_selector_button.setOnClickListener(this);
		done_selector_button.setOnClickListener(this);

		btnFrameGallery.setAdapter(new MyBaseAdapter(this, DrawableArray
				.frameArray(), 80));
		btnFrameGallery.setCustomClickListner(this);
		btnStickerGallery.setAdapter(new MyBaseAdapter(this, DrawableArray
				.stickArray(), 80));
		btnStickerGallery.setCustomClickListner(this);

		setImageUri(mTempImagePath);
		currentSelectorView(currentSelectedItem);
		mCustomStickerTextClass = new CustomStickerClass(this,
				mainViewRelativeLayout);
	}

	/**
	 * Returns a new bitmap turned clockwise by angle, with filtering; createBitmap sizes the
	 * result to the rotated bounds, so 90 degrees turns 4000x3000 into 3000x4000.
	 */
	public static Bitmap rotateImage(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	/**
	 * Hides both strips, then shows only the one for the tool. TEXT_SELECTED shows neither strip
	 * and adds a new text bubble on every call. Any other value leaves both hidden.
	 */
	public void currentSelectorView(int selectedItem) {
		btnFrameGallery.setVisibility(View.INVISIBLE);
		btnStickerGallery.setVisibility(View.INVISIBLE);
		switch (selectedItem) {
		case FRAME_SELECT:
			btnFrameGallery.setVisibility(View.VISIBLE);
			break;
		case STICKER_SELECT:
			btnStickerGallery.setVisibility(View.VISIBLE);
			break;
		case TEXT_SELECTED:
			mCustomStickerTextClass.addBubble();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 matches the request code the effect button uses. Only mTempImagePath changes, so the
		// next effect launch still receives the original mImagePath.
		if (requestCode == 101 && resultCode == RESULT_OK
				&& data != null) {
			mTempImagePath = data.getData();
			setImageUri(mTempImagePath);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frame_selector_button:
			setSelector(0);
			currentSelectedItem = FRAME_SELECT;
			currentSelectorView(currentSelectedItem);
			break;
		case R.id.sticker_selector_button:
			setSelector(1);
			currentSelectedItem = STICKER_SELECT;
			currentSelectorView(currentSelectedItem);
			break;
		case R.id.text_selector_button:
			setSelector(2);
			currentSelectedItem = TEXT_SELECTED;
			currentSelectorView(currentSelectedItem);
			break;
		// The effect screen gets the original image as data and the ad resource ids as extras; its
		// result returns through onActivityResult.
		case R.id.effect_selector_button:
			setSelector(3);
			Intent effect = new Intent(this, ActivityGallery.class);
			effect.putExtra("uriType", "contenturi");
			effect.putExtra("admobBannerId", R.string.addmob_banner_id);
			effect.putExtra("admobIntertialId",
					R.string.addmob_full_screenadd_id);
			effect.setData(mImagePath);
			startActivityForResult(effect, 101);
			break;
		// Save renders the layout, opens ShareActivity with the file's absolute path under
		// "Key_path", shows the full-page ad and closes this screen.
		case R.id.done_selector_button:
			setSelector(4);
			File savedFile = SaveImage();
			Intent shareIntent = new Intent(this, ShareActivity.class);
			shareIntent.putExtra("Key_path", savedFile.getAbsolutePath());
			startActivity(shareIntent);
			showFullPage();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageedit);
		currentSelectedItem = FRAME_SELECT;
		mViews = new ArrayList<View>();

		// If the "mImageUri" key is missing, getString gives null and trim throws. The catch then
		// leaves lowMemoryState false, so the intent data is used, the same as for a blank string.
		if (savedInstanceState != null) {
			try {
				String imageUri = savedInstanceState.getString("mImageUri");
				String tempImageUri = savedInstanceState
						.getString("mImageTempUri");
				if (imageUri.trim().length() > 0) {
					mImagePath = Uri.parse(imageUri);
					mTempImagePath = Uri.parse(tempImageUri);
					lowMemoryState = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!lowMemoryState) {
			mImagePath = getIntent().getData();
			mTempImagePath = mImagePath;
		}

		// init must come after the URI setup because it displays mTempImagePath.
		init();
		setSelector(0);
		adMobAdd(R.string.addmob_banner_id, R.id.admob_banner_rl,
				R.string.addmob_full_screenadd_id, false, true, false, false);
	}

	@Override
	public void onItemClick(View parentView, View view, int position) {
		switch (currentSelectedItem) {
		case FRAME_SELECT:
			// Position 0 of the frame strip removes the frame; any other position sets that
			// drawable as the frame's background. Each sticker tap adds another sticker.
			if (position == 0) {
				frameIv.setBackgroundDrawable(null);
				frameIv.setImageDrawable(null);
			} else
				frameIv.setBackgroundResource(tempFrameArray[position]);
			break;
		case STICKER_SELECT:
			mCustomStickerTextClass.addStickerView(tempStickerArray[position]);
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both URIs are stored as strings for onCreate to parse back.
		outState.putString("mImageUri", mImagePath.toString());
		outState.putString("mImageTempUri", mTempImagePath.toString());
	}

	/**
	 * The URI is first drawn directly, so something shows even if decoding fails. The full bitmap
	 * is then decoded and the EXIF orientation is read from a second stream on the same URI.
	 */
	public void setImageUri(Uri mUri) {
		mainPhotoIv.setImageURI(mUri);
		Bitmap bMap = null;
		boolean setImageBitmap = false;
		try {
			bMap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
					mUri);
			InputStream in = getContentResolver().openInputStream(mUri);
			ExifInterface exif = new ExifInterface(in);
			in.close();
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
			// Only the 180 and 90 degree orientations are corrected; any other value, or a failure
			// while decoding or reading EXIF, leaves the image as setImageURI drew it.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				bMap = rotateImage(bMap, 180);
				setImageBitmap = true;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				bMap = rotateImage(bMap, 90);
				setImageBitmap = true;
				break;
			default:
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (setImageBitmap)
			mainPhotoIv.setImageBitmap(bMap);
	}

	/**
	 * Resets all five buttons to their normal icons, then marks the one for position 0 to 4; any
	 * other value leaves all five normal.
	 */
	public void setSelector(int position) {
		frame_selector_button.setImageResource(R.drawable.frame);
		sticker_button_selector.setImageResource(R.drawable.sticker);
		text_selector_button.setImageResource(R.drawable.text);
		effect_selector_button.setImageResource(R.drawable.effect);
		done_selector_button.setImageResource(R.drawable.save);
		switch (position) {
		case 0:
			frame_selector_button.setImageResource(R.drawable.frame_tap);
			break;
		case 1:
			sticker_button_selector.setImageResource(R.drawable.sticker_tap);
			break;
		case 2:
			text_selector_button.setImageResource(R.drawable.text_tap);
			break;
		case 3:
			effect_selector_button.setImageResource(R.drawable.effect_tap);
			break;
		case 4:
			done_selector_button.setImageResource(R.drawable.save_tap);
			break;
		default:
			break;
		}
	}
}
