// Stand-in for the sticker library: adds stickers and text bubbles to a layout, each movable by
// dragging and marked by a dashed frame while it is edited.
package com.sticker.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class CustomStickerClass implements View.OnTouchListener {
	final Context context;
	final RelativeLayout layout;
	final ArrayList<View> views = new ArrayList<View>();
	float dragX, dragY;

	public CustomStickerClass(Context context, RelativeLayout layout) {
		this.context = context;
		this.layout = layout;
	}

	public void addStickerView(int drawable) {
		ImageView sticker = new ImageView(context);
		sticker.setImageResource(drawable);
		sticker.setClickable(true);
		add(sticker);
	}

	public void addBubble() {
		EditText bubble = new EditText(context);
		bubble.setHint("Text");
		add(bubble);
		bubble.requestFocus();
	}

	void add(View view) {
		GradientDrawable mark = new GradientDrawable();
		mark.setStroke(2, Color.WHITE, 8, 4);
		view.setBackground(mark);
		view.setOnTouchListener(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(view, params);
		views.add(view);
	}

	/** Takes the editing marks (frame, cursor) off, before the layout is drawn into an image. */
	public void setDisableEdit() {
		for (View view : views) {
			view.setBackground(null);
			if (view instanceof EditText) {
				((EditText) view).setCursorVisible(false);
			}
			view.clearFocus();
		}
	}

	/** Moves are the drag; the rest stays with the view, so a bubble still takes a tap. */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			dragX = view.getX() - event.getRawX();
			dragY = view.getY() - event.getRawY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			view.setX(event.getRawX() + dragX);
			view.setY(event.getRawY() + dragY);
			return true;
		}
		return false;
	}
}
