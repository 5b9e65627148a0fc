/*
 * A non-cancelable popup for composing a Facebook post. It shows the name and description from a
 * FacebookInfo, lets the user type a message, and on Share copies that message into the
 * FacebookInfo before handing it to ShareOnFacebook together with the PopupCallback. Close and
 * Cancel only dismiss, with no callback. If the info carries an image URL, a
 * DownloadImageAsyncTask is given the image view so the picture loads separately.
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

public class DialogFacebook extends Dialog {
    private Animation animShow, animHide;

    public DialogFacebook(final Context context, final FacebookInfo facebookInfo,
                          final PopupCallback popupCallback, int processID, int index) {
        super(context);
        this.setCancelable(false);

        animShow = AnimationUtils.loadAnimation(context, R.anim.popup_show);
		animHide = AnimationUtils.loadAnimation(context, R.anim.popup_hide);
		
			// requestWindowFeature must come before setContentView, because Android rejects
			// feature requests once content has been added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// set main view
			setContentView(R.layout.facebook_message);
		
		
		// set dialog width
		getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        LinearLayout twitterLayout = (LinearLayout)findViewById(R.id.facebookLayout);


        new Dialog(context);

		Button btnClose = (Button) findViewById(R.id.btnClose);
		Button btnShare = (Button) findViewById(R.id.btnShare);
		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		
		TextView lblName = (TextView) findViewById(R.id.lblName);
		final TextView txtMessage = (TextView) findViewById(R.id.txtMessage);
		TextView lblDescription = (TextView) findViewById(R.id.lblDescription);
        final ImageView imageEntity = (ImageView) findViewById(R.id.imageEntity);

		// Both labels are filled straight from facebookInfo, so it must not be null.
		lblName.setText(facebookInfo.getName());
		lblDescription.setText(facebookInfo.getDescription());
		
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
					// The typed text is written into the shared facebookInfo object before
					// sharing, so ShareOnFacebook sees the message.
					facebookInfo.setMessage(txtMessage.getText().toString());
					ShareOnFacebook shareFacebook = new ShareOnFacebook(context, facebookInfo,
                            popupCallback);
                    // Share leaves the dialog open; only Close or Cancel dismiss it here.
                    shareFacebook.share();
				
			}
		});

        // An empty URL skips the download and leaves the image view as it is. A null URL would
        // throw here.
        if(!facebookInfo.getImageurl().equals("")){
            new DownloadImageAsyncTask(context, imageEntity, facebookInfo, APIConstants.getAPI_IMAGE(facebookInfo.getImageurl()), 0, null);
        }
	}
}
