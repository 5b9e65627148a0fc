/*
 * Runs one form POST off the main thread and hands the parsed result or an error text to a
 * JsonCallback. The constructor checks connectivity and either starts the task at once or reports
 * "No Connection" without running it. An optional progress dialog stays up from onPreExecute to
 * onPostExecute. doInBackground records a failure only in errorString, which onPostExecute reads
 * afterwards to choose between jsonCallback and jsonError.
 */
package com.obsatix.club21android.connection;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import com.obsatix.club21android.Parser.ParserHelper;
import com.obsatix.club21android.Utility.Utility;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * POST sibling of DownloadAsyncTask: sends postValues as a form to the url with a "Token" header
 * and parses the answer with ParserHelper for processID. The constructor starts the task itself.
 */
public class DownloadPostAsyncTask extends AsyncTask<String, String, Object> {
	private Context context;
	private String url;
	/**
	 * An empty string means success; only doInBackground sets it, and onPostExecute reads it after
	 * the background work ends.
	 */
	private String errorString = "";
	private int processID;
	private JsonCallback callback;
	private boolean showDialog;
	private ProgressDialog progressDialog;
	private List<NameValuePair> postValues;
	private String token;

	public DownloadPostAsyncTask(Context context, String url, int processID, JsonCallback callback, boolean showDialog, List<NameValuePair> postValues, String token) {
		this.context = context;
		this.processID = processID;
		this.callback = callback;
		this.url = url;
		this.showDialog = showDialog;
		this.postValues = postValues;
		this.token = token;
		// Every instance gets a dialog, but it is shown only when showDialog is true.
		progressDialog = new ProgressDialog(this.context);
		// Without a connection, execute is never called, so none of the AsyncTask callbacks run
		// and the callback hears only "No Connection".
		if (Utility.isConnectionAvailable(context)) {
			execute();
		} else {
			if (progressDialog != null && showDialog) {
				progressDialog.dismiss();
			}
			if (callback != null) {
				callback.jsonError("No Connection", processID);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			progressDialog.setMessage("Please Wait....");
			progressDialog.show();
		}
		// As in DownloadAsyncTask, this reports the error but does not cancel the task.
		if (!isOnline()) {
			callback.jsonError("NO INTERNET CONNECTION", processID);
			if (progressDialog != null && showDialog) {
				progressDialog.dismiss();
			}
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as online; no active network gives false.
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	@Override
	protected void onPostExecute(Object result) {
		// Dismissed whether or not it was shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// If any step throws, dataObject stays null and errorString is non-empty, so the caller
		// gets jsonError and never a null result through jsonCallback.
		if (errorString.equals("")) {
			// The third argument is always 0 from this task.
			callback.jsonCallback(result, processID, 0);
		} else {
			callback.jsonError(errorString, processID);
		}
	}

	@Override
	protected Object doInBackground(String... arg0) {
		Object dataObject = null;
		BufferedReader bufferedReader = null;
		try {
			String response;
			HttpPost requestPost = new HttpPost(url);
			requestPost.setHeader("Token", token);
			requestPost.setEntity(new UrlEncodedFormEntity(postValues, "UTF-8"));
			// 60 s for connecting and again for each socket read.
			int timeout = 60000;
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, timeout);
			HttpConnectionParams.setSoTimeout(params, timeout);
			DefaultHttpClient client = new DefaultHttpClient(params);
			HttpResponse responsePost = client.execute(requestPost);
			// The reader uses the platform default charset, while the form is sent as UTF-8.
			bufferedReader = new BufferedReader(new InputStreamReader(responsePost.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String NL = System.getProperty("line.separator");
			while ((response = bufferedReader.readLine()) != null) {
				// A separator follows every line, the last one included, so data always ends with
				// one when the body has any lines.
				sb.append(response + NL);
			}
			bufferedReader.close();
			String data = sb.toString();
			ParserHelper parser = new ParserHelper();
			dataObject = parser.parseData(data, processID);
		} catch (IOException e) {
			e.printStackTrace();
			errorString = "Connection Time Out";
		} catch (Exception e) {
			e.printStackTrace();
			errorString = "Error";
		} finally {
			// The reader is still null when the request fails before the body is opened; on the
			// failure paths it is closed here instead of inside the try.
			if (bufferedReader != null) {
				try {
					System.gc();
					bufferedReader.close();
					bufferedReader = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dataObject;
	}

	@Override
	protected void onProgressUpdate(String... arg0) {
	}
}
