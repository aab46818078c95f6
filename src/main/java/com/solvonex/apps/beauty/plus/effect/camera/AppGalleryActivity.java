/*
 * Shows the files from the app's output folder in a horizontal strip and displays the tapped one
 * in a large image view. init lists the folder, builds the adapter, makes this activity the
 * strip's click listener and shows item 0 straight away. onItemClick repeats that load for the
 * tapped position. Leaving the screen through finish or the back key also calls showFullPage from
 * the base class.
 */
package com.solvonex.apps.beauty.plus.effect.camera;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.abner.stickerdemo.utils.FileUtil;
import com.examplecom.nick.apps.selfie.adapter.MyUriBaseAdapter;
import com.horizontalscroll.HorizontalGallery;
import com.horizontalscroll.OnCustomListener;
import com.solvonex.apps.beauty.plus.effect.camera.util.MyUtilities;
import com.solvonex.google.play.services.MyAdMobUpdateBaseActivity;

import java.io.File;

public class AppGalleryActivity extends MyAdMobUpdateBaseActivity implements
		OnCustomListener {
	HorizontalGallery btnAppGallery;
	MyUriBaseAdapter mUriBaseAdapter;
	ImageView mainImage;

	/**
	 * showFullPage runs after super.finish(), and onBackPressed routes through this method, so a
	 * back press reaches it too.
	 */
	@Override
	public void finish() {
		super.finish();
		showFullPage();
	}

	public void init() {
		btnAppGallery = findViewById(R.id.app_btn_gallery);
		mainImage = findViewById(R.id.main_image_iv);
		File file = FileUtil.getOutputFolderName(MyUtilities.folderName);

		Toast.makeText(this, "" + file, Toast.LENGTH_LONG).show();

		// listFiles gives null when the path is not a readable directory; both null and an empty
		// array pick the no-argument adapter constructor.
		File[] listFiles = file.listFiles();
		if (listFiles != null && listFiles.length > 0) {
			mUriBaseAdapter = new MyUriBaseAdapter(this, listFiles);
		} else {
			mUriBaseAdapter = new MyUriBaseAdapter(this);
		}

		if (mUriBaseAdapter != null) {
			btnAppGallery.setAdapter(mUriBaseAdapter);
			btnAppGallery.invalidate();
			btnAppGallery.setCustomClickListner(this);

			// Adapter items are String file paths; the first is shown before any tap.
			String filePathName = (String) mUriBaseAdapter.getItem(0);
			mainImage.setImageURI(Uri.fromFile(new File(filePathName)));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appgallery);
		init();
		adMobAdd(R.string.addmob_banner_id, R.id.admob_banner_rl,
				R.string.addmob_full_screenadd_id, false, true, false, false);
	}

	@Override
	public void onItemClick(View parentView, View view, int position) {
		// position indexes the same adapter that was attached in init.
		String filePathName = (String) mUriBaseAdapter.getItem(position);
		mainImage.setImageURI(Uri.fromFile(new File(filePathName)));
	}
}
