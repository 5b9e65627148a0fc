/*
 * Binds a list of EntityModule items to rows that show a remotely loaded picture, the name, the
 * distance from a fixed current location and a favourite count. getView first puts each row's
 * image into a spinner state. It then starts an asynchronous load through the shared ImageLoader,
 * whose listener reveals the picture once a bitmap arrives. getDistance turns the entity's first
 * stored coordinate into a metre or kilometre label. The list and the current location come by
 * reference from the constructor and are never replaced here.
 */
package com.obsatix.club21android.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Parser.EntityLocation;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.R;
import com.obsatix.club21android.connection.JsonCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class WhatNearByAdapter extends BaseAdapter implements JsonCallback{

	private Context context;
	private ArrayList<EntityModule> entities;
	private DisplayImageOptions options;
	private Display display;
	private ImageLoader imageLoader;
	private Location current_location;


	public WhatNearByAdapter(Context mContext, ArrayList<EntityModule> entities, Display display, ImageLoader imageLoader, Location current_location) {
		context = mContext;
		this.entities = entities;
		this.display = display;
		this.current_location = current_location;
		this.imageLoader = imageLoader;
		// One options object, shared by every row, asks the loader to cache each image in memory
		// and on disk, so rows scrolled back into view need no new download.
		options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();


	}

	@Override
	public int getCount() {
		return this.entities.size();
	}

	@Override
	public Object getItem(int position) {
		return this.entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.whatnearby_detail1, null);
		}
			
			final ProgressBar loadingProgressBar = (ProgressBar) convertView.findViewById(R.id.loadingProgressBar);
			final ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);

			// A recycled row may still hold the previous item's picture. Clearing it and showing
			// the spinner first keeps the old picture from appearing while the new load runs.
			imageView.setImageResource(0);
			imageView.setImageBitmap(null);
			loadingProgressBar.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);


		LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.entityLayout);

		TextView lbldistance = (TextView)convertView.findViewById(R.id.lbldistance);
		TextView lblEntityName = (TextView)convertView.findViewById(R.id.lblEntityName);
		TextView lblFavourite = (TextView)convertView.findViewById(R.id.lblFavourite);

		// The typeface is created from the asset file on each call, that is, once per bound row.
		Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"fonts/GeosansLight.ttf");
		lblEntityName.setTypeface(typeFace);
		lbldistance.setTypeface(typeFace);
		lblFavourite.setTypeface(typeFace);
	
		RelativeLayout shopLayout = (RelativeLayout) convertView.findViewById(R.id.shopLayout);
			
			EntityModule item = entities.get(position);
	
			if(item != null) {
	
				// Loading starts only when imagePath is not empty, yet the URL is built from
				// imageHigh. With an empty path the spinner is hidden and the image stays GONE.
				if(!item.getImagePath().equals("")) {
	
					String imageURl = APIConstants.getAPI_IMAGE(item.getImageHigh());
					imageLoader.displayImage(imageURl, imageView, options, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// The image is shown only when a bitmap actually arrives. On a null
							// result the spinner is hidden and the image stays GONE.
							loadingProgressBar.setVisibility(View.GONE);
							if (loadedImage != null) {
								imageView.setVisibility(View.VISIBLE);
							}
						}
					});
				} else {
					loadingProgressBar.setVisibility(View.GONE);
				}
	
				lblEntityName.setText(item.getName());
				// Only the first location counts. The coordinates are parsed here, outside
				// getDistance's try block, so a non-numeric latitude or longitude throws
				// NumberFormatException out of getView.
				if (item.getLocation() != null && !item.getLocation().isEmpty() && item.getLocation().get(0) != null) {
					EntityLocation location = item.getLocation().get(0);
					lbldistance.setText(getDistance(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude())));
				} else {
					lbldistance.setText("");
				}

				// Appending "" turns the int count into text, e.g. 3 gives "3".
				lblFavourite.setText(item.getFavourite() + "");
			}
		return convertView;	
	}


	//return the distance between current GPS location and current location of entity
	public String getDistance(double lat1,double lng1) {

		// distanceTo gives metres. Below 1000 the value is truncated to whole metres, so 999.9
		// gives "999m". From 1000 up it is divided by 1000 and formatted with one decimal, so
		// 1234.5 gives "1.2km". Any exception, such as from a null current_location, is swallowed
		// and the empty string is returned.
		String dist = "";

		try {
			Location locationA = new Location("CurrentLocation");
			locationA.setLatitude(current_location.getLatitude());
			locationA.setLongitude(current_location.getLongitude());

			Location locationB = new Location("Entity");
			locationB.setLatitude(lat1);
			locationB.setLongitude(lng1);

			float distance = locationA.distanceTo(locationB);

			if (distance >= 1000) {

				float distfloat = distance / 1000;
				DecimalFormat df = new DecimalFormat("0.0");
				dist = df.format(distfloat) + "km";

			} else {
				dist = (int)distance + "m";
			}
		}
		catch(Exception ex) {

		}
		return dist;
	}


	@Override
	public void jsonCallback(Object result, int eventType, int jsonObjectType) {

	}


	@Override
	public void jsonError(String errormessage, int eventType) {

	}


}
