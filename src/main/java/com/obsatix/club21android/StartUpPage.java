/*
 * Launch screen that resets cached static state of other screens, requests the latest app version
 * and, when online, the server's current date, then routes to Club21Activity or WelcomeActivity.
 * Each reply arrives through jsonCallback or jsonError, which set a done flag for it. When online,
 * CheckStartPage runs once both flags are set; offline, getData calls it at once. The screen also
 * holds static references to sign-in screens that other screens finish, and saves the server date
 * in shared preferences.
 */
package com.obsatix.club21android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StartUpPage extends Activity  implements JsonCallback{
	
	/**
	 * Server date text after trimming in jsonCallback; stays empty when offline or when the date
	 * request fails.
	 */
	private String dateStr="";
	public static  Date lastOpenDate=null;
	/**
	 * 1 for no update or no stored version, 2 when the stored version differs; stays 0 if the
	 * version reply failed or did not parse, and is forwarded as DOWNLOAD_APP.
	 */
	public int VERSION_UPDATE;
	/**
	 * Set on success or on error, so one failing request cannot block start-up.
	 */
	private boolean versionDone=false;
	private boolean dateDone=false;
	public static SignInActivity signActivity;
 	public static IsMemberActivity1 isMemberActivity;
 	public static WelcomeActivity welcomeActivity;
 	public static int versionNo=0;
 
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        // Static caches held by other screens are reset so each launch starts without their
        // earlier data.
        MemberProfileActivity.storeLocation=null;
        MemberProfileActivity.member=null;
        WelcomeActivity.bmImg=null;
        Utility.starVector=null;
        
        // The two requests complete independently. When online, CheckStartPage runs only
        // once both the version reply (105) and the date reply (26) have completed.
        getNewVersion();
        getData();
        
	}
	
	/**
	 * Parses text in the pattern yyyy-MM-ddHH:mm:ss, with no separator between date and time, into
	 * epoch milliseconds in the default time zone; returns 0 when parsing fails.
	 */
	public static long getTime1(String dateRaw) {
        long dateTime = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
            Date date = sdf.parse(dateRaw);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            dateTime = calendar.getTimeInMillis();
        } catch (Exception e) {
            Log.e("", e.toString());
        }
        return dateTime;
    }
	
	public void getNewVersion(){
		new DownloadAsyncTask(this,APIConstants.getAPI_NEW_VERSION(),105,this,false);
	}
	
	/**
	 * Offline, only the version request is sent and routing happens at once; dateDone is never
	 * set, so the later version reply does not call CheckStartPage again.
	 */
	public void getData() {
	
		if(Utility.isConnectionAvailable(this)){
			getToDayDate();
		}else{
			CheckStartPage();
		}
	}
	
	public void getToDayDate(){
		new DownloadAsyncTask(this,APIConstants.API_TODAY_DATE,26,this,false);
	}
	
	/**
	 * Parses the argument after removing newlines, or dateStr when the argument is null or empty,
	 * into the static lastOpenDate; on a parse failure the previous lastOpenDate is returned
	 * unchanged.
	 */
	public Date getDate(String date){
		
		try {
		  
		  if(date!=null && !date.equals("")){
			 date=date.replaceAll("\n", "");
             SimpleDateFormat sdfSource = new SimpleDateFormat("dd-MM-yy HH:mm:ss"); 
             lastOpenDate = sdfSource.parse(date);
		  }else{
			  SimpleDateFormat sdfSource = new SimpleDateFormat("dd-MM-yy HH:mm:ss"); 
	          lastOpenDate = sdfSource.parse(dateStr);
		  }
		 
		} catch (Exception ex) {
			System.out.print(ex.toString());
		}
		 
		return lastOpenDate;
  }
	
	public void CheckStartPage(){
		   
        try{ 
        
        	
        	SharedPreferences myPrefs =getSharedPreferences("Club21Preference12345",Activity.MODE_PRIVATE);
          	SharedPreferences.Editor prefsEditor = myPrefs.edit();
          	// A non-empty stored version sends the user to Club21Activity with the stored country
          	// id, default 6; otherwise WelcomeActivity opens with FROM_PAGE 1.
          	String version=myPrefs.getString("KEY8", "");
          	int countryID=myPrefs.getInt("KEY1", 6);
          	// Only the side effect on lastOpenDate is used; the return value is discarded.
          	getDate(myPrefs.getString("KEY3", dateStr));
          	if(version!=null && !version.equals("")){
          		
      		    Intent club21Intent = new Intent(StartUpPage.this, Club21Activity.class); 
      		    // The country id goes both into Club21Activity's static field and into the intent
      		    // extra.
      		    Club21Activity.COUNTRY_ID=countryID;
    			club21Intent.putExtra("DOWNLOAD_APP", VERSION_UPDATE); 
    			club21Intent.putExtra("country_id", countryID);
    			startActivity(club21Intent);
    			finish();
          	}else{
          		     Intent welcomeIntent = new Intent(StartUpPage.this, WelcomeActivity.class);	 			 			 
 	            	 welcomeIntent.putExtra("FROM_PAGE", 1);
 	            	 startActivity(welcomeIntent);
 	            	 finish();
          	      }
          	// KEY3 was read above before being overwritten here. When offline, dateStr is still
          	// empty and the stored value is kept.
          	if(!dateStr.equals(""))
          		prefsEditor.putString("KEY3",dateStr);
	        prefsEditor.commit();
			 
        }catch(Exception ex){}
	}
	
	public void jsonCallback(Object jsonObj,int processID,int index) {
        
          if(jsonObj!=null){
        		 if(processID==105){
        			 try{
        				    // A stored value of 0 means none was stored, so the first run gets 1.
        				    // Server 5 with stored 4 gives 2; server 5 with nothing stored gives
        				    // 1. A parse failure leaves VERSION_UPDATE at 0.
        				    versionNo=Integer.parseInt(jsonObj.toString());
        				    int oldVersion=Integer.parseInt(getSharedPreferences("Club21Preference12345",Activity.MODE_PRIVATE).getString("KEY8", "0"));
        				    // a stored version that differs from the server one means an update is available
        				    if(versionNo!=oldVersion && oldVersion!=0){
        				    	VERSION_UPDATE=2;
        				    }else{
        				    	VERSION_UPDATE=1;
        				    }
        		      }catch(Exception ex){}
        		 }else{
	        		  // Any id other than 105 counts as the date reply. The first character and
	        		  // the last two are removed: a 20-character reply keeps indices 1 to 17.
	        		  dateStr=(String)jsonObj;  	          		
	        		  if(dateStr.length()>0)
	        			  dateStr=dateStr.substring(1,(dateStr.length()-2));	    	              
        		   }
    	   }
          // Flags are set even when jsonObj is null, so an empty reply still counts as done.
          if(processID==105) versionDone=true; else dateDone=true;
          if(versionDone && dateDone) CheckStartPage();
       }
    
    /**
     * Errors also count as completion, so start-up proceeds with whatever was received.
     */
    public void jsonError(String message,int processID){
    	if(processID==105) versionDone=true; else dateDone=true;
    	if(versionDone && dateDone) CheckStartPage();
    	
    }

}
