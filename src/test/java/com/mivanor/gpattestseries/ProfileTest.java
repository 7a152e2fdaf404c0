/*
 * Exercises the profile photo picker, always with user id "11" stored first, because the saved
 * photo is named after it (11.jpg). The gallery test opens the picker dialog, answers the chooser
 * it starts with a media store image, and checks the exact bytes copied into the public Pictures
 * folder and the scaled-down image shown. The Gallery provider answers a query with its uri's own
 * path, so picking the already saved file can be tried as well. The camera test checks the output
 * uri handed to the camera and that it is stored even after the screen is recreated.
 */
package com.mivanor.gpattestseries;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.mivanor.gpattestseries.utils.UserConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/** The profile photo, from the gallery or the camera. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTestBase {

    @Test
    public void galleryPickIsCopiedToTheUsersPhotoAndShown() throws Exception {
        prefs().edit().putString(UserConstants.USER_ID, "11").commit();
        // setup() runs create, start and resume, so the views and their click handlers exist
        // before the clicks below.
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        profile.mUserProfilePic.performClick();
        // Clicking the picture first shows the picker dialog, which holds the gallery and camera
        // choices.
        assertTrue(profile.mPhotoPickerDialog.isShowing());
        profile.mTakeFromGallary.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(profile).getNextStartedActivityForResult();
        // The gallery request goes out wrapped in a chooser, and the result is delivered against
        // this exact intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        // Puts a 40 by 20 blue PNG into the media store so the uri resolves to real content; its
        // bytes are read back to compare the saved copy exactly.
        ContentValues image = new ContentValues();                     // a photo in the gallery
        image.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "picked.png");
        image.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        Uri uri = profile.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = profile.getContentResolver().openOutputStream(uri)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] picked;
        try (InputStream in = profile.getContentResolver().openInputStream(uri)) {
            picked = in.readAllBytes();
        }
        // After the result, pause and resume give the screen a resume callback before the shown
        // photo is checked.
        shadowOf(profile).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        controller.pause().resume();

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GPATOnline/11.jpg");
        // The saved copy must match the picked bytes exactly, so the PNG is copied as is even
        // though the file is named .jpg.
        assertArrayEquals(picked, Files.readAllBytes(saved.toPath()));
        Bitmap shown = ((BitmapDrawable) profile.mUserProfilePic.getDrawable()).getBitmap();
        // The 40 pixel wide photo decoded at a quarter of its size is 10 pixels wide, and (5,2)
        // lies inside the resulting 10 by 5 image.
        assertEquals(10, shown.getWidth());   // decoded at a quarter of its size
        assertEquals(Color.BLUE, shown.getPixel(5, 2));

        Robolectric.setupContentProvider(Gallery.class, "gallery.example");
        // The provider answers with the saved file's own path, so source and target are the same
        // file, and its content must come through unchanged.
        pick(profile, Uri.parse("content://gallery.example" + saved.getAbsolutePath()));   // the photo itself
        assertArrayEquals(picked, Files.readAllBytes(saved.toPath()));
        // No provider is registered for this authority; the error toast is the expected outcome,
        // and the saved photo must stay as it was.
        pick(profile, Uri.parse("content://com.example.photos/photo/1"));   // a provider with no file path
        assertEquals("Sorry! something wrong...", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(picked, Files.readAllBytes(saved.toPath()));
    }

    /** A gallery app's provider, which gives each picture's path as its uri's path. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns one row holding the uri's path. The caller's projection becomes the column
         * names, so a one-column query reads the path back.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[] {uri.getPath()});
            return rows;
        }
        /**
         * The write methods are stubs that change nothing; only query and getType take part in a
         * pick.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Reopens the gallery choice and answers the chooser it starts with the given uri as the
     * picked data.
     */
    private static void pick(ProfileActivity profile, Uri photo) {
        profile.mTakeFromGallary.performClick();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(photo));
    }

    @Test
    public void cameraShotUriIsStored() throws Exception {
        prefs().edit().putString(UserConstants.USER_ID, "11").commit();
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        profile.mUserProfilePic.performClick();
        profile.mTakeFromCamera.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri target = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to the same file name that a gallery pick is copied to.
        assertTrue(target.getPath().endsWith("/Pictures/GPATOnline/11.jpg"));
        // Removing the stored uri first means the value checked at the end can only come from
        // handling this result.
        prefs().edit().remove(UserConstants.USER_PROFILE_PHOTO_URI).commit();
        // recreate() replaces the activity instance, and the result goes to the new one from
        // controller.get(), so the target uri must be recovered after recreation rather than kept
        // only in the old instance.
        controller.recreate();                                         // the system recreates the screen meanwhile
        // The data intent is null because the camera writes to the EXTRA_OUTPUT uri and returns no
        // data.
        shadowOf(controller.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(target.toString(), prefs().getString(UserConstants.USER_PROFILE_PHOTO_URI, null));
    }
}
