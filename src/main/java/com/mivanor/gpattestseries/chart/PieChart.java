/*
 * Each redraw sums the entry values, then gives each entry an arc of 360 × value ÷ total degrees
 * that starts where the previous arc ended. setData replaces the list and invalidates, so the new
 * entries appear on the next onDraw.
 */
package com.mivanor.gpattestseries.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one slice per entry, clockwise from twelve o'clock, each sized by its share of the total
 * and filled with its colour.
 */
public class PieChart extends View implements IChart {

	private List<TitleValueColorEntity> data = new ArrayList<TitleValueColorEntity>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(List<TitleValueColorEntity> data) {
		this.data = data;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		double total = 0;
		for (TitleValueColorEntity e : data) {
			total += e.getValue();
		}
		// An empty list, or a zero or negative total, draws nothing and so avoids dividing by
		// zero.
		if (total <= 0) {
			return;
		}
		float size = Math.min(getWidth(), getHeight());
		// The pie fills the largest square centred in the view; a 300×200 view gives a square from
		// x 50 to x 250 and y 0 to y 200.
		RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2,
				(getWidth() + size) / 2, (getHeight() + size) / 2);
		float start = -90;
		for (TitleValueColorEntity e : data) {
			float sweep = (float) (360 * e.getValue() / total);
			paint.setColor(e.getColor());
			canvas.drawArc(oval, start, sweep, true, paint);
			start += sweep;
		}
	}
}
