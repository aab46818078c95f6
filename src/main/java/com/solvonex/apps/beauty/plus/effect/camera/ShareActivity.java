/*
 * Displays the image file whose path arrives in the "Key_path" extra, and reacts to two taps: the
 * image opens a FullImageDialog on the same path, and the share button offers the file through a
 * chooser. onCreate stores the path in mPath once, and both click branches read it from there, so
 * onCreate must run before any click.
 */
package com.solvonex.apps.beauty.plus.effect.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solvonex.google.play.services.MyAdMobUpdateBaseActivity;

import java.io.File;

/**
 * Shows the image saved by ImageEditActivity (its path under "Key_path"), shares it, and opens it
 * full screen when tapped.
 */
public class ShareActivity extends MyAdMobUpdateBaseActivity implements
		View.OnClickListener {
	ImageView shareImageIv;
	String mPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		// The caller must put "Key_path" on the intent; with no extra, mPath is null and new
		// File(mPath) below throws.
		mPath = getIntent().getStringExtra("Key_path");
		shareImageIv = findViewById(R.id.share_image_iv);
		shareImageIv.setImageURI(Uri.fromFile(new File(mPath)));
		shareImageIv.setOnClickListener(this);
		findViewById(R.id.share_button).setOnClickListener(this);
		adMobAdd(R.string.addmob_banner_id, R.id.admob_banner_rl,
				R.string.addmob_full_screenadd_id, false, true, false, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_image_iv:
			new FullImageDialog(this, mPath).show();
			break;
		case R.id.share_button:
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("image/jpeg");
			sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mPath)));
			sendIntent.putExtra(Intent.EXTRA_TEXT, LauncherActivity.getAppCaption(this));
			startActivity(Intent.createChooser(sendIntent, getResources()
					.getText(R.string.app_name)));
			break;
		}
	}
}
