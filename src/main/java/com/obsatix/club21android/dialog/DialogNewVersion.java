package com.obsatix.club21android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import com.obsatix.club21android.R;
import com.obsatix.club21android.connection.PopupCallback;

public class DialogNewVersion
extends Dialog {
	private Button btnOK;
	private Button btnCancel;

	public DialogNewVersion(Context context, final PopupCallback callback, final int processID) {
		super(context);
		this.requestWindowFeature(1);
		this.setContentView(R.layout.new_version);
		this.getWindow().setLayout(-1, -2);
		this.btnOK = (Button)this.findViewById(R.id.btnOK);
		this.btnCancel = (Button)this.findViewById(R.id.btnCancel);
		this.btnOK.setOnClickListener(new View.OnClickListener(){

			public void onClick(View view) {
				callback.popUpCallback("", processID, null, 0, 0);
				DialogNewVersion.this.dismiss();
			}
		});
		this.btnCancel.setOnClickListener(new View.OnClickListener(){

			public void onClick(View view) {
				DialogNewVersion.this.dismiss();
			}
		});
	}
}
