/*
 * Shows a title and message in the dialog_map layout and hides whichever of the two is empty, so
 * an empty string collapses its row. No buttons are wired and setCancelable is not called, so the
 * dialog keeps Dialog's default cancelable behaviour.
 */
package com.obsatix.club21android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obsatix.club21android.R;

public class DialogMapLocation extends Dialog {

    private Object[] objectsValue;
    private Button btnCancel;
    private Button btnOK;
    
    public DialogMapLocation(Context context, 
    						 String title, 
    						 String message) {
        super(context);
 
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set main view
        setContentView(R.layout.dialog_map);
               
        // set dialog width
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Set live view
        TextView lblTitle = (TextView)findViewById(R.id.lblTitle);
        TextView lblMessage = (TextView)findViewById(R.id.lblMessage);
        // GONE, unlike INVISIBLE, removes the row from layout. For example, title "" with message
        // "Closed" shows only the message line. A null title or message throws here.
        if(title.equals("")){
        	lblTitle.setVisibility(View.GONE);
        }else
        	lblTitle.setVisibility(View.VISIBLE);
        
        if(message.equals("")){
        	lblMessage.setVisibility(View.GONE);
        }else
        	lblMessage.setVisibility(View.VISIBLE);
        
        lblTitle.setText(title);
        lblMessage.setText(message);

    }
}
