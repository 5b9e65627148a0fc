package com.obsatix.club21android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import com.obsatix.club21android.R;
import com.obsatix.club21android.connection.PopupCallback;

/**
 * A non-cancelable two-button question. OK reports processID to the callback; Cancel just closes
 * the dialog without calling it.
 */
public class DialogOKCancel extends Dialog {
	private Button btnOK;
	private Button btnCancel;

	public DialogOKCancel(Context context, final PopupCallback callback, final int processID, String title, String message) {
		super(context);
		// remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialogok_cancel);
		setCancelable(false);
		// set dialog width
		getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
		TextView lblMessage = (TextView) findViewById(R.id.lblMessage);
		// Like DialogOK, only an empty title hides its label.
		if (title.equals("")) {
			lblTitle.setVisibility(View.GONE);
		} else {
			lblTitle.setVisibility(View.VISIBLE);
		}
		lblTitle.setText(title);
		lblMessage.setText(message);
		btnOK = (Button) findViewById(R.id.btnOK);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.popUpCallback("", processID, null, 0, 0);
				DialogOKCancel.this.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DialogOKCancel.this.dismiss();
			}
		});
	}
}
