/*
 * Shows a swipeable detail pager over a list of entities passed in the launching Intent, fetching
 * the large image only when a page is selected. onCreate reads the FROM_PAGE and SHOW_LOCATION
 * extras, then initUI inflates the pager layout, reads the start index and the serialized entity
 * list, and builds the adapter. onStart moves the pager to index1. onPageSelected records the
 * position, blanks the images of the other child views, and loads the selected page's image
 * through the shared ImageLoader. The static currentScrollView is shared with the ScrollDown
 * methods; onStop and onDestroy clear the loader's caches and stop it.
 */
package com.obsatix.club21android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obsatix.club21android.Adapter.ShoppagerAdapter;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.EntityTest;
import com.obsatix.club21android.connection.DownloadImageAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;

public class ShopDetailViewActivity extends MainActivity implements ViewPager.OnPageChangeListener,JsonCallback{
	
	private LinearLayout club21Layout;
	private View thisView;
	private int index;
	/**
	 * Holds the current pager position. It starts equal to index, is updated in onPageSelected and
	 * is reapplied in onStart, so returning to the activity shows the last viewed page.
	 */
	private int index1;	
	private int fromPage;
	static ScrollView currentScrollView;
	private int showLocation;
	private DownloadImageAsyncTask downloadAsyncTask;
	private DisplayImageOptions options;
	private ArrayList<EntityModule> entities;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			
			options = new DisplayImageOptions.Builder()
					.cacheInMemory()
					.cacheOnDisc()
					.build();
	  
			EasyTracker.getInstance().setContext(this);
			
			// The extras are converted with toString before parsing, so either an Integer or a
			// numeric String works. A missing or non-numeric extra throws here and is caught
			// below, which skips initUI.
			fromPage = Integer.parseInt(getIntent().getExtras().get("FROM_PAGE").toString());
			showLocation = Integer.parseInt(getIntent().getExtras().get("SHOW_LOCATION").toString());
			
