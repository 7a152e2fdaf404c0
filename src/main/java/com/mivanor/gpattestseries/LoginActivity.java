/*
 * Signs a user in against the server and stores the returned profile in shared preferences, which
 * is how the rest of the app decides that someone is logged in. doLogin checks the two fields and
 * the network, fills the reused RequestParams with credentials and device data, and calls
 * JSONServices.doAuthentication. When the response's success flag is true, doParseUserJson copies
 * the profile into a UserProfile and into preferences, then hands off to doStartNextPage or the
 * dashboard, chosen by the "NextToLogin" extra the dashboard sets. The progress dialog overrides
 * depend on init having created mProgressDialog.
 */
package com.mivanor.gpattestseries;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mivanor.gpattestseries.custom.BaseActivity;
import com.mivanor.gpattestseries.net.ConnectionDetector;
import com.mivanor.gpattestseries.net.JSONServices;
import com.mivanor.gpattestseries.pojo.UserProfile;
import com.mivanor.gpattestseries.utils.ApplicationStaticMethods;
import com.mivanor.gpattestseries.utils.ServerUtils;
import com.mivanor.gpattestseries.utils.UserConstants;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

// Login Activity
public class LoginActivity extends BaseActivity {

    public TextView txtSample;

    EditText login_edt_username, login_edt_password;

    RequestParams login_request_param;

    Button login_btn_login, login_btn_register;

    public ProgressDialog mProgressDialog;

    UserProfile user;

    /**
     * Last value of the response's success flag; it is set only in onSuccess.
     */
    boolean status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // init must come before the listener setup because it finds the two buttons.
        init();

