/*
 * Posts a list of form fields to a URL in the background and reports the outcome through a
 * JsonCallback. The constructor stores its inputs and starts the task when
 * Utility.isConnectionAvailable reports a connection. doInBackground reduces the response to the
 * string OK or FAIL, and onPostExecute passes that string to jsonCallback with tag 0 and never
 * calls jsonError.
 */
package com.obsatix.club21android.connection;

import android.content.Context;
import android.os.AsyncTask;

import com.obsatix.club21android.Utility.Utility;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class EmailAsyncTask extends AsyncTask<String, String, Object> {

	private String actionURL;
	private JsonCallback callback;
	private List dataList;
	private Context context;
	private int processID;


	public EmailAsyncTask(Context context, List dataList,String actionURL, JsonCallback callback,int processID) {

		this.dataList = dataList;
		this.actionURL = actionURL;
		this.callback = callback;
		this.processID = processID;
		if(Utility.isConnectionAvailable(context)){
			this.execute();
		}
	}

	@Override
	protected void onPreExecute() { }

	@Override
	protected void onPostExecute(Object result) {
		callback.jsonCallback(result, processID,0);
	}

	@Override
	protected Object doInBackground(String... params) {
		// Stays empty when building or sending the request throws, so in that case the callback
		// receives an empty string rather than FAIL.
		Object result = "";

		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(actionURL);

			httppost.setEntity(new UrlEncodedFormEntity(dataList, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);


			// Only 2xx statuses count as success.
			int statusCode = response.getStatusLine().getStatusCode();
			// For example, 204 yields OK, while 300 and 404 yield FAIL.
			if(statusCode >= HttpStatus.SC_OK && statusCode < HttpStatus.SC_MULTIPLE_CHOICES){

				result = "OK";
			}else {
				result = "FAIL";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}


	@Override
	protected void onProgressUpdate(String... item) {

	}
}
