/*
 * A non-cancelable popup for tweeting about an EntityModule. It pre-fills an editable message from
 * the entity's name and shows the entity image if it has one. On Share it passes the text, along
 * with the image path when one is set, to ShareOnTwitter. Close and Cancel do not dismiss the
 * dialog themselves; they report to the PopupCallback with the fixed process ID 27, so the
 * dialog's fate is left to the caller.
 */
package com.obsatix.club21android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.R;
import com.obsatix.club21android.ShareOnTwitter;
import com.obsatix.club21android.connection.DownloadImageAsyncTask;
import com.obsatix.club21android.connection.PopupCallback;

public class DialogShareTwitter extends Dialog {

    private Animation animShow, animHide;
    private Button btnClose, btnShare, btnCancel;
    private EditText txtMessage;
    private ImageView imageEntity;
    private LinearLayout twitterLayout;

    private Context context;
    private PopupCallback popupCallback;

    public DialogShareTwitter(final Context context, final EntityModule entity, final PopupCallback popupCallback,
                              int processID, int index) {
        super(context);

        // Kept in fields alongside the constructor's final parameters; the click listeners capture
        // the parameters.
        this.context = context;
        this.popupCallback = popupCallback;

        // remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set main view
        setContentView(R.layout.twitter_message);

        // Non-cancelable, so the back key cannot close it; the popup goes away only when something
        // calls dismiss.
        this.setCancelable(false);

        // set dialog width
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Set live view

        twitterLayout = (LinearLayout) findViewById(R.id.twitterLayout);


        btnClose = (Button) findViewById(R.id.btnClose);
        btnShare = (Button) findViewById(R.id.btnShare);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        txtMessage = (EditText) findViewById(R.id.txtMessage);
        imageEntity = (ImageView) findViewById(R.id.imageEntity);

        // The default text includes the entity's name and stays editable before sharing.
        txtMessage.setText("Check out " + entity.getName() + " via #Northwind. Download Northwind Mobile App now! " +
                "http://link.example/app ");

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the other dialogs, this one reports the hard-coded ID 27 rather than
                // processID, and it does not call dismiss here.
                popupCallback.popUpCallback(null, 27, null, 0, 0);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupCallback.popUpCallback(null, 27, null, 0, 0);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String twitterStr = txtMessage.getText().toString();
                // Texts longer than 140 characters are cut down before being sent; shorter texts
                // pass through unchanged.
                if (twitterStr.length() > 140) {
                    twitterStr = twitterStr.substring(0, 139);
                }

                ShareOnTwitter twitter = new ShareOnTwitter(context, popupCallback);
                entity.getImagePath();
                // An empty image path sends a text-only tweet. Otherwise the path goes with the
                // text so the image is attached. A null path throws.
                if (entity.getImagePath().equals("")) {
                    twitter.tweet(twitterStr.toString());
                } else {
                    twitter.tweet(entity.getImagePath(), twitterStr.toString());
                }

            }
        });


        // The preview image is fetched only when the entity has an image path; the same path is
        // reused on Share.
        if (!entity.getImagePath().equals("")) {
            new DownloadImageAsyncTask(context, imageEntity, entity, APIConstants.getAPI_IMAGE(entity.getImagePath()), 0, null);
        }

    }
}
