package com.solvonex.apps.beauty.plus.effect.camera.model;

import com.solvonex.apps.beauty.plus.effect.camera.R;

/**
 * The drawables of the edit screen's strips; their positions are the strips' positions.
 */
public class DrawableArray {

	/** Item 0 is the "no frame" choice. */
	public static int[] frameArray() {
		return new int[] { R.drawable.no_frame, R.drawable.frame1,
				R.drawable.frame2 };
	}

	public static int[] stickArray() {
		return new int[] { R.drawable.sticker1, R.drawable.sticker2 };
	}

	/** No font files ship: text bubbles use the default typeface. */
	public static String[] fontFileArray() {
		return new String[] {};
	}
}
