/*
 * A share-method chooser with Facebook, Email and Cancel buttons. Each button reports a numeric
 * choice to the PopupCallback under the caller's processID and then dismisses the dialog.
 * setCancelable is not called, so the back key can also close it without any report.
 */
package com.obsatix.club21android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.obsatix.club21android.R;
import com.obsatix.club21android.connection.PopupCallback;

public class DialogShare extends Dialog {

    private Object[] objectsValue;
    private Button btnLogIn;
    private Button btnSignUp;


    public DialogShare(Context context, final PopupCallback callback, final int processID) {
        super(context);

        // remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set main view
        setContentView(R.layout.share);

        // set dialog width
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        Button btnFacebook = (Button) findViewById(R.id.btnFacebook);
        Button btnEmail = (Button) findViewById(R.id.btnEmail);
        Button btnCancel = (Button) findViewById(R.id.btnCancel);


        // Reports choice 2 and then dismisses.
        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.popUpCallback("", processID, null, 0, 2);
                DialogShare.this.dismiss();
            }
        });

        // Reports choice 2 as well, the same value as the Facebook button.
        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.popUpCallback("", processID, null, 0, 2);
                DialogShare.this.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel still reports, with choice 3, so the caller hears about this exit too.
                callback.popUpCallback("", processID, null, 0, 3);
                DialogShare.this.dismiss();
            }
        });


    }
}
