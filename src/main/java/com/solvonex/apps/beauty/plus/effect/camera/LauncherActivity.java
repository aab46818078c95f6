/*
 * Home screen whose buttons are all routed to onClick. Start opens ImagePickActivity and gallery
 * opens AppGalleryActivity, each followed by showFullPage. Share opens a chooser with a text
 * caption. onCreate also builds the shared static MyUtilities and creates the output and temp
 * folders that the other screens write to.
 */
package com.solvonex.apps.beauty.plus.effect.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solvonex.apps.beauty.plus.effect.camera.util.MyUtilities;
import com.solvonex.google.play.services.MyAdMobUpdateBaseActivity;

public class LauncherActivity extends MyAdMobUpdateBaseActivity implements
		View.OnClickListener {

	ImageView appStart, appGallery, appShare, appMore, appSetting;

	public static MyUtilities mUtilities;

	public static String getAppCaption(Context context) {
		StringBuilder sb = new StringBuilder();
		// labelRes is 0 when the label is not a string resource, and in that case the label line
		// is skipped.
		int res = context.getApplicationInfo().labelRes;
		if (res != 0) {
			sb.append(context.getString(res) + "\n");
		}
		sb.append("\nhttp://play.google.com/store/apps/details?id="
				+ context.getPackageName() + "\n");
		return sb.toString();
	}

	public void SetOnClickLister(View ob) {
		ob.setOnClickListener(this);
	}

	public void initializeObject(Context mContext) {
		appStart = findViewById(R.id.app_start);
		appGallery = findViewById(R.id.app_gallery);
		appShare = findViewById(R.id.app_share);
		appMore = findViewById(R.id.app_more);
		appSetting = findViewById(R.id.app_setting);

		// setting onclick listener
		SetOnClickLister(appGallery);
		SetOnClickLister(appStart);
		SetOnClickLister(appShare);
		SetOnClickLister(appMore);
		SetOnClickLister(appSetting);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_start:
			startActivity(new Intent(this, ImagePickActivity.class));
			showFullPage();
			break;
		case R.id.app_gallery:
			startActivity(new Intent(this, AppGalleryActivity.class));
			showFullPage();
			break;
		case R.id.app_share:
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, getTitle());
			sendIntent.putExtra(Intent.EXTRA_TEXT, getAppCaption(this));
			sendIntent.setType("text/plain");
			// Marks the chooser's activity to be cleared from the task when the task is reset from
			// the launcher.
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			startActivity(Intent.createChooser(sendIntent, getResources()
					.getText(R.string.app_name)));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		initializeObject(this);
		// Stored in a public static field so other code can reach it after this screen has run.
		mUtilities = new MyUtilities(this);
		// SaveImage writes into dirPath and camera capture writes into tempDirPath, so both
		// folders are created here first.
		mUtilities.makeAppDirectory(this, MyUtilities.dirPath);
		mUtilities.makeAppDirectory(this, MyUtilities.tempDirPath);
		adMobAdd(R.string.addmob_banner_id, R.id.admob_banner_rl,
				R.string.addmob_full_screenadd_id, true, true, true, false);
	}
}
