/*
 * Static helpers shared by the app's screens: they scale and crop bitmaps to the screen, swap the
 * typeface across view trees, turn server date strings into day-month-year text, build dialogs
 * whose OK buttons report through PopupCallback, and fire intents for email sharing, dialing and
 * web pages. Many helpers catch every exception and return a default such as an empty string,
 * null, 0 or false, so callers must check those values. The date formatters share the months
 * table, indexed by zero-based month. showStar reads starVector and StartUpPage.lastOpenDate. The
 * email helpers download the image that APIConstants resolves from a path, save it to a file and
 * attach that file to an ACTION_SEND intent.
 */
package com.obsatix.club21android.Utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.R;
import com.obsatix.club21android.StartUpPage;
import com.obsatix.club21android.WebViewActivity;
import com.obsatix.club21android.connection.PopupCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * showWebsite is the one public instance method; every other public member is static and needs no
 * instance.
 */
public class Utility {

	/**
	 * Indexed by zero-based month (0 is "Jan", 11 is "Dec"), the same numbering Calendar.MONTH
	 * uses; names mix short and long forms and are shown as they are.
	 */
	public static final String[] months = { "Jan", "Feb", "March", "April",
			"May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec" };

	/**
	 * Shared, mutable static state read by showStar; a key already present suppresses the star for
	 * that entity. showStar recreates it when it has been set to null.
	 */
	public static Vector starVector = new Vector();

	public static String URLencode(String str) {
		return "";
	}

	/**
	 * Scales the bitmap to androidHeight, keeping its aspect ratio, then crops the width around
	 * the centre. Example: a 640x960 source with target 480x800 gives 800*640/960 = 533 wide,
	 * scale 53, and a crop starting at x 26 that is 533-53 = 480 wide. When the scaled width is
	 * below the target, the difference is still subtracted, so 400 against 480 gives a 320-wide
	 * crop at x 40.
	 */
	public static Bitmap getAndroidWidth(Bitmap bitmap_1, int androidWidth,
			int androidHeight) {

		Bitmap bmImage = null;
		try {
			int iphoneWidth = bitmap_1.getWidth();
			int iphoneHeight = bitmap_1.getHeight();
			// Multiplying before dividing keeps integer precision; dividing first would round
			// iphoneWidth/iphoneHeight down to 0 for any portrait source.
			int androiScaleWidth = (androidHeight * iphoneWidth / iphoneHeight);
			int scale;
			if (androiScaleWidth > androidWidth) {
				scale = androiScaleWidth - androidWidth;
			} else {
				scale = androidWidth - androiScaleWidth;
			}
			bmImage = Bitmap.createScaledBitmap(bitmap_1, androiScaleWidth,
					androidHeight, true);
			bmImage = Bitmap.createBitmap(bmImage, scale / 2, 0,
					bmImage.getWidth() - scale, bmImage.getHeight());
			// The source is recycled only after both new bitmaps exist, so the caller must not
			// draw bitmap_1 again. On any exception the method returns null and the source may not
			// have been recycled.
			bitmap_1.recycle();
		} catch (Exception exception) {
			// TODO: handle exception
		}
		return bmImage;
	}

	// RotateAnimation from 0 to 180 degrees
	public static RotateAnimation getRotateDown180() {
		RotateAnimation rotateAnimate = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimate.setInterpolator(new LinearInterpolator());
		// setFillAfter keeps the view at 180 degrees after the 250 ms run, instead of snapping
		// back to 0.
		rotateAnimate.setFillAfter(true);
		rotateAnimate.setDuration(250);
		return rotateAnimate;
	}

