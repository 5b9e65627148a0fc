/*
 * Full-screen dialog that shows one localized message, taken from MSG_FILL_CUSTOMER_OR_EMAIL in
 * the language chosen by STRING_ID, and closes when OK is tapped.
 */
package com.obsatix.club21android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.obsatix.club21android.Constants.Club21Messages;

@SuppressLint("ParserError")
public class MessageDialog extends Dialog {
	
	public MessageDialog(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alertmessage);
        
        // The window is resized after setContentView so that the dialog fills the screen.
        this.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		setTitle("Messasge www");
		TextView text = (TextView) findViewById(R.id.lblMessage);
		text.setText(Club21Messages.MSG_FILL_CUSTOMER_OR_EMAIL[Club21Activity.STRING_ID]);
		Button button = (Button) findViewById(R.id.btnOK);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	
	
 }
