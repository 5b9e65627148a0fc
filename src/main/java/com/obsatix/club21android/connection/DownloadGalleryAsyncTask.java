/*
 * Downloads one image from a stored URL in the background, then on the UI thread either passes the
 * bitmap to a JsonCallback when no view was given, or applies it to the view as image content or
 * as a layout background. The constructor executes the task at once when
 * Utility.isConnectionAvailable reports a connection. There is no cancel flag: a null bitmap only
 * hides the view, and any exception in onPostExecute is swallowed without output.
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

import com.obsatix.club21android.Utility.TouchImageView;
import com.obsatix.club21android.Utility.Utility;

import java.io.InputStream;
import java.net.URL;

public class DownloadGalleryAsyncTask extends AsyncTask<String, String, Bitmap> {

	private Context context;
	private JsonCallback callback;
	private String url;
	private ProgressBar imageProgressBar;
	private int processID, position;
	private View view;
	private Object object;
	
	public DownloadGalleryAsyncTask(Context context,ProgressBar imageProgressBar, TouchImageView imageView,Object object,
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


	@Override
	protected void onPostExecute(Bitmap bitmap) {
		try{
			if(this.imageProgressBar!=null){
				this.imageProgressBar.setVisibility(View.GONE);
			}
			if (bitmap!=null) {
				// Without a view the bitmap goes to the callback, with processID reported as 0
				// because it is never assigned here; otherwise the view is held as a plain View,
				// so the instanceof chain decides whether the bitmap becomes image content or a
				// LinearLayout or RelativeLayout background, and any other type is left unchanged.
				if(this.view==null){
					callback.jsonCallback(bitmap, processID, position);
				}else if(this.view instanceof ImageView){
					ImageView imageView = (ImageView)this.view;
					imageView.setImageBitmap(bitmap);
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
				// A null bitmap, which any download or decode error produces, hides the target
				// view.
				if(this.view!=null){
					this.view.setVisibility(View.GONE);
				}

			}
		}catch(Exception ex){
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
		if(bm==null)
		try {
			BitmapFactory.Options option = new BitmapFactory.Options();
			// Decodes the stream at full resolution; exceptions are swallowed and leave bm null.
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
