/*
 * Opens each section reached from the home tiles and checks what it shows and what it starts. The
 * two-argument tile() optionally stores a logged-in user with a given plan and then delegates to
 * the base class's tile(id). pick() clicks a list row and drains the main looper, so fragment
 * changes and started activities have settled before any assertion. Paid content depends on the
 * plan stored here, and the PDF requests carry the stored session id "s1" and user id "12".
 */
package com.mivanor.gpattestseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivanor.gpattestseries.custom.BaseActivity;
import com.mivanor.gpattestseries.utils.UserConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The sections that MainActivity shows, and the PDF screen. */
public class SectionsTest extends AppTestBase {

    /**
     * A null plan leaves the preferences untouched, so the section opens with no stored user.
     */
    private static BaseActivity tile(String plan, int id) throws Exception {
        if (plan != null) {
            prefs().edit().putString(UserConstants.USER_ID, "12").putString(UserConstants.USER_SESSION_ID, "s1")
                    .putString(UserConstants.USER_Active_Plan, plan).commit();
        }
        // This calls the base class's tile(int), not this method.
        return (BaseActivity) tile(id);
    }

    private static String title(BaseActivity screen) {
        return screen.mActionBarTitle.getText().toString();
    }

    private static void pick(BaseActivity screen, int list, int position) {
        ListView view = screen.findViewById(list);
        // performItemClick needs a row view, so one is built from the adapter, since rows may not
        // be laid out. Idling the looper afterwards runs the work the click posts.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void testSeriesOffersPaidTestsOnlyToPaidPlans() throws Exception {
        // Free plan: row 0 starts the free tests with testParam "free". Row 2 starts nothing and
        // instead switches the screen to the online test series offer, which changes the title.
        BaseActivity free = tile("Free", R.id.linHomeTestSeries);
        assertEquals("Test Series", title(free));
        assertEquals("[Free test, Premium Test, Practice Test]", texts(free.findViewById(R.id.fragTestListView)).toString());
        pick(free, R.id.fragTestListView, 0);
        assertEquals("free", shadowOf(free).getNextStartedActivity().getStringExtra("testParam"));
        pick(free, R.id.fragTestListView, 2);
        // Null because the practice row started no activity for the free plan.
        assertNull(shadowOf(free).getNextStartedActivity());
        assertEquals("Online Test Series", title(free));
        assertEquals("[" + free.getString(R.string.online_testseries_header_text) + ", Premium, Premium Plus]",
                texts(free.findViewById(R.id.mainContent)).toString());

        // Premium plan: row 1 starts "Premium" and row 2 starts "Practice".
        BaseActivity paid = tile("Premium", R.id.linHomeTestSeries);
        pick(paid, R.id.fragTestListView, 1);
        assertEquals("Premium", shadowOf(paid).getNextStartedActivity().getStringExtra("testParam"));
        pick(paid, R.id.fragTestListView, 2);
        assertEquals("Practice", shadowOf(paid).getNextStartedActivity().getStringExtra("testParam"));
    }