			initUI();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	
	
	
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		// onStart runs after onCreate, so myPager has already been assigned by initUI at this
		// point.
		myPager.setCurrentItem(index1);
	
	}
	
	
	
	
	private Button btnBack;
	private ViewPager myPager;
	private ShoppagerAdapter myAdapter;
	public void initUI()
	{
		Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/GeosansLight.ttf");
		
		// The layout is inflated with no parent and attached to club21Layout only if the inflation
		// returns a view.
		thisView= ((LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shopdetail_viewpager, null);
		
		
		//club21 detail xml layout
    	if (thisView != null)
    	{
    		club21Layout = (LinearLayout)findViewById(R.id.club21Layout);
    		club21Layout.addView(thisView);
    	}
		
    	
    	//back button
		Button btnMenuButton = (Button)findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		btnMenuButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				
				onBackPressed();
			}
		});
		btnMenuButton.setTypeface(typeFace);
		
		
		Bundle bundle = getIntent().getExtras();
		// getInt gives 0 when the "index" extra is absent, so the pager would then start at the
		// first entity.
		index = bundle.getInt("index");
		index1=index;
		EntityTest entityTest = (EntityTest)bundle.getSerializable("entities"); 
		entities = entityTest.getEntities();
		
		
    	// page 4 shows recipes
    	boolean isRecipe = false;
    	// Only a FROM_PAGE value of 4 marks the pages as recipes; every other value passes false
    	// to the adapter.
    	if(fromPage == 4)
    	{
    		
    		isRecipe = true;
    	}
    	

		EasyTracker.getInstance().setContext(this);
		myAdapter=new ShoppagerAdapter(this, entities,index,isRecipe,this,showLocation,imageLoader,options);

		myPager =(ViewPager) findViewById(R.id.viewpager);
	     
		myPager.setAdapter(myAdapter);
		// The offscreen limit equals the entity count, so every page stays attached as a pager
		// child. The getChildAt lookups in onPageSelected depend on this.
		myPager.setOffscreenPageLimit(entities.size());
		
		myPager.setOnPageChangeListener(this);
		
	}
	
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	
	
	
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int position) {
		
		try
		{
			index1 = position;
			
			// map the pager position to the index of its child view
			int count = entities.size();
			int current;
			if(position<=index)
			{
				// This maps the position to a child slot. For example, with count 5 and index 2,
				// position 1 gives 1+5-3 = 3, position 2 gives 4, and position 4 gives 5-1-4 = 0.
				current = position+count-(index+1);
			}
			else
			{
				current = count-1 - position;
			}
			
			final View currentView = myPager.getChildAt(current);
	        View backView= myPager.getChildAt(position-index == 1 ? count-1 : current-1);
	        View nextView= myPager.getChildAt(position == index ? count-index-2 : current+1);
	        
	        while(true)
	        {
	        	int size=myPager.getChildCount();
				for(int i=0;i<size;i++)
				{
					// Every child except the selected one has its bitmap dropped and its spinner
					// shown, so only the selected page keeps a loaded image.
					if(i != current)
					{
						View viewCustom = myPager.getChildAt(i);
						
						ImageView entityImage = (ImageView) viewCustom.findViewById(R.id.imgEntity);
						entityImage.setImageBitmap(null);
						entityImage.setVisibility(View.INVISIBLE);
						
						final ProgressBar loadingImageProgressBar = (ProgressBar)viewCustom.findViewById(R.id.loadingImageProgressBar);
						loadingImageProgressBar.setVisibility(View.VISIBLE);
					
					}
				}
				
	        	break;
	        }
	        
    		
	        
	        if(currentView != null)
			{
							
		        // The image URL is read from a label inside the page view rather than from the
		        // entity list.
		        TextView lblImageURL = (TextView) currentView.findViewById(R.id.lblImageURL);
		        final ImageView entityImage = (ImageView) currentView.findViewById(R.id.imgEntity);
		        entityImage.setVisibility(View.INVISIBLE);
		        final ProgressBar loadingImageProgressBar = (ProgressBar)currentView.findViewById(R.id.loadingImageProgressBar);
		        loadingImageProgressBar.setVisibility(View.VISIBLE);
		        
		        Display display1 = getWindowManager().getDefaultDisplay();
		        int displayWidth = display1.getWidth();
	        
		        
		        //setting the height and width for downloaded image to avoid drop outs from parent layout
		        
		        int displayHeight = (int)((displayWidth / 4)*2.7);
		        // The height is the width integer-divided by 4 and then multiplied by 2.7. For
		        // example, a width of 1080 gives 270 × 2.7 = 729 pixels, which fixes the box
		        // before the bitmap arrives.
		        RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(displayWidth, displayHeight);
		        entityImage.setLayoutParams(layoutParams);
	        
	        
	        
		        imageLoader.displayImage(lblImageURL.getText().toString(), entityImage, options, new SimpleImageLoadingListener() 
		        {
					 @Override
		        	    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
		        	    {
		        		    // A null bitmap leaves the spinner visible and the image hidden.
		        		    if(loadedImage != null)
		        		    {
		        		    	Animation FadeinBig;
		        		    	FadeinBig = AnimationUtils.loadAnimation(ShopDetailViewActivity.this,R.anim.fadein);
		        		    	loadingImageProgressBar.setVisibility(View.GONE);
		        		    	entityImage.setVisibility(View.VISIBLE);
		        		    	entityImage.startAnimation(FadeinBig);
		        		    }
		        	    }
					 @Override
		        	    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
		        	    {
		        		    // On failure the spinner is hidden and the empty image view is shown
		        		    // without the fade-in.
		        		    loadingImageProgressBar.setVisibility(View.GONE);
		        		    entityImage.setVisibility(View.VISIBLE);
		        	    }
				}); 
		        
				
		        TextView lblEntityName = (TextView) currentView.findViewById(R.id.lblEntityName);
		        String name = lblEntityName.getText().toString();
		        currentScrollView = (ScrollView) currentView.findViewById(R.id.mainScrollView);
	            
				// The page's scroll view is reset to the top each time the page is selected.
				currentScrollView.fullScroll(ScrollView.FOCUS_UP);
		        // The analytics view path is "/" followed by the entity name shown on the page.
		        EasyTracker.getTracker().sendView("/"+lblEntityName.getText().toString());
			}
	        
		}
		catch(Exception e)
		{
			// Exceptions, such as a null child returned by getChildAt, are printed and swallowed.
			// Any steps after the failing one are skipped for this selection.
			e.printStackTrace();
		}
	    
	}
	
	
	
	/**Scrolls the page's scroll view down by one page.*/
	public void ScrollDown(final View current)
	{
		try
		{
			// The runnable reads the static field when it runs, not when it is posted. If the
			// field is reassigned before the post runs, that other scroll view is scrolled
			// instead.
			currentScrollView = (ScrollView) current.findViewById(R.id.mainScrollView);
            currentScrollView.post(new Runnable() {// runs on the UI thread
				
				@Override
				public void run() {
					currentScrollView.pageScroll(ScrollView.FOCUS_DOWN);
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Scrolls to the absolute vertical offset move, with the horizontal offset at 0, rather than
	 * scrolling by one page.
	 */
	public void ScrollDown(final View current,final int move)
	{
		try
		{
			currentScrollView = (ScrollView) current.findViewById(R.id.mainScrollView);
            currentScrollView.post(new Runnable() {// runs on the UI thread
				
				@Override
				public void run() {
					currentScrollView.scrollTo(0,move);
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}





	
	
	/**
	 * Both JSON callbacks do nothing in this activity.
	 */
	@Override
	public void jsonCallback(Object data, int processID, int index) {
		
	}
	@Override
	public void jsonError(String msg, int processID) {
		
	}






 @Override
 public void onStop()
 {
	 // Both the disc and memory caches are cleared on every stop, so images must be fetched again
	 // when the user comes back.
	 imageLoader.clearDiscCache();
	 imageLoader.clearMemoryCache();
	 imageLoader.stop();
	 super.onStop();
 }

 @Override
 protected void onDestroy()
 {
	 imageLoader.clearDiscCache();
	 imageLoader.clearMemoryCache();
	 imageLoader.stop();
	 // Clearing the static field keeps it from holding a view of this destroyed activity.
	 currentScrollView = null;
	 super.onDestroy();
 }


}
