package com.obsatix.club21android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import com.obsatix.club21android.R;
import com.obsatix.club21android.connection.PopupCallback;

/**
 * Tells the user a new version of the app is out. OK reports processID to the callback; Cancel
 * just closes the dialog.
 */
public class DialogNewVersion extends Dialog {
	private Button btnOK;
	private Button btnCancel;

	public DialogNewVersion(Context context, final PopupCallback callback, final int processID) {
		super(context);
		// remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_version);
		// set dialog width
		getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		btnOK = (Button) findViewById(R.id.btnOK);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.popUpCallback("", processID, null, 0, 0);
				DialogNewVersion.this.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DialogNewVersion.this.dismiss();
			}
		});
	}
}
