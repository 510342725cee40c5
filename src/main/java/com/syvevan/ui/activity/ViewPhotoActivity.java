/*
 * Shows a list of image URLs full-screen as swipeable, zoomable pages with a "current/total"
 * counter. onCreate reads the "photos" list and the starting "position" from the launching intent,
 * hides the status bar, installs PhotoPagerAdapter and keeps the counter in step with the selected
 * page. Tapping any photo closes the screen.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.dradafen.iot.R;
import com.syvevan.base.BaseActivity;

import java.util.ArrayList;

import butterknife.BindView;

public class ViewPhotoActivity extends BaseActivity {

	@BindView(R.id.view_pager)
	ViewPager mViewPager;
	@BindView(R.id.tv_page_num)
	TextView mPageNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BarUtils.setStatusBarVisibility(this, false);
		// These extra keys are the ones NinePhotoAdapter.onItemImageClick writes; position falls
		// back to 0 when it is absent.
		ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");
		int position = getIntent().getIntExtra("position", 0);
		mViewPager.setAdapter(new PhotoPagerAdapter(photos));
		mViewPager.setCurrentItem(position);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Page indexes start at 0, so the counter adds one: page 0 of 5 photos reads
				// "1/5".
				mPageNum.setText((position+1)+"/"+photos.size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// The listener is added after setCurrentItem, so it cannot report the starting page, and
		// the counter is set here by hand.
		mPageNum.setText((position+1)+"/"+photos.size());
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_view_photo;
	}

	/**
	 * Builds a PhotoView for a page when the pager asks for it and returns that view itself as the
	 * page key, which is why isViewFromObject compares by identity.
	 */
	class PhotoPagerAdapter extends PagerAdapter {

		private ArrayList<String> mPhotos;

		PhotoPagerAdapter(ArrayList<String> photos) {
			mPhotos = photos;
		}

		@Override
		public int getCount() {
			return mPhotos.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView pv = new PhotoView(container.getContext());
			Glide.with(pv).load(mPhotos.get(position)).into(pv);
			pv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(pv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return pv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
