/*
 * Follows the same GET, parse and deliver flow as DownloadAsyncTask, with the request carrying
 * Token and SvcAuth headers. The single constructor stores the token and starts the task at once
 * when Utility reports a connection; otherwise it reports "No Connection" to the callback.
 * doInBackground strips the token, fetches with 60000 ms timeouts and parses with ParserHelper by
 * processID, recording failures in errorString. onPostExecute then reports the error or passes the
 * result on.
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

public class DownloadBalanceAsynTask extends AsyncTask<String, String, Object> {

	private Context context;
	private String url;
	private String errorString = "";
	private int processID;
	private JsonCallback callback;
	private boolean showDialog;
	private ProgressDialog progressDialog;
	/**
	 * view and object are never assigned in this class, so they stay null: successful results
	 * always reach jsonCallback, and the 248 branch neither sets text nor updates an EntityModule.
	 */
	private View view;
	private Object object;
	private String token;

	public DownloadBalanceAsynTask(Context context, String url, int processID,
			JsonCallback callback, boolean showDialog, String token) {
		this.context = context;
		this.processID = processID;
		this.callback = callback;
		this.url = url;
		this.token = token;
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

		// A network that is still connecting counts as online here.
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
		// An empty errorString marks success; otherwise the dialog is dismissed before jsonError,
		// which happens after any exception in doInBackground.
		if (errorString.equals("")) {
			// For 248, view, when set, must be a TextView and result a Comment list or null; the
			// count is shown, "0" for null or empty.
			if (processID == 248) {
				TextView textView = (TextView) view;
				ArrayList<Comment> arrayList = (ArrayList<Comment>) result;
				if (textView != null) {
					if (arrayList != null && arrayList.size() > 0) {
						arrayList.size();
						textView.setText(arrayList.size() + "");
					} else {
						textView.setText("0");
					}
				}

				if (object instanceof EntityModule) {
					EntityModule entityModule = (EntityModule) object;
					entityModule.setComments(arrayList);
				}

				callback.jsonCallback(result, processID, 0);

			} else {

				// With a view, a String result like "120" would be shown as is and anything else
				// as "0"; without one, the result goes to jsonCallback.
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
			if (progressDialog != null)
				progressDialog.dismiss();
			callback.jsonError(errorString, processID);
		}

	}

	@Override
	protected Object doInBackground(String... arg0) {
		Object dataObject = null;
		BufferedReader bufferedReader = null;
		try {
			// Drops the first and last character, so a token sent as "abc" in double quotes
			// becomes abc; a null token or one shorter than 2 characters throws and ends as
			// "Error".
			String tokenSubstring = token.substring(1, token.length() - 1);
			HttpGet requestGet = new HttpGet(url);
			HttpParams params = new BasicHttpParams();
			// The stripped token goes in the Token header, and SvcAuth carries a constant value.
			requestGet.setHeader("Token", tokenSubstring);
			requestGet.setHeader("SvcAuth",
					"YOUR_SVC_AUTH");
			int timeout = 60000; // 60 seconds
			HttpConnectionParams.setConnectionTimeout(params, timeout);
			HttpConnectionParams.setSoTimeout(params, timeout);
			HttpClient client = new DefaultHttpClient(params);
			HttpResponse responseGet = client.execute(requestGet);
			bufferedReader = new BufferedReader(new InputStreamReader(
					responseGet.getEntity().getContent()));
			String response;
			StringBuffer sb = new StringBuffer("");
			String NL = System.getProperty("line.separator");
			// Each line is re-terminated with the platform separator before parsing.
			while ((response = bufferedReader.readLine()) != null) {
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
			// Closes the reader when reading stopped early; closing an already closed
			// BufferedReader has no effect.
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
