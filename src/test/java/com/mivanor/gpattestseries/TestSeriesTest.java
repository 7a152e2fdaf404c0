/*
 * Plays through the test series from login to result. freeTestList() logs in as the paid-plan
 * user, opens the Test Series tile, picks the "Free test" row and waits until the test list's
 * adapter is set, since the list loads in the background. The tests then read rows through the
 * adapters instead of laid-out views, click play or learn on the first test's child row, and use
 * follow() and waitFor() to step through activities whose data arrives later.
 */
package com.mivanor.gpattestseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.webkit.WebView;

import com.mivanor.gpattestseries.custom.HorizontalListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The test list, a test played through to its result, and learning a test. */
public class TestSeriesTest extends AppTestBase {

    /** Logs in as the paid-plan user and opens the "Free test" list from the Test Series tile. */
    private static Activity freeTestList() throws Exception {
        Activity home = logIn("topper", "premium2015");
        home.findViewById(R.id.linHomeTestSeries).performClick();
        Activity menu = follow(home);
        ListView types = menu.findViewById(R.id.fragTestListView);
        // performItemClick at position 0 selects "Free test"; no row view is needed here.
        types.performItemClick(null, 0, 0);
        Activity list = follow(menu);
        ExpandableListView tests = list.findViewById(R.id.test_expandableList);
        // The adapter is set only once the test list has loaded.
        waitFor(() -> tests.getExpandableListAdapter() != null);
        return list;
    }

    private static View child(Activity list, int group) {
        ExpandableListView tests = list.findViewById(R.id.test_expandableList);
        // Child 0 of a group holds the test's topic list and its play and learn controls.
        return tests.getExpandableListAdapter().getChildView(group, 0, true, null, tests);
    }

    @Test
    public void testListShowsEachTestWithItsTopicsAndOpensPdfsAndTests() throws Exception {
        Activity list = freeTestList();
        ExpandableListView tests = list.findViewById(R.id.test_expandableList);
        ExpandableListAdapter adapter = tests.getExpandableListAdapter();
        // Two tests; group 0's header shows its number, name, topic count (2) and question count
        // (4).
        assertEquals(2, adapter.getGroupCount());
        assertEquals("[1, Test1, Topic(2), Questions(4)]", texts(adapter.getGroupView(0, false, null, tests)).toString());
        tests.expandGroup(0);
        tests.expandGroup(1);
        assertFalse(tests.isGroupExpanded(0));
        assertTrue(tests.isGroupExpanded(1));

        View child = child(list, 0);
        ListAdapter topics = ((ListView) child.findViewById(R.id.expandable_row_item_listview_topics)).getAdapter();
        assertEquals(2, topics.getCount());
        // A topic without a PDF keeps its icon INVISIBLE rather than GONE, which keeps the row's
        // layout.
        View noPdf = topics.getView(1, null, tests);
        assertEquals(View.INVISIBLE, noPdf.findViewById(R.id.topicPdfImage).getVisibility());
        topics.getView(0, null, tests).findViewById(R.id.topicPdfImage).performClick();
        Intent pdf = shadowOf(list).getNextStartedActivity();
        assertEquals(DisplayPDFActivity.class.getName(), pdf.getComponent().getClassName());
        // The download carries the session id stored at login under "USER_Session_Id" and user id
        // 12.
        assertEquals("file=notes/sedative-hypnotics.pdf&s_id=" + prefs().getString("USER_Session_Id", "") + "&user_id=12",
                download(pdf));

        child.findViewById(R.id.expandable_rowitem_test_lin_play).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        // Play opens test "101" in "play" mode.
        assertEquals("101", play.getStringExtra("testId"));
        assertEquals("play", play.getStringExtra("Mode"));
    }

    private static void choose(Activity test, int option) {
        ListView options = test.findViewById(R.id.questions_option_listview);
        // A fresh row is built from the adapter and its radio button is clicked.
        options.getAdapter().getView(option, null, options).findViewById(R.id.options_radio_view).performClick();
    }

