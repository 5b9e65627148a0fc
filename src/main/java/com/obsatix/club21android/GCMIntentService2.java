package com.obsatix.club21android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.connection.GCMAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GCMIntentService2 extends GCMBaseIntentService implements JsonCallback {
   // Sender id
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
 
    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCMBaseIntentService";
     
    /**
     * Intent used to display a message in the screen.
     */
    static final String DISPLAY_MESSAGE_ACTION =
            "com.androidhive.pushnotifications.DISPLAY_MESSAGE";
 
    /**
     * Intent's extra that contains the message to be displayed.
     */
    static final String EXTRA_MESSAGE = "message";
 
    public GCMIntentService2() {
        super(SENDER_ID);
    }
 
    /**
     * Method called on device registered
     **/
    @Override
    public void onRegistered(Context context, String registrationId) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("tokenId",registrationId));
        nameValuePairs.add(new BasicNameValuePair("countryKEY",Club21Activity.COUNTRY_ID+""));
        
        new GCMAsyncTask(context, nameValuePairs, APIConstants.API_GCM, this, 251); 
    }
 
    /**
     * Method called on device un registred
     * */
    @Override
    public void onUnregistered(Context context, String registrationId) {
    	System.out.print("Unregister");
    }
 
    /**
     * Method called on Receiving a new message
     * */
    @Override
    public void onMessage(Context context, Intent intent) {
    	try{
    		String message = intent.getExtras().getString("message");
    		Log.d(TAG, "message: " + message);
    		JSONObject msg = new JSONObject(message);
    		JSONObject aps = msg.getJSONObject("data");
    		String alert = aps.getString("alert");
   		 	// notifies user
    		generateNotification(context, alert);
    	}catch(Exception e){
    		e.toString();
    		e.printStackTrace();
    	}
    }
 
    /**
     * Method called on Error
     * */
    @Override
    public void onError(Context context, String errorId) {
    	System.out.print("error");
    }
 
    @Override
    public boolean onRecoverableError(Context context, String errorId) {
    	System.out.print("recoverableError");
        return false;
        
    }
 
    /**
     * Broadcasts a message to be displayed on the screen.
     */
    static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
    
    /**
     * Create a notification to inform the user that server has sent a message.
     */
    private static void generateNotification(Context context, String message) {
    	int icon = R.drawable.logo;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, message, when);
         
        String title = context.getString(R.string.club21_app);
         
        Intent notificationIntent = new Intent(context, Club21Activity.class);
        // set intent so it does not start a new activity
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent =
                PendingIntent.getActivity(context, 0, notificationIntent, 0);
        
        notification.setLatestEventInfo(context, title, message, intent);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
         
        // Play default notification sound
        notification.defaults |= Notification.DEFAULT_SOUND;
         
        // Vibrate if vibrate is enabled
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notificationManager.notify(0, notification);     
    }

	@Override
	public void jsonCallback(Object data, int processID, int index) {
		System.out.print("Data Return");
		
	}

	@Override
	public void jsonError(String msg, int processID) {
		System.out.print("Data Error");		
		
	}

}
