/*
 * Collects a username, password, repeated password and email, checks them on the device, then
 * posts them to the registration service along with ServerUtils credentials and the device id.
 * onCreate calls init first, because the click handlers, validate and the dialog helpers all use
 * the fields init assigns. If the reply has success true, it goes to doParseUserJson, which stores
 * the returned profile in shared preferences and opens DashboardActivity. If success is false, the
 * server's message is shown in a dialog. Every network callback uses the same progress dialog.
 */
package com.mivanor.gpattestseries;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mivanor.gpattestseries.custom.BaseActivity;
import com.mivanor.gpattestseries.custom.EmailValidator;
import com.mivanor.gpattestseries.custom.Validate;
import com.mivanor.gpattestseries.net.ConnectionDetector;
import com.mivanor.gpattestseries.net.JSONServices;
import com.mivanor.gpattestseries.pojo.UserProfile;
import com.mivanor.gpattestseries.utils.ApplicationStaticMethods;
import com.mivanor.gpattestseries.utils.ServerUtils;
import com.mivanor.gpattestseries.utils.UserConstants;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    /**
     * validate reads all four inputs, and doRegister sends all of them except the retyped
     * password.
     */
    EditText Register_Username, Register_password, Register_Retype_password, Register_Email;
    Button btnLogin, btnRegister;
    /**
     * validate attaches emailValidator to this wrapper around the email field just before asking
     * whether the field is valid.
     */
    Validate emailValidate;
    EmailValidator emailValidator;
    /**
     * Created once in init, so every show and dismiss from the callbacks acts on this one dialog.
     */
    public ProgressDialog mProgressDialog;
    /**
     * Created once in init and reused; each register attempt writes the same six keys into it
     * before sending.
     */
    RequestParams registerParam;
    /**
     * Holds the success flag of the latest reply and is read only inside onSuccess.
     */
    boolean status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        init();
        // The login button starts LoginActivity and finishes this one, so back from login does not
        // return here.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRegister();
            }
        });
    }

    /**
     * Back first runs the normal behaviour, which finishes this screen, and then opens
     * LoginActivity explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(RegisterActivity.this,LoginActivity.class));
    }

    /**
     * Nothing is sent unless both checks pass: a validation failure leaves an error on one field,
     * and a missing connection shows a toast.
     */
    private void doRegister() {
        if (validate()) {
            if (new ConnectionDetector(this).isConnectionToInternet()) {
                registerParam.put("name", Register_Username.getText().toString());
                registerParam.put("pass", Register_password.getText().toString());
                registerParam.put("mail", Register_Email.getText().toString());
                // The credentials and device id travel in the same request as the user's data.
                registerParam.put("secret_key", ServerUtils.SECRET_KEY);
                registerParam.put("secret_value", ServerUtils.SECRET_VALUE);
                registerParam.put("device_id", ApplicationStaticMethods.doGetDeviceID(this));
                JSONServices.doRegistration(registerParam, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog appears when the request actually starts, so a form that
                        // fails validation never shows it.
                        doShowProgressDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        doHideProgressDialog();
                        doToast("onFailure..");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // The response carries the password and session id, so only its arrival is logged
                        Log.e("I am here", "registration response received");
                        try {
                            // getBoolean throws JSONException if "success" is missing or is not a
                            // boolean; the catch below only prints the stack trace, so the user
                            // sees no message.
                            status = response.getBoolean("success");
                            if (!status)
                                doShowDialog("" + response.getString("message"));
                            else {
                                // The dialog is shown again here, and doParseUserJson dismisses it
                                // after starting the dashboard.
                                doShowProgressDialog();
                                doWriteLog("User Registration done Successfully..!!!");
                                // A missing key inside "data" throws out of doParseUserJson into
                                // the catch below; any preferences saved before that key stay
                                // saved, and the dashboard is not opened.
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

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismisses the dialog once more after any outcome.
                        doHideProgressDialog();
                    }
                });
            } else {
                doToast("internet conncetion not available try again later... ");
            }
        }
    }

    /**
     * Reads "data" with getString, so every key used here must be present, or a JSONException
     * stops the method part-way. All preferences are written before the dashboard starts, and this
     * activity is finished so back does not return to the form.
     */
    private void doParseUserJson(JSONObject response) throws JSONException {
        JSONObject JobjData = response.getJSONObject("data");
        UserProfile user = new UserProfile();
        user.setUserid(JobjData.getString("uid"));
        user.setUserName(JobjData.getString("name"));
        user.setUserPassword(JobjData.getString("pass"));
        user.setUserMail(JobjData.getString("mail"));
        user.setUserFirstName(JobjData.getString("profile_first_name"));
        user.setUserLastName(JobjData.getString("profile_last_name"));
        user.setUserCity(JobjData.getString("profile_city_name"));
        user.setUserCollegeName(JobjData.getString("profile_college_name"));
        user.setUserPhoneNumber(JobjData.getString("profile_phone_number"));
        user.setUserActivePlan(JobjData.getString("activePlan"));
        user.setUserSessionId(JobjData.getString("sessionId"));
        doSaveSharedPrefString(UserConstants.USER_ID, JobjData.getString("uid"));
        doSaveSharedPrefString(UserConstants.USER_LOGIN_NAME, JobjData.getString("name"));
        doSaveSharedPrefString(UserConstants.USER_LOGIN_PASSWORD, JobjData.getString("pass"));
        doSaveSharedPrefString(UserConstants.USER_EMAIL, JobjData.getString("mail"));
        doSaveSharedPrefString(UserConstants.USER_FIRST_NAME, JobjData.getString("profile_first_name"));
        doSaveSharedPrefString(UserConstants.USER_LAST_NAME, JobjData.getString("profile_last_name"));
        doSaveSharedPrefString(UserConstants.USER_PHONENo, JobjData.getString("profile_phone_number"));
        doSaveSharedPrefString(UserConstants.USER_CITY, JobjData.getString("profile_city_name"));
        doSaveSharedPrefString(UserConstants.USER_COLLEGE_NAME, JobjData.getString("profile_college_name"));
        doSaveSharedPrefString(UserConstants.USER_PROFILE_PHOTO_URI, JobjData.getString("picture"));
        doSaveSharedPrefString(UserConstants.USER_SESSION_ID,JobjData.getString("sessionId"));
        // Android's org.json getString returns a JSON null as the text "null", so this test skips
        // saving when the server sent no active plan, leaving any stored plan as it was.
        if(!JobjData.getString("activePlan").equals("null"))
            doSaveSharedPrefString(UserConstants.USER_Active_Plan,JobjData.getString("activePlan"));
        startActivity(new Intent(this, DashboardActivity.class));
        finish();
        doHideProgressDialog();
    }

    /**
     * Checks the fields in form order and stops at the first problem, marking only that field. For
     * example, with both the username and the email empty, only the username shows an error.
     * Returns true only after all the text checks pass and the email rule accepts the address.
     */
    private boolean validate() {
        boolean flag = false;
        if (Register_Username.getText().toString().equals("")) {
            Register_Username.setError("Enter Username..");
        } else if (Register_password.getText().toString().equals("")) {
            Register_password.setError("Enter Password..");
        } else if (Register_Retype_password.getText().toString().equals("")) {
            Register_Retype_password.setError("Enter Password..");
        } else if (!Register_Retype_password.getText().toString().equals(Register_password.getText().toString())) {
            Register_Retype_password.setError("Passwords do not match");
        } else if (Register_Email.getText().toString().equals("")) {
            Register_Email.setError("Enter EmailId..");
        } else {
            emailValidate.addValidator(emailValidator);
            if (emailValidate.isValid())
                flag = true;
        }
        return flag;
    }

    /**
     * Overrides BaseActivity's version so that the dialog created in init is the one shown.
     */
    @Override
    public void doShowProgressDialog() {
        mProgressDialog.show();
    }

    @Override
    public void doHideProgressDialog() {
        mProgressDialog.dismiss();
    }

    /**
     * Must run after setContentView, because findViewById searches the layout that call inflated.
     * It also creates the validator pair, the request parameters and the progress dialog that
     * doRegister depends on.
     */
    private void init() {
        doSetACtionBarHeading("Register");
        doHideActionBarBackMenu();
        btnLogin = (Button) findViewById(R.id.Register_BTN_Login_Now);
        btnRegister = (Button) findViewById(R.id.Register_BTN_Register);
        Register_Username = (EditText) findViewById(R.id.Register_UserName);
        Register_password = (EditText) findViewById(R.id.Register_Password);
        Register_Retype_password = (EditText) findViewById(R.id.Register_Retype_Password);
        Register_Email = (EditText) findViewById(R.id.Register_Email);
        emailValidator = new EmailValidator(this);
        emailValidate = new Validate(Register_Email);
        registerParam = new RequestParams();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Loading...");
    }
}
