/*
 * Supplies one ViewPager page per EntityModule. instantiateItem inflates the shop_detail layout,
 * fills its labels, buttons and collapsible location and about sections from the entity at that
 * position, and adds the page to the pager. Button handlers either start other activities or open
 * share dialogs, whose results come back through popUpCallback. The favourite button instead goes
 * through processVoteEntity, which encrypts its query with encryptVote. The index field starts at
 * the selected position, is moved by several page buttons, and decides which page loads its image
 * and reports a tracker view. Location rows and the website row come from getLocationView and
 * getLocationWebsiteView.
 */
package com.obsatix.club21android.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obsatix.club21android.Club21Activity;
import com.obsatix.club21android.CommentActivity;
import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.DirectionActivity;
import com.obsatix.club21android.GalleryActivity;
import com.obsatix.club21android.Parser.EntityLocation;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.FacebookInfo;
import com.obsatix.club21android.R;
import com.obsatix.club21android.ReserveSubmition;
import com.obsatix.club21android.SeeLocationActivity;
import com.obsatix.club21android.ShopDetailViewActivity;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.WebViewActivity;
import com.obsatix.club21android.connection.DownloadAsyncTask;
import com.obsatix.club21android.connection.DownloadEncryptAsynTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.PopupCallback;
import com.obsatix.club21android.dialog.DialogFacebook;
import com.obsatix.club21android.dialog.DialogShareTwitter;
import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.net.URI;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.message.BasicNameValuePair;

/**
 * Serves as its own PopupCallback, since the constructor points popUpCallback at this, and as the
 * JsonCallback handed to each download task it constructs.
 */
public class ShoppagerAdapter extends PagerAdapter implements JsonCallback, PopupCallback {

	/**
	 * Holds only the latest favourite-count task; every page built replaces it, so earlier pages'
	 * tasks are no longer referenced here.
	 */
	private DownloadAsyncTask favouriteAsynTask;
	/**
	 * At most one share dialog of each kind is referenced: a new tap dismisses the previous one,
	 * and popUpCallback dismisses and clears the field for process IDs 20, 27 and 29.
	 */
	DialogFacebook facebookDialog;
	DialogShareTwitter twitterDialog;
	private Context context;
	private ArrayList<EntityModule> entities;
	/**
	 * Like favouriteAsynTask, this is replaced each time a page is built.
	 */
	private DownloadAsyncTask commentsAsynTask;
	/**
	 * Only the value 1 has an effect: every page then opens its location list and scrolls as soon
	 * as it is built.
	 */
	private int showLocation;
	/**
	 * The page at this position is the only one that loads its image and sends a tracker view. The
	 * gallery, reserve, shop and lookbook buttons set it to their own page's position before
	 * leaving. getIndex exposes it.
	 */
	private int index;
	/**
	 * Set to the selected index at construction; nothing in this class writes it again.
	 */
	public int currentPostion;
	/**
	 * Entity count captured at construction; getCount reads the live list size instead, so the two
	 * can differ if the list changes later.
	 */
	private int NUM_VIEWS;
	private ShopDetailViewActivity myPager;
	/**
	 * The page the pager last marked as primary. The location and about toggles scroll this view
	 * rather than the view they were built in.
	 */
	public View mCurrentView;
	/**
	 * Reloaded from assets on every instantiateItem, then reused by getLocationView for the rows
	 * of that page.
	 */
	private Typeface typeFace;
	private boolean isRecipe;
	private PopupCallback popUpCallback;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Created by the first call to loadingNoConnectionDialog; while it is non-null, later calls
	 * show nothing, and nothing here resets it.
	 */
	private Dialog errorDialog;

	public int getIndex() {
		return index;
	}

	/**
	 * entity must be non-null because its size is read at once; the list is kept by reference, so
	 * setters called on its items in instantiateItem change the caller's objects. selectedIndex
	 * seeds both index and currentPostion.
	 */
	public ShoppagerAdapter(Context context, ArrayList<EntityModule> entity,
			int selectedIndex, boolean isRecipe, ShopDetailViewActivity pager,
			int showLocation, ImageLoader imgLoader,
			DisplayImageOptions disOptions) {

		this.imageLoader = imgLoader;
		this.options = disOptions;
		this.isRecipe = isRecipe;
		this.entities = entity;
		this.context = context;
		this.showLocation = showLocation;
		this.index = selectedIndex;
		this.currentPostion = selectedIndex;
		this.NUM_VIEWS = entity.size();
		this.myPager = pager;
		this.popUpCallback = this;
	}

