/*
 * Empty interface with no members, usable as a common chart type.
 */
package com.mivanor.gpattestseries.chart;

public interface IChart {

}
