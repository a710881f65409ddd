/*
 * Takes the DynamicModel passed as "dynamic" and pages through its pictures in a ViewPager. Each
 * page is an ImageView loaded from the picture's path with a placeholder. The page listener and
 * the initial call keep the title at the 1-based index over the picture count.
 */
package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.model.DynamicPictureModel;

import java.util.ArrayList;
import java.util.List;

import util.ImageLoader;

/**
 * 动态图片预览：全屏翻页显示动态的图片，从 "position" 指定的那张开始，标题显示第几张
 */
public class DynamicPhotoViewPagerPreviewActivity extends BaseActivity {

    public List<DynamicPictureModel> pictures = new ArrayList<>();
    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_photo_preview);
        DynamicModel dynamic = getIntent().getParcelableExtra("dynamic");
        // When the extra or its picture list is missing, the empty list stays and the pager has no
        // pages.
        if (dynamic != null && dynamic.pictures != null) pictures = dynamic.pictures;
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // ViewPager clamps the requested "position" to the valid range, so the title is read back
        // from getCurrentItem instead of the raw extra; e.g. position 7 with 3 pictures lands on
        // the third page.
        viewPager.setCurrentItem(position, false);
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // With no pictures getCurrentItem is 0, so this reports 1 against a total of 0.
        setTitle(getString(R.string.photo_preview_index_format, position + 1, pictures.size()));
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page fills the pager, and the view is added before its image loads; it is also
            // the key that isViewFromObject compares and destroyItem removes.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader.loadImage(DynamicPhotoViewPagerPreviewActivity.this, imageView, pictures.get(position).path,
                    R.drawable.ic_placeholder, R.drawable.ic_placeholder);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
