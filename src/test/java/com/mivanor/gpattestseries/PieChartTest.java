/*
 * Draws the pie chart into a 100 by 100 bitmap and samples single pixels to check that slice sizes
 * follow the values and that slices run clockwise from twelve o'clock.
 */
package com.mivanor.gpattestseries;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.mivanor.gpattestseries.chart.PieChart;
import com.mivanor.gpattestseries.chart.TitleValueColorEntity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * Native graphics mode makes draw() rasterize real pixels, which getPixel below depends on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PieChartTest extends AppTestBase {

    @Test
    public void slicesAreSizedByValueClockwiseFromTwelve() {
        PieChart chart = new PieChart(app(), null);
        // The values 75 and 25 give green three quarters of the circle and red the remaining
        // quarter.
        chart.setData(Arrays.asList(new TitleValueColorEntity("Correct", 75, Color.GREEN),
                new TitleValueColorEntity("InCorrect", 25, Color.RED)));
        chart.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        // Clockwise from twelve, green covers 0 to 270 degrees, so the upper right (75,25) and
        // lower left (25,75) are green. Red covers 270 to 360, which takes in the upper left
        // (25,25).
        assertEquals(Color.GREEN, bitmap.getPixel(75, 25));   // first quarter
        assertEquals(Color.GREEN, bitmap.getPixel(25, 75));   // third quarter
        assertEquals(Color.RED, bitmap.getPixel(25, 25));     // last quarter
        // The corner (1,1) lies outside a circle inscribed in the square, so it stays transparent,
        // value 0.
        assertEquals(0, bitmap.getPixel(1, 1));               // outside the circle
    }
}
