/*
 * Full-screen viewer for one image passed in the "image" extra, shown zoomable in a ViewPager.
 * initData builds a one-item list, initialises the shared ImageLoader and attaches
 * ImagePagerAdapter. initListeners wires page changes, the close button and the delete button,
 * which opens a confirmation dialog. The adapter builds a PhotoView per page: it loads remote URLs
 * through ImageLoader and decodes other strings as local bitmaps.
 */
package com.fennetor.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.fennetor.driver.R;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.utils.BitmapUtil;
import com.fennetor.utils.LogUtil;
import com.fennetor.utils.view.PromptDialog;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看大图
 */
public class ShowImageActivity extends BaseActivity {

    private ImageLoader imageLoader;
    private ImageLoaderConfiguration imageLoaderConfig;
    private ImageButton delete;
    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    private ImageButton returnPoto;
    PromptDialog deleteDialog;

    private List<String> images;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_image;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_show_img);
        returnPoto = (ImageButton) findViewById(R.id.poto_return);
        delete = (ImageButton) findViewById(R.id.i_btn_delete);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        images = new ArrayList<>();
        //查看大图
        String urll = intent.getStringExtra("image");
        LogUtil.e("显示的大图的URL:" + urll);
        //是不是详情传类型隐藏和显示删除按钮
        int type = intent.getIntExtra("type", 1);
        if (type == 2) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }
        images.add(urll);


        // 图片加载配置
        imageLoaderConfig = ImageLoaderConfiguration.createDefault(this);
        // 初始化图片(单例)
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, and this screen calls init with a default
        // configuration each time it is created. The adapter uses the same instance.
        imageLoader.init(imageLoaderConfig);
        if (images != null && images.size() >= 1) {

            pagerAdapter = new ImagePagerAdapter(ShowImageActivity.this, images);
            viewPager.setAdapter(pagerAdapter);

        } else {
            finish();
        }

    }


    @Override
    protected void initListeners() {
        viewPager.addOnPageChangeListener(new PageChangeListener(this));//监听图片切换
        returnPoto.setOnClickListener(new ShowImageCloseClickListener(this));//监听关闭点击事件
        delete.setOnClickListener(this);//监听删除点击事件
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.i_btn_delete://删除点击事件
                // The dialog is kept in deleteDialog and receives this activity twice, with mode
                // 2.
                deleteDialog = new ShowImageDialog(this, this, "确定删除该图片？", "确定", 2);
                deleteDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 图片预览适配器
     */
    class ImagePagerAdapter extends PagerAdapter {

        private List<String> images;
        private Context context;
        /**
         * Explicit reference to the enclosing activity for code that holds only the adapter.
         */
        final ShowImageActivity showImageActivity = ShowImageActivity.this;
        ImagePagerAdapter(Context context, List<String> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is the PhotoView itself, as returned by instantiateItem.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // 根据位置，获取图片路径
            String imageUrl = images.get(position);

            // 构造Zoom-able ImageView
            PhotoView imageView = new PhotoView(context);
            // Any string containing "http" anywhere goes to ImageLoader. Anything else is decoded
            // as a file path right away, and a null bitmap leaves the view blank.
            if (imageUrl.indexOf("http") != -1) {
                imageLoader.displayImage(imageUrl, imageView);
            } else {
                Bitmap localBitMap = BitmapUtil.getBitmap(imageUrl);
                if (localBitMap != null)
                    imageView.setImageBitmap(localBitMap);
            }

            // An empty URL skips adding the view to the container, though the view is still
            // returned as the page key.
            if (imageUrl != null && !"".equals(imageUrl)) {
                // 添加进容器
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            imageView.setClickable(true);
            // 添加点击事件
            imageView.setOnPhotoTapListener(new PhotoTapFinishListener(this));

            imageView.setOnClickListener(new FinishClickListener(this));//图片关闭点击事件
            return imageView;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }

}
