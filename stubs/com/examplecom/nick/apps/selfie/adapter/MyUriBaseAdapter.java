// Stand-in for the gallery adapter library: the files' paths, a thumbnail each.
package com.examplecom.nick.apps.selfie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.adapter.MyBaseAdapter;

import java.io.File;

public class MyUriBaseAdapter extends MyBaseAdapter {
	final String[] paths;

	public MyUriBaseAdapter(Context context, File[] files) {
		super(context, new int[files.length], 80);
		paths = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			paths[i] = files[i].getPath();
		}
	}

	/** No files: getItem(0) still answers, with an empty path. */
	public MyUriBaseAdapter(Context context) {
		this(context, new File[0]);
	}

	@Override
	public Object getItem(int position) {
		return position < paths.length ? paths[position] : "";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView thumbnail = (ImageView) super.getView(position, convertView, parent);
		thumbnail.setImageURI(Uri.fromFile(new File(paths[position])));
		return thumbnail;
	}
}
