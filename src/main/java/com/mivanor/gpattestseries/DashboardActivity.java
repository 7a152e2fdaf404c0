/*
 * Home screen with eight tiles, a share action and a menu whose login, logout and welcome items
 * depend on whether a user ID is stored in shared preferences. Tile clicks and the about and
 * contact menu items go through passPositionStartActivity, which opens MainActivity with an int
 * under the "pos" extra. The test series and expert notes tiles first require a stored user ID;
 * without one they open LoginActivity with a "NextToLogin" extra naming the destination. The menu
 * saved in onCreateOptionsMenu is what the show and hide helpers act on.
 */
package com.mivanor.gpattestseries;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ShareActionProvider;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mivanor.gpattestseries.custom.BaseActivity;
import com.mivanor.gpattestseries.utils.GoogleAnalyticsApp;
import com.mivanor.gpattestseries.utils.UserConstants;

/**
 * @Description - DashboardActivity
 */
public class DashboardActivity extends BaseActivity implements View.OnClickListener {


    ////// View Declarations /////////

    View v;

    /**
     * Home tile declarations
     */

    private LinearLayout lDailyQuestion, lExpAdvice, lExpNotes, lNewsAlerts,
            lQuestionPapers, lRmdVideos, lTest, lWeekConcept;

    /**
     * Share Action Provider Declarations
     */
    private ShareActionProvider mShareActionProvider;
    /**
     * Plain-text ACTION_SEND intent built in onCreate and handed to the share provider in
     * onCreateOptionsMenu, which runs after onCreate, so the intent is set by then.
     */
    private Intent mShareIntent;

    //Menu Declarations
    private Menu menu;

    //Context
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // init must run before the listeners are attached, because it assigns the tile fields that
        // would otherwise still be null here.
        init();

        //OnClick Listeners
        lTest.setOnClickListener(this);
        lExpNotes.setOnClickListener(this);
        lQuestionPapers.setOnClickListener(this);
        lExpAdvice.setOnClickListener(this);
        lRmdVideos.setOnClickListener(this);
        lWeekConcept.setOnClickListener(this);
        lDailyQuestion.setOnClickListener(this);
        lNewsAlerts.setOnClickListener(this);

        mShareIntent = new Intent();
        mShareIntent.setAction(Intent.ACTION_SEND);
        mShareIntent.setType("text/plain");
        mShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Share GPAT Application.");

