/*
 * Shows four full-screen welcome images in a ViewPager, plus a button that leads into the main
 * container. fillData builds one ImageView per entry of dataList and loads each image through
 * Universal Image Loader. A page listener shows the button only on the last page, and clicking it
 * opens ContainerActivity and finishes this screen.
 */
package com.garrilix.powerkeeper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MWelcomeActivity extends FragmentActivity implements View.OnClickListener {
	private ImageView btnNext;
	private ViewPager scrollView;
	/**
	 * Holds one image URI per page; its size also decides which page counts as the last.
	 */
	private List<String> dataList;

	/**
	 * Must run after setContentView, since both views come from m_activity_welcome.
	 */
	private void assignViews() {
		scrollView = (ViewPager) findViewById(R.id.scrollView);
		btnNext = (ImageView) findViewById(R.id.btnNext);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_activity_welcome);
		assignViews();
		fillData();
	}

	private void fillData() {
		btnNext.setOnClickListener(this);
		dataList = new ArrayList<String>();
		List<View> views = new ArrayList<View>();

		dataList.add("drawable://" + R.drawable.welcome_1);
		dataList.add("drawable://" + R.drawable.welcome_2);
		dataList.add("drawable://" + R.drawable.welcome_3);
		dataList.add("drawable://" + R.drawable.welcome_4);

		ImageView iv = new ImageView(this);
		ImageLoader.getInstance().displayImage(dataList.get(0), iv);
		views.add(iv);

		iv = new ImageView(this);
		ImageLoader.getInstance().displayImage(dataList.get(1), iv);
		views.add(iv);

		iv = new ImageView(this);
		ImageLoader.getInstance().displayImage(dataList.get(2), iv);
		views.add(iv);

		iv = new ImageView(this);
		ImageLoader.getInstance().displayImage(dataList.get(3), iv);
		views.add(iv);

		final ViewPagerAdapter imagePagerAdapter = new ViewPagerAdapter(views);
		scrollView.setAdapter(imagePagerAdapter);

		scrollView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// State kept per listener. canScroll becomes true when a drag starts and is read
			// together with scrollPosition when the pager goes idle.
			int scrollPosition;
			float mPositionOffset;
			int mPositionOffsetPixels;
			boolean canScroll = false;

			@Override
			public void onPageScrollStateChanged(int state) {
				// canScroll records that the user started a drag.
				if (ViewPager.SCROLL_STATE_DRAGGING == state) {
					canScroll = true;
				}

				if (state == ViewPager.SCROLL_STATE_IDLE && (scrollPosition == dataList.size() - 1) && canScroll) {
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				scrollPosition = position;
				mPositionOffset = positionOffset;
				mPositionOffsetPixels = positionOffsetPixels;
				// canScroll stays true only while the reported offset is exactly zero, so any
				// partial scroll clears it until the next drag.
				canScroll = canScroll && positionOffset == 0.0f && positionOffset == 0;
				// With four URIs the last index is 3, so position 3 shows the button and positions
				// 0 to 2 hide it. During a swipe from page 2 to page 3, position stays 2 until the
				// move settles.
				btnNext.setVisibility((position != (dataList.size() - 1) ? View.GONE : View.VISIBLE));
			}

			@Override
			public void onPageSelected(int position) {
				scrollPosition = position;
			}
		});
	}

	/**
	 * Registered only on btnNext. Calling finish keeps the welcome pages out of the back stack.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, ContainerActivity.class);
		startActivity(intent);
		finish();
	}

}
