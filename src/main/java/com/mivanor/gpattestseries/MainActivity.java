/*
 * Shows one of fifteen fragment screens, picked by the "pos" intent extra, and makes sure the
 * device has a GCM registration ID when it is online. onCreate runs init first, which chooses the
 * fragment and creates the shared request params, and then CheckGCM. If no ID is stored in shared
 * preferences, registerInBackground gets one off the main thread and saves it. Its onPostExecute
 * then posts the stored value to the server through JSONServices. The server's "success" flag is
 * kept in status and reported with a toast or a dialog.
 */
package com.mivanor.gpattestseries;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mivanor.gpattestseries.custom.BaseActivity;
import com.mivanor.gpattestseries.net.ConnectionDetector;
import com.mivanor.gpattestseries.net.JSONServices;
import com.mivanor.gpattestseries.utils.ApplicationConstants;

import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

	/**
	 * Loaded from R.array.grid_menu_titles in gridDispayFragment; entry i is the heading for the
	 * class name at gridFragment[i].
	 */
	private String[] gridMenuTitle;

	/**
	 * Index of the screen to show, read from the "pos" extra; -1 when the launching intent has no
	 * such extra.
	 */
	public int position;
	/**
	 * Holds the last "success" value parsed from the registration response.
	 */
	boolean status;
	// ----------GCM----------------
	GoogleCloudMessaging gcm;
	String gcm_Reg_ID;
	/**
	 * Created in init and reused by sendRegisterIdToServer, which puts "regId" into it before each
	 * request.
	 */
	RequestParams gcm_Request_Params;
	// ------------------------------

	final  String gridFragment[] = {
			"com.mivanor.gpattestseries.fragments.FragmentTest",
			"com.mivanor.gpattestseries.fragments.FragmentExpertNotesList",
			"com.mivanor.gpattestseries.fragments.FragmentQuestionPaper",
			"com.mivanor.gpattestseries.fragments.FragmentExpertAdvice",
			"com.mivanor.gpattestseries.fragments.FragmentVideos",
			"com.mivanor.gpattestseries.fragments.FragmentConceptWeek",
			"com.mivanor.gpattestseries.fragments.FragmentDailyQuestion",
			"com.mivanor.gpattestseries.fragments.FragmentNews",
			"com.mivanor.gpattestseries.fragments.FragmentAboutUs",
			"com.mivanor.gpattestseries.fragments.FragmentContactUs", 
			"com.mivanor.gpattestseries.fragments.FragmentExpertNotesType",
			"com.mivanor.gpattestseries.fragments.FragmentExpertNotesPremium",
			"com.mivanor.gpattestseries.fragments.FragmentExpertNotesPremiumPlus",
			"com.mivanor.gpattestseries.fragments.FragmentExpertNotesList",
			"com.mivanor.gpattestseries.fragments.FragmentTestsType"};

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		init();
		CheckGCM();
	}

	/**
	 * check gcm is register or not on this devices.
	 */
	private void CheckGCM() {
		ConnectionDetector mConnectionDetector = new ConnectionDetector(this);
		if (mConnectionDetector.isConnectionToInternet()) {
			gcm = GoogleCloudMessaging.getInstance(this);
			// getRegistrationId returns null only when nothing was stored under GCM_REG_ID, and
			// only that case starts a new registration.
			gcm_Reg_ID = getRegistrationId();
			doWriteLog(gcm_Reg_ID + "Bl");
			if (gcm_Reg_ID == null) {
				doWriteLog("GCM Registration Id:" + gcm_Reg_ID);
				registerInBackground();
			} else {
				doWriteLog("Already register regId:" + gcm_Reg_ID);
			}
		} else {
			doToast(doGetResourceString(R.string.no_internet_connection));

		}
	}

	/**
	 * Register the application with the GCM server asynchronously.
	 * <p>
	 * Stores the registration ID in the application's shared preferences.
	 */
	private void registerInBackground() {
		doWriteLog("i am here");
		
		// gcm.register blocks on the network, so it runs in doInBackground; onPostExecute runs
		// afterwards on the main thread, where the server upload begins.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				String msg = "";
				try {
					// Guard so the task still has a client if gcm was not set before it ran.
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(MainActivity.this);
					}

					gcm_Reg_ID = gcm.register(ApplicationConstants.SENDER_ID);
					msg = "Device registered, registration ID=" + gcm_Reg_ID;

					// Persist the regID - no need to register again.
					doSaveSharedPrefString(ApplicationConstants.GCM_REG_ID, gcm_Reg_ID);
				} catch (IOException ex) {
					// On failure nothing is saved, so onPostExecute reads whatever the preference
					// held before.
					msg = "Error :" + ex.getMessage();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				doWriteLog("GCM ID After Sign In -->"+ doGetSharedPrefString(ApplicationConstants.GCM_REG_ID, "gcm_Reg_ID"));
				// Reads the ID back from shared preferences rather than from the field, so the
				// uploaded value is the one that was persisted.
				sendRegisterIdToServer(doGetSharedPrefString(ApplicationConstants.GCM_REG_ID, "gcm_Reg_ID"));
			}
		}.execute();

	}

	/**
	 * Send Register Id To Server
	 * 
	 * @param registerId
	 *            register ID
	 */

	private void sendRegisterIdToServer(final String registerId) {
		// RequestParams.put replaces any earlier "regId" entry, so reusing the same params object
		// sends only the latest ID.
		gcm_Request_Params.put("regId", registerId);
		doWriteLog("sendRegisterIdToServer" + registerId);
		JSONServices.doGetGCMRegistration(gcm_Request_Params,new JsonHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// Hides the dialog before parsing, so it closes even if "success" is missing and
				// JSONException is thrown.
				doHideProgressDialog();
				try {
					// getBoolean throws JSONException when the key is absent or not a boolean; the
					// catch only prints the trace, and status keeps its old value.
					status = response.getBoolean("success");
					Log.e("I am here", response.toString());
					if (!status) {
						doHideProgressDialog();
						doShowDialog(doGetResourceString(R.string.toast_invalid_username_or_password));
					} else {
						doToast("success");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString,throwable);
				doHideProgressDialog();
			}

			@Override
			public void onRetry(int retryNo) {
				super.onRetry(retryNo);
			}

		});
		
	}

	/**
	 * Returns the ID stored under GCM_REG_ID, or null when none has been saved, which CheckGCM
	 * treats as not registered.
	 */
	private String getRegistrationId() {
		String registrationId = doGetSharedPrefString(ApplicationConstants.GCM_REG_ID, null);
		if (registrationId == null) {
			Log.i("GCM", "Registration not found.");
			return null;
		}

		return registrationId;
	}

	public void init() {
		position = getIntent().getIntExtra("pos", -1);
		gridDispayFragment(position);
		// The params must exist before sendRegisterIdToServer runs; onCreate calls init before
		// CheckGCM.
		gcm_Request_Params = new RequestParams();
		
	}

	/**
	 * Sets the action bar title and replaces mainContent with the fragment whose class name sits
	 * at the same index. pos must be a valid index into both grid_menu_titles and the
	 * fifteen-entry class list, where indexes 1 and 13 name the same class. For example, pos 4
	 * shows FragmentVideos under the heading gridMenuTitle[4].
	 */
	public void gridDispayFragment(int pos) {
		gridMenuTitle = getResources().getStringArray(R.array.grid_menu_titles);
		doSetACtionBarHeading(gridMenuTitle[pos]);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.mainContent,Fragment.instantiate(MainActivity.this, gridFragment[pos]));
		// Puts the transaction on the back stack, so the default Back handling can pop it.
		ft.addToBackStack(null);
		ft.commit();
	}
	 @Override
	    public void onBackPressed() {
	        super.onBackPressed();
	        // finish runs after the default handling, so one Back press closes the activity even
	        // though the fragment transaction was on the back stack.
	        finish();
	    }

}
