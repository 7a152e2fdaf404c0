/*
 * Checks the feed sections as a user reaches them from the home tiles. The concept and question
 * sections are opened through feed, which holds back their background download so that Prev can be
 * tapped before any item exists, then releases the download and waits for a title. Their bodies
 * are read back as the HTML last loaded into each WebView. The news section is checked through its
 * list adapter, and the offline case through the toast each section shows.
 */
package com.mivanor.gpattestseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The concept, question-of-the-day and news feeds, fetched from the stand-in server and parsed. */
public class FeedsTest extends AppTestBase {

    private static String page(Activity section, int webView) {
        // The data of the last loadData call on that WebView, which is the body HTML it currently
        // shows.
        return shadowOf((WebView) section.findViewById(webView)).getLastLoadData().data;
    }

    /** Opens a feed section from its home tile, taps Prev before the feed has arrived, then lets it load. */
    private static Activity feed(int tile, int prev, int title) throws Exception {
        PausedExecutorService download = new PausedExecutorService();
        // Routes AsyncTask work to an executor that runs nothing until runAll, so the feed has not
        // arrived when Prev is tapped.
        ShadowPausedAsyncTask.overrideExecutor(download);
        Activity section = tile(tile);
        // This early tap must neither fail nor move the position once items arrive, as the later
        // assertions check.
        section.findViewById(prev).performClick();
        // Runs the queued download; its result is delivered on the main looper, which waitFor
        // idles until the title is filled in.
        download.runAll();
        TextView shown = section.findViewById(title);
        waitFor(() -> shown.getText().length() > 0);
        return section;
    }

    @Test
    public void conceptOfTheWeekShowsTheNewestConceptAndStepsThroughTheOthers() throws Exception {
        Activity section = feed(R.id.linHomeWeeklyConcepts, R.id.CWLayoutPrev, R.id.FragCWTxtConcept);
        TextView title = section.findViewById(R.id.FragCWTxtConcept);
        assertEquals("Zero order kinetics", title.getText().toString());
        // The publication date is shown with a leading space.
        assertEquals(" 21 Jan 2015", ((TextView) section.findViewById(R.id.FragCWTxtPubDate)).getText().toString());
        // the body without its last paragraph, the blog's footer
        assertEquals("<p>In zero order kinetics a constant amount of drug is eliminated per unit time.</p>\n"
                + "<p>Ethanol and high-dose phenytoin follow it.</p>", page(section, R.id.CWFragWebViewConcept));
        View prev = section.findViewById(R.id.CWLayoutPrev), next = section.findViewById(R.id.CWLayoutNext);
        // At the newest item there is nothing newer, so Next is hidden.
        assertEquals(View.INVISIBLE, next.getVisibility());
        prev.performClick();
        assertEquals("Henderson-Hasselbalch equation", title.getText().toString());
        prev.performClick();
        assertEquals("Bioavailability", title.getText().toString());
        prev.performClick();
        assertEquals("Pharmacokinetics", title.getText().toString());
        assertEquals("", page(section, R.id.CWFragWebViewConcept));   // only the footer paragraph
        assertEquals(View.INVISIBLE, prev.getVisibility());   // four items, no channel-level entry
        // Three Next taps walk from the oldest of the four items back to the newest.
        next.performClick();
        next.performClick();
        next.performClick();
        assertEquals("Zero order kinetics", title.getText().toString());
        assertEquals(View.INVISIBLE, next.getVisibility());
        prev.performClick();                                  // leave it on an older concept, then come back
        // Reopening the section starts again at the newest item: the first Prev after loading
        // shows the second-newest item, not one older than where the user left off.
        Activity again = feed(R.id.linHomeWeeklyConcepts, R.id.CWLayoutPrev, R.id.FragCWTxtConcept);
        TextView newest = again.findViewById(R.id.FragCWTxtConcept);
        again.findViewById(R.id.CWLayoutPrev).performClick();
        assertEquals("Henderson-Hasselbalch equation", newest.getText().toString());
    }

    @Test
    public void questionOfTheDayShowsTheNewestQuestionAndItsAnswer() throws Exception {
        Activity section = feed(R.id.linHomeDailyQuestion, R.id.layoutPrev, R.id.FragtxtQuestion);
        TextView title = section.findViewById(R.id.FragtxtQuestion);
        assertEquals("Which gas is used to sterilise heat-sensitive plastics?", title.getText().toString());
        assertEquals(" 10 Jan 2015", ((TextView) section.findViewById(R.id.FragtxtPubdate)).getText().toString());
        assertEquals("<p>Ethylene oxide.</p>", page(section, R.id.FragWebViewAnswer));
        section.findViewById(R.id.layoutPrev).performClick();
        assertEquals("What is the antidote for paracetamol poisoning?", title.getText().toString());
        // Once an older question is shown, Next is visible again.
        assertEquals(View.VISIBLE, section.findViewById(R.id.layoutNext).getVisibility());
        section.findViewById(R.id.layoutPrev).performClick();
        section.findViewById(R.id.layoutPrev).performClick();
        assertEquals("Which enzyme does aspirin inhibit?", title.getText().toString());
        assertEquals("", page(section, R.id.FragWebViewAnswer));        // no answer yet, only the footer
        // As with concepts, reopening the section starts again at the newest question.
        Activity again = feed(R.id.linHomeDailyQuestion, R.id.layoutPrev, R.id.FragtxtQuestion);
        again.findViewById(R.id.layoutPrev).performClick();
        assertEquals("What is the antidote for paracetamol poisoning?", ((TextView) again.findViewById(R.id.FragtxtQuestion)).getText().toString());
    }

    @Test
    public void newsShowsEachTitleWithItsWholePostOneOpenAtATime() throws Exception {
        Activity section = tile(R.id.linHomeNewsAlerts);
        ExpandableListView news = section.findViewById(R.id.FragExpandableNews);
        waitFor(() -> news.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = news.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        assertEquals("GPAT 2015 admit cards released", adapter.getGroup(0));
        assertEquals("GPAT 2015 exam date announced", adapter.getGroup(2));
        // The child is the post's whole HTML description with its last paragraph kept, whereas the
        // concept and question pages drop that paragraph.
        assertEquals("<p>Admit cards for GPAT 2015 can now be downloaded.</p>\n<p>Read more GPAT posts on our blog.</p>",
                adapter.getChild(0, 0));
        assertEquals(1, adapter.getChildrenCount(0));
        news.expandGroup(0);
        // Expanding group 1 collapses group 0, so at most one post is open at a time.
        news.expandGroup(1);
        assertFalse(news.isGroupExpanded(0));
        assertTrue(news.isGroupExpanded(1));
    }

    @Test
    public void feedsAndVideosSayWhenTheDeviceIsOffline() throws Exception {
        Activity home = launch();
        // With no active network, ConnectionDetector reports offline; the home screen was launched
        // before this, so only the sections see the change.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int tile : new int[] {R.id.linHomeWeeklyConcepts, R.id.linHomeDailyQuestion, R.id.linHomeNewsAlerts, R.id.linHomeVideos}) {
            home.findViewById(tile).performClick();
            // follow opens each started section in turn, and each one must show the offline toast.
            follow(home);
            assertEquals("device is offline", ShadowToast.getTextOfLatestToast());
        }
    }
}