	/**
	 * Records the page being shown so the section toggles can scroll it through myPager.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		mCurrentView = (View) object;
	}

	/**
	 * Reads the list size on every call rather than NUM_VIEWS.
	 */
	@Override
	public int getCount() {
		return entities.size();
	}

	/**
	 * Does nothing for a null entity. Otherwise it builds a DownloadAsyncTask for the entity's
	 * favourite-count endpoint with process ID 244, this adapter as callback, and the label the
	 * count belongs to.
	 */
	public void processGetNumOfFavourite(EntityModule entity, TextView textView) {
		if (entity != null) {
			favouriteAsynTask = new DownloadAsyncTask(context,
					APIConstants.getAPI_Get_NUMBER_OF_FAVOURITE(entity
							.getEntityKey()), 244, this, false, textView);
		}
	}

	/**
	 * Same pattern as processGetNumOfFavourite, but with process ID 248, the comments endpoint,
	 * and the entity itself passed along with the label.
	 */
	public void processGetComments(EntityModule entity, TextView textView) {
		if (entity != null) {
			commentsAsynTask = new DownloadAsyncTask(context, entity,
					APIConstants.getAPI_GET_COMMENTS(entity.getEntityKey()),
					248, this, false, textView);
		}
	}

	/**
	 * Picks the about heading from the static Club21Activity.currentScreen by testing each case in
	 * order, so the first match wins. On style2 with isRecipe true it returns "RECIPE", on style2
	 * otherwise "ABOUT", and any unlisted screen also gets "ABOUT".
	 */
	public String getAboutTitle() {
		return Club21Activity.currentScreen == R.id.style11 ? "ABOUT"
				: Club21Activity.currentScreen == R.id.magazine ? "TERMS AND CONDITIONS"
						: Club21Activity.currentScreen == R.id.style12 ? "TERM AND CONDITIONS"
								: Club21Activity.currentScreen == R.id.magazine ? "TERM AND CONDITIONS"
										: Club21Activity.currentScreen == R.id.style2
												&& this.isRecipe ? "RECIPE"
												: Club21Activity.currentScreen == R.id.style2 ? "ABOUT"
														: Club21Activity.currentScreen == R.id.experience ? "TERM AND CONDITIONS"
																: Club21Activity.currentScreen == R.id.style1 ? "ABOUT"
																		: Club21Activity.currentScreen == R.id.affluent ? "TERM AND CONDITIONS"
																				: "ABOUT";
	}

	public void startInimate() {

	}

