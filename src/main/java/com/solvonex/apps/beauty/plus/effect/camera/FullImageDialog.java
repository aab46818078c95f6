/*
 * A translucent, title-less dialog that shows one image file centred and closes when that image is
 * tapped. The constructor stores the path before calling init, because init reads mImagePath to
 * load the view.
 */
package com.solvonex.apps.beauty.plus.effect.camera;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.android.custom.view.SquareImageView;

import java.io.File;

public class FullImageDialog extends Dialog implements View.OnClickListener {
	SquareImageView mFinalIv;
	Context mContext;
	String mImagePath;

	public FullImageDialog(Context context, String imagePath) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		this.mImagePath = imagePath;
		init(context);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public void init(Context mContext) {
		setContentView(R.layout.view_fullimage_dialog);
		getWindow().setGravity(Gravity.CENTER);

		mFinalIv = findViewById(R.id.full_image_iv);
		mFinalIv.setImageURI(Uri.fromFile(new File(mImagePath)));
		mFinalIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only a click on the full-size image closes the dialog.
		if (v.getId() == R.id.full_image_iv) {
			dismiss();
		}
	}
}
