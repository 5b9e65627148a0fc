/*
 * A non-cancelable popup that shares a FacebookInfo image post. Unlike DialogFacebook, it takes no
 * typed message. It shows the name, loads the picture from the info's image URL through
 * DownloadImageAsyncTask, and on Share hands the unchanged FacebookInfo and the PopupCallback to
 * ShareOnFacebook. Close and Cancel dismiss without telling the callback.
 */
package com.obsatix.club21android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Parser.FacebookInfo;
import com.obsatix.club21android.R;
import com.obsatix.club21android.ShareOnFacebook;
import com.obsatix.club21android.connection.DownloadImageAsyncTask;
import com.obsatix.club21android.connection.PopupCallback;

public class DialogFacebookImage extends Dialog {
    private Animation animShow, animHide;

    public DialogFacebookImage(final Context context, final FacebookInfo facebookInfo,
                               final PopupCallback callback, int processID, int index) {
        super(context);

        animShow = AnimationUtils.loadAnimation(context, R.anim.popup_show);
        animHide = AnimationUtils.loadAnimation(context, R.anim.popup_hide);


        // Non-cancelable, so the back key cannot close it; the user must press Close, Cancel or
        // Share.
        this.setCancelable(false);


        // remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // set main view
        setContentView(R.layout.facebook_image);

        // set dialog width
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        LinearLayout twitterLayout = (LinearLayout) findViewById(R.id.facebookLayout);


        new Dialog(context);

        Button btnClose = (Button) findViewById(R.id.btnClose);
        Button btnShare = (Button) findViewById(R.id.btnShare);
        Button btnCancel = (Button) findViewById(R.id.btnCancel);

        TextView lblName = (TextView) findViewById(R.id.lblName);
        TextView lblDescription = (TextView) findViewById(R.id.lblDescription);
        final ImageView imageEntity = (ImageView) findViewById(R.id.imageEntity);

        // Only the name is shown. The description label is looked up but never filled.
        lblName.setText(facebookInfo.getName());

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The FacebookInfo goes to ShareOnFacebook exactly as the caller supplied it, and
                // the dialog stays open after sharing.
                ShareOnFacebook shareFacebook = new ShareOnFacebook(context, facebookInfo,
                        callback);
                shareFacebook.share();

            }
        });

        // The picture is fetched only when an image URL is present. Otherwise the layout's default
        // image stays.
        if (!facebookInfo.getImageurl().equals("")) {
            new DownloadImageAsyncTask(context, imageEntity, facebookInfo, APIConstants.getAPI_IMAGE(facebookInfo.getImageurl()), 0, null);
        }

    }
}
