/*
 * Shows a horizontally paging image carousel that auto-advances and draws a row of position dots
 * along its bottom edge. For more than one item, setBanners pads the URL list with a copy of the
 * last item in front and the first at the end, so the pager can slide past either end. Page-change
 * callbacks then jump from those copies to the real pages without animation. A Handler-posted task
 * drives auto-play, guarded by the bannerRunning flag, and touch, visibility and window attach
 * events start or stop it.
 */
package com.fennetor.driver.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennetor.driver.R;
import com.fennetor.utils.ImageOptionsHelper;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout implements
		ViewPager.OnPageChangeListener, View.OnTouchListener {

	private Context context;
	private Resources resources;

	private int itemHeight;
	/**
	 * Holds a dimension resource id, not a pixel value, because addPointIndicators resolves it
	 * through getDimensionPixelSize; a value passed to setVottomDistance is read the same way.
	 */
	private int pointBottomMargin;
	OnBannerClickListener clickListener;
	boolean bannerRunning;
	/**
	 * Page count of the adapter, including the two padding copies when there is more than one
	 * banner; toRealPosition and loadNeighbors depend on this padded count.
	 */
	private int bannerCount;
	ViewPager pager;
	private LinearLayout pointContainer;
	private Handler handler = new Handler();
	private Runnable autoPlayTask = new AutoPlayTask(this);
	private android.view.View.OnClickListener itemClickListener = new BannerClickListener(
			this);

	public BannerView(Context context, AttributeSet atrs) {
		super(context,atrs);
		this.pointBottomMargin = R.dimen.banner_point_margin_bottom;
		this.context = context;
		this.resources = context.getResources();
		this.initViewPager();
	}

	public void setVottomDistance(int d) {
		this.pointBottomMargin = d;
	}

	public ViewPager getViewPager() {
		return this.pager;
	}

	private void initViewPager() {
		this.pager = new SlowViewPager(context);
		this.pager.setId(R.id.vp_show_img);
		this.addView(this.pager);
		this.pager.addOnPageChangeListener(this);
		this.pager.setOnTouchListener(this);
	}

	public void setBanners(List<String> banners, int itemHeight) {
		this.itemHeight = itemHeight;
		this.setGravity(Gravity.TOP);
		try {
			if (pointContainer != null) {
				pointContainer.setVisibility(View.GONE);
				removeView(pointContainer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.stopBanner();
		if (banners != null) {
			List<String> newBanners = new ArrayList<String>();
			for (String banner : banners) {
				newBanners.add(banner);
			}

			// bannerCount is still the real count here, so addPointIndicators makes one dot per
			// real banner before padding; for [A, B, C] that is three dots, then the list becomes
			// [C, A, B, C, A] and bannerCount becomes 5.
			this.bannerCount = newBanners.size();
			this.originalCount = newBanners.size();

			if (this.bannerCount > 1) {
				this.addPointIndicators();
				// wrap the list with the last item in front and the first item at the end for endless scrolling
				String first = newBanners.get(0);
				String last = newBanners.get(this.bannerCount - 1);
				newBanners.add(first);
				newBanners.add(0, last);
				this.bannerCount = newBanners.size();
			}

			this.pager
					.setAdapter(new ImagePagerAdapter(this.context, newBanners));
			if (this.bannerCount > 1) {
				// Page 1 is the first real banner, so the carousel opens on A rather than on the
				// padding copy of the last one.
				this.pager.setCurrentItem(1, false);
			}
		}
		this.startBanner();
		try {
			if (pointContainer != null)
				pointContainer.setVisibility(View.VISIBLE);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		this.pager.setOnPageChangeListener(new BannerPageChangeListener(this));
	}

	private void addPointIndicators() {
		this.pointContainer = new LinearLayout(this.context);
		this.pointContainer.setOrientation(LinearLayout.HORIZONTAL);
		this.pointContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		containerParams.bottomMargin = this.resources
				.getDimensionPixelSize(this.pointBottomMargin);
		containerParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.vp_show_img);
		this.addView(this.pointContainer, containerParams);
		// Each dot is a 9 dp square ImageView with no image yet; selectPoint assigns its drawable.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				com.fennetor.driver.utils.DensityUtils.dp2px(context, 9),
				com.fennetor.driver.utils.DensityUtils.dp2px(context, 9));
		int pointMargin = com.fennetor.driver.utils.DensityUtils.dp2px(context,
				this.resources.getDimensionPixelSize(R.dimen.banner_point_margin));
		params.bottomMargin = this.resources
				.getDimensionPixelSize(this.pointBottomMargin);
		params.leftMargin = pointMargin;
		params.rightMargin = pointMargin;
		this.pointContainer.setBackgroundResource(R.color.tm);
		for (int i = 0; i < this.bannerCount; ++i) {
			ImageView imgPoint = new ImageView(this.context);
			this.pointContainer.addView(imgPoint, params);
		}
	}

	public void setOnBannerClickListener(BannerView.OnBannerClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Highlights the dot for the new page and re-arms auto-play; startBanner does nothing while a
	 * post is already pending.
	 */
	public void onPageSelected(int position) {
		this.selectPoint(position);
		this.startBanner();
	}

	public void onPageScrolled(int position, float percentOffset, int offset) {
	}

	public void onPageScrollStateChanged(int state) {
		// When a drag starts or scrolling settles, a padding page is swapped for its real twin
		// with no animation: with five pages, page 4 jumps to page 1 and page 0 jumps to page 3.
		if ((state == ViewPager.SCROLL_STATE_DRAGGING) || (state == ViewPager.SCROLL_STATE_IDLE)) {
			int pos = this.pager.getCurrentItem();
			int realPos = this.toRealPosition(pos);
			if (realPos != pos) {
				this.pager.setCurrentItem(realPos, false);
			}
		}
	}

	private void selectPoint(int pos) {
		int count = this.pointContainer.getChildCount();

		// Real items sit at padded positions 1..n, so subtracting 1 after mapping gives the dot
		// index: page 4 of five maps to 1 and gives dot 0, and page 0 maps to 3 and gives dot 2.
		pos = this.toRealPosition(pos) - 1;

		for (int i = 0; i < count; ++i) {
			ImageView point = (ImageView) this.pointContainer.getChildAt(i);
			if (i == pos) {
				point.setImageResource(R.mipmap.ic_point_cur);
			} else {
				point.setImageResource(R.mipmap.ic_point);
			}
		}

	}

	public interface OnBannerClickListener {
		void onClick(String url, int pos);
	}

	// maps the wrapped edge pages onto the real first and last pages
	int toRealPosition(int pos) {
		if (pos == 0) {
			pos = this.bannerCount - 2;
		} else if (pos == this.bannerCount - 1) {
			pos = 1;
		}

		return pos;
	}
	/***
	 * 轮播开始
	 */
	public void startBanner() {
		// Runs only when the list is padded, meaning more than one banner; the next step fires
		// 5000 ms after this call.
		if ((this.bannerCount > 1) && (!this.bannerRunning)) {
			this.handler.postDelayed(this.autoPlayTask, 5000);
			this.bannerRunning = true;
		}

	}
	/***
	 * 轮播停止
	 */
	public void stopBanner() {
		if (this.bannerRunning) {
			this.handler.removeCallbacks(this.autoPlayTask);
			this.bannerRunning = false;
		}

	}

	public void setVisibility(int visibility) {
		// Acts only on a real change: any state other than GONE or INVISIBLE restarts auto-play,
		// and hiding stops it.
		if (this.getVisibility() != visibility) {
			super.setVisibility(visibility);
			if (visibility != View.GONE && visibility != View.INVISIBLE)
				this.startBanner();
			else
				this.stopBanner();
		}
	}

	/**
	 * Also fires when an ancestor's visibility changes, so hiding a parent pauses the carousel
	 * too.
	 */
	protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility != View.GONE && visibility != View.INVISIBLE)
			this.startBanner();
		else
			this.stopBanner();
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.startBanner();
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.stopBanner();
	}

	/**
	 * Pauses auto-play while the finger moves and resumes it on release, cancel or outside touch;
	 * returning false leaves the gesture to the pager for its own paging.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent e) {
		int action = e.getAction();
		switch (action) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_UP:
			this.startBanner();
			break;
		case MotionEvent.ACTION_MOVE:
			this.stopBanner();

		}

		return false;
	}

	int originalCount;
	int currentIndex;

	/**
	 * Keeps one ImageView per padded URL for the adapter's lifetime, so destroyItem only detaches
	 * a view, and an image already loaded survives being paged away and back.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		private List<ImageView> views;

		public ImagePagerAdapter(Context context, List<String> imageUrl) {
			this.views = new ArrayList<ImageView>();
			int i = 0;
			for (String url : imageUrl) {
				ImageView img = new ImageView(context);
				img.setTag(url);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				img.setOnClickListener(BannerView.this.itemClickListener);
				// Only the view at index 0 starts loading here, which with padding is the copy of
				// the last banner; every other view loads when instantiated or as a neighbour.
				if (i == 0) {
					ImageLoader.getInstance().displayImage(
							String.valueOf(img.getTag()),
							img,
							ImageOptionsHelper.getWidthImage());
					i = 1;
				}
				this.views.add(img);
			}
		}

		public int getCount() {
			return this.views.size();
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(this.views.get(position));
		}

		public Object instantiateItem(ViewGroup container, int position) {
			ImageView img = this.views.get(position);

			// The height is set after addView because a newly created ImageView has no layout
			// params until the container supplies defaults.
			container.addView(img);
			img.getLayoutParams().height = BannerView.this.itemHeight;

			if (img.getDrawable() == null) {
				ImageLoader.getInstance().displayImage(
						String.valueOf(img.getTag()),
						img, ImageOptionsHelper.getWidthImage());
			}

			// More than three views occurs only with padding (n ≥ 2 gives n + 2 ≥ 4), and in that
			// case the pages on either side of this one are fetched ahead.
			if (views.size() > 3) {
				this.loadNeighbors(position);
			}
			return img;
		}

		private void loadNeighbors(int position) {
			// Out-of-range neighbours wrap onto real pages: with five views, position 0 gets prev
			// 3 and next 1, and position 4 gets prev 3 and next 1.
			int prev = position - 1;
			int next = position + 1;

			if (prev < 0) {
				prev = bannerCount - 2;
			}

			if (next >= bannerCount) {
				next = 1;
			}

			ImageView img = this.views.get(prev);
			if (img.getDrawable() == null) {
				ImageLoader.getInstance().displayImage(
						String.valueOf(img.getTag()),
						img, ImageOptionsHelper.getWidthImage());
			}

			img = this.views.get(next);
			if (img.getDrawable() == null) {
				ImageLoader.getInstance().displayImage(
						String.valueOf(img.getTag()),
						img, ImageOptionsHelper.getWidthImage());
			}

		}
	}
}
