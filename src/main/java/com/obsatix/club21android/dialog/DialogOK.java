/*
 * A one-button alert that the user cannot cancel. It shows an optional title and a message, and on
 * OK reports to the PopupCallback with the caller's processID and choice 0, then dismisses itself,
 * so the caller learns when the alert was acknowledged.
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
import com.obsatix.club21android.connection.PopupCallback;

public class DialogOK extends Dialog {

    private Object[] objectsValue;
    private Button btnOK;


    public DialogOK(Context context, final PopupCallback callback, final int processID, final String title, final String message) {
        super(context);

        // remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set main view
        setContentView(R.layout.dialog_ok);

        // Non-cancelable, so OK is the only way out and the callback always fires.
        this.setCancelable(false);

        // set dialog width
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Set live view
        TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
        TextView lblMessage = (TextView) findViewById(R.id.lblMessage);
        // Only the title collapses when empty; the message label stays visible even when message
        // is "".
        if (title.equals("")) {
            lblTitle.setVisibility(View.GONE);
        } else
            lblTitle.setVisibility(View.VISIBLE);

        lblTitle.setText(title);
        lblMessage.setText(message);

        btnOK = (Button) findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report comes before the dismissal, so the callback runs while the dialog is
                // still showing.
                callback.popUpCallback("", processID, null, 0, 0);
                DialogOK.this.dismiss();
            }
        });
    }
}
