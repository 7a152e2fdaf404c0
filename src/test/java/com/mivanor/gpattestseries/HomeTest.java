/*
 * Drives the home screen through Robolectric, starting the launcher activity each time with the
 * base class's launch() and reaching screens opened by clicks with follow(). The tests check the
 * tiles, the analytics log line, the back key and the options menu. The menu is rebuilt by the
 * local menu() helper on every read, so each assertion sees the state the activity gives it at
 * that moment. Login state lives in the preferences from prefs(), and a test writes a user id and
 * login name there before a fresh launch() so the new activity starts with them.
 */
package com.mivanor.gpattestseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.ActivityChooserModel;
import android.widget.LinearLayout;
import android.widget.ShareActionProvider;

import com.mivanor.gpattestseries.custom.BaseActivity;
import com.mivanor.gpattestseries.utils.UserConstants;

import org.junit.Test;
import com.android.internal.view.menu.MenuBuilder;
import org.robolectric.shadows.ShadowLog;

/** The home screen and its options menu. */
public class HomeTest extends AppTestBase {

    @Test
    public void launchShowsHomeWithItsTilesAndReportsTheHomeScreen() throws Exception {
        // The cast to BaseActivity gives access to mActionBarTitle; the next check requires the
        // launcher to be a DashboardActivity.
        BaseActivity home = (BaseActivity) launch();
        assertTrue(home instanceof DashboardActivity);
        assertEquals("GPATOnline", home.mActionBarTitle.getText().toString());
        // The eight home tiles; isShown is true only when a view and every ancestor are visible,
        // so a tile inside a hidden container fails.
        int[] tiles = {R.id.linHomeTestSeries, R.id.linHomeExpertNotes, R.id.linHomeQuestionPapers, R.id.linHomeExpertAdvice,
                R.id.linHomeVideos, R.id.linHomeWeeklyConcepts, R.id.linHomeDailyQuestion, R.id.linHomeNewsAlerts};
        for (int id : tiles) assertTrue(((LinearLayout) home.findViewById(id)).isShown());
        // The screen view can only be seen as log lines under the analytics tag; OR-ing over every
        // entry passes if any one names the Home screen, whatever the order or number of lines.
        boolean hit = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) hit |= item.msg.contains("screen=Home");
        assertTrue(hit);

        // Back on home ends the process through System.exit. This manager turns that exit into a
        // SecurityException carrying the status, and its empty checkPermission lets everything
        // else, including the later restore, go through.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission permission) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            home.onBackPressed();
            // Reached only if onBackPressed returned without trying to exit.
            throw new AssertionError("Back did not end the app");
        } catch (SecurityException expected) {
            // The message carries the exit status, which must be 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restoring in finally gives later tests in the same JVM the original manager even
            // when an assertion above fails.
            System.setSecurityManager(before);
        }
    }

    /** The options menu as the window builds it when the user opens it. */
    private static Menu menu(Activity home) {
        // A fresh MenuBuilder on each call keeps items from an earlier read out. Create and
        // prepare run in the order the window uses, so a change made by either is reflected.
        Menu menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        home.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void menuFollowsTheLoginStateAndLogoutClearsIt() throws Exception {
        Activity home = launch();
        // With no user stored, login is offered and both logout and the welcome item are hidden.
        assertTrue(menu(home).findItem(R.id.menu_login).isVisible());
        assertFalse(menu(home).findItem(R.id.menu_logout).isVisible());
        assertFalse(menu(home).findItem(R.id.menu_welcome_user).isVisible());

        // commit() writes synchronously, so the relaunch on the next line starts with the user id
        // "11" and login name "student".
        prefs().edit().putString(UserConstants.USER_ID, "11").putString(UserConstants.USER_LOGIN_NAME, "student").commit();
        home = launch();
        assertFalse(menu(home).findItem(R.id.menu_login).isVisible());
        assertTrue(menu(home).findItem(R.id.menu_logout).isVisible());
        // The welcome title is built from the stored login name, giving "Welcome student".
        assertEquals("Welcome student", menu(home).findItem(R.id.menu_welcome_user).getTitle().toString());

        // Logout must empty the preferences completely, not only remove the user id, hence the
        // getAll().isEmpty() check.
        shadowOf(home).clickMenuItem(R.id.menu_logout);
        assertTrue(prefs().getAll().isEmpty());
        // Logout starts another activity, and its menu shows the logged-out state again.
        Activity after = follow(home);
        assertTrue(menu(after).findItem(R.id.menu_login).isVisible());
        assertFalse(menu(after).findItem(R.id.menu_logout).isVisible());
    }

    @Test
    public void menuItemsOpenTheirPages() throws Exception {
        Activity home = launch();
        // Menu items are clicked on the same home activity in turn; each follow(home) takes the
        // activity started by the latest click.
        shadowOf(home).clickMenuItem(R.id.menu_about_us);
        Activity about = follow(home);
        assertEquals("About Us", ((BaseActivity) about).mActionBarTitle.getText().toString());
        assertTrue(texts(about.findViewById(R.id.mainContent)).get(0).startsWith("GPATOnline prepares students"));
        shadowOf(home).clickMenuItem(R.id.menu_contact_us);
        Activity contact = follow(home);
        assertEquals("Contact Us", ((BaseActivity) contact).mActionBarTitle.getText().toString());
        assertTrue(texts(contact.findViewById(R.id.mainContent)).get(0).startsWith("Contact us by e-mail"));
        // The official site opens outside the app as an ACTION_VIEW intent, so it is read from the
        // started-activity queue rather than followed.
        shadowOf(home).clickMenuItem(R.id.menu_official_site);
        Intent site = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.officialsite.example", site.getDataString());
    }

    @Test
    public void shareItemHandsTheShareTextToItsProvider() throws Exception {
        Activity home = launch();
        // The share item must carry a ShareActionProvider. The intent set on it is held by the
        // chooser model under the default share history file name, and that is where it is read
        // back from.
        assertTrue(menu(home).findItem(R.id.menu_share).getActionProvider() instanceof ShareActionProvider);
        Intent share = ActivityChooserModel.get(home, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Share GPAT Application.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void welcomeItemOpensTheProfileWithTheStoredFields() throws Exception {
        // Plan and city are stored with the login so the profile screen has these fields to show.
        prefs().edit().putString(UserConstants.USER_ID, "11").putString(UserConstants.USER_LOGIN_NAME, "student")
                .putString(UserConstants.USER_Active_Plan, "Free").putString(UserConstants.USER_CITY, "Pune").commit();
        Activity home = launch();
        shadowOf(home).clickMenuItem(R.id.menu_welcome_user);
        Activity profile = follow(home);
        assertTrue(profile instanceof ProfileActivity);
        // The header puts the plan in parentheses after the name: "student" with plan "Free" gives
        // "student (Free)".
        assertEquals("student (Free)", texts(profile.findViewById(R.id.profile_header_username)).get(0));
        assertEquals("Pune", texts(profile.findViewById(R.id.profile_city)).get(0));
    }
}
