/*
 * Runs a swipeable photo guide in a ViewPager with one indicator ImageView per photo, added to
 * viewGroup. The activity registers itself as the pager's page-change listener. onPageSelected
 * then swaps the dot images so only the dot at the selected index shows the focused drawable.
 * PHOTOS sets both the page count and the number of dots, so adding a photo adds a page and a dot
 * together.
 */
package com.lanlavan.aplan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlavan.aplan.R;

public class GuideActivity extends Activity implements OnPageChangeListener
{

	private static final int[] PHOTOS = { R.drawable.globalguide_photo1,
			R.drawable.globalguide_photo2, R.drawable.globalguide_photo3,
			R.drawable.globalguide_photo4 };

	ViewPager       guidePages;
	ViewGroup       viewGroup;
	ImageView[]     imageViews;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);
		guidePages = (ViewPager) findViewById(R.id.guidePages);
		viewGroup = (ViewGroup) findViewById(R.id.viewGroup);
		// Dots are indexed like pages, so onPageSelected can match a dot to a position by index
		// alone.
		imageViews = new ImageView[PHOTOS.length];
		for (int i = 0; i < PHOTOS.length; i++)
		{
			imageViews[i] = new ImageView(this);
			viewGroup.addView(imageViews[i]);
		}
		// Called by hand to focus the first dot, because the activity is only registered as
		// listener at the end of onCreate and the dots have no image until this runs.
		onPageSelected(0);
		guidePages.setAdapter(new PagerAdapter()
		{
			@Override
			public int getCount()
			{
				return PHOTOS.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object)
			{
				// Works because instantiateItem returns the page view itself as the key object.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position)
			{
				// Each page view is built on demand and removed again in destroyItem, so only
				// pages the pager keeps hold a decoded photo.
				ImageView page = new ImageView(GuideActivity.this);
				page.setScaleType(ImageView.ScaleType.CENTER_CROP);
				page.setImageResource(PHOTOS[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object)
			{
				container.removeView((View) object);
			}
		});
		guidePages.setOnPageChangeListener(this);
	}

	@Override
	public void onPageSelected(int position)
	{
		for (int i = 0; i < imageViews.length; i++)
		{
			imageViews[i].setImageResource(i == position ? R.drawable.page_indicator_focused
					: R.drawable.page_indicator);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
}
