package com.mivanor.gpattestseries;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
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
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        profile.mUserProfilePic.performClick();
        assertTrue(profile.mPhotoPickerDialog.isShowing());
        profile.mTakeFromGallary.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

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
        shadowOf(profile).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        controller.pause().resume();

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GPATOnline/11.jpg");
        assertArrayEquals(picked, Files.readAllBytes(saved.toPath()));
        Bitmap shown = ((BitmapDrawable) profile.mUserProfilePic.getDrawable()).getBitmap();
        assertEquals(10, shown.getWidth());   // decoded at a quarter of its size
        assertEquals(Color.BLUE, shown.getPixel(5, 2));
    }

    @Test
    public void cameraShotUriIsStored() throws Exception {
        prefs().edit().putString(UserConstants.USER_ID, "11").commit();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.mUserProfilePic.performClick();
        profile.mTakeFromCamera.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri target = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(target.getPath().endsWith("/Pictures/GPATOnline/11.jpg"));
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(target.toString(), prefs().getString(UserConstants.USER_PROFILE_PHOTO_URI, null));
    }
}
