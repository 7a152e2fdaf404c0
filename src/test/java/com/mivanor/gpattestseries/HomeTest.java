package com.mivanor.gpattestseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.mivanor.gpattestseries.custom.BaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class HomeTest extends AppTestBase {

    @Test
    public void launchShowsHomeWithItsTilesAndReportsTheHomeScreen() throws Exception {
        BaseActivity home = (BaseActivity) launch();
        assertTrue(home instanceof DashboardActivity);
        assertEquals("GPATOnline", home.mActionBarTitle.getText().toString());
        int[] tiles = {R.id.linHomeTestSeries, R.id.linHomeExpertNotes, R.id.linHomeQuestionPapers, R.id.linHomeExpertAdvice,
                R.id.linHomeVideos, R.id.linHomeWeeklyConcepts, R.id.linHomeDailyQuestion, R.id.linHomeNewsAlerts};
        for (int id : tiles) assertTrue(((LinearLayout) home.findViewById(id)).isShown());
        boolean hit = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) hit |= item.msg.contains("screen=Home");
        assertTrue(hit);
    }
}
