/*
 * Loads a bitmap from a URL off the UI thread and delivers it either to a JsonCallback or straight
 * into a view, optionally with an animation. Four constructors pick the delivery: any View, an
 * ImageView with a progress bar, the same plus an Animation, or a callback-only form that sets
 * processID and leaves view null. Each constructor starts the task itself when
 * Utility.isConnectionAvailable reports a connection. cancel() sets actionCancel, so a bitmap that
 * still reaches onPostExecute is recycled rather than shown.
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

import com.obsatix.club21android.Utility.Utility;

import java.io.InputStream;
import java.net.URL;

public class DownloadImageAsyncTask extends AsyncTask<String, String, Bitmap> {

	private Context context;
	private JsonCallback callback;
	private String url;
	private boolean actionCancel;
	private ProgressBar imageProgressBar;
	private int processID, position;
	private View view;
	private Animation animation;
	
	/**
	 * Targets any View and has no progress bar; position is kept for the callback while processID
	 * stays 0.
	 */
	public DownloadImageAsyncTask(Context context,View view,Object object,
			String url, int position,JsonCallback callback) {
		this.url =url;
		this.position = position;
		this.view = view;
		this.callback =callback;
		this.context = context;
		if (Utility.isConnectionAvailable(context)){
			
			this.execute();	
		}
	}
	public DownloadImageAsyncTask(Context context,ProgressBar imageProgressBar, ImageView view,Object object,
			String url, int position,JsonCallback callback) {
		this.url =url;
		this.imageProgressBar = imageProgressBar;
		this.position = position;
		this.view = view;
		this.callback =callback;
		this.context = context;
		if (Utility.isConnectionAvailable(context)){
			this.execute();	
		}
	}
	
	/**
	 * Same as the ImageView form, but keeps an Animation that onPostExecute starts after the image
	 * is shown.
	 */
	public DownloadImageAsyncTask(Animation animation,Context context,ProgressBar imageProgressBar, ImageView view,
			Object object,String url, int position,JsonCallback callback) {
		this.url =url;
		this.imageProgressBar = imageProgressBar;
		this.position = position;
		this.view = view;
		this.callback =callback;
		this.context = context;
		this.animation = animation;
		if (Utility.isConnectionAvailable(context)){
			this.execute();	
		}
	}
	/**
	 * Leaves view null, so onPostExecute passes the bitmap to the callback with this taskID as
	 * processID and position 0.
	 */
	public DownloadImageAsyncTask(Context context, String url,int taskID, JsonCallback callback) {
		this.processID = taskID;
		this.callback = callback;
		this.context = context;
		this.url = url;
		if (Utility.isConnectionAvailable(context)){
			this.execute();	
		}
	}
	

	public void cancel(){
		this.cancel(true);
		actionCancel=true;
	}
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		try{
			if(this.imageProgressBar!=null){
				this.imageProgressBar.setVisibility(View.GONE);
			}
			// Only a non-null bitmap on a task that was not cancelled through cancel() is
			// delivered; every other case falls to the cleanup branch.
			if (bitmap!=null && !actionCancel) {
				if(this.view==null){
					callback.jsonCallback(bitmap, processID, position);
				}else if(this.view instanceof ImageView){
					ImageView imageView = (ImageView)this.view;
					imageView.setImageBitmap(bitmap);
					imageView.setVisibility(View.VISIBLE);
					// The animation starts only after the bitmap is set and the view is made
					// visible, so it plays over the loaded image.
					if(animation!=null)
					imageView.startAnimation(animation);
				}else if(this.view instanceof LinearLayout){
					LinearLayout linearLayout = (LinearLayout)this.view;
					BitmapDrawable background = new BitmapDrawable(bitmap);
					linearLayout.setBackgroundDrawable(background);
				}else if(this.view instanceof RelativeLayout){
					RelativeLayout relativeLayout = (RelativeLayout)this.view;
					BitmapDrawable background = new BitmapDrawable(bitmap);
					relativeLayout.setBackgroundDrawable(background);
				}
			}else{
				// Recycling frees a bitmap that nobody will display, and the target view is hidden
				// so no empty placeholder remains.
				if(bitmap!=null){
					bitmap.recycle();
				}
				if(this.view!=null){
					this.view.setVisibility(View.GONE);
				}
			}
		}catch(Exception ex){
			System.out.print(ex.toString());
		}
	}

	private Bitmap decodeFile(Bitmap o) {
		
		Bitmap b = null;
		try { 
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inJustDecodeBounds = true;
			final int IMAGE_MAX_SIZE = 120;
			
	
	        int scale = 1;
	        if (o2.outHeight > IMAGE_MAX_SIZE || o2.outWidth > IMAGE_MAX_SIZE) {
	            scale = (int) Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o2.outHeight, o2.outWidth)) / Math.log(0.5)));
	        }
	
	        BitmapFactory.Options o3 = new BitmapFactory.Options();
	        o3.inSampleSize = scale;
			b = BitmapFactory.decodeByteArray(o.getNinePatchChunk(), 0, o.getNinePatchChunk().length);
			
		}	catch (Exception e) {}
		return b;
	}

	@Override
	protected Bitmap doInBackground(String... params) {

		URL url;
		Bitmap bm = null;
		
		try {
			url = new URL(this.url);
			InputStream in = (InputStream) url.getContent();
			try {
				// Decodes with default options, so the full-size image is loaded; any network or
				// decode exception returns null.
				bm = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		
		} catch (Exception e) {
		}
		return bm;

	}


	@Override
	protected void onProgressUpdate(String... item) {

	}


}