	/**
	 * Uses the View-based overload. It inflates a page, binds everything for
	 * entities.get(position), adds the view to the pager at child index 0, and returns the view
	 * itself as the page key, which isViewFromObject compares by identity. A null entity still
	 * yields an inflated, unfilled page.
	 */
	@Override
	public Object instantiateItem(View collection, int position) {

		View itemView = new View(collection.getContext());
		if (itemView != null) {
			LayoutInflater inflater = (LayoutInflater) collection.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = inflater.inflate(R.layout.shop_detail, null);
		}

		// The font file is read again for every page built; getLocationView depends on this field
		// being set here first.
		typeFace = Typeface.createFromAsset(context.getAssets(),
				"fonts/GeosansLight.ttf");

		final EntityModule entity = entities.get(position);

		if (entity != null) {

			// Turns CRLF into LF in the entity's own fields, so the shared list is changed too.
			// Description, about, detail and promotion must be non-null here, or replaceAll
			// throws.
			entity.setDescription(entity.getDescription().replaceAll("\r\n",
					"\n"));
			entity.setAbout(entity.getAbout().replaceAll("\r\n", "\n"));
			entity.setDetail(entity.getDetail().replaceAll("\r\n", "\n"));
			entity.setPromotion(entity.getPromotion().replaceAll("\r\n", "\n"));

			ScrollView mainScrollView = (ScrollView) itemView
					.findViewById(R.id.mainScrollView);
			TextView lblLocationTitle = (TextView) itemView
					.findViewById(R.id.lblLocationTitle);
			TextView lblEntityName = (TextView) itemView
					.findViewById(R.id.lblEntityName);
			final TextView lblShortDescription = (TextView) itemView
					.findViewById(R.id.lblShortDescription);
			final TextView lblReadMore = (TextView) itemView
					.findViewById(R.id.lblReadMore);
			TextView lblPrivilegeTitle = (TextView) itemView
					.findViewById(R.id.lblPrivilegeTitle);
			TextView lblPrivilegeDescription = (TextView) itemView
					.findViewById(R.id.lblPrivilegeDescription);
			TextView lblReadLess = (TextView) itemView
					.findViewById(R.id.lblReadLess);
			Button btnGallery = (Button) itemView.findViewById(R.id.btnGallery);
			Button btnShopURL = (Button) itemView.findViewById(R.id.btnShopURL);
			Button btnReserve = (Button) itemView.findViewById(R.id.btnReserve);
			Button btnLookbookURL = (Button) itemView
					.findViewById(R.id.btnLookbookURL);

			final ProgressBar loadingImageProgressBar = (ProgressBar) itemView
					.findViewById(R.id.loadingImageProgressBar);
			// The bar is hidden only by the load listener below, which is attached only for the
			// page at index.
			loadingImageProgressBar.setVisibility(View.VISIBLE);

			Button btnFacebook = (Button) itemView.findViewById(R.id.btnFacebook);
			Button btnTwitter = (Button) itemView.findViewById(R.id.btnTwitter);
			Button btnEmail = (Button) itemView.findViewById(R.id.btnEmail);
			final Button btnFavourite = (Button) itemView.findViewById(R.id.btnFavourite);
			Button btnComment = (Button) itemView.findViewById(R.id.btnComment);

			final TextView lblNumOfFav = (TextView) itemView
					.findViewById(R.id.lblNumOfFav);
			final TextView lblComment = (TextView) itemView
					.findViewById(R.id.lblComment);

			final TextView lblLongDescription = (TextView) itemView
					.findViewById(R.id.lblLongDescription);
			TextView lblImageURL = (TextView) itemView
					.findViewById(R.id.lblImageURL);
			final ImageView imageView = (ImageView) itemView
					.findViewById(R.id.imgEntity);

			// The built image URL is stored as the text of lblImageURL, and the loader reads it
			// back from that label; with an empty path the label is not set.
			if (!entity.getImagePath().equals("")) {
				String imageURl = APIConstants.getAPI_IMAGE(entity.getImagePath());
				lblImageURL.setText(imageURl);
			}

			// Only the page at index is sized and loaded. Height is width/4 in integer division,
			// times 2.7, truncated: a 1080-pixel-wide display gives 270 * 2.7 = 729, and 720 gives
			// 486.
			if (position == index) {
				int width = ((Activity) context).getWindowManager()
						.getDefaultDisplay().getWidth();
				int height = (int) ((width / 4) * 2.7);
				imageView.setLayoutParams(new RelativeLayout.LayoutParams(
						width, height));

				imageLoader.displayImage(lblImageURL.getText().toString(),
						imageView, options, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage1) {
								if (loadedImage1 != null) {
									Animation animFadein = AnimationUtils
											.loadAnimation(context,
													R.anim.fadein);
									loadingImageProgressBar
											.setVisibility(View.GONE);
									imageView.setVisibility(View.VISIBLE);
									imageView.startAnimation(animFadein);
								}
							}
						});

				// Reports a screen view named "/" plus the entity name, again only for the page at
				// index.
				EasyTracker.getInstance().setContext(context);
				EasyTracker.getTracker().sendView("/" + entity.getName());
			}

			final LinearLayout layoutShortDescription = (LinearLayout) itemView
					.findViewById(R.id.layoutShortDescription);
			final LinearLayout layoutLongDescription = (LinearLayout) itemView
					.findViewById(R.id.layoutLongDescription);
			RelativeLayout locationTitleLayout = (RelativeLayout) itemView
					.findViewById(R.id.locationTitleLayout);

			final TextView lblAbout123 = (TextView) itemView
					.findViewById(R.id.lblAbout123);
			TextView lblAboutWebsite = ((TextView) itemView
					.findViewById(R.id.lblAboutWebsite));
			RelativeLayout aboutTitleLayout = (RelativeLayout) itemView
					.findViewById(R.id.aboutTitleLayout);
			TextView lblAboutTitle = (TextView) itemView
					.findViewById(R.id.lblAboutTitle);
			final LinearLayout aboutLayout = (LinearLayout) itemView
					.findViewById(R.id.aboutLayout);

			final LinearLayout layoutPrivilege = (LinearLayout) itemView
					.findViewById(R.id.layoutPrivilege);
			final LinearLayout locationLayout = (LinearLayout) itemView
					.findViewById(R.id.locationLayout);
			final ImageView btnLocationArrow = ((ImageView) itemView
					.findViewById(R.id.btnLocationArrow));
			final ImageView btnAboutArrow = ((ImageView) itemView
					.findViewById(R.id.btnAboutArrow));

			lblLongDescription.setTypeface(typeFace);
			lblEntityName.setTypeface(typeFace);
			lblShortDescription.setTypeface(typeFace);
			lblReadMore.setTypeface(typeFace);
			lblPrivilegeTitle.setTypeface(typeFace);
			lblPrivilegeDescription.setTypeface(typeFace);
			lblReadLess.setTypeface(typeFace);
			lblNumOfFav.setTypeface(typeFace);
			lblComment.setTypeface(typeFace);
			lblLocationTitle.setTypeface(typeFace);
			lblAbout123.setTypeface(typeFace);
			lblAboutTitle.setTypeface(typeFace);
			lblAboutWebsite.setTypeface(typeFace);

