/*
 * Shows a full-width, title-less terms-of-use dialog that the back key and outside taps cannot
 * close, and styles its text in place once the layout is inflated. Most of the constructor finds a
 * TextView, casts its text to Spannable and adds a bold, underline or clickable span, either over
 * the whole text or over a phrase located with indexOf. Two phrases become clickable spans that
 * open a web address in a browser through the Activity. The OK button is the only way out: it
 * dismisses the dialog, reports through the PopupCallback with the stored process id, and then
 * marks first launch in shared preferences.
 */
package com.obsatix.club21android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.club21android.R;
import com.obsatix.club21android.Utility.SharePreferenceData;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.PopupCallback;

public class DialogTermOfuse extends Dialog {
    private PopupCallback popupCallback;
    private Object[] objectsValue;
    private Button btnOK;
    /**
     * Passed back unchanged to the callback when OK is pressed, so the caller can tell which flow
     * this dialog belongs to.
     */
    private int processID;
    /**
     * The Activity that starts the browser intents from the clickable spans and is handed to the
     * first-launch preference write.
     */
    private Activity context;

    public DialogTermOfuse(final Activity context, final PopupCallback popupCallback, final int processID) {
        super(context);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.term_and_condition);
        // Because the back key and outside taps do not close the dialog, the OK handler below is
        // the only path that fires the callback.
        setCancelable(false);
        this.processID = processID;
        this.popupCallback = popupCallback;
        this.context = context;
        // Applied after setContentView so the window fills the screen width but is only as tall as
        // its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout thisView = (RelativeLayout) findViewById(R.id.thisView);

        TextView tt = (TextView) findViewById(R.id.tt);
        TextView tt1 = (TextView) findViewById(R.id.tt1_1);
        TextView tt1_4 = (TextView) findViewById(R.id.tt1_4);
        TextView tt1_5 = (TextView) findViewById(R.id.tt1_5);
        TextView tt1_6 = (TextView) findViewById(R.id.tt1_6);
        TextView tt2_6a = (TextView) findViewById(R.id.tt2_6a);
        TextView tt6_3 = (TextView) findViewById(R.id.tt6_3);
        TextView tt8_7b = (TextView) findViewById(R.id.tt8_7b);
        TextView tt8_7c = (TextView) findViewById(R.id.tt8_7c);
        TextView tt2_1 = (TextView) findViewById(R.id.tt2_1);
        TextView t1 = (TextView) findViewById(R.id.t1);
        TextView t1text = (TextView) findViewById(R.id.t1text);
        TextView t2 = (TextView) findViewById(R.id.t2);
        TextView t2text = (TextView) findViewById(R.id.t2text);
        TextView t3 = (TextView) findViewById(R.id.t3);
        TextView t3text = (TextView) findViewById(R.id.t3text);
        TextView t4 = (TextView) findViewById(R.id.t4);
        TextView t4text = (TextView) findViewById(R.id.t4text);
        TextView t5 = (TextView) findViewById(R.id.t5);
        TextView t5text = (TextView) findViewById(R.id.t5text);
        TextView t6 = (TextView) findViewById(R.id.t6);
        TextView t6text = (TextView) findViewById(R.id.t6text);
        TextView t7 = (TextView) findViewById(R.id.t7);
        TextView t7text = (TextView) findViewById(R.id.t7text);
        TextView t5_5 = (TextView) findViewById(R.id.t5_5);

        Utility.getChangeFont(thisView, context);

        // LinkMovementMethod lets ClickableSpans react to taps; it is set on every styled view
        // here, including ones that only get bold or underline.
        tt.setMovementMethod(LinkMovementMethod.getInstance());

        // The cast assumes the layout gives this view spannable text; setSpan then edits the
        // displayed text directly, so no setText call is needed.
        Spannable mySpannable = (Spannable) tt.getText();

