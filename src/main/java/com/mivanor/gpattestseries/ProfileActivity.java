/*
 * Shows the signed-in user's profile fields, read from shared preferences, and lets the user set a
 * profile photo from the camera or the gallery. Both picker actions aim at the same file,
 * GPATOnline/<USER_ID>.jpg in the public Pictures directory. Its Uri is kept in fileUri and
 * survives recreation through onSaveInstanceState. The camera writes straight to that file, while
 * a gallery pick is turned into a file path through the media provider and copied there with
 * copyFile. onResume calls doSetProfileImage, which decodes that file if it exists and otherwise
 * loads the Uri saved under USER_PROFILE_PHOTO_URI with Picasso.
 */
package com.mivanor.gpattestseries;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mivanor.gpattestseries.custom.BaseActivity;
import com.mivanor.gpattestseries.custom.CircularImageView;
import com.mivanor.gpattestseries.utils.ApplicationStaticMethods;
import com.mivanor.gpattestseries.utils.UserConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class ProfileActivity extends BaseActivity {

	// --------------------ACTIVITY RESULT CONSTATNAT FOR CAMERA AND
	// GALLERY---------------------
	public static final int MEDIA_TYPE_IMAGE = 1;
	/**
	 * Request code for the camera intent; the gallery pick uses the literal 2, and
	 * onActivityResult branches on these two values.
	 */
	public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	/**
	 * Target file for the chosen image, set before each picker launch; null if the picture
	 * directory could not be created.
	 */
	public Uri fileUri;
	public Dialog mPhotoPickerDialog;
	public CircularImageView mUserProfilePic;
	public LinearLayout mTakeFromCamera, mTakeFromGallary;
	private TextView profile_userName;
	private EditText profile_firstName;
	private EditText profile_lastName;
	private EditText profile_emailId;
	private EditText profile_state;
	private EditText profile_city;
	private EditText profile_phoneNo;
	private EditText profile_collegeName;
	private Button profile_btnSave;
	private Button profile_btnCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			fileUri = savedInstanceState.getParcelable("fileUri");
		}
		setContentView(R.layout.activity_profile);
		// init must run before setData and the listener setup, because both use the views it looks
		// up.
		init();
		setData();
		mTakeFromCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The Uri is computed and saved to preferences before launch, so doSetProfileImage
				// can fall back to it; EXTRA_OUTPUT tells the camera app to write its image to
				// this file.
				fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
				if (fileUri == null) {
					doToast("Sorry! Failed to capture image");
					return;
				}
				doSaveSharedPrefString(UserConstants.USER_PROFILE_PHOTO_URI,fileUri.toString());

				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				mPhotoPickerDialog.dismiss();
				startActivityForResult(intent,CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
			}
		});
		mTakeFromGallary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doWriteLog("before");
				// Here fileUri is only the copy destination; the picked image arrives later in the
				// result data.
				fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
				doWriteLog("After----:" + fileUri);
				if (fileUri == null) {
					doToast("Sorry! something wrong...");
					return;
				}
				Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				mPhotoPickerDialog.dismiss();
				// Request code 2 selects the gallery branch of onActivityResult.
				startActivityForResult(Intent.createChooser(intent,"Select Photo"), 2);
			}
		});
		mUserProfilePic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPhotoPickerDialog.show();
			}
		});
		profile_btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doToast("Save");
			}
		});
		profile_btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setData() {
		// Any missing preference shows as the literal "ERROR"; the header reads as the login name
		// followed by the active plan in parentheses.
		profile_userName.setText(doGetSharedPrefString(UserConstants.USER_LOGIN_NAME, "ERROR")+" ("+doGetSharedPrefString(UserConstants.USER_Active_Plan, "ERROR")+")");
		profile_firstName.setText(doGetSharedPrefString(UserConstants.USER_FIRST_NAME, "ERROR"));
		profile_lastName.setText(doGetSharedPrefString(UserConstants.USER_LAST_NAME, "ERROR"));
		profile_city.setText(doGetSharedPrefString(UserConstants.USER_CITY, "ERROR"));
		profile_state.setText(doGetSharedPrefString(UserConstants.USER_STATE, "ERROR"));
		profile_phoneNo.setText(doGetSharedPrefString(UserConstants.USER_PHONENo, "ERROR"));
		profile_collegeName.setText(doGetSharedPrefString(UserConstants.USER_COLLEGE_NAME, "ERROR"));
		profile_emailId.setText(doGetSharedPrefString(UserConstants.USER_EMAIL, "ERROR"));
	}

	/**
	 * Wraps getOutputMediaFile as a file Uri.
	 */
	public Uri getOutputMediaFileUri(int type) {
		File mediaFile = getOutputMediaFile(type);
		// null when the picture directory cannot be created
		return mediaFile == null ? null : Uri.fromFile(mediaFile);
	}

	/**
	 * Builds the path Pictures/GPATOnline/<USER_ID>.jpg and creates the directory first if it is
	 * missing. Returns null if mkdirs fails or type is not MEDIA_TYPE_IMAGE. The file itself is
	 * not created here. The same user always maps to the same path, so each new photo replaces the
	 * previous one.
	 */
	public File getOutputMediaFile(int type) {
		File mediaFile = null;
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"GPATOnline");
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("Camera", "Oops! Failed create GPATOnline directory");
				return null;
			}
		}

		// Create a media file name
		if (type == MEDIA_TYPE_IMAGE) {
			// USER_ID falls back to "ERROR", so with no stored ID the file is named ERROR.jpg.
			mediaFile = new File(mediaStorageDir.getPath() + File.separator+ doGetSharedPrefString(UserConstants.USER_ID, "ERROR")+".jpg");
		} else {
			return null;
		}
		return mediaFile;
	}

	private void init() {
		doSetACtionBarHeading("My Profile");
		mUserProfilePic = (CircularImageView) findViewById(R.id.profile_header_tab_container_Image);
		mPhotoPickerDialog = new Dialog(ProfileActivity.this);
		mPhotoPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mPhotoPickerDialog.setContentView(R.layout.dialog_profile_camera_or_gallery);
		// A ColorDrawable with color 0 is fully transparent, so only the dialog layout's own
		// drawing shows.
		mPhotoPickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mPhotoPickerDialog.setCanceledOnTouchOutside(true);
		mPhotoPickerDialog.setCancelable(true);
		
		profile_userName=(TextView) findViewById(R.id.profile_header_username);
		profile_firstName=(EditText) findViewById(R.id.profile_first_name);
		profile_lastName=(EditText) findViewById(R.id.profile_last_name);
		profile_emailId=(EditText) findViewById(R.id.profile_emailId);
		profile_state=(EditText) findViewById(R.id.profile_state);
		profile_city=(EditText) findViewById(R.id.profile_city);
		profile_phoneNo=(EditText) findViewById(R.id.profile_phone_no);
		profile_collegeName=(EditText) findViewById(R.id.profile_college_name);
		profile_btnSave=(Button) findViewById(R.id.profile_btn_save);
		profile_btnCancel=(Button) findViewById(R.id.profile_btn_cancel);

		// The picker rows belong to the dialog's layout, so they are looked up through the dialog
		// and not the activity.
		mTakeFromCamera=(LinearLayout) mPhotoPickerDialog.findViewById(R.id.dialog_profile_content_text_camera_ll);
		mTakeFromGallary=(LinearLayout) mPhotoPickerDialog.findViewById(R.id.dialog_profile_content_text_gallery_ll);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, including after a picker result, so a newly written
		// photo is shown.
		doSetProfileImage();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera or gallery may outlive this activity; onCreate restores the target.
		outState.putParcelable("fileUri", fileUri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// if the result is capturing Image
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				// The camera has written to fileUri; its Uri is recorded as the profile photo
				// source.
				doSaveSharedPrefString(UserConstants.USER_PROFILE_PHOTO_URI,fileUri.toString());

			} else if (resultCode == RESULT_CANCELED) {
				// user cancelled Image capture
				doToast("User cancelled image capture");
			} else {
				// failed to capture image
				doToast("Sorry! Failed to capture image");
			}

			// for gallery
		} else if (requestCode == 2) {
			// Results with no data Uri are ignored; a cancelled pick that returns null data shows
			// no toast, because this check comes before the resultCode test.
			if (data != null && data.getData() != null) {
				if (resultCode == RESULT_OK) {
					// ----------------CONVERT URI TO File
					// PATH------------------
					Uri _uri = data.getData();

					// User had pick an image.
					Cursor cursor = getContentResolver().query(_uri,new String[] { MediaStore.Images.ImageColumns.DATA },null, null, null);

					// Link to the image; null when the provider has no row or no file path for it
					String imageFilePath = null;
					// query may return null, and the DATA column may hold no path; either case
					// leaves imageFilePath null and ends with a toast.
					if (cursor != null) {
						if (cursor.moveToFirst() && cursor.getColumnCount() > 0)
							imageFilePath = cursor.getString(0);
						cursor.close();
					}
					if (imageFilePath == null) {
						doToast("Sorry! something wrong...");
						return;
					}
					doToast(imageFilePath);
					doWriteLog(imageFilePath);
					File source = new File(imageFilePath);
					// The destination is the file behind fileUri, the per-user JPEG chosen before
					// the picker was opened.
					File destination = new File(fileUri.getPath());

					// Creates an empty file first, which copyFile then overwrites; a createNewFile
					// failure is only logged, and the copy is still attempted.
					if (!destination.exists()) {
						try {
							destination.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					doWriteLog(fileUri.getPath());
					try {
						// An IOException from the copy is only printed; the user sees no message.
						copyFile(source, destination);
					} catch (IOException e) {
						e.printStackTrace();
					}

				} else if (resultCode == RESULT_CANCELED) {
					// user cancelled image pick
					doToast("User did not pick any image");
				} else {
					// failed to pick image
					doToast("Sorry! something wrong...");
				}
			}
		}

	}

	public void copyFile(File sourceFile, File destFile) throws IOException {
		// Does nothing when the source is missing, or is the destination itself, which opening it
		// for writing would empty. transferFrom copies source.size() bytes starting at position 0,
		// after FileOutputStream has truncated any old content.
		if (sourceFile.exists() && !sourceFile.getCanonicalFile().equals(destFile.getCanonicalFile())) {
			FileChannel source = new FileInputStream(sourceFile).getChannel();
			FileChannel destination = new FileOutputStream(destFile).getChannel();
			if (destination != null && source != null) {
				destination.transferFrom(source, 0, source.size());
			}
			if (source != null) {
				source.close();
			}
			if (destination != null) {
				destination.close();
			}

			// Asks the media scanner to index the new file so it appears in gallery apps; the
			// completion callback does nothing.
			MediaScannerConnection.scanFile(this,new String[] { destFile.getAbsolutePath() }, null,new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
						}
					});

		}
	}

	/**
	 * Shows the stored photo: the per-user JPEG if it exists, or else the Uri string saved under
	 * USER_PROFILE_PHOTO_URI, loaded with Picasso, where "null" marks no saved value. The file is
	 * then decoded a second time at a finer sample size.
	 */
	public void doSetProfileImage() {
		doWriteLog("doSetProfileImage");
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"GPATOnline");
		String pathName = mediaStorageDir.getAbsolutePath()+ File.separator + doGetSharedPrefString(UserConstants.USER_ID, "ERROR")+".jpg";

		File f = new File(pathName);

		if (f.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 8 decodes at one eighth of the width and height; for example, 2400x3200
			// becomes 300x400.
			options.inSampleSize = 8;
			Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);

			mUserProfilePic.setImageBitmap(ApplicationStaticMethods.imageOreintationValidator(bitmap, pathName));
		} else if (!mSharedPreferences.getString(UserConstants.USER_PROFILE_PHOTO_URI, "null").equals("null")) {
			// Used only when no local file exists; the default user drawable covers both loading
			// and load failure.
			Picasso.with(this)
					.load(mSharedPreferences.getString(UserConstants.USER_PROFILE_PHOTO_URI, "null"))
					.placeholder(R.drawable.ic_default_user)
					.error(R.drawable.ic_default_user)
					.into(mUserProfilePic);
		}

		// The second decode at inSampleSize 4 (for example, 2400x3200 becomes 600x800) replaces
		// the earlier bitmap whenever the file decodes. When the file is missing, decodeFile
		// returns null and the Picasso image stays.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
		if (bitmap != null) {
			mUserProfilePic.setImageBitmap(ApplicationStaticMethods.imageOreintationValidator(bitmap, pathName));
		}

	}
}
