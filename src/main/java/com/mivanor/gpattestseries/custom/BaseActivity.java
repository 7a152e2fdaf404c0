/*
 * Supplies a FragmentActivity base that, in onCreate, builds a custom action bar with a title and
 * a back arrow that closes the activity, a reusable "Loading..." progress dialog, a reusable
 * untitled error dialog closed only by its OK button, and a handle to the private "APPLICATION"
 * preferences file. The helper methods then act on those fields, so a subclass must call
 * super.onCreate before using any of them. Preference writes go through an editor committed on
 * each save.
 */
package com.mivanor.gpattestseries.custom;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.gpattestseries.R;

/**
 *   Base activity providing the shared action bar, dialogs
 *   and preference helpers
 */
public class BaseActivity extends FragmentActivity{

	/***
	 *  Declare Views
	 */
	public ActionBar mActionBar;
	public ImageView mActionBarBack;
	public ImageView mActionBarMenu;
	public TextView  mActionBarTitle;
	public ProgressDialog mProgressDialog;
	public Dialog    mDialog;
	public Button mDialogCancel;
	public Button mDialogOK;
	public TextView mDialogMessage;
	/**
	 * Opened once in onCreate and shared by both preference helpers, so any subclass reads and
	 * writes the same file.
	 */
	public SharedPreferences mSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		/***
		 * Inflate Objects
		 */

		mSharedPreferences         							=   getSharedPreferences("APPLICATION", Context.MODE_PRIVATE);
		// The theme must provide an action bar: getActionBar returns null otherwise and the next
		// line would throw.
		mActionBar                  						=   this.getActionBar();
		// The home icon and built-in title are turned off so only the custom view below is
		// visible.
		mActionBar                                          .setDisplayShowHomeEnabled(false);
		mActionBar                                          .setDisplayShowTitleEnabled(false);
		mActionBar                                          .setBackgroundDrawable(new ColorDrawable(Color.parseColor("#9A0808")));
		// Inflated with no parent and attached later by setCustomView.
		View mCustomView                                    =  LayoutInflater.from(this).inflate(R.layout.custom_actionbar, null);
		mActionBarBack                                      =  (ImageView)mCustomView.findViewById(R.id.custom_actionbar_imageView);
		mActionBarTitle                                     =  (TextView) mCustomView.findViewById(R.id.custom_actionbar_title_text);
		mActionBarMenu                                      =  (ImageView) mCustomView.findViewById(R.id.custom_actionbar_menu);
		mActionBarTitle                                     .setText("GPATOnline"); 
		mActionBarBack                                      .setImageResource(R.drawable.arrow_back);
		mActionBar                                          .setCustomView(mCustomView);
		// The custom view is drawn only once this display flag is set.
		mActionBar                                          .setDisplayShowCustomEnabled(true);
		mActionBarBack                                      . setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// A single instance, shown and dismissed by the two progress helpers.
		mProgressDialog                                     =  new ProgressDialog(this);
		mProgressDialog                                     .setMessage("Loading...");
		mDialog                                             =  new Dialog(this);
		mDialog                                             . getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Must run before setContentView; Android rejects window features requested after content
		// is added.
		mDialog                                             .requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog												. setContentView(R.layout.dialog_custom_error);
		// Outside taps and the back key are both disabled, leaving the OK button as the only way
		// to close it.
		mDialog												. setCanceledOnTouchOutside(false);
		mDialog                                             . setCancelable(false);
		mDialogOK											= (Button) mDialog.findViewById(R.id.dialog_error_button_ok);
		mDialogMessage                                      = (TextView) mDialog.findViewById(R.id.dialog_error_content_text);
		mDialogOK                                           . setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog                                     . dismiss();

			}
		});


	}

	/********* METHODS ****************/

	public void doShowDialog(String message)
	{
		// Appending "" turns a null message into the text "null". A second call while the dialog
		// is open just replaces the text.
		mDialogMessage                                      . setText(message+"");
		mDialog                                             . show();
	}

	public void doShowActionBarBackMenu()
	{
		mActionBarBack                                      . setVisibility(View.VISIBLE);

	}
	public void doHideActionBarBackMenu()
	{
		// INVISIBLE keeps the arrow's space, so the title does not shift. The menu icon below uses
		// GONE, which frees its space.
		mActionBarBack                                      . setVisibility(View.INVISIBLE);

	}



	public void doShowActionBar()
	{
		mActionBar                                        .  show();
	}

	public void doHideActionBar()
	{
		mActionBar                                        .  hide();
	}

	public void doShowProgressDialog()
	{
		mProgressDialog                                   .  show();

	}

	public void doHideProgressDialog()
	{
		mProgressDialog                                   .  dismiss();

	}

	/*****
	 *  Get Resources
	 */
	public String doGetResourceString(int mResourceId)
	{
		// An unknown id throws Resources.NotFoundException.
		return getResources()                             .  getString(mResourceId);
	}

	/*****
	 *  Write String
	 */
	public void doSaveSharedPrefString(String mKey,String mValue)
	{
		SharedPreferences.Editor mEditor                  =  mSharedPreferences.edit();
		mEditor                                           .  putString(mKey, mValue);
		// commit writes synchronously on the calling thread.
		mEditor                                           .  commit();
	}

	/*****
	 *  read String
	 */

	public String doGetSharedPrefString(String mKey,String mDefaultValue)
	{
		// Returns mDefaultValue when the key has never been saved.
		return mSharedPreferences                          . getString(mKey, mDefaultValue);
	}


	public void doWriteLog(String message)
	{
		Log.e("BASE ACTIVITY", message+"");
	}

	public void doToast(String message)
	{
		Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
	}
	public void doSetActionBarimage(int iId)
	{
		// Only the image changes; the click still finishes the activity.
		mActionBarBack                                      . setImageResource(iId);
	}

	public void doSetACtionBarHeading(String sHead)
	{
		mActionBarTitle                                     . setText(sHead);
	}

	public void doSetACtionBarHeadingSize(float iSize)
	{
		// The float is taken as scaled pixels, the same as in doSetACtionBar.
		mActionBarTitle                                     . setTextSize(iSize);
	}
	public void doSetACtionBar(float iSize)
	{
		mActionBarTitle                                     . setTextSize(iSize);
	}

	public void doHideActionBarMenu()
	{
		mActionBarMenu                                      . setVisibility(View.GONE);
	}
}
