package com.obsatix.club21android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.obsatix.club21android.R;
import com.obsatix.club21android.connection.PopupCallback;

public class DialogOKCancel
extends Dialog {
	private Button btnOK;
	private Button btnCancel;

	public DialogOKCancel(Context context, final PopupCallback callback, final int processID, String title, String message) {
		super(context);
		this.requestWindowFeature(1);
		this.setContentView(R.layout.dialogok_cancel);
		this.setCancelable(false);
		this.getWindow().setLayout(-1, -2);
		TextView lblTitle = (TextView)this.findViewById(R.id.lblTitle);
		TextView lblMessage = (TextView)this.findViewById(R.id.lblMessage);
		if (title.equals("")) {
			lblTitle.setVisibility(8);
		} else {
			lblTitle.setVisibility(0);
		}
		lblTitle.setText((CharSequence)title);
		lblMessage.setText((CharSequence)message);
		this.btnOK = (Button)this.findViewById(R.id.btnOK);
		this.btnCancel = (Button)this.findViewById(R.id.btnCancel);
		this.btnOK.setOnClickListener(new View.OnClickListener(){

			public void onClick(View view) {
				callback.popUpCallback("", processID, null, 0, 0);
				DialogOKCancel.this.dismiss();
			}
		});
		this.btnCancel.setOnClickListener(new View.OnClickListener(){

			public void onClick(View view) {
				DialogOKCancel.this.dismiss();
			}
		});
	}
}
