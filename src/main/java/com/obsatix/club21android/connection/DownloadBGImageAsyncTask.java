/*
 * Downloads a bitmap from a URL in the background and, on the main thread, puts it into the target
 * view: as the image of an ImageView, as the background of a LinearLayout or RelativeLayout, or
 * through the callback when no view is set. Each constructor starts the task at once when Utility
 * reports a connection; without one, nothing runs and no callback is made. Before the main fetch,
 * the image at APIConstants.getAPI_IMAGE(url) is also fetched and written as PNG into the cache
 * directory. cancel sets actionCancel so that a finished download is discarded rather than shown.
 */
package com.obsatix.club21android.connection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Utility.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class DownloadBGImageAsyncTask extends AsyncTask<String, String, Bitmap> {

	private String url;
	private View view;
	private Context context;
	private JsonCallback callback;
	private int position;
	private Animation animation;
	private ProgressBar imageProgressBar;

	public DownloadBGImageAsyncTask(Context context, View view, Object object,
			String url, int position, JsonCallback callback) {
		this.url = url;
		this.position = position;
		this.view = view;
		this.context = context;
		this.callback = callback;

		if (Utility.isConnectionAvailable(context)) {
			execute();
		}
	}

	/**
	 * Only the constructor without a view sets this, so callback results from the others carry 0.
	 */
	private int processID;

	/**
	 * Leaves view null, so a successful result goes to jsonCallback with this processID and
	 * position 0.
	 */
	public DownloadBGImageAsyncTask(Context context, String url, int processID,
			JsonCallback callback) {
		this.processID = processID;
		this.callback = callback;
		this.context = context;
		this.url = url;

		if (Utility.isConnectionAvailable(context)) {
			execute();
		}
	}

	public DownloadBGImageAsyncTask(Context context,
			ProgressBar imageProgressBar, ImageView imageView, Object object,
			String url, int position, JsonCallback callback) {
		this.url = url;
		this.imageProgressBar = imageProgressBar;
		this.position = position;
		this.view = imageView;
		this.callback = callback;
		this.context = context;

		if (Utility.isConnectionAvailable(context)) {
			execute();
		}
	}

	public DownloadBGImageAsyncTask(Animation animation, Context context,
			ProgressBar imageProgressBar, ImageView imageView, Object object,
			String url, int position, JsonCallback callback) {
		this.url = url;
		this.imageProgressBar = imageProgressBar;
		this.position = position;
		this.view = imageView;
		this.callback = callback;
		this.context = context;
		this.animation = animation;

		if (Utility.isConnectionAvailable(context)) {
			execute();
		}
	}

	private boolean actionCancel;

	/**
	 * Besides asking AsyncTask to interrupt the work, this sets the flag that onPostExecute
	 * checks, so a bitmap arriving afterwards is recycled and the view is hidden.
	 */
	public void cancel() {
		cancel(true);
		actionCancel = true;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		try {
			if (imageProgressBar != null)
				imageProgressBar.setVisibility(View.GONE);

			// A missing bitmap or a cancelled task takes the else branch, which frees the bitmap
			// and hides the view.
			if (result != null && !actionCancel) {

				// ImageView is tested before the layout types, and a view of any other type is
				// left unchanged.
				if (view == null) {
					callback.jsonCallback(result, processID, position);
				} else if (view instanceof ImageView) {
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(result);
					imageView.setVisibility(View.VISIBLE);

					if (animation != null)
						imageView.setAnimation(animation);
				} else if (view instanceof LinearLayout) {
					LinearLayout layout = (LinearLayout) view;
					BitmapDrawable background = new BitmapDrawable(result);
					layout.setBackgroundDrawable(background);
				} else if (view instanceof RelativeLayout) {
					RelativeLayout layout = (RelativeLayout) view;
					BitmapDrawable background = new BitmapDrawable(result);
					layout.setBackgroundDrawable(background);
				}

			} else {
				// recycle releases the pixel memory at once, since this bitmap is not shown
				// anywhere.
				if (result != null)
					result.recycle();
				if (view != null)
					view.setVisibility(View.GONE);
			}

		} catch (Exception e) {

			// Exceptions from the view updates are only printed, so the UI stays in whatever state
			// it had reached.
			System.out.print(e.toString());
		}

	}

	private Bitmap decodeFile(Bitmap src2) {
		Bitmap b = null;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			int IMAGE_MAX_SIZE = 120;
			int scale = 1;
			if (options.outHeight > IMAGE_MAX_SIZE
					|| options.outWidth > IMAGE_MAX_SIZE) {
				scale = (int) Math
						.pow(2,
								(int) Math.round(Math.log(IMAGE_MAX_SIZE
										/ (double) Math.max(options.outHeight,
												options.outWidth))
										/ Math.log(0.5)));
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			b = BitmapFactory.decodeByteArray(src2.getNinePatchChunk(), 0,
					src2.getNinePatchChunk().length);
		} catch (Exception e) {

		}
		return b;
	}

	@Override
	protected Bitmap doInBackground(String... arg0) {
		Bitmap bm = null;
		try {

			String imageUrl = "send_email.png";
			// The cache file name is fixed, so each run overwrites the same file whatever url is.
			File cacheFile = new File(context.getCacheDir(), imageUrl);
			try {
				cacheFile.createNewFile();
				InputStream cacheIn = (InputStream) new URL(
					APIConstants.getAPI_IMAGE(url)).getContent();
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeStream(cacheIn);
				} finally {
					cacheIn.close();
				}
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument 0 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
				byte[] bitmapdata = bos.toByteArray();

				FileOutputStream fos = new FileOutputStream(cacheFile);
				fos.write(bitmapdata);
				fos.flush();
				fos.close();
			} catch (Exception e) {
				// A failure while caching is printed and does not stop the download below.
				e.printStackTrace();
			}

			// The returned bitmap comes from url itself, not from the cached file; decodeStream
			// yields null for data it cannot decode, and any exception also leaves bm null.
			InputStream in = (InputStream) new URL(url).getContent();
			try {
				bm = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}

		} catch (Exception e) {

		}

		return bm;
	}

	@Override
	protected void onProgressUpdate(String... values) {

	}
}
