/*
 * Runs an HTTP GET in the background, hands the response text to ParserHelper.parseData keyed by
 * processID, and delivers the parsed object on the main thread. Each constructor starts the task
 * itself when Utility reports a connection; otherwise it reports "No Connection" through the
 * callback without running. onPreExecute may show a progress dialog, and doInBackground fetches
 * and parses, recording any failure in errorString. onPostExecute then either reports that error
 * or routes the result to the view, the object and the callback.
 */
package com.obsatix.club21android.connection;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.obsatix.club21android.Parser.Comment;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.ParserHelper;
import com.obsatix.club21android.Utility.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DownloadAsyncTask extends AsyncTask<String, String, Object> {

	private Context context;
	private String url;
	private String errorString = "";
	private int processID;
	private JsonCallback callback;
	private boolean showDialog;
	private ProgressDialog progressDialog;
	private View view;
	private Object object;

	/**
	 * Because execute is called here, the task runs as soon as it is built, so it must be
	 * constructed on the main thread and cannot be started again.
	 */
	public DownloadAsyncTask(Context context, String url, int processID,
			JsonCallback callback, boolean showDialog) {
		this.context = context;
		this.processID = processID;
		this.callback = callback;
		this.url = url;
		this.showDialog = showDialog;
		progressDialog = new ProgressDialog(this.context);

		if (Utility.isConnectionAvailable(context)) {
			execute();
		} else {
			if (progressDialog != null && showDialog)
				progressDialog.dismiss();
			if (callback != null)
				callback.jsonError("No Connection", processID);
		}
	}

	public DownloadAsyncTask(Context context, String url, int processID,
			JsonCallback callback, boolean showDialog, View view) {
		this.context = context;
		this.processID = processID;
		this.callback = callback;
		this.url = url;
		this.view = view;
		this.showDialog = showDialog;
		progressDialog = new ProgressDialog(this.context);

		if (Utility.isConnectionAvailable(context)) {
			execute();
		} else {
			if (progressDialog != null && showDialog)
				progressDialog.dismiss();
			if (callback != null)
				callback.jsonError("No Connection", processID);
		}
	}

	/**
	 * When object is an EntityModule, it receives the parsed comment list for process 248.
	 */
	public DownloadAsyncTask(Context context, Object object, String url,
			int processID, JsonCallback callback, boolean showDialog, View view) {
		this.context = context;
		this.processID = processID;
		this.callback = callback;
		this.url = url;
		this.object = object;
		this.view = view;
		this.showDialog = showDialog;
		progressDialog = new ProgressDialog(this.context);

		if (Utility.isConnectionAvailable(context)) {
			execute();
		} else {
			if (progressDialog != null && showDialog)
				progressDialog.dismiss();
			if (callback != null)
				callback.jsonError("No Connection", processID);
		}
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			progressDialog.setMessage("Please Wait....");
			progressDialog.show();
		}

		// This is a second connectivity check through ConnectivityManager, and a network that is
		// still connecting counts as online.
		if (!isOnline()) {
			callback.jsonError("NO INTERNET CONNECTION", processID);
			if (progressDialog != null && showDialog)
				progressDialog.dismiss();
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (progressDialog != null && showDialog)
			progressDialog.dismiss();
		// An empty errorString means doInBackground finished without an exception; any message it
		// set goes to jsonError instead.
		if (errorString.equals("")) {
			// For process 248 the result is treated as a Comment list and view, cast to TextView,
			// shows its size: a list of 3 shows "3", and a null or empty list shows "0".
			if (processID == 248) {
				TextView textView = (TextView) view;
				ArrayList<Comment> arrayList = (ArrayList<Comment>) result;
				if (arrayList != null && arrayList.size() > 0) {
					arrayList.size();
					textView.setText(arrayList.size() + "");
				} else {
					textView.setText("0");
				}

				if (object instanceof EntityModule) {
					EntityModule entityModule = (EntityModule) object;
					entityModule.setComments(arrayList);
				}

				callback.jsonCallback(result, processID, 0);

			} else {

				// Outside 248, a supplied view takes the place of the callback: a String result
				// such as "15" is shown as is, any other result shows "0", and jsonCallback is
				// called only when no view was given.
				if (view != null) {
					TextView textView = (TextView) view;
					if (view instanceof TextView && result instanceof String) {
						String resultString = (String) result;
						textView.setText(resultString);
					} else {
						textView.setText("0");
					}
				} else {
					callback.jsonCallback(result, processID, 0);
				}
				if (progressDialog != null)
					progressDialog.dismiss();
			}

		} else {
			callback.jsonError(errorString, processID);
		}

	}

	@Override
	protected Object doInBackground(String... arg0) {
		Object dataObject = null;
		BufferedReader bufferedReader = null;
		try {
			HttpGet requestGet = new HttpGet(url);
			// Both the connect and the read timeout are 60000 ms, and expiry surfaces as an
			// IOException below.
			int timeout = 60000; // 60 seconds
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, timeout);
			HttpConnectionParams.setSoTimeout(params, timeout);
			HttpClient client = new DefaultHttpClient(params);
			HttpResponse responseGet = client.execute(requestGet);
			bufferedReader = new BufferedReader(new InputStreamReader(
					responseGet.getEntity().getContent()));
			String response;
			StringBuffer sb = new StringBuffer("");
			String NL = System.getProperty("line.separator");
			while ((response = bufferedReader.readLine()) != null) {
				// Lines are rejoined with the platform separator, so the parser sees the body with
				// that line ending and a trailing separator.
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
			// Closes the reader when the read loop threw before its own close; closing an already
			// closed BufferedReader has no effect.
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
