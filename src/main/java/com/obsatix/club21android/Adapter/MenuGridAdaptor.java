/*
 * Fills a grid with one module_grid_detail tile per EntityModule, showing the module's header and
 * an image. The image URL is built by APIConstants.getAPI_IMAGE from the module's high-resolution
 * image field. Universal Image Loader fetches it and caches it in memory and on disc. Each bind
 * first resets the tile to a visible spinner with the image hidden. The load listener then hides
 * the spinner and fades the image in. getItem returns the module itself, while getItemId returns 0
 * for every position.
 */
package com.obsatix.club21android.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.R;
import com.obsatix.club21android.Utility.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class MenuGridAdaptor extends BaseAdapter{
    private Context context;
    private List<EntityModule> entities;    
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    public MenuGridAdaptor(Context mContext, List<EntityModule> entities, ImageLoader imageLoader){
        context = mContext;
        this.entities = entities;
        this.imageLoader = imageLoader;        
        // Built once and shared by every displayImage call from this adapter.
        options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(final int position, View mView, ViewGroup parent) {
        if(mView == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mView = inflater.inflate(R.layout.module_grid_detail, null);        
        }        
        
        // The font change is applied on every bind, including to recycled tiles.
        Utility.getChangeFont(mView, this.context);
        
        final ProgressBar loadingProgressBar = (ProgressBar) mView.findViewById(R.id.loadingProgressBar);        
        final ImageView imageView = (ImageView)mView.findViewById(R.id.imageView123);
        // Clearing both the resource and the bitmap removes the image a recycled tile showed for
        // an earlier module, before the new load starts.
        imageView.setImageResource(0);
		imageView.setImageBitmap(null);
        
        // Show the spinner until the image has loaded
        loadingProgressBar.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.GONE);
        
        TextView lblProductTitle =(TextView)mView.findViewById(R.id.lblProductTitle);

        final EntityModule entity = entities.get(position);
        // A null module skips the load, so the spinner set visible above stays up and the title
        // keeps its recycled text.
        if(entity !=null){
            // Tiles with an empty image path never start a load; the spinner is hidden and the
            // image stays hidden. A null path throws at equals.
            if(!entity.getImagePath().equals("")){
                // The emptiness test reads getImagePath, while the URL is built from getImageHigh.
                String imageURl = APIConstants.getAPI_IMAGE(entity.getImageHigh());
				imageLoader.displayImage(imageURl, imageView, options, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage1) {
						// The spinner is hidden whatever arrives. The image and its fade-in show
						// only once a bitmap arrives.
						loadingProgressBar.setVisibility(View.GONE);
						// A null bitmap leaves the image hidden with the spinner gone, so the tile
						// shows only its title.
						if (loadedImage1 != null) {
							Animation animFadein = AnimationUtils.loadAnimation(context,
									R.anim.fadein);
							imageView.setVisibility(View.VISIBLE);
							imageView.startAnimation(animFadein);
						}
					}
				});
            } else {
                loadingProgressBar.setVisibility(View.GONE);
            }

            lblProductTitle.setText(entity.getHeader());            

        }

        return mView;
    }

}
