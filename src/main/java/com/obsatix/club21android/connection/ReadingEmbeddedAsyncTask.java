/*
 * Reads a bundled plist resource into a string on a background thread, hands the string to
 * ParserHelper.parseData with the stored processID, and passes the parsed object to the
 * JsonCallback with tag 0. The constructor only stores its arguments and does not start the task,
 * so the caller must call execute() itself.
 */
package com.obsatix.club21android.connection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.obsatix.club21android.Parser.ParserHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

@SuppressLint("NewApi")
public class ReadingEmbeddedAsyncTask extends AsyncTask<String, String, Object> {

	private String actionURL;
	private JsonCallback callback;
	private int processID;
	private Context context;

	/**
	 * The context argument is not stored.
	 */
	public ReadingEmbeddedAsyncTask(Context contex,String actionURL, JsonCallback callback,
			int processID) {

		this.actionURL = actionURL;
		this.callback = callback;
		this.processID = processID;
	
	}

	@Override
	protected void onPreExecute() { }

	@Override
	protected void onPostExecute(Object obj) {
		callback.jsonCallback(obj, processID,0);
	}

	@Override
	protected Object doInBackground(String... params) {

		Object object =null;
		String result ="";
		try {
		
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		
			InputStream is = getClass().getResourceAsStream("/Plist/citystates.plist");
		    // The resource is read in chunks until the end of the stream.
		    try {
		        ByteArrayOutputStream out = new ByteArrayOutputStream();
		        byte[] buffer = new byte[4096];
		        int n;
		        while ((n = is.read(buffer)) != -1) {
		            out.write(buffer, 0, n);
		        }
		        // Converts the bytes to text using the platform default charset.
		        result = out.toString();
		    } finally {
		        is.close();
		    }
		    ParserHelper parser = new ParserHelper();
		  
		    object = parser.parseData(result, processID);

		} catch (Exception e) {
			e.toString();
		}

		// Stays null when anything fails, such as a missing resource or a parse exception, so in
		// that case the callback receives null.
		return object;
	}

	@Override
	protected void onProgressUpdate(String... item) {

	}

}
