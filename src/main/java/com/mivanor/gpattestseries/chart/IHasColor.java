/*
 * Contract for objects holding a colour as an int value.
 */
package com.mivanor.gpattestseries.chart;

public interface IHasColor {

	public int getColor();

	public void setColor(int color);
}
