/*
 * Checks how TimeSeekbar maps between time values and progress units, and how it draws its thumb.
 * The first test sets datePrecision to 3, which the bar turns into 60-second units. It then checks
 * dates to progress, progress back to dates, snapping of gaps and clamping out of range. The
 * second test draws the bar on a real canvas and requires the thumb to be drawn twice at the same
 * x offset.
 */
package com.bririrex.app.ui.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;

import com.bririrex.app.sdk.bz.playback.model.TimeSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeSeekbarTest {

    @Test
    public void minutePrecisionRoundsSpansUpAndGapsGoToTheNextSpan() {
        TimeSeekbar bar = new TimeSeekbar(RuntimeEnvironment.getApplication());
        bar.datePrecision = 3;
        // 90 s and 60 s, 10 minutes apart: two units [0,1] and one unit [2,2].
        bar.setDataSource(Arrays.asList(new TimeSegment(1000, 1090, null), new TimeSegment(1690, 1750, null)));
        assertEquals(60, bar.getDatePrec());
        assertEquals(2, bar.getMax());
        // 1060 lies 60 s past the first span's start at 1000, which is one unit.
        assertEquals(1, bar.getProgressForDate(1060));
        // Unit 1 maps back to 1045, halfway through the 90 s span from 1000 to 1090.
        assertEquals(1045, bar.getDateAt(1));
        // 1300 falls in the gap between 1090 and 1690, so it goes to unit 2, where the next span
        // starts.
        assertEquals(2, bar.getNearestProgress(1300));
        // 500 is before all data and clamps to unit 0.
        assertEquals(0, bar.getNearestProgress(500));
        // Unit 5 is past the max of 2 and gives the end of the last span, 1750.
        assertEquals(1750, bar.getDateAt(5));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theThumbIsDrawnAgainWhereTheSeekBarDrewIt() {
        List<Float> xs = new ArrayList<Float>();
        TimeSeekbar bar = new TimeSeekbar(RuntimeEnvironment.getApplication());
        bar.setThumb(new ColorDrawable(Color.RED) {
            @Override
            public void draw(Canvas canvas) {
                float[] values = new float[9];
                canvas.getMatrix().getValues(values);
                // The x translation is recorded on every draw of the thumb.
                xs.add(values[Matrix.MTRANS_X]);
            }
        });
        bar.setPadding(30, 0, 30, 0);
        bar.layout(0, 0, 300, 40);
        bar.draw(new Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888)));
        // The thumb must be drawn exactly twice, and the second draw must be at the same x as the
        // first.
        assertEquals(2, xs.size());
        assertEquals(xs.get(0), xs.get(1));
    }
}