        // Covers the whole string, from 0 to its length, with flags 0.
        mySpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, tt.getText().toString().length(), 0);
        mySpannable.setSpan(new UnderlineSpan(), 0, tt.getText().toString().length(), 0);

        tt1.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannable1 = (Spannable) tt1.getText();

        // Each later phrase is searched from just past the previous match, so the five phrases are
        // matched in this order; for example, if "these Terms of Use" starts at 10, "the App" is
        // searched from 11.
        int index1 = tt1.getText().toString().indexOf("these Terms of Use");
        int index2 = tt1.getText().toString().indexOf("the App", index1 + 1);
        int index3 = tt1.getText().toString().indexOf("the Portal", index2 + 1);
        int index4 = tt1.getText().toString().indexOf("the Content", index3 + 1);
        int index5 = tt1.getText().toString().indexOf("the Services", index4 + 1);

        // Only the first phrase is checked against -1; the other four indices are used as found.
        if (index1 != -1) {
            mySpannable1.setSpan(new StyleSpan(Typeface.BOLD), index1, index1 + "these Terms of Use".length(), 0);
            mySpannable1.setSpan(new StyleSpan(Typeface.BOLD), index2, index2 + "the App".length(), 0);
            mySpannable1.setSpan(new StyleSpan(Typeface.BOLD), index3, index3 + "the Portal".length(), 0);
            mySpannable1.setSpan(new StyleSpan(Typeface.BOLD), index4, index4 + "the Content".length(), 0);
            mySpannable1.setSpan(new StyleSpan(Typeface.BOLD), index5, index5 + "the Services".length(), 0);
        }

        tt1_4.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannable1_4 = (Spannable) tt1_4.getText();

        // The tap area is where this phrase sits in the text, while the handler below opens its
        // own hard-coded address.
        index1 = tt1_4.getText().toString().indexOf("www.club21global.com/privacy/policy/");
        if (index1 != -1) {
            final ClickableSpan myClickableSpanlbl1_4 = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    String url = "www.retail-club.example/privacy/policy/";
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Started from the Activity passed in, so no new-task flag is needed.
                    context.startActivity(browserIntent);
                }
            };

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
            // end.
            mySpannable1_4.setSpan(myClickableSpanlbl1_4, index1, index1
                    + "www.club21global.com/privacy/policy/".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tt1_5.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannable1_5 = (Spannable) tt1_5.getText();

        index1 = tt1_5.getText().toString().indexOf("the Additional Terms");
        if (index1 != -1) {
            mySpannable1_5.setSpan(new StyleSpan(Typeface.BOLD), index1, index1 + "the Additional Terms".length(), 0);
        }

        tt1_6.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannable1_6 = (Spannable) tt1_6.getText();

        // Both phrases are searched independently from the start of the text, and only the link
        // phrase is checked before the bold span on "the Website" is set.
        index1 = tt1_6.getText().toString().indexOf("http://www.club21global.com");
        index2 = tt1_6.getText().toString().indexOf("the Website");
        if (index1 != -1) {

            final ClickableSpan myClickableSpanlbl1_6 = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    String url = "http://www.retail-club.example";
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(browserIntent);
                }
            };

            mySpannable1_6.setSpan(myClickableSpanlbl1_6, index1, index1
                    + "http://www.club21global.com".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mySpannable1_6.setSpan(new StyleSpan(Typeface.BOLD), index2, index2 + "the Website".length(), 0);
        }

        tt2_6a.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannable2_6a = (Spannable) tt2_6a.getText();

        index1 = tt2_6a.getText().toString().indexOf("SMS");
        if (index1 != -1) {
            mySpannable2_6a.setSpan(new StyleSpan(Typeface.BOLD), index1, index1 + "SMS".length(), 0);
        }

        tt6_3.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannable3 = (Spannable) tt6_3.getText();

        // Underlined rather than bolded, the same as the other clause references.
        index1 = tt6_3.getText().toString().indexOf("clause 6.3");
        if (index1 != -1) {
            mySpannable3.setSpan(new UnderlineSpan(), index1, index1 + "clause 6.3".length(), 0);
        }

        tt8_7b.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannable8_7b = (Spannable) tt8_7b.getText();

        index1 = tt8_7b.getText().toString().indexOf("Dispute");
        if (index1 != -1) {
            mySpannable8_7b.setSpan(new StyleSpan(Typeface.BOLD), index1, index1 + "Dispute".length(), 0);
        }

        tt8_7c.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannable8_7c = (Spannable) tt8_7c.getText();

        index1 = tt8_7c.getText().toString().indexOf("Clause 7.7(b)");
        if (index1 != -1) {
            mySpannable8_7c.setSpan(new UnderlineSpan(), index1, index1 + "Clause 7.7(b)".length(), 0);
        }

        tt2_1.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannable2_1 = (Spannable) tt2_1.getText();

        // only the second occurrence is made bold
        index1 = tt2_1.getText().toString().indexOf("Club 21");
        // The second search starts one past the first match; for example, with matches at 0 and 40
        // it begins at 1, returns 40, and the bold span covers 40 to 47.
        index2 = tt2_1.getText().toString().indexOf("Club 21", index1 + 1);
        if (index1 != -1) {
            mySpannable2_1.setSpan(new StyleSpan(Typeface.BOLD), index2, index2 + "Club 21".length(), 0);
        }

        t1.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannablet1 = (Spannable) t1.getText();

        // The t-numbered views and their text views below are each bolded across their full
        // length, with no phrase search.
        mySpannablet1.setSpan(new StyleSpan(Typeface.BOLD), 0, t1.getText().toString().length(), 0);

        t1text.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannablet1Text = (Spannable) t1text.getText();

        mySpannablet1Text.setSpan(new StyleSpan(Typeface.BOLD), 0, t1text.getText().toString().length(), 0);

        t2.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannablet2 = (Spannable) t2.getText();

        mySpannablet2.setSpan(new StyleSpan(Typeface.BOLD), 0, t2.getText().toString().length(), 0);

        t2text.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannablet2Text = (Spannable) t2text.getText();

        mySpannablet2Text.setSpan(new StyleSpan(Typeface.BOLD), 0, t2text.getText().toString().length(), 0);

        t3.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannablet3 = (Spannable) t3.getText();

        mySpannablet3.setSpan(new StyleSpan(Typeface.BOLD), 0, t3.getText().toString().length(), 0);

        t3text.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannablet3Text = (Spannable) t3text.getText();

        mySpannablet3Text.setSpan(new StyleSpan(Typeface.BOLD), 0, t3text.getText().toString().length(), 0);

        t4.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannablet4 = (Spannable) t4.getText();

        mySpannablet4.setSpan(new StyleSpan(Typeface.BOLD), 0, t4.getText().toString().length(), 0);

        t4text.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannablet4Text = (Spannable) t4text.getText();

        mySpannablet4Text.setSpan(new StyleSpan(Typeface.BOLD), 0, t4text.getText().toString().length(), 0);

        t5.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannablet5 = (Spannable) t5.getText();

        mySpannablet5.setSpan(new StyleSpan(Typeface.BOLD), 0, t5.getText().toString().length(), 0);

        t5text.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannablet5Text = (Spannable) t5text.getText();

        mySpannablet5Text.setSpan(new StyleSpan(Typeface.BOLD), 0, t5text.getText().toString().length(), 0);

        t6.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannablet6 = (Spannable) t6.getText();

        mySpannablet6.setSpan(new StyleSpan(Typeface.BOLD), 0, t6.getText().toString().length(), 0);

        t6text.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannablet6Text = (Spannable) t6text.getText();

        mySpannablet6Text.setSpan(new StyleSpan(Typeface.BOLD), 0, t6text.getText().toString().length(), 0);

        t7.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannablet7 = (Spannable) t7.getText();

        mySpannablet7.setSpan(new StyleSpan(Typeface.BOLD), 0, t7.getText().toString().length(), 0);

        t7text.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannablet7Text = (Spannable) t7text.getText();

        mySpannablet7Text.setSpan(new StyleSpan(Typeface.BOLD), 0, t7text.getText().toString().length(), 0);

        t5_5.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable mySpannablet5_5 = (Spannable) t5_5.getText();

        // indexOf returns the first "clause 6", which would also match the start of a longer
        // reference such as "clause 6.3".
        index1 = t5_5.getText().toString().indexOf("clause 6");
        if (index1 != -1) {
            mySpannablet5_5.setSpan(new UnderlineSpan(), index1, index1 + "clause 6".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        // Looked up after all styling; its listener captures the constructor's final context,
        // popupCallback and processID parameters.
        btnOK = (Button) findViewById(R.id.btnOK);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports with an empty string, the process id, null and two
                // zeros, and writes the first-launch flag as true only after the callback returns.
                dismiss();
                popupCallback.popUpCallback("", processID, null, 0, 0);
                SharePreferenceData.setFirstLaunch(context, true);
            }
        });

    }
}
