/*
 * Sends an XML request body to the server on a background thread and hands the parsed reply, or an
 * error text, back through a JsonCallback. The constructor checks connectivity and starts the task
 * itself, so callers only construct it and never call execute. doInBackground posts the body,
 * parses the reply with ParserHelper and records any failure in errorString. onPostExecute then
 * reads errorString to choose between the success and error callbacks.
 */
package com.obsatix.club21android.connection;

import android.content.Context;
import android.os.AsyncTask;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Parser.ParserHelper;
import com.obsatix.club21android.Utility.Utility;

import java.io.BufferedReader;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class XMLAsyncTask extends AsyncTask<String, String, Object> {

    /**
     * Never assigned; the constructor's context argument is used only for the connectivity check.
     */
    private Context context;
    private String fileBytes;
    private String actionURL;
    private JsonCallback callback;
    private int processID;
    /**
     * Starts empty and stays empty on success; doInBackground sets it on failure and onPostExecute
     * reads it to pick the callback.
     */
    private String errorString = "";

    /**
     * Every field is assigned before execute runs, because doInBackground reads them. Without a
     * connection the task never starts, and the error is reported right away on the calling
     * thread.
     */
    public XMLAsyncTask(Context context, String fileBytes, String actionURL, JsonCallback callback, int processID) {
        this.fileBytes = fileBytes;
        this.actionURL = actionURL;
        this.callback = callback;
        this.processID = processID;
        if (Utility.isConnectionAvailable(context)) {
            this.execute();
        } else {
            if (callback != null) {
                // A null callback means the missing connection goes unreported.
                callback.jsonError("No Connection", processID);
            }

        }
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(String... values) {
    }

    /**
     * Runs on the UI thread after doInBackground returns.
     */
    @Override
    protected void onPostExecute(Object result) {
        // An empty errorString means success, but result can still be null if parseData returned
        // null. Nothing is reported when no callback was given.
        if (callback == null)
            return;
        if (errorString.equals(""))
            callback.jsonCallback(result, processID, 0);
        else
            callback.jsonError(errorString, processID);
    }

    /**
     * Whatever goes wrong, the failure shows up only through errorString, with null as the result.
     */
    @Override
    protected Object doInBackground(String... params) {
        boolean needToCloseReader = false;
        BufferedReader in = null;
        Object returnData = null;
        try {
            String wsMethodURLPath;
            wsMethodURLPath = APIConstants.SERVER_URL;
            HttpPost httpPost = new HttpPost(wsMethodURLPath);
            HttpParams httpParameters = new BasicHttpParams();
            // 20000 * 3 gives 60000 ms, a one-minute limit for opening the connection, and the
            // socket read below uses the same limit.
            int timeoutConnection = 20000 * 3;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 20000 * 3;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            HttpClient client = new DefaultHttpClient(httpParameters);
            StringEntity xmlEntity = null;
            fileBytes.toString();
            // The body is encoded as UTF-8 and labelled text/xml. If fileBytes is null, the call
            // above throws and the catch-all below reports "Error".
            xmlEntity = new StringEntity(fileBytes, "UTF-8");
            xmlEntity.setContentType("text/xml");
            httpPost.setEntity(xmlEntity);
            // handle response here...
            HttpResponse response = client.execute(httpPost);
            HttpEntity resEntity = response.getEntity();
            String parseString = EntityUtils.toString(resEntity);
            ParserHelper parse = new ParserHelper();
            // processID tells the parser which reply format to expect, and the same ID goes back
            // out with the callback.
            returnData = parse.parseData(parseString, processID);
        } catch (IOException ioe) {
            // Any IOException, including a refused or dropped connection and not just a timeout,
            // produces this message.
            errorString = "Connection Time Out";
        } catch (Exception e) {
            errorString = "Error";
        } finally {
            // needToCloseReader starts false and nothing in the try block changes it.
            if (needToCloseReader) {
                try {
                    System.gc();
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return returnData;
    }

}