        login_btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doLogin();
            }
        });

        login_btn_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,
                        RegisterActivity.class));
                // Finishing here takes login off the back stack while registration is open.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and a fresh dashboard is then started, since
        // the dashboard's login item finished the earlier one.
        super.onBackPressed();
        startActivity(new Intent(this, DashboardActivity.class));
    }

    private void doLogin() {

        // Checks run in order and stop at the first failure: empty username, then empty password,
        // then no connectivity. A request is sent only when all three pass. Example: a blank
        // username with a filled password shows only the username error.
        if (login_edt_username.getText().toString().equalsIgnoreCase("")) {
            login_edt_username.setError("please enter username");
        } else if (login_edt_password.getText().toString().equalsIgnoreCase("")) {
            login_edt_password.setError("please enter password");
        } else if (new ConnectionDetector(this).isConnectionToInternet()) {


            // The RequestParams object from init is reused on every attempt, and each attempt
            // writes the same five keys again.
            login_request_param.put("name", login_edt_username.getText()
                    .toString());
            login_request_param.put("pass", login_edt_password.getText()
                    .toString());

            // The app-wide key pair and the device ID go out with every login, alongside name and
            // pass.
            login_request_param.put("secret_key", ServerUtils.SECRET_KEY);
            login_request_param.put("secret_value", ServerUtils.SECRET_VALUE);
            login_request_param.put("device_id", ApplicationStaticMethods.doGetDeviceID(this));
            doWriteLog("deviceId:" + ApplicationStaticMethods.doGetDeviceID(this));
            // The progress dialog is shown in onStart and hidden in onFinish, which follows every
            // outcome; onFailure and onSuccess hide it too.
            JSONServices.doAuthentication(login_request_param, new JsonHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    doShowProgressDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable,
                            errorResponse);
                    // A failed request only hides the dialog; no message is shown to the user.
                    doHideProgressDialog();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    doHideProgressDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      JSONObject response) {

                    super.onSuccess(statusCode, headers, response);
                    doHideProgressDialog();
                    Log.e("I am here", "login response received");
                    // A missing "success" key, or any missing profile key in doParseUserJson,
                    // throws JSONException. It is caught here and only printed, so the user stays
                    // on the login screen.
                    try {
                        status = response.getBoolean("success");
                        if (!status) {
                            doHideProgressDialog();
                            doShowDialog(response.getString("msg"));
                        } else {
                            doParseUserJson(response);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onRetry(int retryNo) {
                    super.onRetry(retryNo);
                }

            });

        } else {
            doToast("No internet Connection please,try again later..");
        }
    }

    private void doParseUserJson(JSONObject JSON) throws JSONException {
        // Profile values come from the nested "data" object. All ten keys are read while filling
        // the UserProfile, so a missing key throws before anything is saved.
        JSONObject JObjData = JSON.getJSONObject("data");

        user = new UserProfile();
        user.setUserid(JObjData.getString("uid"));
        user.setUserName(JObjData.getString("name"));
        user.setUserFirstName(JObjData.getString("profile_first_name"));
        user.setUserLastName(JObjData.getString("profile_last_name"));
        user.setUserPhoneNumber(JObjData.getString("profile_phone_number"));
        user.setUserCity(JObjData.getString("profile_city_name"));
        user.setUserCollegeName(JObjData.getString("profile_college_name"));
        user.setUserMail(JObjData.getString("mail"));
        user.setUserActivePlan(JObjData.getString("activePlan"));
        user.setUserSessionId(JObjData.getString("sessionId"));

        doWriteLog("SessionId received");

        // getString reads a JSON null as the text "null", so these checks skip absent values and
        // leave whatever was stored before under that key. A saved USER_ID is what the dashboard
        // treats as logged in.
        if (!JObjData.getString("uid").equals("null")) {
            doSaveSharedPrefString(UserConstants.USER_ID,
                    JObjData.getString("uid"));
        }
        if (!JObjData.getString("name").equals("null")) {
            doSaveSharedPrefString(UserConstants.USER_LOGIN_NAME,
                    JObjData.getString("name"));
        }
        if (!JObjData.getString("profile_first_name").equals("null")) {
            doSaveSharedPrefString(UserConstants.USER_FIRST_NAME,
                    JObjData.getString("profile_first_name"));
        }
        if (!JObjData.getString("profile_last_name").equals("null")) {
            doSaveSharedPrefString(UserConstants.USER_LAST_NAME,
                    JObjData.getString("profile_last_name"));
        }
        if (!JObjData.getString("profile_phone_number").equals("null")) {
            doSaveSharedPrefString(UserConstants.USER_PHONENo,
                    JObjData.getString("profile_phone_number"));
        }
        if (!JObjData.getString("profile_city_name").equals("null")) {
            doSaveSharedPrefString(UserConstants.USER_CITY,
                    JObjData.getString("profile_city_name"));
        }
        if (!JObjData.getString("profile_college_name").equals("null")) {
            doSaveSharedPrefString(UserConstants.USER_COLLEGE_NAME,
                    JObjData.getString("profile_college_name"));
        }
        if (!JObjData.getString("mail").equals("null")) {
            doSaveSharedPrefString(UserConstants.USER_EMAIL,
                    JObjData.getString("mail"));
        }
        if (!JObjData.getString("activePlan").equals("null")) {
            // The dashboard and doStartNextPage compare this plan with "Free" to choose between
            // expert notes positions 10 and 1.
            doSaveSharedPrefString(UserConstants.USER_Active_Plan,
                    JObjData.getString("activePlan"));
        }

        if (!JObjData.getString("sessionId").equals("null")) {
            doSaveSharedPrefString(UserConstants.USER_SESSION_ID,
                    JObjData.getString("sessionId"));
        }

        // Example: coming from the test series tile, NextToLogin is "TestSeries" and the user goes
        // straight to MainActivity at position 0. With no extra or any other value, the dashboard
        // is started with the UserProfile under "userData" and login finishes.
        String nextPage = getIntent().getStringExtra("NextToLogin");

        if ("TestSeries".equals(nextPage) || "ExpertNotes".equals(nextPage)) {
            // doStartNextPage does not finish this activity.
            doStartNextPage(nextPage);
        } else {
            startActivity(new Intent(this,
                    DashboardActivity.class)
                    .putExtra("userData", user));
            finish();
        }

    }

    private void doStartNextPage(String nextPage) {

        Intent intent = new Intent();
        // The positions match the dashboard's tile routing: 0 for test series, 10 for free-plan
        // expert notes and 1 otherwise.
        if ("TestSeries".equals(nextPage)) {
            intent.setClass(this, MainActivity.class);
            intent.putExtra("pos", 0);
        } else if ("ExpertNotes".equals(nextPage)) {
            intent.setClass(this, MainActivity.class);
            // check user plan and if it is free then
            // goto free expert notes otherwise go to original expert notes

            if (doGetSharedPrefString(UserConstants.USER_Active_Plan, "ERROR").equals("Free")) {
                intent.putExtra("pos", 10);
            } else {
                intent.putExtra("pos", 1);
            }
        }

        startActivity(intent);

    }


    @Override
    public void doShowProgressDialog() {
        // Uses this activity's own ProgressDialog, created in init. The request's onStart shows
        // it, and onFailure, onSuccess and onFinish all dismiss it, so it can be dismissed more
        // than once per request.
        mProgressDialog.show();
    }

    @Override
    public void doHideProgressDialog() {
        mProgressDialog.dismiss();

    }

    // Initializing Objects
    private void init() {

        doHideActionBarBackMenu();
        doSetACtionBarHeading("Login");

        login_btn_login = (Button) findViewById(R.id.Login_btn_login);
        login_btn_register = (Button) findViewById(R.id.Login_btn_register);

        login_edt_username = (EditText) findViewById(R.id.Login_edt_userName);
        login_edt_password = (EditText) findViewById(R.id.Login_edt_password);

        txtSample = (TextView) findViewById(R.id.Loginsample);

        // Created once and shared by every login attempt.
        login_request_param = new RequestParams();

        // progress
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Loading...");

        // The action bar back button opens the dashboard without finishing login, unlike the
        // device back button.
        mActionBarBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,
                        DashboardActivity.class));
            }
        });

    }

}
