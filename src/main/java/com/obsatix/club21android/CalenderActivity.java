/*
 * Renders the static calendarEntities list as a column of expandable rows inside calendarLayout.
 * initUI inflates the calendar view and calls getListView once per entity, and each call inflates
 * a fresh calendardetail row. getDescription builds each row's date, address and time line. Each
 * row's RSVP and About sections open and close through flags stored on the entity. The rows are
 * built only once, in onCreate, so the list has to be filled before the activity starts.
 */
package com.obsatix.club21android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadImageAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalenderActivity extends MainActivity implements JsonCallback {
	private LinearLayout club21Layout, calendarLayout;
	private View thisView;
	/**
	 * This field is static, so it is shared by every instance. initUI reads it once; null or empty
	 * renders no rows, and later changes are not reflected until a new activity is built.
	 */
	public static ArrayList<EntityModule> calendarEntities;
	public static Member member;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
	}

	public void initUI() {
		LayoutInflater vi = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = vi.inflate(R.layout.calendar, null);

		if (thisView != null) {
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}

		// This runs before the rows are added, so it receives the inflated calendar view before
		// any calendardetail rows exist in it.
		Utility.getChangeFont(thisView, CalenderActivity.this);

		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CalenderActivity.this.onBackPressed();
			}
		});

		calendarLayout = (LinearLayout) findViewById(R.id.calendarLayout);
		if (calendarEntities != null && calendarEntities.size() > 0) {
			final int sizeEntity = calendarEntities.size();
			for (int i = 0; i < sizeEntity; i++) {
				// A null convertView is passed, so every entity gets its own newly inflated row;
				// position is the index into calendarEntities.
				calendarLayout.addView(getListView(i, null, null,
						calendarEntities));
			}
		}
	}

	public String getDescription(EntityModule entity) {
		StringBuffer buffer = new StringBuffer();
		// A zero day or year means "not parsed", and the date part is skipped. With an empty time
		// string the tail still prints as "0:00" with no marker.
		int year = 0, month = 0, day = 0, hour = 0, minute = 0;
		String timeshift = "";

		String[] months = { "Jan", "Feb", "March", "April", "May", "June",
				"July", "Aug", "Sept", "Oct", "Nov", "Dec" };

		try {
			if (!entity.getTime().equals("")) {
				// A time string that doesn't match this pattern throws ParseException, and so does
				// a null time. The catch below swallows it, so the method then returns an empty
				// string.
				SimpleDateFormat format = new SimpleDateFormat(
						"MM/dd/yyyy hh:mm:ss a");
				Date date = format.parse(entity.getTime());
				GregorianCalendar startDateTime = new GregorianCalendar();
				startDateTime.setTime(date);

				year = startDateTime.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, so a "03" month parses to 2 and picks months[2],
				// "March".
				month = startDateTime.get(Calendar.MONTH);
				day = startDateTime.get(Calendar.DAY_OF_MONTH);
				// Calendar.HOUR runs 0 to 11, so noon and midnight both read 0 and are shown as
				// 12. For example, 12:07 AM prints as "12:07 AM".
				hour = startDateTime.get(Calendar.HOUR);
				if (hour == 0)
					hour = 12;
				minute = startDateTime.get(Calendar.MINUTE);
				if (startDateTime.get(Calendar.AM_PM) == Calendar.AM)
					timeshift = "AM";
				else
					timeshift = "PM";
			}

			if (day != 0) {
				buffer.append(day + " ");
				buffer.append(months[month] + " ");
			}
			if (year != 0)
				buffer.append(year);

			// The chain of checks makes get(0) safe. A null address line still throws, and the
			// method then returns only the date part built so far.
			if (entity.getLocation() != null
					&& !entity.getLocation().isEmpty()
					&& entity.getLocation().get(0) != null
					&& !entity.getLocation().get(0).getAddressLine1().equals("")) {
				buffer.append(", " + entity.getLocation().get(0).getAddressLine1());
			}
			// Minutes below 10 get a leading zero, so hour 7, minute 5 and PM gives ", 7:05 PM".
			buffer.append(", " + hour + ":" + (minute < 10 ? "0" : "") + minute + " " + timeshift);

		} catch (Exception e) {
		}
		return buffer.toString();
	}

	public View getListView(int position, View convertView, ViewGroup parent,
			ArrayList<EntityModule> entities) {
		// The reuse branch is never taken from initUI, which always passes null.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.calendardetail, null);
		}

		final LinearLayout RSVPDetailLayout = (LinearLayout) convertView
				.findViewById(R.id.RSVPDetailLayout);
		final RelativeLayout RSVPTitleLayout = (RelativeLayout) convertView
				.findViewById(R.id.RSVPTitleLayout);
		final RelativeLayout AboutLayout = (RelativeLayout) convertView
				.findViewById(R.id.AboutLayout);
		final ImageView btnAboutArrow = (ImageView) convertView
				.findViewById(R.id.btnAboutArrow);
		final ImageView btnRSVPArrow = (ImageView) convertView
				.findViewById(R.id.btnRSVPArrow);

		final TextView lblTitle = (TextView) convertView
				.findViewById(R.id.lblTitle);
		final TextView lblDescription = (TextView) convertView
				.findViewById(R.id.lblDescription);
		final TextView lblDescription1 = (TextView) convertView
				.findViewById(R.id.lblDescription1);
		final ImageView imageEntity = (ImageView) convertView
				.findViewById(R.id.imageEntity);

		final LinearLayout AboutDetailLayout = (LinearLayout) convertView
				.findViewById(R.id.AboutDetailLayout);

		final TextView lblAboutDetail = (TextView) convertView
				.findViewById(R.id.lblAboutDetail);
		final TextView lblAboutWebsite = (TextView) convertView
				.findViewById(R.id.lblAboutWebsite);

		final Button btnCall = (Button) convertView.findViewById(R.id.btnCall);
		Button btnEmail = (Button) convertView.findViewById(R.id.btnEmail);

		// A null entity at this position leaves the inflated row with its layout defaults and no
		// listeners.
		if (entities != null && entities.get(position) != null) {
			final EntityModule entity = entities.get(position);

			lblTitle.setText(entity.getName());
			lblDescription.setText(getDescription(entity));
			lblDescription1.setText(entity.getDescription());

			// The image download starts only for a non-empty image path, using the URL from
			// APIConstants.getAPI_IMAGE. Otherwise imageEntity keeps its layout image.
			if (!entity.getImagePath().equals("")) {
				final String imageURl = APIConstants.getAPI_IMAGE(entity
						.getImagePath());
				new DownloadImageAsyncTask(CalenderActivity.this, imageEntity,
						entity, imageURl, 50, CalenderActivity.this);
			}

			entity.setShowRSVP(false);
			RSVPTitleLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The expanded flag lives on the entity and is reset when the row is built,
					// since the row starts collapsed. The arrow and visibility change only on click.
					entity.setShowRSVP(!entity.isShowRSVP());
					if (entity.isShowRSVP()) {
						btnRSVPArrow.setImageDrawable(v.getResources()
								.getDrawable(R.drawable.arrow_down));
						RSVPDetailLayout.setVisibility(View.VISIBLE);
					} else {
						btnRSVPArrow.setImageDrawable(v.getResources()
								.getDrawable(R.drawable.arrow_right));
						RSVPDetailLayout.setVisibility(View.GONE);
					}
				}
			});

			// The call button is shown only when the first location has a non-empty phone number.
			if (entity.getLocation() != null
					&& !entity.getLocation().isEmpty()
					&& entity.getLocation().get(0) != null
					&& !entity.getLocation().get(0).getPhone().equals("")) {
				btnCall.setVisibility(View.VISIBLE);
			} else {
				btnCall.setVisibility(View.GONE);
			}

			// The listener is attached whatever the visibility, and it reads the first location's
			// phone at click time.
			btnCall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utility.phoneCall(CalenderActivity.this, entity
							.getLocation().get(0).getPhone());
				}
			});

			if (entity.getLocation() != null
					&& !entity.getLocation().isEmpty()
					&& entity.getLocation().get(0) != null
					&& !entity.getLocation().get(0).getEmail().equals("")) {
				btnEmail.setVisibility(View.VISIBLE);
			} else {
				btnEmail.setVisibility(View.GONE);
			}

			// The email is built from the entity's name, description and image path. The
			// location's email is used only to decide whether the button is visible.
			btnEmail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utility.sendingEmailWithData(CalenderActivity.this, entity
							.getName(), entity.getDescription(), entity
							.getImagePath(), "");
				}
			});

			// The About section uses the same collapse-on-build pattern as RSVP, with its own flag
			// and arrow.
			entity.setShowAbout(false);
			AboutLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					entity.setShowAbout(!entity.isShowAbout());
					if (entity.isShowAbout()) {
						btnAboutArrow.setImageDrawable(v.getResources()
								.getDrawable(R.drawable.arrow_down));
						AboutDetailLayout.setVisibility(View.VISIBLE);
					} else {
						btnAboutArrow.setImageDrawable(v.getResources()
								.getDrawable(R.drawable.arrow_right));
						AboutDetailLayout.setVisibility(View.GONE);
					}
				}
			});

			lblAboutDetail.setText(entity.getAbout());
			lblAboutWebsite.setText(entity.getAboutWebURI());
			lblAboutWebsite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utility.viewWebsite(CalenderActivity.this, entity
							.getAboutWebURI());
				}
			});

			// The website label is hidden when the URI is empty, although its click handler is
			// attached either way.
			if (!entity.getAboutWebURI().equals(""))
				lblAboutWebsite.setVisibility(View.VISIBLE);
			else
				lblAboutWebsite.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Both JsonCallback methods are empty, so any data or error delivered to this activity is
	 * ignored.
	 */
	@Override
	public void jsonCallback(Object data, int processID, int index) {
	}

	@Override
	public void jsonError(String msg, int processID) {
	}
}
