/*
 * Each draw rebuilds a circle path centred in the view, with a radius of half the shorter side. It
 * clips the canvas to that path, and only then lets ImageView draw, so the image is cut to the
 * circle.
 */
package com.mivanor.gpattestseries.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside the largest circle that fits it.
 */
public class CircularImageView extends ImageView {

	private Path mCircle = new Path();

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mCircle.reset();
		mCircle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.clipPath(mCircle);
		super.onDraw(canvas);
	}
}