    @Test
    public void playingATestSendsTheAnswersAndShowsTheServersResult() throws Exception {
        Activity list = freeTestList();
        child(list, 0).findViewById(R.id.expandable_rowitem_test_lin_play).performClick();
        Activity test = follow(list);
        HorizontalListView numbers = test.findViewById(R.id.listview);
        waitFor(() -> numbers.getAdapter() != null);
        assertEquals(4, numbers.getAdapter().getCount());
        // Each question number cell is at least 48 dp wide; multiplying by density converts dp to
        // pixels, e.g. 96 px at density 2.
        assertTrue(numbers.getChildAt(1).getWidth() >= 48 * test.getResources().getDisplayMetrics().density);
        // The question text is loaded into a WebView as data.
        assertTrue(shadowOf((WebView) test.findViewById(R.id.webViewQuestionName)).getLastLoadData().data.contains("benzodiazepine?"));
        ListView options = test.findViewById(R.id.questions_option_listview);
        assertEquals(4, options.getAdapter().getCount());

        // Answers Q1 right and Q2 wrong, jumps to Q3 through the number strip at position 2 and
        // answers it right, then moves on to Q4.
        choose(test, 0);                       // right: Diazepam
        assertTrue(((RadioButton) options.getAdapter().getView(0, null, options).findViewById(R.id.options_radio_view)).isChecked());
        test.findViewById(R.id.question_next).performClick();
        choose(test, 0);                       // wrong: Triazolam is right
        numbers.performItemClick(null, 2, 2);
        choose(test, 2);                       // right: Starch
        test.findViewById(R.id.question_next).performClick();
        // On the last question the next button shows the next_invisi drawable.
        assertEquals(R.drawable.next_invisi, shadowOf(((android.widget.ImageView) test.findViewById(R.id.question_next)).getDrawable()).getCreatedFromResId());
        // question 4 left unanswered

        test.findViewById(R.id.question_stop_btn).performClick();
        // Stop submits the answers, and the result screen starts only after the reply; peek leaves
        // the started intent in the queue for follow().
        waitFor(() -> shadowOf(test).peekNextStartedActivity() != null);
        Activity result = follow(test);
        List<String> shown = texts(result.getWindow().getDecorView());
        // Four questions with Q1 and Q3 right gives Correct: 2, and the wrong Q2 plus the
        // unanswered Q4 give Wrong: 2. The per-subject lines split these as 1/2, 1/1 and 0/1.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Total questions: 4", "Correct: 2", "Wrong: 2",
                "Result: 1 / 2 = 50%", "Result: 1 / 1 = 100%", "Result: 0 / 1 = 0%", "Pharmaceutics", "Organic Chemistry")));
        assertEquals("[Aromaticity]", texts(result.findViewById(R.id.linPoorTopicContainer)).toString());

        // Restart plays test "101" again; stopping it at once still yields a result screen named
        // "Free Test 1".
        result.findViewById(R.id.btnResultRestart).performClick();
        Intent restart = shadowOf(result).getNextStartedActivity();
        assertEquals("play", restart.getStringExtra("Mode"));
        assertEquals("101", restart.getStringExtra("testId"));
        Activity again = open(restart);
        waitFor(() -> ((HorizontalListView) again.findViewById(R.id.listview)).getAdapter() != null);
        again.findViewById(R.id.question_stop_btn).performClick();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("Free Test 1", ((TextView) follow(again).findViewById(R.id.txtTestName)).getText().toString());
        result.findViewById(R.id.btnResultTestSeries).performClick();
        // The test series button returns with list position 0.
        assertEquals(0, shadowOf(result).getNextStartedActivity().getIntExtra("pos", -1));
        result.findViewById(R.id.btnResultStartLearning).performClick();
        Activity learn = follow(result);
        waitFor(() -> ((HorizontalListView) learn.findViewById(R.id.listview)).getAdapter() != null);
        // Learning mode hides the stop button.
        assertEquals(View.INVISIBLE, learn.findViewById(R.id.question_stop_btn).getVisibility());

        // A null active network makes the app offline, so the next click toasts instead of
        // loading.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity offline = open(restart);                      // the next test's questions never arrive
        offline.findViewById(R.id.question_next).performClick();
        assertEquals("No internet Connection please,try again later..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void learningATestMarksTheCorrectOption() throws Exception {
        Activity list = freeTestList();
        child(list, 0).findViewById(R.id.expandable_rowitem_test_lin_learn).performClick();
        Activity learn = follow(list);
        waitFor(() -> ((HorizontalListView) learn.findViewById(R.id.listview)).getAdapter() != null);
        // In learning mode there is no stop button to submit answers.
        assertEquals(View.INVISIBLE, learn.findViewById(R.id.question_stop_btn).getVisibility());
        learn.findViewById(R.id.question_next).performClick();
        ListView options = learn.findViewById(R.id.questions_option_listview);
        for (int i = 0; i < 4; i++) {
            View row = options.getAdapter().getView(i, null, options);
            // On Q2 only option 1, the correct Triazolam, shows the marker.
            assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.options_image_view).getVisibility());
        }
        learn.findViewById(R.id.question_next).performClick();
        learn.findViewById(R.id.question_next).performClick();
        // Two more next clicks reach Q4, whose option 2 shows a learning image; its drawable
        // arrives asynchronously, so the test waits for it.
        android.widget.ImageView image = options.getAdapter().getView(2, null, options).findViewById(R.id.options_Learn_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        waitFor(() -> image.getDrawable() != null);  // fetched by Picasso from the server's option image
    }
}
