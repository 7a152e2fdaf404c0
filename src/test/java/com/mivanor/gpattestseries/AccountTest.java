/*
 * Drives the account screens under Robolectric the way a user reaches them, through the
 * AppTestBase helpers. Each test types into fields and taps buttons, then checks field errors, the
 * message dialog, the next started activity and the profile saved in the APPLICATION preferences.
 * Server replies arrive asynchronously, so each server-bound step ends in waitFor; field errors
 * are checked straight after the click because they appear without waiting.
 */
package com.mivanor.gpattestseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mivanor.gpattestseries.custom.BaseActivity;
import com.mivanor.gpattestseries.utils.UserConstants;

import org.junit.Test;

/** Login, registration and logout against the stand-in server. */
public class AccountTest extends AppTestBase {

    @Test
    public void loginSavesTheProfileAndOpensHome() throws Exception {
        Activity home = launch();
        // Login is reached from the home screen's options menu, and follow opens whatever activity
        // that menu item started.
        shadowOf(home).clickMenuItem(R.id.menu_login);
        Activity login = follow(home);
        login.findViewById(R.id.Login_btn_login).performClick();
        // With both fields empty, only the user name is reported; the password check comes next,
        // as the following click shows.
        assertEquals("please enter username", ((EditText) login.findViewById(R.id.Login_edt_userName)).getError());
        ((EditText) login.findViewById(R.id.Login_edt_userName)).setText("student");
        login.findViewById(R.id.Login_btn_login).performClick();
        assertEquals("please enter password", ((EditText) login.findViewById(R.id.Login_edt_password)).getError());

        // logIn fills both fields, clicks and waits until an activity is started, then returns
        // that activity's intent without opening it.
        Intent next = logIn(login, "student", "gpat2015");
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", prefs().getString(UserConstants.USER_ID, null));
        assertEquals("Free", prefs().getString(UserConstants.USER_Active_Plan, null));
        assertEquals("Pune", prefs().getString(UserConstants.USER_CITY, null));
        assertEquals(32, prefs().getString(UserConstants.USER_SESSION_ID, "").length());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity login = open(new Intent(app(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.Login_edt_userName)).setText("student");
        ((EditText) login.findViewById(R.id.Login_edt_password)).setText("wrong");
        login.findViewById(R.id.Login_btn_login).performClick();
        BaseActivity screen = (BaseActivity) login;
        // The message dialog appears only after the server answers, so the test polls for it.
        waitFor(() -> screen.mDialog.isShowing());
        assertEquals("Sorry, unrecognized username or password.", screen.mDialogMessage.getText().toString());
        // A rejected login saves no user id and starts no activity, so the user stays on the login
        // screen.
        assertNull(prefs().getString(UserConstants.USER_ID, null));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginFromALockedTileOpensThatTileForThePlan() throws Exception {
        // Each case holds the name of a tile field, a user name, a password and the pos extra
        // expected on the MainActivity intent; the same tile expects a different pos for a
        // different user.
        String[][] cases = {
                {"linHomeTestSeries", "student", "gpat2015", "0"},
                {"linHomeExpertNotes", "student", "gpat2015", "10"},
                {"linHomeExpertNotes", "topper", "premium2015", "1"}};
        for (String[] c : cases) {
            // Clears the profile saved by the previous case before the home screen is launched
            // again.
            prefs().edit().clear().commit();
            Activity home = launch();
            home.findViewById(R.id.class.getField(c[0]).getInt(null)).performClick();
            Intent next = logIn(follow(home), c[1], c[2]);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(Integer.parseInt(c[3]), next.getIntExtra("pos", -1));
        }
    }

    @Test
    public void registerChecksTheFieldsThenCreatesAndLogsInTheUser() throws Exception {
        Activity login = open(new Intent(app(), LoginActivity.class));
        login.findViewById(R.id.Login_btn_register).performClick();
        Activity register = follow(login);
        EditText name = register.findViewById(R.id.Register_UserName);
        EditText password = register.findViewById(R.id.Register_Password);
        EditText retype = register.findViewById(R.id.Register_Retype_Password);
        EditText mail = register.findViewById(R.id.Register_Email);
        register.findViewById(R.id.Register_BTN_Register).performClick();
        assertEquals("Enter Username..", name.getError());
        // The name differs on every run, so registration never meets a name that is already taken.
        name.setText("newuser" + System.nanoTime());
        password.setText("secret1");
        retype.setText("secret2");
        register.findViewById(R.id.Register_BTN_Register).performClick();
        assertEquals("Passwords do not match", retype.getError());
        retype.setText("secret1");
        mail.setText("not-an-address");
        register.findViewById(R.id.Register_BTN_Register).performClick();
        assertEquals("Enter a valid e-mail address", mail.getError());
        // peek leaves any started intent in place; none of the three rejected attempts started
        // one.
        assertNull(shadowOf(register).peekNextStartedActivity());

        mail.setText("new@mail.example");
        register.findViewById(R.id.Register_BTN_Register).performClick();
        // Registration completes asynchronously; peek keeps the intent available for the assertion
        // below.
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        // The valid address clears the earlier e-mail error.
        assertNull(mail.getError());
        assertEquals(DashboardActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals(name.getText().toString(), prefs().getString(UserConstants.USER_LOGIN_NAME, null));
        assertEquals("Free", prefs().getString(UserConstants.USER_Active_Plan, null));
        // The stored value is the four-letter text null, not a missing entry, which would return
        // the default null instead.
        assertEquals("null", prefs().getString(UserConstants.USER_PROFILE_PHOTO_URI, null));
        assertTrue(Integer.parseInt(prefs().getString(UserConstants.USER_ID, "0")) > 12);
    }

    @Test
    public void registeringATakenNameShowsTheServersMessage() throws Exception {
        BaseActivity register = (BaseActivity) open(new Intent(app(), RegisterActivity.class));
        ((EditText) register.findViewById(R.id.Register_UserName)).setText("student");
        ((EditText) register.findViewById(R.id.Register_Password)).setText("x");
        ((EditText) register.findViewById(R.id.Register_Retype_Password)).setText("x");
        ((EditText) register.findViewById(R.id.Register_Email)).setText("s@mail.example");
        register.findViewById(R.id.Register_BTN_Register).performClick();
        waitFor(() -> register.mDialog.isShowing());
        assertEquals("The name student is already taken.", register.mDialogMessage.getText().toString());
        assertFalse(prefs().contains(UserConstants.USER_ID));
    }
}
