/*
 * A list picker over an array of arbitrary objects, shown through ObjectAdapter. Tapping a row
 * reports the object and its position to a PopupCallback and closes the dialog; Cancel closes it
 * without any callback. The two constructors differ in two ways. The first is non-cancelable and
 * always reports 0 as the last argument. The second passes the caller's index through and leaves
 * the dialog cancelable by back key.
 */
package com.obsatix.club21android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatix.club21android.Adapter.ObjectAdapter;
import com.obsatix.club21android.R;
import com.obsatix.club21android.connection.PopupCallback;

public class DialogObjectList extends Dialog {

    private ListView stringList;
    private String title;
    private Object[] objectsValue;

    /**
     * Choices made here always come back with 0 as the last callback argument.
     */
    public DialogObjectList(Context context,
                            String title,
                            final Object[] objectsValue,
                            final PopupCallback callback,
                            final int processID) {
        super(context);

        this.title = title;
        this.objectsValue = objectsValue;

        // Non-cancelable: the back key and outside taps are ignored, so the list closes only
        // through a row tap or Cancel.
        this.setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set main view
        setContentView(R.layout.dialog_stringlistview);

        // set dialog width
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Set live view
        stringList = (ListView) findViewById(R.id.stringList);

        stringList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter below is built from this same array, so a row's position indexes
                // straight into it. Tapping row 2 reports objectsValue[2] with position 2.
                Object stringValue = objectsValue[position];

                // Report the selection and close dialog
                callback.popUpCallback(stringValue, processID, null, position, 0);
                DialogObjectList.this.dismiss();
            }
        });

        // Set title
        TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setText(title);
        // The title text is set first, then its row hides when empty. A null title throws.
        if (title.equals("")) {
            lblTitle.setVisibility(View.GONE);
        } else
            lblTitle.setVisibility(View.VISIBLE);

        // Cancel just dismisses; the callback never hears about it.
        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close dialog
                DialogObjectList.this.dismiss();
            }
        });

        ObjectAdapter stringAdapter = new ObjectAdapter(context,
                objectsValue);
        stringList.setAdapter(stringAdapter);

    }


    /**
     * The overload for callers that need to tell list dialogs apart: index is echoed as the last
     * callback argument. Because setCancelable(false) is not called, the back key can also close
     * this version without a callback.
     */
    public DialogObjectList(Context context,
                            String title,
                            final Object[] objectsValue,
                            final PopupCallback callback,
                            final int processID, final int index) {
        super(context);

        this.title = title;
        this.objectsValue = objectsValue;

        // set remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set main view
        setContentView(R.layout.dialog_stringlistview);

        // set dialog width
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Set live view
        stringList = (ListView) findViewById(R.id.stringList);

        stringList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Object stringValue = objectsValue[position];

                // Report the selection and close dialog
                callback.popUpCallback(stringValue, processID, null, position, index);
                DialogObjectList.this.dismiss();
            }
        });

        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close dialog
                DialogObjectList.this.dismiss();
            }
        });

        ObjectAdapter stringAdapter = new ObjectAdapter(context,
                objectsValue);
        stringList.setAdapter(stringAdapter);

        // Set title
        TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setText(title);
        if (title.equals("")) {
            lblTitle.setVisibility(View.GONE);
        } else
            lblTitle.setVisibility(View.VISIBLE);
    }
}
