// Stand-in for the strip adapter library: a square image of `size` dp per drawable.
package com.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MyBaseAdapter extends BaseAdapter {
	final Context context;
	final int[] drawables;
	final int size;

	public MyBaseAdapter(Context context, int[] drawables, int size) {
		this.context = context;
		this.drawables = drawables;
		this.size = (int) (size * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public int getCount() {
		return drawables.length;
	}

	@Override
	public Object getItem(int position) {
		return drawables[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = new ImageView(context);
		image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageResource(drawables[position]);
		return image;
	}
}
