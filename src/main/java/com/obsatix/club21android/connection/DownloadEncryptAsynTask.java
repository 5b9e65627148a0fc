/*
 * Sends a POST to actionURL with dataList appended to it, parses the response with ParserHelper by
 * processID, and delivers the result on the main thread. The constructor starts the task when
 * Utility reports a connection; otherwise nothing runs and no callback is made.
 */
package com.obsatix.club21android.connection;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.TextView;

import com.obsatix.club21android.Parser.ParserHelper;
import com.obsatix.club21android.R;
import com.obsatix.club21android.Utility.Utility;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DownloadEncryptAsynTask extends AsyncTask<String, String, Object> {

	private Context context;
	private String dataList;
	private String actionURL;
	private JsonCallback callback;
	private TextView textView;
	private int processID;
	private Button button;

	public DownloadEncryptAsynTask(Context context, TextView textView,
			String dataList, String actionURL, JsonCallback callback,
			int processID, Button button) {
		this.dataList = dataList;
		this.actionURL = actionURL;
		this.callback = callback;
		this.processID = processID;
		this.textView = textView;
		this.button = button;

		if (Utility.isConnectionAvailable(context)) {
			execute();
		}
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onPostExecute(Object object) {
		// Process 245 writes the parsed String into textView and restyles button, 249 passes it to
		// jsonCallback, and any other processID is ignored.
		if (processID == 245) {
			if (textView != null)
				textView.setText((String) object);

			if (button != null) {
				button.setBackgroundResource(R.drawable.btn_red_favourite);
			}

		} else if (processID == 249) {
			String result = (String) object;
			callback.jsonCallback(result, processID, 0);
		}

	}

	@Override
	protected Object doInBackground(String... arg0) {
		// Starts as an empty string, so a failure still hands a String to onPostExecute.
		Object dataObject = "";
		try {
			HttpClient httpclient = new DefaultHttpClient();
			// The data travels in the URL itself, and the request has no body.
			HttpPost httppost = new HttpPost(actionURL + dataList);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			// EntityUtils reads the whole response body into one string.
			String data = EntityUtils.toString(resEntity);
			ParserHelper parser = new ParserHelper();
			dataObject = parser.parseData(data, processID);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataObject;
	}

	@Override
	protected void onProgressUpdate(String... arg0) {

	}

}