	// RotateAnimation from 180 to 0 degrees
	public static RotateAnimation getRotateUp180() {
		RotateAnimation rotateAnimate = new RotateAnimation(180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimate.setInterpolator(new LinearInterpolator());
		rotateAnimate.setFillAfter(true);
		rotateAnimate.setDuration(250);
		return rotateAnimate;
	}

	/**
	 * Same scale-and-centre-crop as the three-argument overload, but a 0 for either target falls
	 * back to the display: width becomes the display width and height the display height minus 40
	 * percent.
	 */
	public static Bitmap getAndroidWidth(Display display, Bitmap bitmap_1,
			int androidWidth, int androidHeight) {

		Bitmap bmImage = null;
		try {
			int iphoneWidth = bitmap_1.getWidth();
			int iphoneHeight = bitmap_1.getHeight();
			if (androidHeight == 0) {
				// Integer math: on a 1000-pixel-high display this is 1000 - 1000*4/10 = 600.
				androidHeight = (display.getHeight() - display.getHeight() * 4
						/ 10);
			}
			int androiScaleWidth = (androidHeight * iphoneWidth / iphoneHeight);

			if (androidWidth == 0) {
				androidWidth = display.getWidth();
			}
			int scale;
			if (androiScaleWidth > androidWidth) {
				scale = androiScaleWidth - androidWidth;
			} else {
				scale = androidWidth - androiScaleWidth;
			}
			bmImage = Bitmap.createScaledBitmap(bitmap_1, androiScaleWidth,
					androidHeight, true);
			bmImage = Bitmap.createBitmap(bmImage, scale / 2, 0,
					bmImage.getWidth() - scale, bmImage.getHeight());

			bitmap_1.recycle();
		} catch (Exception exception) {
			// TODO: handle exception
		}
		return bmImage;
	}

	/**
	 * Stretches the bitmap to androidHeight and to a width in the display's aspect ratio, computed
	 * from the source width. Example: source width 640 on a 480x800 display gives 640*480/800 =
	 * 384. On an exception the input bitmap is returned unchanged.
	 */
	public static Bitmap getBgBitmap(Display display, Bitmap bitmap_1,
			int androidHeight) {
		try {
			int androidHeightDisplay = display.getHeight();
			int androidWidth = display.getWidth();
			int iphoneWidth = bitmap_1.getWidth();
			int scaleWidth = (iphoneWidth * androidWidth / androidHeightDisplay);
			bitmap_1 = Bitmap.createScaledBitmap(bitmap_1, scaleWidth, androidHeight,
					true);
		} catch (Exception exception) {
			// TODO: handle exception
		}
		return bitmap_1;
	}

	/**
	 * Walks a view tree recursively through LinearLayout, RelativeLayout and ScrollView children
	 * and sets the asset typeface on text views and buttons. TextViews whose text begins with ten
	 * dots keep their typeface. Views of any other container type are not descended into, and any
	 * exception ends the walk silently, leaving the remaining views unchanged.
	 */
	public static void getChangeFont(View v, Context mContext) {
		// The asset font is loaded again on every call, including each recursive call for a nested
		// container.
		Typeface face = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/GeosansLight.ttf");
		try {
			if (v instanceof LinearLayout) {
				int childCount = ((LinearLayout) v).getChildCount();
				View vi = null;
				for (int i = 0; i < childCount; i++) {
					vi = ((LinearLayout) v).getChildAt(i);
					// Button extends TextView, so child buttons match this branch first and are
					// also skipped when their text begins with the dots.
					if (vi instanceof TextView) {
						if (!((TextView) vi).getText().toString()
								.startsWith("..........")) {
							((TextView) vi).setTypeface(face);
						}
					} else if (vi instanceof Button) {
						((Button) vi).setTypeface(face);
					} else if (vi instanceof LinearLayout) {
						getChangeFont(vi, mContext);
					} else if (vi instanceof RelativeLayout) {
						getChangeFont(vi, mContext);
					} else if (vi instanceof ScrollView) {
						getChangeFont(vi, mContext);
					}
				}
			} else if (v instanceof RelativeLayout) {
				int childCount = ((RelativeLayout) v).getChildCount();
				View vi = null;
				for (int i = 0; i < childCount; i++) {
					vi = ((RelativeLayout) v).getChildAt(i);
					if (vi instanceof TextView) {
						if (!((TextView) vi).getText().toString()
								.startsWith("..........")) {
							((TextView) vi).setTypeface(face);
						}
					} else if (vi instanceof Button) {
						((Button) vi).setTypeface(face);
					} else if (vi instanceof LinearLayout) {
						getChangeFont(vi, mContext);
					} else if (vi instanceof RelativeLayout) {
						getChangeFont(vi, mContext);
					} else if (vi instanceof ScrollView) {
						getChangeFont(vi, mContext);
					}
				}
			} else if (v instanceof ScrollView) {
				int childCount = ((ScrollView) v).getChildCount();
				View vi = null;
				for (int i = 0; i < childCount; i++) {
					vi = ((ScrollView) v).getChildAt(i);
					if (vi instanceof TextView) {
						if (!((TextView) vi).getText().toString()
								.startsWith("..........")) {
							((TextView) vi).setTypeface(face);
						}
					} else if (vi instanceof Button) {
						((Button) vi).setTypeface(face);
					} else if (vi instanceof LinearLayout) {
						getChangeFont(vi, mContext);
					} else if (vi instanceof RelativeLayout) {
						getChangeFont(vi, mContext);
					} else if (vi instanceof ScrollView) {
						getChangeFont(vi, mContext);
					}
				}
			} else if (v instanceof TextView) {

				// A single text view or button passed directly gets the same treatment as a child
				// in the loops above.
				if (!((TextView) v).getText().toString()
						.startsWith("..........")) {
					((TextView) v).setTypeface(face);
				}
			} else if (v instanceof Button) {
				((Button) v).setTypeface(face);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the telephony device id, or the empty string when any exception occurs, such as a
	 * SecurityException when the phone-state permission is absent.
	 */
	public static String getDeviceID(Context context) {
		String strDeID = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// Getting Device ID from telephony manager
			strDeID = telephonyManager.getDeviceId();

		} catch (Exception e) {
		}
		return strDeID;
	}

	/**
	 * Parses as float and truncates toward zero: "12.7" gives 12 and "-3.9" gives -3. Null or
	 * unparseable text gives 0.
	 */
	public static int convertStringtoInt(String strPoints) {

		int iPoints = 0;
		try {
			float fPoints = Float.parseFloat(strPoints);
			iPoints = (int) fPoints;

		} catch (Exception e) {
		}
		return iPoints;
	}

	public static String ConvertIOSString(String name) {
		return name;
	}

	public static java.util.Date convertDateFormat2(String checkDate) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-mm-dd");
		Date date = null;
		try {
			String tsm = checkDate;
			// Same trimming as convertDateFormat: the last 9 characters go, then fixed year, month
			// and day positions are read. Malformed input returns null.
			tsm = tsm.substring(0, tsm.length() - 9);
			String year = tsm.substring(0, 4);
			String monthText = tsm.substring(5, 7);
			String day = tsm.substring(8, 10);
			// The deprecated Date(int, int, int) constructor takes years since 1900 and a
			// zero-based month, hence the two subtractions. It yields local midnight of that day.
			int month = Integer.parseInt(monthText) - 1;
			date = new Date(Integer.parseInt(year) - 1900, month,
					Integer.parseInt(day));
		} catch (Exception e) {
		}
		return date;
	}

	/**
	 * Returns true only when entityKey is not in starVector and the parsed millisecond time is
	 * later than StartUpPage.lastOpenDate. Any failure, including unparseable text or a null
	 * lastOpenDate, returns false.
	 */
	public static boolean showStar(String strDate2, String entityKey) {
		boolean status = false;
		try {
			// Drops the first 6 and last 2 characters and keeps what lies between as epoch
			// milliseconds; for a 21-character input that is characters 6 to 18.
			String millisText = strDate2.substring(6, strDate2.length() - 2);
			long millis = Long.parseLong(millisText);
			if (starVector == null) {
				starVector = new Vector();
			}
			if (!starVector.contains(entityKey)) {
				if (StartUpPage.lastOpenDate.getTime() < millis) {
					status = true;
				}
			}
		} catch (Exception e) {
			status = false;
		}
		return status;
	}

	/**
	 * Hands the URI string to whichever app handles ACTION_VIEW; a failure, such as no app being
	 * able to handle it, is ignored.
	 */
	public void showWebsite(Activity activity, String strData) {
		try {
			Intent webIntent = new Intent(Intent.ACTION_VIEW);
			webIntent.setData(Uri.parse(strData));
			activity.startActivity(webIntent);
		} catch (Exception e) {
		}
	}

	/**
	 * Splits on the three-character delimiter "_@_" and keeps empty pieces: "a_@_b_@_" gives {"a",
	 * "b", ""} and text with no delimiter gives a one-element array. Null or empty input returns
	 * null, not an empty array.
	 */
	public static String[] getResultDeliString(String strdata) {
		String datas[] = null;
		if (strdata != null) {
			if (!strdata.equals("")) {
				int index = 0;
				Vector v = new Vector();
				String deli = "_@_";
				while (strdata.indexOf(deli, index) != -1) {
					int limitIndex = strdata.indexOf(deli, index);
					String part = strdata.substring(index, limitIndex);
					v.addElement(part);
					// 3 is the delimiter length, so the next search starts just past it.
					index = limitIndex + 3;
				}
				// The text after the last delimiter is always added, even when it is empty.
				v.addElement(strdata.substring(index, strdata.length()));
				int l = v.size();
				datas = new String[l];
				v.copyInto(datas);
			}
		}
		return datas;
	}

	/**
	 * Builds, but does not show, an alert with one OK button. OK passes "OK" with process id 23 to
	 * the callback and leaves the dialog open, so the callback or the caller must dismiss it. The
	 * caller must call show().
	 */
	public static Dialog showDialog3(final PopupCallback callback,
			Context context, String Title, String Message) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_alertmessage);
		dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		lblTitle.setText(Title);
		// Title is read after it is set, so a null Title throws here; an empty one hides the title
		// row.
		if (Title.equals("")) {
			lblTitle.setVisibility(View.GONE);
		}
		TextView text = (TextView) dialog.findViewById(R.id.lblMessage);
		text.setText(Message);
		Button btnOk = (Button) dialog.findViewById(R.id.btnOK);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.popUpCallback("OK", 23, null, 0, 0);
			}
		});
		return dialog;
	}

	/**
	 * Builds an unshown alert whose OK button only dismisses it; no callback is involved.
	 */
	public static Dialog showDialog(Context context, String Title,
			String Message) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_alertmessage);
		dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		lblTitle.setText(Title);
		if (Title.equals("")) {
			lblTitle.setVisibility(View.GONE);
		}
		TextView text = (TextView) dialog.findViewById(R.id.lblMessage);
		text.setText(Message);
		Button btnOk = (Button) dialog.findViewById(R.id.btnOK);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Like showDialog3, but OK reports the caller's processID so one callback can tell several
	 * dialogs apart. OK leaves the dialog open.
	 */
	public static Dialog showDialogOK(final PopupCallback callback,
			Context context, String Title, String Message, final int processID) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_alertmessage);
		dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		lblTitle.setText(Title);
		if (Title.equals("")) {
			lblTitle.setVisibility(View.GONE);
		}
		TextView text = (TextView) dialog.findViewById(R.id.lblMessage);
		text.setText(Message);
		Button btnOk = (Button) dialog.findViewById(R.id.btnOK);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.popUpCallback("OK", processID, null, 0, 0);

			}
		});
		return dialog;
	}

	/**
	 * Builds an unshown OK/Cancel dialog. OK reports process id 0 to the callback and then
	 * dismisses; Cancel only dismisses and the callback never hears of it.
	 */
	public static Dialog showDialog1(final PopupCallback callback,
			Context context, String Title, String Message) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_ok_cancel);
		dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		lblTitle.setText(Title);
		if (Title.equals("")) {
			lblTitle.setVisibility(View.GONE);
		}
		TextView text = (TextView) dialog.findViewById(R.id.lblMessage);
		text.setText(Message);
		Button btnOk = (Button) dialog.findViewById(R.id.btnOK);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, so it can still read the dialog's state.
				callback.popUpCallback("OK", 0, null, 0, 0);
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Downloads the image, saves it as PNG and starts a share intent with the file attached. It
	 * prefers the first resolved activity when its class name contains "email"; otherwise the
	 * system chooses. Every failure is printed and swallowed.
	 */
	@SuppressLint("NewApi")
	public static void sendingEmailWithData123(Context context,
			String strTitle, String strDesc, String strImgPath,
			String strEmailAdds) {
		try {
			// permitAll lets the blocking URL download run on the calling thread, which is usually
			// the main thread. The policy stays in force for that thread after this method
			// returns.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
			URL url = new URL(APIConstants.getAPI_IMAGE(strImgPath));
			Bitmap bmImg = BitmapFactory.decodeStream((InputStream) url
					.getContent());
			// Find the SD Card path
			boolean isSDPresent = android.os.Environment
					.getExternalStorageState().equals(
							android.os.Environment.MEDIA_MOUNTED);
			File filepath = null;
			// Falls back to the data directory when external storage is not mounted.
			if (isSDPresent) {
				filepath = Environment.getExternalStorageDirectory();
			} else {
				filepath = Environment.getDataDirectory();
			}

			// Create a new folder in SD Card
			File dir = new File(filepath + "/Club21");
			dir.mkdirs();

			// Create a name for the saved image
			int index = strImgPath.lastIndexOf("/");
			String strImageName = strImgPath;
			if (index != -1) {
				strImageName = strImgPath.substring(index + 1,
						strImgPath.length());
			}
			File file = new File(dir, strImageName);

			FileOutputStream fOut;
			fOut = new FileOutputStream(file);
			bmImg.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.close();

			Intent intent = new Intent(Intent.ACTION_SEND);
			// NEW_TASK allows the start from a non-activity context such as the application
			// context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(Intent.EXTRA_SUBJECT, strTitle);
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_TEXT, strDesc
					+ "\n\nShare via Club 21 Mobile");
			intent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file://" + file.getAbsolutePath()));

			PackageManager pm = context.getPackageManager();
			List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);

			// Only the first matching activity is checked
			ResolveInfo best = null;
			Iterator<ResolveInfo> iterator = matches.iterator();
			if (iterator.hasNext()) {
				ResolveInfo info = iterator.next();
				if (info.activityInfo.name.toLowerCase().contains("email"))
					best = info;
			}
			if (best != null)
				intent.setClassName(best.activityInfo.packageName,
						best.activityInfo.name);
			context.startActivity(intent);

		} catch (Exception ex) {
			System.out.println(ex.toString());
		}

	}

	/**
	 * Same download-and-save flow as sendingEmailWithData123, addressed to strEmailAdds. It does
	 * not relax StrictMode, so the network read runs under the caller's thread policy. Failures
	 * are printed and swallowed.
	 */
	public static void sendingEmailWithData(Context context, String strTitle,
			String strDesc, String strImgPath, String strEmailAdds) {
		try {
			URL url = new URL(APIConstants.getAPI_IMAGE(strImgPath));
			Bitmap bmImg = BitmapFactory.decodeStream((InputStream) url
					.getContent());
			// Find the SD Card path
			boolean isSDPresent = android.os.Environment
					.getExternalStorageState().equals(
							android.os.Environment.MEDIA_MOUNTED);
			File filepath = null;
			if (isSDPresent) {
				filepath = Environment.getExternalStorageDirectory();
			} else {
				filepath = Environment.getDataDirectory();
			}

			// Create a new folder in SD Card
			File dir = new File(filepath + "/Club21");
			dir.mkdirs();

			// Create a name for the saved image
			int index = strImgPath.lastIndexOf("/");
			String strImageName = strImgPath;
			if (index != -1) {
				strImageName = strImgPath.substring(index + 1,
						strImgPath.length());
			}
			File file = new File(dir, strImageName);

			FileOutputStream fOut = new FileOutputStream(file);
			bmImg.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.close();

			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			final String[] recipients = { strEmailAdds };
			emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, strTitle);
			emailIntent.setType("plain/text");
			// This list of remote image URIs goes under EXTRA_STREAM, but the put below uses the
			// same key and replaces it, so the intent ends up carrying only the local file URI.
			if (!strImgPath.equals("")) {
				Uri imageUri = Uri.parse(APIConstants.getAPI_IMAGE(strImgPath));
				ArrayList<Uri> uris = new ArrayList<Uri>();
				uris.add(imageUri);
				emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
						uris);
			}
			emailIntent.putExtra(Intent.EXTRA_TEXT, strDesc
					+ "\n\nShare via Club 21 Mobile");
			emailIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file://" + file.getAbsolutePath()));

			PackageManager pm = context.getPackageManager();
			List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
			ResolveInfo best = null;
			// Every match is scanned and the last class name containing "mail" wins; with no match
			// the system chooser decides.
			for (final ResolveInfo info : matches)
				if (info.activityInfo.name.toLowerCase().contains("mail")) {
					best = info;
				}
			if (best != null)
				emailIntent.setClassName(best.activityInfo.packageName,
						best.activityInfo.name);
			// No NEW_TASK flag is set here, so the context should be an Activity.
			context.startActivity(emailIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Downloads the image into a fixed file in the app's private cache and shares it through a
	 * FileProvider content URI with read permission granted. Each call overwrites the same file.
	 * Only IOException is caught; other failures, such as a null bitmap from a failed decode,
	 * propagate to the caller.
	 */
	public static void sendingEmailWithData1(Context context, String strTitle,
			String strDesc, String strImgPath, String strEmailAdds) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		final String[] recipients = { strEmailAdds };
		emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, strTitle);
		emailIntent.setType("plain/text");
		File f = new File(context.getCacheDir(), "send_email.png");
		try {
			f.createNewFile();
			URL url = new URL(APIConstants.getAPI_IMAGE(strImgPath));
			Bitmap bmImg = BitmapFactory.decodeStream((InputStream) url
					.getContent());
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 0 is ignored and the full image is written.
			bmImg.compress(Bitmap.CompressFormat.PNG, 0, bos);
			byte[] bitmapdata = bos.toByteArray();
			// write the bytes in file
			FileOutputStream fos = new FileOutputStream(f);
			fos.write(bitmapdata);
			fos.flush();
			fos.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (!strImgPath.equals("")) {
			// The cache is private, so the mail app reads the file through the app's FileProvider.
			emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
					"com.obsatix.club21android.fileprovider", f));
			emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		emailIntent.putExtra(Intent.EXTRA_TEXT, strDesc
				+ "\n\nShare via Club 21 Mobile");
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
		ResolveInfo best = null;
		for (final ResolveInfo info : matches)
			if (info.activityInfo.name.toLowerCase().contains("email"))
				best = info;
		if (best != null)
			emailIntent.setClassName(best.activityInfo.packageName,
					best.activityInfo.name);
		context.startActivity(emailIntent);
	}

	/**
	 * Opens a send intent with only a recipient set, preferring the last resolved activity whose
	 * class name contains "email". NEW_TASK lets any context start it. An
	 * ActivityNotFoundException is not caught.
	 */
	public static void sendingEmail(Context context, String strEmailAdds) {

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		final String[] recipients = { strEmailAdds };

		emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
		emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);

		ResolveInfo best = null;
		for (final ResolveInfo info : matches)
			if (info.activityInfo.name.toLowerCase().contains("email"))
				best = info;
		if (best != null)
			emailIntent.setClassName(best.activityInfo.packageName,
					best.activityInfo.name);
		context.startActivity(emailIntent);
	}

	/**
	 * Returns an unshown dialog titled "Waiting" with no content view; the caller shows and
	 * dismisses it.
	 */
	public static Dialog loadingDialog(Context context) {
		Dialog dialog = new Dialog(context);
		dialog.getWindow().setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		dialog.setTitle("Waiting");
		return dialog;
	}

	public static boolean IsvalidEmail(String email) {
		String regex = ".+@.+\\.[a-z]+";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(email);
		return m.matches();
	}


	/**
	 * True only when the text contains at least one digit and at least one letter: "abc1" passes,
	 * "abcd" fails. The loop body runs before the length test, so the string must be non-empty.
	 */
	public static boolean IsvalidPassword(String password) {
		boolean isNumeric = false;
		boolean isCharacter = false;
		int i = 0;

		do {
			char c = password.charAt(i);
			if (Character.isDigit(c)) {
				isNumeric = true;
			}
			if (Character.isLetter(c)) {
				isCharacter = true;
			}
			i++;

		} while (i < password.length());
		return isCharacter && isNumeric;
	}

	/**
	 * Returns an unshown progress dialog; the caller shows and dismisses it.
	 */
	public static ProgressDialog showProgressDialog(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please Wait....");
		return progressDialog;
	}

	/**
	 * Parses "yyyy-MM-ddTHH:mm:ss" in the default time zone, adds a fixed span and formats the
	 * result as "d Mon yyyy". Any parse failure returns the empty string.
	 */
	public static String createDateFormat1(String dateString) {
		Date date = new Date();
		Calendar cal;
		SimpleDateFormat dateFormat = null;
		String dateFormatString = "";
		String dateText = dateString;
		try {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			date = dateFormat.parse(dateText);

			long time = date.getTime();
			// This constant is 86,400,000 ms, one day, so threemonth is exactly 91 days regardless
			// of month lengths.
			final long onemonth = 1000L * 60L * 60L * 24L;
			final long threemonth = onemonth * 91;
			long timeTotal = time + threemonth;
			date.setTime(timeTotal);

			cal = Calendar.getInstance();
			cal.setTime(date);
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			// The day comes from an int, so it has no leading zero, e.g. "5 July ...".
			dateFormatString = day + " " + months[month] + " " + year;

		} catch (Exception e) {
		}
		return dateFormatString;
	}

	/**
	 * Parses the same "yyyy-MM-ddTHH:mm:ss" text and adds three calendar months, formatting the
	 * result as "d Mon yyyy". Parse failure returns the empty string.
	 */
	public static String createDateFormatThreeMonthsLater(String dateString) {
		Date date = new Date();
		Calendar cal;
		SimpleDateFormat dateFormat = null;
		String dateFormatString = "";
		try {
			String dateText = dateString;
			dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			date = dateFormat.parse(dateText);
			cal = Calendar.getInstance();
			cal.setTime(date);
			int year = cal.get(Calendar.YEAR);
			int month = 0;
			if (cal.get(Calendar.MONTH) != 0) {
				month = cal.get(Calendar.MONTH);
				month--;
			}
			int day = cal.get(Calendar.DAY_OF_MONTH);
			// Calendar.add clamps the day to the end of the new month, so day 30 of November lands
			// on the last day of February.
			cal.add(Calendar.MONTH, 3);
			Date newDate = cal.getTime();
			Calendar newCal = Calendar.getInstance();
			newCal.setTime(newDate);
			year = newCal.get(Calendar.YEAR);
			month = newCal.get(Calendar.MONTH);
			day = newCal.get(Calendar.DAY_OF_MONTH);
			dateFormatString = day + " " + months[month] + " " + year;

		} catch (Exception e) {
		}
		return dateFormatString;
	}

	private Date getTodayDate() {
		Date today;
		today = new Date();
		return today;
	}

	/**
	 * Reads fixed positions of text shaped "yyyy-MM-dd...": year from 0-4, month from 5-7, day
	 * from 8-10. The day keeps its two digits, so month "07" and day "04" give "04 July yyyy".
	 * Short text, a non-numeric month, or a month of 00 or above 12 returns the empty string.
	 */
	public static String createDateFormat(String dateString) {
		String dateFormatString = "";
		try {

			String year = dateString.substring(0, 4);
			String month = dateString.substring(5, 7);
			String date = dateString.substring(8, 10);
			int monthint = Integer.parseInt(month);
			dateFormatString = date + " " + months[monthint - 1] + " " + year;
		} catch (Exception e) {
		}
		return dateFormatString;
	}

	/**
	 * Truncates like convertStringtoInt but returns text, with "0" for null or unparseable input:
	 * "99.9" gives "99".
	 */
	public static String removeDecimal(String str) {
		String strInt = "0";
		try {
			float test = Float.parseFloat(str);
			int point = (int) test;
			strInt = "" + point;
		} catch (Exception e) {
		}
		return strInt;
	}

	/**
	 * Only spaces are removed; dashes, brackets and '+' are passed through in the tel: URI.
	 */
	public static void phoneCall(Context context, String strPhoneNo) {
		try {
			strPhoneNo = strPhoneNo.replaceAll(" ", "");
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call, so no call permission is needed.
			Intent callIntent = new Intent(Intent.ACTION_DIAL);
			callIntent.setData(Uri.parse("tel:" + strPhoneNo));
			callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(callIntent);

		} catch (Exception e) {
		}
	}

	/**
	 * Opens the address in the app's own WebViewActivity, passed as the "WEBSITE" extra. An empty
	 * string does nothing; null and start failures are swallowed.
	 */
	public static void viewWebsite(Context context, String strWebAdds) {
		try {
			if (!strWebAdds.equals("")) {
				if (!strWebAdds.startsWith("http")) {
					strWebAdds = "http://" + strWebAdds;
				}
				Intent websiteIntent = new Intent(context,
						WebViewActivity.class);
				websiteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				websiteIntent.putExtra("WEBSITE", strWebAdds);
				context.startActivity(websiteIntent);

			}
		} catch (Exception e) {
		}
	}

	public static java.util.Date convertDateFormat1(String checkDate) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/mm/dd");
		Date date = null;
		try {
			String tsm = checkDate;
			// Same fixed-position trimming as convertDateFormat2. Malformed input returns null.
			tsm = tsm.substring(0, tsm.length() - 9);
			String year = tsm.substring(0, 4);
			String monthText = tsm.substring(5, 7);
			String day = tsm.substring(8, 10);
			int month = Integer.parseInt(monthText) - 1;
			// As in convertDateFormat2, this is local midnight of the parsed day, or null when
			// anything fails.
			date = new Date(Integer.parseInt(year) - 1900, month,
					Integer.parseInt(day));
		} catch (Exception e) {

		}
		return date;
	}

	/**
	 * Rebuilds "yyyy-MM-dd HH:mm:ss" from fixed positions: day 1-3, month 4-6, two-digit year 7-9
	 * prefixed with "20", then hour 10-12, minute 13-15 and second 16-18. Character 0 and the
	 * separators are skipped, so the input must have at least 18 characters; otherwise the result
	 * is the empty string.
	 */
	public static String convertTodayDateFormat(String dateStr) {
		String dateString = "";
		try {

			String day = dateStr.substring(1, 3);
			String month = dateStr.substring(4, 6);
			String year = "20" + dateStr.substring(7, 9);

			String hour = dateStr.substring(10, 12);
			String minute = dateStr.substring(13, 15);
			String second = dateStr.substring(16, 18);

			dateString = year + "-" + month + "-" + day + " " + hour + ":"
					+ minute + ":" + second;
		} catch (Exception e) {
		}
		return dateString;
	}

	/**
	 * Drops the last 9 characters, then reads a two-digit year from 2-4, the month from 5-7 and
	 * the day from 8-10, giving "dd/Mon/yy". With a 19-character input shaped
	 * "yyyy-MM-ddTHH:mm:ss" and month "03", the output is "dd/March/yy".
	 */
	public static String convertDateFormat(String date) {
		String dateStr = "";
		try {
			String tsm = date;
			tsm = tsm.substring(0, tsm.length() - 9);
			String year = tsm.substring(2, 4);
			String monthText = tsm.substring(5, 7);
			String day = tsm.substring(8, 10);
			int month = 0;
			// A non-numeric month falls back to 0, so it prints as "Jan" instead of failing the
			// whole conversion.
			try {
				month = Integer.parseInt(monthText) - 1;
			} catch (Exception e) {
			}
			dateStr = day + "/" + months[month] + "/" + year;
		} catch (Exception e) {

		}
		return dateStr;
	}

	/**
	 * month is zero-based, as from Calendar.MONTH; a value outside 0-11 throws, since nothing here
	 * catches it.
	 */
	public static String getDateString(int date, int month, int year) {
		return date + " " + months[month] + " " + year;
	}

	/**
	 * Reports true when Wi-Fi is available and connected, or failing that, when mobile data is.
	 * Any exception, such as a missing network-state permission, returns false.
	 */
	public static boolean isConnectionAvailable(Context context) {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (netInfo.isAvailable() && netInfo.isConnected()) {
				haveConnectedWifi = true;
			} else {
				// Mobile is queried only when Wi-Fi is not connected, and its NetworkInfo may be
				// null on devices without mobile data.
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (netInfo != null && netInfo.isAvailable()
						&& netInfo.isConnected()) {
					haveConnectedMobile = true;
				}
			}
			if (!haveConnectedWifi && !haveConnectedMobile) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Both slides are inflated from XML animation resources, so timing and direction live in those
	 * files.
	 */
	public static Animation getSlide_Left_to_Right(Context context) {
		return AnimationUtils.loadAnimation(context,
				R.anim.ani_left_right);
	}

	public static Animation getSlide_Right_to_Left(Context context) {
		return AnimationUtils.loadAnimation(context,
				R.anim.ani_right_to_left);
	}

	// RotateAnimation from 0 to 90 degrees
	public static RotateAnimation getRotateDown1() {
		RotateAnimation rotateAnimate = new RotateAnimation(0, 90,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimate.setInterpolator(new LinearInterpolator());
		// fillAfter keeps the view turned to 90 degrees when the animation ends.
		rotateAnimate.setFillAfter(true);
		rotateAnimate.setDuration(250);
		return rotateAnimate;
	}

	// RotateAnimation from 90 to 0 degrees
	public static RotateAnimation getRotateUp1() {
		RotateAnimation rotateAnimate = new RotateAnimation(90, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimate.setInterpolator(new LinearInterpolator());
		rotateAnimate.setFillAfter(true);
		rotateAnimate.setDuration(250);
		return rotateAnimate;
	}

	// Fade in Aniamtion for Alphaloader
	public static Animation getFadeIn() {
		// Runs from fully transparent to opaque over 1000 ms, starting fast and slowing down.
		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(1000);
		return fadeIn;
	}

	// Fade out Animation for AlphaLoader
	public static Animation getFadeOut() {
		Animation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		// The 1000 ms offset delays the fade-out until the fade-in has finished when both run
		// together.
		fadeOut.setStartOffset(1000);
		fadeOut.setDuration(1000);
		return fadeOut;
	}

	// Animation set for Alphaloader cobination of fadein and fadeout
	public static Animation getAnimationSetFadeInAndOut() {
		Animation fadeIn = getFadeIn();
		Animation fadeOut = getFadeOut();

		// false lets each child keep its own interpolator. The set runs 2000 ms: fade in for the
		// first second, then fade out.
		AnimationSet animation = new AnimationSet(false);
		animation.addAnimation(fadeIn);
		animation.addAnimation(fadeOut);
		return animation;
	}

}
