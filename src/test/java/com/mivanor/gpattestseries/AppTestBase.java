package com.mivanor.gpattestseries;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Starts screens the way the app and a user reach them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher activity, as the home screen starts it from the manifest. */
    static Activity launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return open(intent);
    }

    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps a tile of the home screen and opens the section it starts. */
    static Activity tile(int id) throws Exception {
        Activity home = launch();
        home.findViewById(id).performClick();
        return follow(home);
    }

    /** Opens the activity that the given one started last. */
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity was started by " + from);
        return open(next);
    }

    /** Runs the main looper until the condition holds, for at most 15 seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            if (condition.call()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** What the dl parameter of a PDF screen's download link carries, read as a server reads it. */
    static String download(Intent pdf) throws Exception {
        URI link = new URI(pdf.getStringExtra("pdfurl"));   // a well-formed address
        return new String(Base64.decode(Uri.parse(link.toString()).getQueryParameter("dl"), Base64.DEFAULT));
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("APPLICATION", Context.MODE_PRIVATE);
    }

    /** Logs in through the login screen against the stand-in server; returns the screen started next. */
    static Intent logIn(Activity login, String name, String password) throws Exception {
        ((EditText) login.findViewById(R.id.Login_edt_userName)).setText(name);
        ((EditText) login.findViewById(R.id.Login_edt_password)).setText(password);
        login.findViewById(R.id.Login_btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs in from the home screen's menu and returns the home screen that login opens. */
    static Activity logIn(String name, String password) throws Exception {
        Activity home = launch();
        shadowOf(home).clickMenuItem(R.id.menu_login);
        return open(logIn(follow(home), name, password));
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