    @Test
    public void expertNotesListTheSubjectsAndOpenEachNotesPdf() throws Exception {
        BaseActivity notes = tile("Premium", R.id.linHomeExpertNotes);
        ExpandableListView list = notes.findViewById(R.id.FragExpertList);
        // Fourteen subject groups, the last at index 13 being Microbiology.
        assertEquals(14, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Microbiology", list.getExpandableListAdapter().getGroup(13));
        // Expanding group 1 collapses group 0, so only one group is open at a time.
        list.expandGroup(0);
        list.expandGroup(1);
        assertFalse(list.isGroupExpanded(0));
        // each title opens its own PDF, the last one included
        String[][] expected = {{"19", "CVS: Anti-anginal drugs", "19. Anti-anginal drugs_0.pdf"},
                {"30", "CVS: Antihypertensive Agents", "29. Antihypertensive.pdf"}};
        for (String[] e : expected) {
            // getChildView is called on the adapter directly, so the group does not need to be
            // expanded.
            View child = list.getExpandableListAdapter().getChildView(0, Integer.parseInt(e[0]), false, null, list);
            assertEquals(e[1], texts(child).get(0));
            child.findViewById(R.id.expertNotesPdfImage).performClick();
            Intent pdf = shadowOf(notes).getNextStartedActivity();
            // The pdfurl must use https, and download() of the started intent must give the file
            // name with session id "s1" and user id "12" from tile().
            assertEquals("https", Uri.parse(pdf.getStringExtra("pdfurl")).getScheme());
            assertEquals("file=" + e[2] + "&s_id=s1&user_id=12", download(pdf));
        }
    }

    @Test
    public void expertNotesOfferForTheFreePlan() throws Exception {
        // On the free plan the section shows an offer in place of the notes, with the online test
        // series header hidden.
        BaseActivity offer = tile("Free", R.id.linHomeExpertNotes);
        assertEquals("Expert Notes", title(offer));
        assertEquals(View.GONE, offer.findViewById(R.id.online_test_series_header).getVisibility());
        // Row 0 opens Premium, priced Rs.2880 and without printed notes; row 1 opens Premium Plus,
        // which shows them.
        pick(offer, R.id.expert_notes_type, 0);
        assertEquals("Premium", title(offer));
        assertEquals("Only Rs.2880", ((TextView) offer.findViewById(R.id.expert_notes_premium_amount)).getText().toString());
        assertEquals(View.GONE, offer.findViewById(R.id.expert_notes_lin_printed_notes).getVisibility());
        offer.findViewById(R.id.expert_notes_btn_buynow).performClick();
        Intent buy = shadowOf(offer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals("http://www.notesportal.example/order/select/plan", buy.getDataString());
        // Back takes each plan page back to the offer; idling the looper lets that change complete
        // before the next pick.
        offer.mActionBarBack.performClick();              // Premium: back to the offer
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(offer.findViewById(R.id.expert_notes_type));
        pick(offer, R.id.expert_notes_type, 1);
        assertEquals(View.VISIBLE, offer.findViewById(R.id.expert_notes_lin_printed_notes).getVisibility());
        offer.mActionBarBack.performClick();              // Premium Plus: shows the offer again
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Expert Notes", title(offer));
        // Back on the offer itself finishes the activity, and isFinishing is already true right
        // after the call.
        offer.mActionBarBack.performClick();              // the offer: leaves the section
        assertTrue(offer.isFinishing());
    }

    @Test
    public void questionPapersOpenTheirPdfs() throws Exception {
        // Question papers open with no user stored.
        BaseActivity papers = tile(null, R.id.linHomeQuestionPapers);
        ListView list = papers.findViewById(R.id.frag_question_paper_listView);
        // The row count equals the question_paper array, and row 1's pdfurl is entry 1 of
        // question_paper_link, so the two arrays pair up by index.
        assertEquals(papers.getResources().getStringArray(R.array.question_paper).length, list.getAdapter().getCount());
        pick(papers, R.id.frag_question_paper_listView, 1);
        Intent pdf = shadowOf(papers).getNextStartedActivity();
        assertEquals(papers.getResources().getStringArray(R.array.question_paper_link)[1], pdf.getStringExtra("pdfurl"));

        // The viewer hides its action bar and puts a WebView as the content's first child, loading
        // a hosted document viewer with the PDF url encoded as a query parameter.
        BaseActivity viewer = (BaseActivity) open(pdf);
        assertFalse(viewer.getActionBar().isShowing());
        WebView web = (WebView) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdf.getStringExtra("pdfurl")),
                shadowOf(web).getLastLoadedUrl());
        // The progress dialog is up while the page loads; waitFor polls until it is dismissed.
        assertTrue(viewer.mProgressDialog.isShowing());
        waitFor(() -> !viewer.mProgressDialog.isShowing());
    }

    @Test
    public void expertAdviceAndVideosShowTheirPages() throws Exception {
        BaseActivity advice = tile(null, R.id.linHomeExpertAdvice);
        assertEquals("Expert Advice", title(advice));
        assertTrue(texts(advice.findViewById(R.id.mainContent)).get(0).startsWith("Expert advice for GPAT"));
        // The videos section loads the blog's video category in a WebView with JavaScript enabled.
        BaseActivity videos = tile(null, R.id.linHomeVideos);
        WebView web = videos.findViewById(R.id.webview_videos);
        assertEquals("http://www.notesportal.example/blog/category/video/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void openingASectionRegistersForPushOnce() throws Exception {
        // Opening a section registers for push messages in the background and shows a "success"
        // toast once that completes.
        tile(null, R.id.linHomeQuestionPapers);
        waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
        String id = prefs().getString("", null);
        assertTrue(id.startsWith("APA91"));
        // Exactly one toast so far.
        assertEquals(1, ShadowToast.shownToastCount());
        // Opening a second section, then idling 20 steps of 50 ms (one second of looper time),
        // leaves room for a second registration; the toast count and stored id staying the same
        // show registration happens only once.
        tile(null, R.id.linHomeExpertAdvice);
        for (int i = 0; i < 20; i++) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(id, prefs().getString("", null));
    }

    @Test
    public void expertNotesDetailsScreenShowsItsLayout() throws Exception {
        // The notes details screen is opened directly by intent, and its buy button must be
        // visible.
        Activity details = open(new Intent(app(), ExpertNotesActiivty.class));
        assertTrue(details.findViewById(R.id.expert_notes_btn_buynow).isShown());
    }
}
