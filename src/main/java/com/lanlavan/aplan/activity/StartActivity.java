/*
 * Splash screen that shows a remote image and then moves on to GuideActivity. onCreate sets the
 * layout, configures the shared ImageLoader and schedules two callbacks on Handlers created on the
 * UI thread. After 1 second the image is loaded into the loading view. After 2 seconds run() opens
 * GuideActivity and finishes this screen.
 */
package com.lanlavan.aplan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.lanlavan.aplan.R;

public class StartActivity extends Activity implements Runnable
{

    ImageView       loading;

    SharedPreferences mSharedPreferences;
    protected ImageLoader           imageLoader = ImageLoader.getInstance();
    DisplayImageOptions             options;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_activity);
		loading = (ImageView) findViewById(R.id.loading);
		mSharedPreferences = this.getSharedPreferences("user", Context.MODE_PRIVATE);
		// If the URL is empty or fails to load, the view shows R.drawable.loading instead.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.loading).
				showImageForEmptyUri(R.drawable.loading)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options)
				.memoryCacheSize(2 * 1024 * 1024)

				.build();
		imageLoader.init(config);
		// Posted 1000 ms later on the main thread, so the image appears about one second after the
		// screen.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				 imageLoader.displayImage("http://images.example/app/loading.jpg", loading,options);
				 
			}
		}, 1000);
		
		// This activity is itself the Runnable, so run() fires 2000 ms later, about one second
		// after the image request.
		new Handler().postDelayed(this, 2000);
	}
	
	@Override
	public void run()
	{
		startActivity(new Intent(this,GuideActivity.class));
		// Calling finish() removes the splash from the back stack, so Back from the guide screen
		// does not return here.
		finish();
	}
}
