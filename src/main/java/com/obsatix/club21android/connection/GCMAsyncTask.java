/*
 * Posts form fields to a URL in the background and reports success or failure through a
 * JsonCallback. The constructor starts the task when Utility.isConnectionAvailable reports a
 * connection. The result field carries the outcome from doInBackground to onPostExecute, which
 * sends it to jsonCallback on OK and sends a fixed message to jsonError otherwise.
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

public class  GCMAsyncTask extends AsyncTask<String, String, Object> {


	private String actionURL;
	private JsonCallback callback;
	private List dataList;
	private int processID;
	private String result="";

	public GCMAsyncTask(Context context, List dataList,	String actionURL, JsonCallback callback, int processID) {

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
	protected void onPostExecute(Object obj) {

		// An exception leaves result as its initial empty string, and that case also lands in
		// jsonError.
		if(result=="OK"){
			callback.jsonCallback(obj,processID,0);
		}else{
			callback.jsonError("Registration Fail", processID);
		}


	}

	@Override
	protected Object doInBackground(String... params) {

		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(actionURL);


			httppost.setEntity(new UrlEncodedFormEntity(dataList));
			HttpResponse response = httpclient.execute(httppost);


			// Only status 200 counts as success here, so 201 or 204, for example, yield FAIL.
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){

				result = "OK";
			}else {
				result = "FAIL";
			}
			// Shutdown runs only after a response arrives; an exception before this line skips it.
			httpclient.getConnectionManager().shutdown();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onProgressUpdate(String... item) {

	}

}
