/*
 * A list picker over strings, shown through StringAdapter. Tapping a row reports the string and
 * its position to a PopupCallback but leaves the dialog open; only Cancel dismisses it, and Cancel
 * reports nothing. The first constructor is non-cancelable and always reports 0 as the last
 * argument. The second passes the caller's index through and keeps Dialog's default cancelable
 * behaviour.
 */
package com.obsatix.club21android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatix.club21android.Adapter.StringAdapter;
import com.obsatix.club21android.R;
import com.obsatix.club21android.connection.PopupCallback;

public class DialogStringList extends Dialog  {

	private ListView stringList;
	private String title;
	private String[] stringsValue;
	
	public DialogStringList(Context context, 
							String title,
							final String[] stringsValue,
							final PopupCallback callback,
							final int processID) {
		super(context);
	
			this.title = title;
			this.stringsValue = stringsValue;
		
		// The window title bar is then removed, so the visible title comes from lblTitle below.
		setTitle(title);
		// Non-cancelable: the back key is ignored, so this version closes only through Cancel or a
		// dismiss call from elsewhere.
		this.setCancelable(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// set main view
		setContentView(R.layout.dialog_stringlistview);

		// set dialog width
	    getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
	                 WindowManager.LayoutParams.WRAP_CONTENT); 

	    // Set live view
	    stringList = (ListView)findViewById(R.id.stringList);
	    
	    stringList.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
	          public void onItemClick(AdapterView<?> parent, View view,
	                        int position, long id) { 
	        	  // The adapter is built from this same array, so positions match. Tapping row 0
	        	  // of {"A","B"} reports "A" with position 0.
	        	  String stringValue = stringsValue[position];

	        	  
	        	  // No dismiss follows, so the dialog stays up after a pick; the caller has to
	        	  // close it if that is wanted.
	        	  callback.popUpCallback(stringValue, processID, null, position, 0);
	          } 
	     }); 
	    
	    Button btnCancel = (Button)findViewById(R.id.btnCancel);
	    btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogStringList.this.dismiss();
			}
		});
	    
	    // Set title
	    TextView lblTitle = (TextView)findViewById(R.id.lblTitle);
	    lblTitle.setText(title);
        // An empty title hides the label row entirely. A null title throws.
        if(title.equals("")){
        	lblTitle.setVisibility(View.GONE);
        }else
        	lblTitle.setVisibility(View.VISIBLE);
	    
	    StringAdapter stringAdapter = new StringAdapter(context, stringsValue);
	       stringList.setAdapter(stringAdapter);

	}
	/**
	 * Same list behaviour as above, but index is echoed as the last callback argument and the
	 * dialog stays cancelable by back key.
	 */
	public DialogStringList(Context context, 
			String title,
			final String[] stringsValue,
			final PopupCallback callback,
			final int processID, final int index) {
		super(context);
		this.title = title;
		this.stringsValue = stringsValue;
		
		setTitle(title);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// set main view
		setContentView(R.layout.dialog_stringlistview);

		// set dialog width
		getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT); 

		// Set live view
		stringList = (ListView)findViewById(R.id.stringList);
		stringList.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) { 
				String stringValue = stringsValue[position];

				// For example, with index 3, tapping row 2 reports (stringsValue[2], processID,
				// null, 2, 3), and the dialog again stays open.
				callback.popUpCallback(stringValue, processID, null, position, index);
			} 
		}); 

		Button btnCancel = (Button)findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The only built-in way out besides the back key; it reports nothing to the
				// callback.
				DialogStringList.this.dismiss();
			}
		});
		
		// Set title
		 TextView lblTitle = (TextView)findViewById(R.id.lblTitle);
		    lblTitle.setText(title);
	        if(title.equals("")){
	        	lblTitle.setVisibility(View.GONE);
	        }else
	        	lblTitle.setVisibility(View.VISIBLE);
	
		StringAdapter stringAdapter = new StringAdapter(context, stringsValue);
		stringList.setAdapter(stringAdapter);

	}
}
