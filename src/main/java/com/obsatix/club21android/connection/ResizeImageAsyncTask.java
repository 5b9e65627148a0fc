/*
 * Scales a supplied bitmap to a view's current height and crops its width to fit, off the UI
 * thread, then hands the result to a JsonCallback with tag 0. The constructor only stores its
 * inputs, so the caller must call execute(). The view must already be laid out so that its width
 * and height are known, and the bitmap's height must be nonzero because it is used as a divisor.
 */
package com.obsatix.club21android.connection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

public class ResizeImageAsyncTask extends AsyncTask<String, String, Bitmap> {
	private Context context;
	private JsonCallback callback;
	private int processID;
	private Bitmap rawBitmap;
	private View layoutView;
	
	public ResizeImageAsyncTask(Context context, int taskID,JsonCallback callback,Bitmap rawBitmap,View layout) {
		this.processID = taskID;
		this.callback = callback;
		this.context = context;
		this.rawBitmap = rawBitmap;
		this.layoutView=layout;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		try{
			callback.jsonCallback(bitmap, processID, 0);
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
		int photoWidth = rawBitmap.getWidth();
        int photoHeight = rawBitmap.getHeight();
        
        // Width that keeps the photo's aspect ratio at the layout's height
        int idealWidth = layoutView.getHeight() * photoWidth / photoHeight;
        // For example, a 1200x600 photo in a 300x200 layout gives idealWidth 200*1200/600 = 400,
        // so difference becomes 100; an 800x600 photo in a 400x200 layout gives 266, which is
        // narrower than the layout, so nothing is cropped.
        int difference = 0;
        if(idealWidth>layoutView.getWidth()){
        	difference = idealWidth - layoutView.getWidth();
        }else{
            difference = 0;
        }
        
        // Scale to the layout's height, then crop the width difference evenly from both sides
        Bitmap bm = Bitmap.createScaledBitmap(rawBitmap, idealWidth, layoutView.getHeight(), true);
        // With a difference of 100, the crop starts at x = 50 and keeps 300 columns, exactly the
        // layout width.
        Bitmap dstBmp = Bitmap.createBitmap(bm,difference/2, 0, bm.getWidth()-difference, bm.getHeight());
        
		return dstBmp;

	}


	@Override
	protected void onProgressUpdate(String... item) {

	}

}
