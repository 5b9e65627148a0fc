/*
 * Downloads one image from a stored URL on a background thread, then on the UI thread either hands
 * the bitmap to a JsonCallback or applies it to the given view as image content or background. The
 * constructor starts the task itself, but only when Utility.isConnectionAvailable reports a
 * connection; otherwise nothing runs. cancel() both cancels the task and sets actionCancel, which
 * onPostExecute checks so that a late bitmap is recycled instead of shown.
 */
package com.obsatix.club21android.connection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obsatix.club21android.Utility.Utility;

import java.io.InputStream;
import java.net.URL;

public class DownloadGallery1AsyncTask extends AsyncTask<String, String, Bitmap> {

	private Context context;
	private JsonCallback callback;
	private String url;
	private boolean actionCancel;
	private ProgressBar imageProgressBar;
	private int processID, position;
	private View view;
	private Object object;
	
	public DownloadGallery1AsyncTask(Context context,ProgressBar imageProgressBar, ImageView imageView,Object object,
			String url, int position,JsonCallback callback) {
		
		this.url =url;
		this.imageProgressBar = imageProgressBar;
		this.object=object;
		this.position = position;
		this.view = imageView;
		this.callback =callback;
		this.context = context;
		if (Utility.isConnectionAvailable(context)){
			this.execute();	
		}
	}

	/**
	 * Sets actionCancel after cancel(true), so any bitmap that still reaches onPostExecute is
	 * recycled and the view is hidden.
	 */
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
			if (bitmap!=null && !actionCancel) {
				// A null view means the caller wants the bitmap itself; processID is never
				// assigned in this class, so the callback receives 0 along with the stored
				// position.
				if(this.view==null){
					callback.jsonCallback(bitmap, processID, position);
				}else if(this.view instanceof ImageView){
					ImageView imageView = (ImageView)this.view;
					imageView.setImageBitmap(bitmap);
					imageView.setVisibility(View.VISIBLE);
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

				// A missing bitmap or a cancelled task hides the target view, and a bitmap that
				// arrived anyway is recycled because nothing will display it.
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



	@Override
	protected Bitmap doInBackground(String... params) {

		URL url;
		Bitmap bm = null;
		try {
			BitmapFactory.Options option = new BitmapFactory.Options();
			// Sample size 1 decodes at full resolution; any error leaves bm null, which
			// onPostExecute treats as a failure.
			option.inSampleSize=1;
			url = new URL(this.url);
			InputStream in = (InputStream) url.getContent();
			try {
				bm = BitmapFactory.decodeStream(in,null,option);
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
