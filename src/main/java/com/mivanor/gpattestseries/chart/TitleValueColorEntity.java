package com.mivanor.gpattestseries.chart;

/**
 * One named value of a chart and the colour it is drawn in.
 */
public class TitleValueColorEntity implements IHasColor {

	private String title;
	private double value;
	private int color;

	public TitleValueColorEntity(String title, double value, int color) {
		this.title = title;
		this.value = value;
		this.color = color;
	}

	public double getValue() {
		return value;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
