// Stand-in for the effects library's screen: shows the intent's image and a few named colour
// effects; a tap applies one to the image, writes it as a new JPEG and returns its Uri.
package com.effect.lib.proj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

public class ActivityGallery extends Activity {
	static final String[] EFFECTS = { "Gray", "Sepia", "Invert" };
	static final float[][] MATRICES = {
			{ .3f, .59f, .11f, 0, 0, .3f, .59f, .11f, 0, 0, .3f, .59f, .11f, 0, 0, 0, 0, 0, 1, 0 },
			{ .39f, .77f, .19f, 0, 0, .35f, .69f, .17f, 0, 0, .27f, .53f, .13f, 0, 0, 0, 0, 0, 1, 0 },
			{ -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 } };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(this);
		image.setImageURI(getIntent().getData());
		layout.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
		LinearLayout row = new LinearLayout(this);
		for (int i = 0; i < EFFECTS.length; i++) {
			final int effect = i;
			Button button = new Button(this);
			button.setText(EFFECTS[i]);
			button.setOnClickListener(v -> apply(effect));
			row.addView(button);
		}
		layout.addView(row);
		setContentView(layout);
	}

	void apply(int effect) {
		try {
			// decoded upright, by its EXIF orientation, since the JPEG written below has none
			Bitmap source = ImageDecoder.decodeBitmap(ImageDecoder.createSource(
					getContentResolver(), getIntent().getData()),
					(decoder, info, src) -> decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE));
			Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
					Bitmap.Config.ARGB_8888);
			Paint paint = new Paint();
			paint.setColorFilter(new ColorMatrixColorFilter(MATRICES[effect]));
			new Canvas(result).drawBitmap(source, 0, 0, paint);
			File file = new File(getCacheDir(), "effect_" + System.currentTimeMillis() + ".jpg");
			try (FileOutputStream out = new FileOutputStream(file)) {
				result.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}
}
