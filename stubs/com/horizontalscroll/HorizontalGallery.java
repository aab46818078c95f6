// Stand-in for the horizontal strip library: one child per adapter item, in a scrolling row.
package com.horizontalscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HorizontalGallery extends HorizontalScrollView {
	final LinearLayout row;

	public HorizontalGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setAdapter(Adapter adapter) {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			row.addView(adapter.getView(i, null, row));
		}
	}

	/** A tap on child i calls listener.onItemClick(this, child, i). */
	public void setCustomClickListner(final OnCustomListener listener) {
		for (int i = 0; i < row.getChildCount(); i++) {
			final int position = i;
			row.getChildAt(i).setOnClickListener(v -> listener.onItemClick(this, v, position));
		}
	}
}
