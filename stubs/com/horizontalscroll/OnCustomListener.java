// Stand-in for the horizontal strip library: the tap listener of HorizontalGallery.
package com.horizontalscroll;

import android.view.View;

public interface OnCustomListener {
	void onItemClick(View parentView, View view, int position);
}