			// The dialog is created with process ID 20, matching the branch in popUpCallback that
			// dismisses it and shows the posting status.
			btnFacebook.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (facebookDialog != null) {
						facebookDialog.dismiss();
					}
					FacebookInfo fbInfo = new FacebookInfo(entity.getName(),
							"", entity.getImagePath(), entity.getDescription(),
							0);
					facebookDialog = new DialogFacebook(context, fbInfo,
							popUpCallback, 20, 1);
					facebookDialog.show();
				}
			});

			// Process ID 29 matches the popUpCallback branch that dismisses this dialog and always
			// shows a tweet status.
			btnTwitter.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (twitterDialog != null) {
						twitterDialog.dismiss();
					}
					twitterDialog = new DialogShareTwitter(context, entity,
							popUpCallback, 29, 1);
					twitterDialog.show();

				}
			});

			// The recipient argument is empty here, whereas location rows pass the location's
			// email address.
			btnEmail.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Utility.sendingEmailWithData(context, entity.getName(),
							entity.getDescription(), entity.getImagePath(), "");
				}
			});

			// Passes the count label and the button so the encrypted vote task can update both.
			btnFavourite.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					processVoteEntity(lblNumOfFav, entity, btnFavourite);
				}
			});

			// Comments reach CommentActivity through its static comments field as well as the
			// entity extra. FLAG_ACTIVITY_NEW_TASK allows the start from a context that may not be
			// an Activity.
			btnComment.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ArrayList<>();
					CommentActivity.comments = entity.getComments();
					Intent viewComments = new Intent(context,
							CommentActivity.class);
					viewComments.putExtra("entity", entity);
					viewComments.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(viewComments);

				}
			});

			btnGallery.setTypeface(typeFace);
			btnShopURL.setTypeface(typeFace);
			btnReserve.setTypeface(typeFace);
			btnLookbookURL.setTypeface(typeFace);

			// A null or empty picture list hides the gallery button.
			if (entity.getPictures() != null && entity.getPictures().size() > 0) {
				btnGallery.setVisibility(View.VISIBLE);
			} else {
				btnGallery.setVisibility(View.GONE);
			}
			// Remembers this page in index before opening the gallery, so getIndex reports the
			// page the user left from.
			btnGallery.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					index = position;
					Intent galleryIntent = new Intent(context,
							GalleryActivity.class);
					galleryIntent.putExtra("entity", entity);
					galleryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(galleryIntent);

				}
			});

			// The button is shown only when getShowReserve is true and a location list exists. The
			// click sends the entity key as "EntityID" and the location list as the serializable
			// "entities" extra.
			if (!entity.getShowReserve()) {
				btnReserve.setVisibility(View.GONE);
			} else {
				if (entity.getLocation() == null) {
					btnReserve.setVisibility(View.GONE);
				} else {
					btnReserve.setVisibility(View.VISIBLE);
				}
				btnReserve.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						index = position;
						Bundle bundle23 = new Bundle();
						Intent resepiIntent = new Intent(context,
								ReserveSubmition.class);
						resepiIntent.putExtra("EntityID", entity.getEntityKey());
						bundle23.putSerializable("entities",
								entity.getLocation());
						resepiIntent.putExtras(bundle23);
						context.startActivity(resepiIntent);
					}
				});
			}

			// An empty shop URI hides the button; otherwise the trimmed URI goes to
			// WebViewActivity under "WEBSITE".
			if (!entity.getEntityShopURI().equalsIgnoreCase("")) {
				btnShopURL.setVisibility(View.VISIBLE);
				btnShopURL.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						index = position;

						Intent webViewIntent = new Intent(context,
								WebViewActivity.class);
						webViewIntent.putExtra("WEBSITE", entity
								.getEntityShopURI().trim());
						context.startActivity(webViewIntent);
					}
				});
			} else {
				btnShopURL.setVisibility(View.GONE);
			}

			// Same rule as the shop button, using the lookbook URI.
			if (!entity.getEntityLookbookURI().equalsIgnoreCase("")) {
				btnLookbookURL.setVisibility(View.VISIBLE);
				btnLookbookURL.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						index = position;
						Intent webViewIntent = new Intent(context,
								WebViewActivity.class);
						webViewIntent.putExtra("WEBSITE",
								entity.getEntityLookbookURI().trim());
						context.startActivity(webViewIntent);
					}
				});
			} else {
				btnLookbookURL.setVisibility(View.GONE);
			}

			// Both requests are constructed for every page as it is built, each bound to that
			// page's label.
			processGetNumOfFavourite(entity, lblNumOfFav);
			processGetComments(entity, lblComment);
			
			// Clears earlier rows, then appends one row per non-null location, so the row count
			// can be lower than the list size.
			if (entity.getLocation() != null) {
				locationLayout.removeAllViews();
				int locationSize = entity.getLocation().size();
				for (int i = 0; i < locationSize; i++) {
					if (entity.getLocation().get(i) != null) {
						locationLayout.addView(getLocationView(i, null, null,
								entity.getLocation().get(i), entity));
					}
				}
			}
			
			// The website row goes into the same locationLayout after the address rows, so it
			// shows and hides with them.
			if(!entity.getEntityWebURI().equals("")){
				locationLayout.addView(getLocationWebsiteView(null, null, entity));
			}
			
			// The privilege section is only ever made visible here; with an empty promotion it
			// keeps its layout default.
			if (!entity.getPromotion().equalsIgnoreCase("")) {
				layoutPrivilege.setVisibility(View.VISIBLE);
				lblPrivilegeTitle.setText("MEMBER PRIVILEGE");
				lblPrivilegeDescription.setText(entity.getPromotion());
			}

			lblEntityName.setText(entity.getName());
			lblLongDescription.setText(entity.getDescription());
			lblShortDescription.setText(entity.getDescription());

			// Both description layouts carry the same text, so an empty description hides both.
			if (entity.getDescription().equalsIgnoreCase("")) {
				layoutShortDescription.setVisibility(View.GONE);
				layoutLongDescription.setVisibility(View.GONE);
			}

			// "Read more" is only offered when the short description exceeds five lines
			lblShortDescription.post(new Runnable() {
				public void run() {
					String lblShortDescriptionStr = lblShortDescription
							.getText().toString();
					if (lblShortDescription.getLineCount() > 5) {
						lblReadMore.setVisibility(View.VISIBLE);
					} else {
						lblReadMore.setVisibility(View.GONE);
					}
				}
			});

			ViewTreeObserver vto = lblShortDescription.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					ViewTreeObserver obs = lblShortDescription
							.getViewTreeObserver();

					// Unregisters on the first layout pass, so this listener runs once per page.
					obs.removeGlobalOnLayoutListener(this);

					int lineCount = lblShortDescription.getLineCount();
				}

			});

			// Read more and read less swap which of the two description layouts is visible; the
			// text itself never changes.
			lblReadMore.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					layoutShortDescription.setVisibility(View.GONE);
					layoutLongDescription.setVisibility(View.VISIBLE);
				}
			});

			lblReadLess.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					layoutShortDescription.setVisibility(View.VISIBLE);
					layoutLongDescription.setVisibility(View.GONE);
				}
			});

			// Hidden only when the location list is null and there is no website; an empty but
			// non-null list still shows the title.
			if (entity.getLocation() == null && entity.getEntityWebURI().equals("")) {
				locationTitleLayout.setVisibility(View.GONE);
			} else {
				locationTitleLayout.setVisibility(View.VISIBLE);
				// Only expands when the constructor was given showLocation 1. The scroll distance
				// depends on the location count: 1 scrolls 100, more than 3 scrolls 200, and 0, 2
				// or 3 scroll 400. The page scrolled is the one being built.
				if (showLocation == 1) {
					btnLocationArrow.startAnimation(Utility
							.getRotateDown1());
					locationLayout.setVisibility(View.VISIBLE);
					int size = entity.getLocation() != null ? entity.getLocation().size() : 0;
					if (size == 1) {
						myPager.ScrollDown(itemView, 100);
					} else if (size > 3) {
						myPager.ScrollDown(itemView, 200);
					} else {
						myPager.ScrollDown(itemView, 400);
					}
				}
			}

			// The open or closed state is stored on the entity, not on the view. Each tap flips
			// it, rotates the arrow to match, and on opening scrolls mCurrentView by 200.
			locationTitleLayout
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							entity.setShowLocation(!entity.isShowLocation());
							if (entity.isShowLocation()) {
								btnLocationArrow
										.startAnimation(Utility
												.getRotateDown1());
								locationLayout.setVisibility(View.VISIBLE);
								myPager.ScrollDown(mCurrentView, 200);
							} else {
								btnLocationArrow
										.startAnimation(Utility
												.getRotateUp1());
								locationLayout.setVisibility(View.GONE);
							}
						}
					});

			// The entity web URI overrides the about web URI when both are set; with neither, the
			// label gets an empty string and is hidden further down.
			String aboutURL = "";
			if (!entity.getAboutWebURI().equals("")) {
				aboutURL = entity.getAboutWebURI();
			}
			if (!entity.getEntityWebURI().equals("")) {
				aboutURL = entity.getEntityWebURI();
			}

			final String aboutURL1 = aboutURL;
			lblAboutWebsite.setText((aboutURL));

			lblAboutWebsite.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// The suffix test is case-sensitive: only URLs ending in lowercase ".pdf" go
					// through Utility.viewWebsite, and anything else is opened with an ACTION_VIEW
					// intent, leaving the choice of handler to the system.
					if (!aboutURL1.endsWith(".pdf")) {
						Intent webIntent = new Intent(
								"android.intent.action.VIEW");
						webIntent.setData(Uri.parse(aboutURL1));
						webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(webIntent);
					} else {
						Utility.viewWebsite(context, aboutURL1);
					}
				}
			});

			lblAbout123.setText(entity.getAbout());
			lblAboutTitle.setText(getAboutTitle());

			// The website label mirrors the URL choice above: shown if either URI is present.
			if (entity.getAboutWebURI().equals("") && entity.getEntityWebURI().equals("")) {
				lblAboutWebsite.setVisibility(View.GONE);
			} else {
				lblAboutWebsite.setVisibility(View.VISIBLE);
			}

			// The about header stays visible if there is about text or either URI.
			if (entity.getAbout().equals("")
					&& entity.getAboutWebURI().equals("") && entity.getEntityWebURI().equals("")) {
				aboutTitleLayout.setVisibility(View.GONE);
			} else {
				aboutTitleLayout.setVisibility(View.VISIBLE);
			}

			// Same toggle pattern as the location header, but it uses the one-argument ScrollDown
			// and also toggles the about text itself.
			aboutTitleLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					entity.setShowAbout(!entity.isShowAbout());
					if (entity.isShowAbout()) {
						btnAboutArrow.startAnimation(Utility
								.getRotateDown1());
						aboutLayout.setVisibility(View.VISIBLE);
						lblAbout123.setVisibility(View.VISIBLE);
						myPager.ScrollDown(mCurrentView);
					} else {
						btnAboutArrow.startAnimation(Utility
								.getRotateUp1());
						aboutLayout.setVisibility(View.GONE);
						lblAbout123.setVisibility(View.GONE);
					}
				}
			});
		}

		((ViewPager) collection).addView(itemView, 0);

		// The returned view is also the key passed back to destroyItem and setPrimaryItem.
		return itemView;
	}

	/**
	 * Removes exactly the view instantiateItem returned for this page.
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	/**
	 * Identity comparison works because the page key is the page view itself.
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == ((View) arg1);
	}

	/**
	 * Returning null means the pager keeps no adapter state across recreation.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void jsonCallback(Object obj, int processID, int listSize) {

	}

	@Override
	public void jsonError(String obj, int processID) {

	}

	/**
	 * Builds one location row, reusing convertView when given; instantiateItem passes null, so
	 * each row inflates a fresh location_detail. entityEntity supplies the name, description and
	 * image for the email action.
	 */
	public View getLocationView(int position, View convertView,
			ViewGroup parent, EntityLocation entity, EntityModule entityEntity) {
		final EntityLocation location = entity;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.location_detail, null);
		}

		final EntityModule entityEntity1 = entityEntity;

		TextView lblLocationName = (TextView) convertView
				.findViewById(R.id.lblLocationName);
		TextView lblLocationAddress = (TextView) convertView
				.findViewById(R.id.lblLocationAddress);
		TextView lblOperationHours = (TextView) convertView
				.findViewById(R.id.lblOperationHours);
		TextView lblTextOperationHours = (TextView) convertView
				.findViewById(R.id.lblTextOperationHours);
		TextView lblTextPhone = (TextView) convertView
				.findViewById(R.id.lblTextPhone);
		TextView lblPhone = (TextView) convertView.findViewById(R.id.lblPhone);
		// Strips "<br>" from the hours, and the stripped text is written back into the location
		// further down, so later builds see the cleaned value.
		String operationHourStr = location.getOperatingHours().replaceAll("<br>", "");
		TextView lblDirection = (TextView) convertView
				.findViewById(R.id.lblDirection);
		TextView lblSeeLocation = (TextView) convertView
				.findViewById(R.id.lblSeeLocation);

		TextView lblEmail = (TextView) convertView.findViewById(R.id.lblEmail);

		// An empty email hides the email action.
		if (!location.getEmail().equals("")) {
			lblEmail.setVisibility(View.VISIBLE);
		} else {
			lblEmail.setVisibility(View.GONE);
		}

		String latitude = location.getLatitude();
		String longitude = location.getLongitude();

		// Either coordinate being empty hides both map actions; the block further down repeats
		// this and otherwise makes them visible.
		if (location.getLatitude().equals("")
				|| location.getLongitude().equals("")) {
			lblDirection.setVisibility(View.GONE);
			lblSeeLocation.setVisibility(View.GONE);
		}

		// The EntityLocation travels as the "LOCATION" extra to both map screens.
		lblDirection.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent directionIntent = new Intent(context,
						DirectionActivity.class);
				directionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				directionIntent.putExtra("LOCATION", location);
				context.startActivity(directionIntent);
			}
		});

		lblSeeLocation.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent mapIntent = new Intent(context,
						SeeLocationActivity.class);
				mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mapIntent.putExtra("LOCATION", location);
				context.startActivity(mapIntent);
			}
		});

		// Unlike the page-level email button, this one addresses the location's own email.
		lblEmail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utility.sendingEmailWithData(context, entityEntity1.getName(),
						entityEntity1.getDescription(), entityEntity1.getImagePath(),
						location.getEmail());
			}
		});

		location.setOperatingHours(operationHourStr);

		if (location != null) {
			// Name is upper-cased. The two address lines are joined with no separator, so "A" and
			// "B" give "AB".
			lblLocationName.setText(location.getName().toUpperCase());
			lblLocationAddress.setText(location.getAddressLine1()
					+ location.getAddressLine2());

			if (!location.getOperatingHours().equals("")) {
				lblOperationHours.setText(location.getOperatingHours());
			} else {
				lblOperationHours.setVisibility(View.GONE);
				lblTextOperationHours.setVisibility(View.GONE);
			}

			// An empty phone hides both phone labels. A tap casts context to
			// ShopDetailViewActivity, so the adapter must be given that activity as its context,
			// or the cast throws.
			final String phoneNo = location.getPhone();

			if (!phoneNo.equals("")) {
				lblPhone.setText(location.getPhone());
				lblPhone.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Utility.phoneCall((ShopDetailViewActivity) context,
								phoneNo);
					}
				});
			} else {
				lblPhone.setVisibility(View.GONE);
				lblTextPhone.setVisibility(View.GONE);
			}

			if (location.getLatitude().equals("")
					|| location.getLongitude().equals("")) {
				lblDirection.setVisibility(View.GONE);
				lblSeeLocation.setVisibility(View.GONE);
			} else {
				lblDirection.setVisibility(View.VISIBLE);
				lblSeeLocation.setVisibility(View.VISIBLE);
			}
		}

		// Uses the field set by instantiateItem; it is still null if no page has been built yet.
		lblLocationName.setTypeface(typeFace);
		lblLocationAddress.setTypeface(typeFace);
		lblOperationHours.setTypeface(typeFace);
		lblTextOperationHours.setTypeface(typeFace);
		lblTextPhone.setTypeface(typeFace);
		lblPhone.setTypeface(typeFace);
		lblDirection.setTypeface(typeFace);
		lblSeeLocation.setTypeface(typeFace);
		lblEmail.setTypeface(typeFace);
		lblDirection.setTypeface(typeFace);
		lblDirection.setTypeface(typeFace);
		lblDirection.setTypeface(typeFace);

		return convertView;
	}

	/**
	 * Loads its own typeface instead of the field. The tap reads getEntityWebURI when clicked, and
	 * instantiateItem adds this row only when that URI is non-empty.
	 */
	public View getLocationWebsiteView(View convertView, ViewGroup parent, final EntityModule entity) {
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
				"fonts/GeosansLight.ttf");

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.location_website_detail, null);
		}

		TextView lblTextWebsite = (TextView) convertView
				.findViewById(R.id.lblTextWebsite);
		TextView lblVisitUs = (TextView) convertView
				.findViewById(R.id.lblVisitUs);
		
		lblVisitUs.setTypeface(typeFace);
		lblTextWebsite.setTypeface(typeFace);

		lblVisitUs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utility.viewWebsite(context,
						entity.getEntityWebURI());
			}
		});

		return convertView;
	}

	/**
	 * Dispatches share results by process ID. 30 shows a posting status when obj's text is
	 * non-empty. 20 does the same after dismissing and clearing facebookDialog. 27 only dismisses
	 * the Twitter dialog. 29 dismisses it and always shows the tweet status. obj must be non-null
	 * for 20, 29 and 30, since toString is called on it.
	 */
	@Override
	public void popUpCallback(Object obj, int processID, Object entity,
			int result, int index) {
		if (processID == 30) {
			if (!obj.toString().equals("")) {
				Dialog alert = Utility
						.showDialog(context, "Facebook Status", obj.toString());
				alert.show();
			}
		} else if (processID == 20) {
			if (facebookDialog != null) {
				facebookDialog.dismiss();
				facebookDialog = null;
			}
			if (!obj.toString().equals("")) {
				Dialog alert = Utility
						.showDialog(context, "Facebook Status", obj.toString());
				alert.show();
			}
		} else if (processID == 27) {
			if (twitterDialog != null) {
				twitterDialog.dismiss();
				twitterDialog = null;
			}
		} else if (processID == 29) {
			if (twitterDialog != null) {
				twitterDialog.dismiss();
				twitterDialog = null;
			}
			Dialog alert = Utility.showDialog(context, "Tweet Status",
					obj.toString());
			alert.show();
		}
	}

	/**
	 * Shows the no-connection dialog once for the adapter's lifetime, because errorDialog is never
	 * cleared.
	 */
	public void loadingNoConnectionDialog() {
		if (errorDialog == null) {
			errorDialog = Utility
					.showDialog(context, "Error", "No Connection");
			errorDialog.show();
		}
	}

	// Encrypts the given parameters with AES/CBC and returns them as a query string with the random IV
	public String encryptVote(String stringToEncrypt) {
		// Starts empty, so any exception in the try block yields an empty string rather than a
		// partial query.
		String encryptedQuery = "";
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			// SecretKeySpec takes the raw bytes of the string under the default charset, and AES
			// accepts only 16, 24 or 32 bytes of key.
			SecretKeySpec key = new SecretKeySpec(
					"YOUR_AES_KEY_16B".getBytes(), "AES");

			// A fresh 16-byte IV, one AES block, is drawn for each call and sent alongside the
			// ciphertext so the receiver can decrypt.
			Random rnd = new SecureRandom();
			byte ivBytes[] = new byte[16];
			rnd.nextBytes(ivBytes);

			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivBytes));
			// Uses the platform default charset; with PKCS7 padding, a 40-byte input encrypts to
			// 48 bytes.
			byte[] stringBytes = stringToEncrypt.getBytes();
			byte[] raw = cipher.doFinal(stringBytes);

			// Base64 output can contain '+', '/' and '=', which have meaning in query strings.
			// URL-encoding turns them into %2B, %2F and %3D, so a 16-byte IV, which is 24 Base64
			// characters ending in "==", ends in "%3D%3D".
			String ciphertextStr = URLEncoder.encode(
					Base64.encodeToString(raw, Base64.NO_WRAP), "UTF-8");
			String ivString = URLEncoder.encode(
					Base64.encodeToString(ivBytes, Base64.NO_WRAP), "UTF-8");

			// Result has the form "?cipherData=<ciphertext>&iv=<iv>", ready to append to the
			// endpoint.
			encryptedQuery = "?cipherData=" + ciphertextStr + "&iv=" + ivString;
		} catch (Exception e) {
		}
		return encryptedQuery;
	}

	/**
	 * Builds the vote parameters, encrypts them with encryptVote and hands the result to
	 * DownloadEncryptAsynTask. Any exception is swallowed.
	 */
	public void processVoteEntity(TextView lblNumOfFav, EntityModule entity,
			Button btnFavourite) {
		try {
			ArrayList<BasicNameValuePair> nameValuePairsLocation = new ArrayList<BasicNameValuePair>();
			nameValuePairsLocation.add(new BasicNameValuePair("entityKEY",
					entity.getEntityKey()));
			nameValuePairsLocation.add(new BasicNameValuePair("udid", Utility
					.getDeviceID(context)));
			nameValuePairsLocation
					.add(new BasicNameValuePair("source", "android"));
			// Plain query string holding the entity key, device ID and source; encryptVote
			// encrypts this string as a whole.
			String param = "entityKEY=" + entity.getEntityKey() + "&udid="
					+ Utility.getDeviceID(context) + "&source=android";

			// Spaces become %20 so the URI constructor accepts the string. Any other character
			// that is illegal in a URI makes it throw, and then no vote task is built.
			URI uri = new java.net.URI(param.replace(" ", "%20"));
			// The task gets the encrypted query with process ID 245, the favourite label and
			// button, and this adapter as callback. If encryptVote failed, the query argument is
			// an empty string.
			DownloadEncryptAsynTask encryptTask = new DownloadEncryptAsynTask(
					context, lblNumOfFav, encryptVote(uri.toString()),
					"http://votes-cms.example:8080/Votes/Entity", this, 245,
					btnFavourite);
		} catch (Exception e) {
		}
	}
}