        // Back button does nothing on the home screen
        mActionBarBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        //Google Analytics
        Tracker t = ((GoogleAnalyticsApp) this.getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        // Records a "Home" screen view with the app-level tracker taken from the
        // GoogleAnalyticsApp application object.
        t.setScreenName("Home");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onBackPressed() {
        // Ends the whole process rather than finishing this activity, so back from the home screen
        // leaves the app whatever other activities are on the stack.
        System.exit(0);
    }

    /**
     * @method Initialize Objects
     */
    private void init() {

        doSetActionBarimage(R.drawable.favicon);
        doSetACtionBarHeading("GPATOnline");

        //Linear Layouts
        lDailyQuestion = (LinearLayout) findViewById(R.id.linHomeDailyQuestion);
        lExpAdvice = (LinearLayout) findViewById(R.id.linHomeExpertAdvice);
        lExpNotes = (LinearLayout) findViewById(R.id.linHomeExpertNotes);
        lNewsAlerts = (LinearLayout) findViewById(R.id.linHomeNewsAlerts);
        lQuestionPapers = (LinearLayout) findViewById(R.id.linHomeQuestionPapers);
        lRmdVideos = (LinearLayout) findViewById(R.id.linHomeVideos);
        lTest = (LinearLayout) findViewById(R.id.linHomeTestSeries);
        lWeekConcept = (LinearLayout) findViewById(R.id.linHomeWeeklyConcepts);

    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.main, menu);
        // Relies on R.menu.main having a menu_share item backed by a ShareActionProvider; the cast
        // fails otherwise.
        mShareActionProvider = (ShareActionProvider) menu.findItem(R.id.menu_share).getActionProvider();
        mShareActionProvider.setShareIntent(mShareIntent);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // A missing USER_ID comes back as the "ERROR" default and is read as logged out: login is
        // shown, logout and the welcome item hidden. Any other stored value counts as logged in.
        if (mSharedPreferences.getString(UserConstants.USER_ID, "ERROR").equals("ERROR")) {
            hideOption(R.id.menu_logout);
            showOption(R.id.menu_login);
            hideOption(R.id.menu_welcome_user);
        } else {
            hideOption(R.id.menu_login);
            showOption(R.id.menu_logout);
            showUserTitle(R.id.menu_welcome_user);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_logout: {
                // Clears every stored preference, the user ID included, then starts a new
                // dashboard whose menu is prepared in the logged-out state.
                mSharedPreferences.edit().clear().commit();
                startActivity(new Intent(this, DashboardActivity.class));
            }
            break;
            case R.id.menu_login:
                startActivity(new Intent(this, LoginActivity.class));
                // Finishes the dashboard; LoginActivity gets back to it by starting a new one.
                finish();
                break;
            case R.id.menu_welcome_user:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case R.id.menu_about_us:
                // Positions 8 and 9 reach MainActivity through the same "pos" extra as the tiles.
                passPositionStartActivity(8);
                break;
            case R.id.menu_contact_us:
                passPositionStartActivity(9);
                break;
            case R.id.menu_official_site:
                Uri uriUrl3 = Uri.parse("http://www.officialsite.example");
                Intent launchBrowser3 = new Intent(Intent.ACTION_VIEW, uriUrl3);
                this.startActivity(launchBrowser3);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * These helpers look items up in the menu saved by onCreateOptionsMenu; called before that,
     * menu is null and the lookup throws.
     */
    private void hideOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(false);
    }

    private void showOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(true);
    }

    private void showUserTitle(int id) {
        MenuItem item = menu.findItem(id);
        // With no stored login name the title becomes "Welcome ERROR".
        item.setTitle("Welcome " + doGetSharedPrefString(UserConstants.USER_LOGIN_NAME, "ERROR"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linHomeTestSeries:
                // Example: with a stored user ID this tile opens MainActivity at position 0;
                // without one it opens LoginActivity with NextToLogin="TestSeries", which
                // LoginActivity uses after a successful login to reach the same position.
                if (!doGetSharedPrefString(UserConstants.USER_ID, "ERROR").equals("ERROR")) {
                    passPositionStartActivity(0);
                } else {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("NextToLogin", "TestSeries"));
                }
                break;
            case R.id.linHomeExpertNotes:
                if (!doGetSharedPrefString(UserConstants.USER_ID, "ERROR").equals("ERROR")) {
                    // Logged-in users whose saved plan is "Free" get position 10 instead of 1; the
                    // plan is the activePlan value stored at login.
                    if (doGetSharedPrefString(UserConstants.USER_Active_Plan, "ERROR").equals("Free")) {
                        passPositionStartActivity(10);
                    } else {
                        passPositionStartActivity(1);
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("NextToLogin", "ExpertNotes"));
                }
                break;
            case R.id.linHomeQuestionPapers:
                passPositionStartActivity(2);
                break;
            case R.id.linHomeDailyQuestion:
                passPositionStartActivity(6);
                break;
            case R.id.linHomeVideos:
                passPositionStartActivity(4);
                break;
            case R.id.linHomeWeeklyConcepts:
                passPositionStartActivity(5);
                break;
            case R.id.linHomeNewsAlerts:
                passPositionStartActivity(7);
                break;
            case R.id.linHomeExpertAdvice:
                passPositionStartActivity(3);
                break;


        }
    }

    /**
     * Every tile and the about and contact items route through here; LoginActivity.doStartNextPage
     * uses the same numbers 0, 1 and 10 for the same destinations.
     */
    public void passPositionStartActivity(int position) {
        startActivity(new Intent(this, MainActivity.class).putExtra("pos", position));
    }
}
