package com.mivanor.gpattestseries.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.provider.Settings;
import android.util.Log;

import java.io.IOException;

public class ApplicationStaticMethods {

	/**
	 * The device's Android id, sent with every request as device_id.
	 */
	public static String doGetDeviceID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Turns the bitmap upright by the EXIF orientation of the file it was decoded from; an
	 * unrotated or unreadable file gives the bitmap back as it is.
	 */
	public static Bitmap imageOreintationValidator(Bitmap bitmap, String path) {
		int degrees = 0;
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			}
		} catch (IOException e) {
			Log.e("ApplicationStaticMethods", "EXIF not readable: " + e.getMessage());
		}
		if (bitmap == null || degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
