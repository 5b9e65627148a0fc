/*
 * A sign-in prompt that the user cannot dismiss with back or an outside tap. Its only ways out are
 * the log-in and sign-up buttons, each of which reports its choice to a PopupCallback under the
 * caller's processID and then closes the dialog.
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

public class DialogAskingSignIn extends Dialog {

    private Object[] objectsValue;
    private Button btnLogIn;
    private Button btnSignUp;


    public DialogAskingSignIn(Context context, final PopupCallback callback, final int processID) {
        super(context);

        // remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set main view
        setContentView(R.layout.asking_signin);

        // set dialog width
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Non-cancelable, so every exit goes through one of the two buttons and the caller always
        // gets a callback.
        this.setCancelable(false);

        btnLogIn = (Button) findViewById(R.id.btnLogIn);
        btnSignUp = (Button) findViewById(R.id.btnSignUp);

        btnLogIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last argument tells the choices apart: 1 for log in, 2 for sign up. The
                // callback must not be null, or the click throws.
                callback.popUpCallback("", processID, null, 0, 1);
                DialogAskingSignIn.this.dismiss();
            }
        });

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.popUpCallback("", processID, null, 0, 2);
                DialogAskingSignIn.this.dismiss();
            }
        });

    }
}
