/*
 * Sets up the process-wide ImageLoader singleton when the Application starts, before any screen
 * needs it. Images are cached on disk and in memory. Each new load fades in over 500 ms, while
 * memory-cache hits appear at once. The loading drawable stands in for empty or failed URIs.
 * initImageLoader is static, so it can be called with any Context.
 */
package com.lanlavan.aplan.common;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.lanlavan.aplan.R;

/**
 * 应用APP<br>
 * 
 */
public class CommonApplication extends Application
{

	@Override
	public void onCreate()
	{
		super.onCreate();
		initImageLoader(this);

	}

	public static void initImageLoader(Context context)
	{
		BitmapDisplayer fadeInDisplayer = new FadeInBitmapDisplayer(500) {

	        @Override
	        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
	            // Only images that come from disk or the network fade in. A memory-cache hit, such
	            // as a view rebinding to an image it just showed, is set directly so it does not
	            // flicker.
	            if (loadedFrom != LoadedFrom.MEMORY_CACHE) super.display(bitmap, imageAware, loadedFrom);
	            else imageAware.setImageBitmap(bitmap);
	        }
	    };
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).cacheInMemory(true)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).displayer(fadeInDisplayer).build();
		// The memory cache holds 2 MB and keeps one decoded size per URI. LIFO makes the most
		// recent requests load first, on threads two levels below normal priority.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options)
				.memoryCacheSize(2 * 1024 * 1024).build();
		
		// Must run before any displayImage call made through the singleton.
		ImageLoader.getInstance().init(config);
	}

}
