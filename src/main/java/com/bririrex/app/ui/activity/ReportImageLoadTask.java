/*
 * Decodes the report's three photos off the main thread and then shows them in the activity's
 * three image views. The bitmaps travel in fields and not through the task result, which is always
 * null.
 */
package com.bririrex.app.ui.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bririrex.app.sdk.utils.BitmapUtils;

class ReportImageLoadTask extends AsyncTask<Object, Integer, Bitmap> {
	final ReportEditActivity activity;
	Bitmap firstBitmap;
	Bitmap secondBitmap;
	Bitmap thirdBitmap;

	ReportImageLoadTask(ReportEditActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(Object... params) {
		return loadImages(params);
	}

	protected void onPostExecute(Bitmap result) {
		showImages(result);
	}

	protected Bitmap loadImages(Object... args) {
		try {
			// Each photo is requested at half the screen width and the full height, for example
			// 540 by 1920 on a 1080 by 1920 screen.
			firstBitmap = BitmapUtils.decodeBitmap(ReportEditActivity.firstImagePath, activity.screenSize.width / 2, activity.screenSize.height);
			secondBitmap = BitmapUtils.decodeBitmap(ReportEditActivity.secondImagePath, activity.screenSize.width / 2, activity.screenSize.height);
			thirdBitmap = BitmapUtils.decodeBitmap(ReportEditActivity.thirdImagePath, activity.screenSize.width / 2, activity.screenSize.height);
		} catch (OutOfMemoryError e) {
			System.gc();
		}
        return null;
	}

	protected void showImages(Bitmap result) {
		activity.firstImage.setImageBitmap(firstBitmap);
		activity.secondImage.setImageBitmap(secondBitmap);
		activity.thirdImage.setImageBitmap(thirdBitmap);
	}
}
