/*
 * Downloads an image, writes it as a PNG into a Club21 folder on external storage or into the
 * app's files directory, and asks the media scanner to index the file. The constructor builds a
 * cancelable progress dialog and starts the task when Utility.isConnectionAvailable reports a
 * connection; otherwise it reports No Connection through jsonError. onPreExecute shows the dialog
 * if requested, and onPostExecute dismisses it and sends a success or failure message string
 * through jsonCallback.
 */
package com.obsatix.club21android.connection;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Utility.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class SavingImageAsyncTask extends AsyncTask<String, String, Object> {

	private ProgressDialog progressDialog;
	private boolean showDialog; 
	private JsonCallback callback;
	private String url;
	private int processID;
	private Object object;
	private View view;
	private String errorString = "";
	private final static MediaScannerConnection.MediaScannerConnectionClient MediaScannerConnectionClient = null;
	private Context context;
	private String savePath = "";
	


	public SavingImageAsyncTask(Context context, String url, int taskID, JsonCallback callback,boolean showDialog) {
		this.context = context;
		this.processID = taskID;
		this.callback = callback;
		this.url = url;
		this.showDialog = showDialog;
		progressDialog=new ProgressDialog(this.context);
		progressDialog.setCancelable(true);

		if(Utility.isConnectionAvailable(context)){
			this.execute();		
		}else{
			if(progressDialog!=null && showDialog)
				progressDialog.dismiss();
			if(callback!=null)
				callback.jsonError("No Connection", processID);
		}	
	}

	@Override
	protected void onPreExecute() { 
		if (showDialog){
			progressDialog.setMessage("Please Wait....");
			progressDialog.show();
		}

		// Rechecks connectivity through isOnline just before the background work, and reports a
		// separate error message when offline.
		if (!isOnline()) {
			if(progressDialog!=null && showDialog)
				progressDialog.dismiss();

			callback.jsonError("NO INTERNET CONNECTION",processID);
			return;
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		// Counts a network that is still connecting as online.
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	/**
	 * The client is given its connection before connect() is called, because
	 * onMediaScannerConnected uses that field to request the scan.
	 */
	public static void scanFile(Context context, String path, String mimeType){
		final Client client = new Client(path, mimeType);
		final MediaScannerConnection connection = new MediaScannerConnection(context, client);
		client.connection = connection;
		connection.connect();
	}

	private static final class Client
	implements MediaScannerConnection.MediaScannerConnectionClient {
		private final String path;
		private final String mimeType;
		MediaScannerConnection connection;

		public Client(String path, String mimeType) {
			this.path = path;
			this.mimeType = mimeType;
		}

		@Override
		public void onMediaScannerConnected() {
			this.connection.scanFile(this.path, this.mimeType);
		}

		@Override
		public void onScanCompleted(String path, Uri uri) {
			// Disconnecting once the scan finishes closes the connection that scanFile opened.
			this.connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		progressDialog.dismiss();

		// doInBackground returns non-null only after the file is written and the scan requested;
		// any exception leaves null, which selects the failure message.
		if(errorString.equals("") && result!=null){		
			callback.jsonCallback("Photo saved to photo album.", processID, 0);
		}
		else{
			callback.jsonCallback("Fail to save photo", processID, 0);
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected Object doInBackground(String... params) {
		String result = null;
		try {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			URL url = new URL(APIConstants.getAPI_IMAGE(this.url));
			Bitmap bitmap = BitmapFactory.decodeStream((InputStream) url.getContent());

			File target;

			// Uses the external Club21 folder only when external storage is mounted; otherwise it
			// falls back to the app's internal files directory.
			Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

			if (isSDPresent)
				target = new File(android.os.Environment.getExternalStorageDirectory(), "Club21");
			else
				target = context.getFilesDir();


			File fileDir = target;
			fileDir.mkdirs();
			// The file name is the text after the last slash, so images/a.jpg becomes a.jpg; a url
			// without a slash is used whole.
			int index = this.url.lastIndexOf("/");
		
			String imageName = this.url;
			if (index != -1) {
				imageName = this.url.substring(index + 1, this.url.length());
			}
			
			 
			File dest = new File(fileDir, imageName); 
			savePath = dest.getAbsolutePath();

			FileOutputStream out = new FileOutputStream(dest);
			
			try {
				// Writes PNG whatever the source format was; the quality value 100 has no effect
				// for the lossless PNG format.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
			
			// Passes a null MIME type to the scanner.
			scanFile(context, savePath.toString(), null);
			result = "";
		}catch (Exception e) {

		}
		return result;
	}

	@Override
	protected void onProgressUpdate(String... item) {

	}
}
