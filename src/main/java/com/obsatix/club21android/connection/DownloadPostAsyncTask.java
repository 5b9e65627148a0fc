package com.obsatix.club21android.connection;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import com.obsatix.club21android.Parser.ParserHelper;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.JsonCallback;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DownloadPostAsyncTask
extends AsyncTask<String, String, Object> {
	private Context context;
	private String url;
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
		this.progressDialog = new ProgressDialog(this.context);
		if (Utility.isConnectionAvailable(context)) {
			this.execute(new String[0]);
		} else {
			if (this.progressDialog != null && showDialog) {
				this.progressDialog.dismiss();
			}
			if (callback != null) {
				callback.jsonError("No Connection", processID);
			}
		}
	}

	protected void onPreExecute() {
		if (this.showDialog) {
			this.progressDialog.setMessage((CharSequence)"Please Wait....");
			this.progressDialog.show();
		}
		if (!this.isOnline()) {
			this.callback.jsonError("NO INTERNET CONNECTION", this.processID);
			if (this.progressDialog != null && this.showDialog) {
				this.progressDialog.dismiss();
			}
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager)this.context.getSystemService("connectivity");
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	protected void onPostExecute(Object result) {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
		if (this.errorString.equals("")) {
			this.callback.jsonCallback(result, this.processID, 0);
		} else {
			this.callback.jsonError(this.errorString, this.processID);
		}
	}

	/*
	 * WARNING - Removed try catching itself - possible behaviour change.
	 */
	protected Object doInBackground(String ... arg0) {
		Object dataObject = null;
		BufferedReader bufferedReader = null;
		try {
			String response;
			HttpPost requestPost = new HttpPost(this.url);
			requestPost.setHeader("Token", this.token);
			requestPost.setEntity((HttpEntity)new UrlEncodedFormEntity(this.postValues));
			int timeout = 60000;
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout((HttpParams)params, (int)timeout);
			HttpConnectionParams.setSoTimeout((HttpParams)params, (int)timeout);
			DefaultHttpClient client = new DefaultHttpClient((HttpParams)params);
			HttpResponse responsePost = client.execute((HttpUriRequest)requestPost);
			bufferedReader = new BufferedReader(new InputStreamReader(responsePost.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String NL = System.getProperty("line.separator");
			while ((response = bufferedReader.readLine()) != null) {
				sb.append(response + NL);
			}
			bufferedReader.close();
			String data = sb.toString();
			ParserHelper parser = new ParserHelper();
			dataObject = parser.parseData(data, this.processID);
		}
		catch (IOException e) {
			e.printStackTrace();
			this.errorString = "Connection Time Out";
		}
		catch (Exception e) {
			e.printStackTrace();
			this.errorString = "Error";
		}
		finally {
			if (bufferedReader != null) {
				try {
					System.gc();
					bufferedReader.close();
					bufferedReader = null;
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dataObject;
	}

	protected void onProgressUpdate(String ... arg0) {
	}
}
