/*
 * Drives the app end to end under Robolectric with native graphics: each test starts at
 * LauncherActivity and moves from screen to screen by clicking views, taking the next started
 * intent and building that activity from it. Replies from the picker, camera, crop and effects
 * screens are fed back through receiveResult. Images are checked by pixel colour within a JPEG
 * tolerance, against a 200x100 test photo whose regions are known. DecodingMedia makes
 * MediaStore's getBitmap decode real pixels, and the edit field holds the current test's editor
 * for view(int).
 */
package com.solvonex.apps.beauty.plus.effect.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.effect.lib.proj.activity.ActivityGallery;
import com.solvonex.apps.beauty.plus.effect.camera.util.MyUtilities;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Each screen as a user reaches it from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppTest.DecodingMedia.class)
public class AppTest {
	/**
	 * ARGB values compared exactly where they are read from drawables; the saved JPEG is compared
	 * to FRAME2 through assertColor's tolerance.
	 */
	static final int TAPPED = 0xFFFF9800, FRAME2 = 0xFF1E88E5;
	/**
	 * Set by editor() or directly by a test; view(int) looks up ids in it, so it must be set
	 * first.
	 */
	ImageEditActivity edit;

	/** Robolectric's getBitmap answers a blank image; this one decodes, as a phone does. */
	@Implements(MediaStore.Images.Media.class)
	public static class DecodingMedia {
		@Implementation
		protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
			// Opens the Uri through the resolver and decodes the stream; bytes that aren't an
			// image decode to null.
			try (InputStream in = resolver.openInputStream(uri)) {
				return BitmapFactory.decodeStream(in);
			}
		}
	}

	static LauncherActivity home() {
		// setup runs create, start, postCreate, resume and visible, so the home screen's views are
		// laid out and shown.
		return Robolectric.buildActivity(LauncherActivity.class).setup().get();
	}

	static void click(View view) {
		view.performClick();
		// Runs whatever the click posted to the main thread before the test checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ViewGroup row(Activity screen, int strip) {
		// Each strip holds one child, the row of items, so getChildAt(0) gives the row; the row's
		// child i is adapter position i.
		return (ViewGroup) ((ViewGroup) screen.findViewById(strip)).getChildAt(0);
	}

	static <T extends Activity> T next(Activity from, Class<T> screen) {
		// Takes the intent off the queue; if nothing was started it is null and the next line
		// throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Starting the target with the same intent carries its data and extras over, as on a
		// device.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
		click(from.findViewById(button));
		return next(from, screen);
	}

	/** Answers the picker or the camera that `pick` asked for, and runs the crop it starts. */
	static void crop(ImagePickActivity pick, Uri picked) {
		// The first queued intent is the picker or camera request; answering it with RESULT_OK and
		// the Uri makes ImagePickActivity start the crop.
		Intent asked = shadowOf(pick).getNextStartedActivity();
		shadowOf(pick).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picked));
		Intent cropping = shadowOf(pick).getNextStartedActivity();
		// create alone is enough, because CropImageActivity does its work and sets its result
		// inside onCreate.
		Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).create().get();
		// The crop screen's result code and intent go back to the picker as the reply to the crop
		// request.
		shadowOf(pick).receiveResult(cropping, shadowOf(crop).getResultCode(),
				shadowOf(crop).getResultIntent());
	}

	/** A 200x100 photo: green, with a red over blue square in the middle. */
	static File photo(File file) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GREEN);
		Canvas canvas = new Canvas(bitmap);
		// The clip keeps x 50 to 149, which is painted blue; the next clip narrows it to y 0 to
		// 49, painted red. So the centre 100x100 square is exactly red over blue.
		canvas.clipRect(50, 0, 150, 100);
		canvas.drawColor(Color.BLUE);
		canvas.clipRect(50, 0, 150, 50);
		canvas.drawColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file;
	}

	static File cache(String name) {
		return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
	}

	static ImagePickActivity pick() {
		return open(home(), R.id.app_start, ImagePickActivity.class);
	}

	/** Home, Start, Gallery: the photo picked and cropped, in the edit screen. */
	static ImageEditActivity editor(File photo) {
		ImagePickActivity pick = pick();
		click(pick.findViewById(R.id.gallery_image_pick));
		crop(pick, Uri.fromFile(photo));
		return next(pick, ImageEditActivity.class);
	}

	ImageEditActivity editor() throws IOException {
		// Stores the editor in edit so view(int) can reach its views.
		return edit = editor(photo(cache("photo.jpg")));
	}

	ImageView view(int id) {
		return edit.findViewById(id);
	}

	static int pixel(ImageView view, int x, int y) {
		// The drawable must be a BitmapDrawable; x and y are bitmap pixels, not view coordinates.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(x, y);
	}

	/** The colour, within JPEG's error. */
	static void assertColor(int expected, int actual) {
		// Each channel may be off by 40 of 255, enough for JPEG error near colour edges; alpha is
		// not compared.
		assertEquals(Color.red(expected), Color.red(actual), 40);
		assertEquals(Color.green(expected), Color.green(actual), 40);
		assertEquals(Color.blue(expected), Color.blue(actual), 40);
	}

	static int width(File image) {
		// A file that is not an image decodes to null, so this throws rather than returning a
		// width.
		return BitmapFactory.decodeFile(image.getPath()).getWidth();
	}

	// Home (every screen runs on the ad stand-in)

	@Test
	public void homeShowsItsButtonsAndMakesTheFolders() {
		LauncherActivity home = home();
		for (int id : new int[] { R.id.app_start, R.id.app_gallery, R.id.app_share,
				R.id.app_more, R.id.app_setting, R.id.admob_banner_rl }) {
			assertTrue(home.findViewById(id).isShown());
		}
		assertTrue(new File(MyUtilities.dirPath).isDirectory());
		assertTrue(new File(MyUtilities.tempDirPath).isDirectory());
		// The trailing slash matters: "BeautyEffectCameraTemp" starts with "BeautyEffectCamera"
		// but not with "BeautyEffectCamera/", so only a real subfolder fails.
		assertFalse(MyUtilities.tempDirPath.startsWith(MyUtilities.dirPath + "/"));
	}

	@Test
	public void shareSendsTheAppCaption() {
		LauncherActivity home = home();
		click(home.findViewById(R.id.app_share));
		// The started intent is the chooser; the ACTION_SEND it wraps is its EXTRA_INTENT.
		Intent send = shadowOf(home).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(home.getTitle(), send.getCharSequenceExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Beauty Effect Camera\n\nhttp://play.google.com/store/apps/details?id="
				+ "com.solvonex.apps.beauty.plus.effect.camera\n",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void startAndGalleryOpenTheirScreens() {
		pick();
		// pick() already checks Start, so the gallery button is tried from a fresh home screen.
		open(home(), R.id.app_gallery, AppGalleryActivity.class);
	}

	// Pick

	@Test
	public void pickedPhotoIsCroppedSquareIntoTheEditor() throws IOException {
		ImagePickActivity pick = pick();
		click(pick.findViewById(R.id.gallery_image_pick));
		// peek leaves the request queued so crop() can still answer it.
		Intent asked = shadowOf(pick).peekNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
		assertEquals("image/*", asked.getType());
		crop(pick, Uri.fromFile(photo(cache("wide.jpg"))));
		edit = next(pick, ImageEditActivity.class);
		Bitmap cropped = BitmapFactory.decodeFile(edit.getIntent().getData().getPath());
		// The 200x100 photo's centre square is 100x100; (2,2) falls in its red top half and
		// (97,97) in its blue bottom half.
		assertEquals(100, cropped.getWidth());
		assertEquals(100, cropped.getHeight());
		assertColor(Color.RED, cropped.getPixel(2, 2));
		assertColor(Color.BLUE, cropped.getPixel(97, 97));
		assertColor(Color.RED, pixel(view(R.id.main_image_iv), 2, 2));
	}

	@Test
	public void cameraCaptureIsCroppedIntoTheEditor() throws IOException {
		ImagePickActivity pick = pick();
		click(pick.findViewById(R.id.camera_image_pick));
		// Robolectric reports no camera feature until setSystemFeature turns it on, so the first
		// tap only toasts.
		assertEquals("Sorry! Your device doesn't has camera", ShadowToast.getTextOfLatestToast());
		shadowOf(pick.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		click(pick.findViewById(R.id.camera_image_pick));
		Intent capture = shadowOf(pick).peekNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The capture output is a file Uri; its file must sit in tempDirPath and carry a
		// date-and-time name.
		File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertEquals(MyUtilities.tempDirPath, shot.getParent());
		assertTrue(shot.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
		// a new process gets the result: the static capture target is gone
		Bundle state = new Bundle();
		ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(pick, state);
		ReflectionHelpers.setStaticField(ImagePickActivity.class, "fileUri", null);
		pick = Robolectric.buildActivity(ImagePickActivity.class).setup(state).get();
		// Writes the test photo where the camera was told to save, then answers the camera and
		// runs the crop.
		crop(pick, Uri.fromFile(photo(shot)));
		// The 200x100 capture crops to its 100-wide centre square.
		assertEquals(100, width(new File(next(pick, ImageEditActivity.class).getIntent()
				.getData().getPath())));
	}

	@Test
	public void failedCropToastsItsErrorAndOpensNoEditor() throws IOException {
		ImagePickActivity pick = pick();
		click(pick.findViewById(R.id.gallery_image_pick));
		File notAnImage = cache("notes.jpg");
		// Text under a .jpg name decodes to null, so the crop returns Crop.RESULT_ERROR instead of
		// an image.
		try (FileWriter out = new FileWriter(notAnImage)) {
			out.write("not an image");
		}
		crop(pick, Uri.fromFile(notAnImage));
		// The error toast must name the file, and no editor may start.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("notes.jpg"));
		assertNull(shadowOf(pick).getNextStartedActivity());
	}

	// Edit

	@Test
	public void frameStripSetsAndClearsTheFrame() throws IOException {
		editor();
		assertTrue(edit.findViewById(R.id.frame_btn_gallery).isShown());
		// The frame strip is the one showing when the editor opens, and its selector button is
		// drawn in the tapped colour.
		assertEquals(TAPPED, pixel(view(R.id.frame_selector_button), 3, 20));
		// Child 2 is frame2 in DrawableArray.frameArray; child 0 is no_frame, which clears the
		// background to null.
		click(row(edit, R.id.frame_btn_gallery).getChildAt(2));
		assertEquals(FRAME2, ((BitmapDrawable) view(R.id.frame_iv).getBackground()).getBitmap()
				.getPixel(2, 2));
		click(row(edit, R.id.frame_btn_gallery).getChildAt(0));
		assertNull(view(R.id.frame_iv).getBackground());
	}

	@Test
	public void stickerTapsAddStickersThatDrag() throws IOException {
		ViewGroup photo = editor().findViewById(R.id.photo_edit_relative_layout);
		// Counted before the taps so that the two new stickers are the last two children.
		int children = photo.getChildCount();
		click(view(R.id.sticker_selector_button));
		assertEquals(TAPPED, pixel(view(R.id.sticker_selector_button), 3, 20));
		assertFalse(edit.findViewById(R.id.frame_btn_gallery).isShown());
		click(row(edit, R.id.sticker_btn_gallery).getChildAt(0));
		click(row(edit, R.id.sticker_btn_gallery).getChildAt(1));
		assertEquals(children + 2, photo.getChildCount());
		View sticker = photo.getChildAt(children + 1);
		float x = sticker.getX(), y = sticker.getY();
		// The touch moves from (10,10) to (40,30), so the sticker must shift by (30,20), within
		// half a pixel.
		sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 30, 0));
		assertEquals(x + 30, sticker.getX(), 0.5);
		assertEquals(y + 20, sticker.getY(), 0.5);
	}

	@Test
	public void eachTextTapAddsABubbleToTypeIn() throws IOException {
		ViewGroup photo = editor().findViewById(R.id.photo_edit_relative_layout);
		int children = photo.getChildCount();
		click(view(R.id.text_selector_button));
		click(view(R.id.text_selector_button));
		// Each tap adds a bubble; the newest, the last child, takes the focus for typing.
		assertEquals(children + 2, photo.getChildCount());
		assertTrue(((EditText) photo.getChildAt(children + 1)).hasFocus());
		assertEquals(TAPPED, pixel(view(R.id.text_selector_button), 3, 20));
	}

	@Test
	public void effectResultReplacesThePhoto() throws IOException {
		click(editor().findViewById(R.id.effect_selector_button));
		Intent asked = shadowOf(edit).getNextStartedActivity();
		// The effects screen receives the cropped image's Uri, plus a uriType extra of
		// "contenturi".
		assertEquals(edit.getIntent().getData(), asked.getData());
		assertEquals("contenturi", asked.getStringExtra("uriType"));
		Activity effects = Robolectric.buildActivity(ActivityGallery.class, asked).setup().get();
		ArrayList<View> invert = new ArrayList<View>();
		// The Invert button is found by its text in the effects screen; tapping it sets that
		// screen's result.
		effects.getWindow().getDecorView().findViewsWithText(invert, "Invert",
				View.FIND_VIEWS_WITH_TEXT);
		click(invert.get(0));
		shadowOf(edit).receiveResult(asked, shadowOf(effects).getResultCode(),
				shadowOf(effects).getResultIntent());
		// red over blue turns cyan over yellow
		assertColor(Color.CYAN, pixel(view(R.id.main_image_iv), 50, 10));
		assertColor(Color.YELLOW, pixel(view(R.id.main_image_iv), 50, 90));
	}

	@Test
	public void saveWritesTheWholeLayoutAndOpensShare() throws IOException {
		// Frame 2, then the first sticker, then Done, which saves and opens the share screen.
		click(row(editor(), R.id.frame_btn_gallery).getChildAt(2));
		click(view(R.id.sticker_selector_button));
		click(row(edit, R.id.sticker_btn_gallery).getChildAt(0));
		click(view(R.id.done_selector_button));
		// The saved file's path reaches the share screen as "Key_path".
		String path = shadowOf(edit).getNextStartedActivity().getStringExtra("Key_path");
		assertEquals(MyUtilities.dirPath, new File(path).getParent());
		assertTrue(new File(path).getName().matches("Image_\\d+\\.jpg"));
		assertEquals("Your image has been saved at:" + path, ShadowToast.getTextOfLatestToast());
		Bitmap saved = BitmapFactory.decodeFile(path);
		View photo = edit.findViewById(R.id.photo_edit_relative_layout);
		// The saved image is the size of the photo layout, so frame and stickers are drawn into
		// it.
		assertEquals(photo.getWidth(), saved.getWidth());
		assertEquals(photo.getHeight(), saved.getHeight());
		// The same value, half the saved width, serves as both x and y.
		int middle = saved.getWidth() / 2;
		assertColor(FRAME2, saved.getPixel(2, 2));
		assertColor(0xFFFDD835, saved.getPixel(middle, middle));
		// the sticker's edit frame is off: its corner shows the photo
		assertColor(Color.RED, saved.getPixel(middle - 31, middle - 31));
		// Saving also finishes the editor.
		assertTrue(edit.isFinishing());
	}

	@Test
	public void rotatedPhotoIsUprightAndStaysSoWhenRecreated() throws IOException {
		File turned = photo(cache("turned.jpg"));
		ExifInterface exif = new ExifInterface(turned.getPath());
		// Orientation 6 means the stored picture must be turned a quarter clockwise to show
		// upright.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
		ActivityController<ImageEditActivity> controller = Robolectric.buildActivity(
				ImageEditActivity.class, editor(turned).getIntent()).setup();
		for (int i = 0; i < 2; i++) {
			// Pass 0 checks the first creation and pass 1 the recreated activity.
			edit = (i == 0 ? controller : controller.recreate()).get();
			// turned a quarter clockwise, red over blue becomes blue beside red
			assertColor(Color.BLUE, pixel(view(R.id.main_image_iv), 10, 50));
			assertColor(Color.RED, pixel(view(R.id.main_image_iv), 90, 50));
		}
		// the effects screen still gets the original image
		click(view(R.id.effect_selector_button));
		assertEquals(edit.getIntent().getData(), shadowOf(edit).getNextStartedActivity().getData());
	}

	// Share screen

	ShareActivity share() throws IOException {
		// Reaches the share screen by saving the crop with no edits.
		return open(editor(), R.id.done_selector_button, ShareActivity.class);
	}

	@Test
	public void shareSendsTheSavedImage() throws IOException {
		ShareActivity share = share();
		String saved = share.getIntent().getStringExtra("Key_path");
		// Equal widths show that the share image view displays the saved file.
		assertEquals(width(new File(saved)),
				((ImageView) share.findViewById(R.id.share_image_iv)).getDrawable().getIntrinsicWidth());
		click(share.findViewById(R.id.share_button));
		// The started intent is the chooser; the ACTION_SEND sits in its EXTRA_INTENT.
		Intent send = shadowOf(share).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(new File(saved)), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(LauncherActivity.getAppCaption(share), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void imageTapOpensItFullScreenUntilTapped() throws IOException {
		ShareActivity share = share();
		click(share.findViewById(R.id.share_image_iv));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof FullImageDialog && dialog.isShowing());
		ImageView full = dialog.findViewById(R.id.full_image_iv);
		assertEquals(width(new File(share.getIntent().getStringExtra("Key_path"))),
				full.getDrawable().getIntrinsicWidth());
		// A tap on the full-screen image must dismiss the dialog.
		click(full);
		assertFalse(dialog.isShowing());
	}

	// App gallery

	@Test
	public void savedImagesFillTheStripAndATapShowsOne() throws IOException {
		// a save from the editor and a smaller image beside it: the width tells which is shown
		click(editor().findViewById(R.id.done_selector_button));
		// A 200x100 photo named like a save, so the gallery lists it beside the real save; the two
		// files differ in width.
		photo(new File(MyUtilities.dirPath, "Image_1.jpg"));
		// The test expects the strip and the shown image to follow this listFiles order: item 0
		// first, item 1 after its tap.
		File[] images = new File(MyUtilities.dirPath).listFiles();
		AppGalleryActivity gallery = open(home(), R.id.app_gallery, AppGalleryActivity.class);
		assertEquals(2, row(gallery, R.id.app_btn_gallery).getChildCount());
		ImageView shown = gallery.findViewById(R.id.main_image_iv);
		assertEquals(width(images[0]), shown.getDrawable().getIntrinsicWidth());
		click(row(gallery, R.id.app_btn_gallery).getChildAt(1));
		assertEquals(width(images[1]), shown.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void missingFolderOpensBlank() {
		LauncherActivity home = home();
		// File.delete removes a directory only when it is empty.
		new File(MyUtilities.dirPath).delete();
		AppGalleryActivity gallery = open(home, R.id.app_gallery, AppGalleryActivity.class);
		// With no folder, the gallery toasts its path and shows no strip items and no image.
		assertEquals(MyUtilities.dirPath, ShadowToast.getTextOfLatestToast());
		assertEquals(0, row(gallery, R.id.app_btn_gallery).getChildCount());
		assertNull(((ImageView) gallery.findViewById(R.id.main_image_iv)).getDrawable());
	}
}
