/*
 * Loads the stored messages of type 1 for the "conversation_id" extra and shows each as a page in
 * a ViewPager, with the title tracking the page's position over the total. The adapter builds one
 * ImageView per page on demand and removes it when the pager discards it. imageSource picks where
 * each picture is read from, and the first page shown is the message whose id matches the "id"
 * extra.
 */
package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.db.table.IMessageTable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.db.dao.MessageDao;
import util.ImageLoader;

/**
 * 聊天图片预览：会话 "conversation_id" 的全部图片消息，从消息 "id" 那张开始左右翻看
 */
public class ChatImagePreviewActivity extends BaseActivity {
    public List<IMessageTable> images = new ArrayList<>();
    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_image_preview);
        long conversationId = getIntent().getLongExtra("conversation_id", 0);
        long id = getIntent().getLongExtra("id", 0);
        // A null result is treated as empty, so the pager has no pages and the title is blank.
        List<IMessageTable> list = MessageDao.listByConversationAndType(conversationId, 1);
        if (list != null) {
            images.addAll(list);
        }
        // Without a match the pager starts at 0; the loop never stops early, so if ids repeated
        // the last one would win.
        int current = 0;
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).id == id) {
                current = i;
            }
        }
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is keyed by its ImageView, which instantiateItem returns and
                // destroyItem removes.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.loadImage(container.getContext(), imageView, imageSource(images.get(position)));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // This jumps without animation, and onPageSelected may not fire for the starting page, so
        // showIndex is called directly next.
        viewPager.setCurrentItem(current, false);
        showIndex(current);
    }

    // 本地文件还在时显示本地文件，否则显示网络地址
    public static String imageSource(IMessageTable message) {
        if (!TextUtils.isEmpty(message.localPath) && new File(message.localPath).exists()) {
            return message.localPath;
        }
        return message.fileUrl;
    }

    private void showIndex(int position) {
        // Positions are shown from 1, e.g. position 2 of 5 images gives "3/5"; with no images the
        // title is empty.
        setTitle(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }
}
