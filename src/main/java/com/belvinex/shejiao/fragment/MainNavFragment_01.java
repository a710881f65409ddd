package com.belvinex.shejiao.fragment;

import Nullability.Nullable;
import Nullability.NonNull;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.fragment.base.BaseNavFragment;

import app.adapter.FragmentTabAdapter;

import app.binding.MainNavFragment01Binding;

import app.event.DynamicEvent;

import title.TabTitleView;

import helper.IndicatorHelper;

import util.DensityUtil;

import tab.PagerIndicator;
import tab.NavigatorAdapter;
import tab.PagerTitleView;

import navigator.TabNavigator;

import indicator.LineIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab with three child pages under a tab indicator. Its root view is kept in rootView and
 * reused by later onCreateView calls.
 */
public class MainNavFragment_01 extends BaseNavFragment {

    public MainNavFragment01Binding binding;

    public final void setupViewPager() {
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        if (appCompatActivity != null) {
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null)
                actionBar.setDisplayShowTitleEnabled(false);
        }
        if (getActivity() != null) {
            FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager());
            // Order sets the indices. Index 1, "推荐", is the default page and the target of
            // DynamicEvent.
            adapter.addFragment(new MainNavFragment_01_01(), "关注");
            adapter.addFragment(new MainNavFragment_01_02(), "推荐");
            adapter.addFragment(new MainNavFragment_01_03(), "最新");
            binding.viewPager.setAdapter(adapter);

            //Initialize TabNavigator
            TabNavigator commonNavigator = new TabNavigator(getActivity());
            commonNavigator.setAdapter(new NavigatorAdapter() {
                @Override
                public int getCount() {
                    // The count comes from the adapter, so titles and pages always pair up by
                    // index.
                    return adapter.getCount();
                }

                @Override
                public PagerTitleView getTitleView(Context context, final int index) {
                    TabTitleView colorTransitionPagerTitleView = new TabTitleView(context);
                    colorTransitionPagerTitleView.setText(adapter.getPageTitle(index));
                    colorTransitionPagerTitleView.setTextSize(22f);
                    colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_gray));
                    colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(android.R.color.black));
                    // A tap only moves the pager. The indicator follows through
                    // IndicatorHelper.bind.
                    colorTransitionPagerTitleView.setOnClickListener(view -> selectItem(index, view));
                    return colorTransitionPagerTitleView;
                }

                private void selectItem(int index, View view) {
                    binding.viewPager.setCurrentItem(index);
                }

                @Override
                public PagerIndicator getIndicator(Context context) {
                    LineIndicator indicator = new LineIndicator(context);
                    indicator.setMode(LineIndicator.MODE_EXACTLY);
                    // Sizes in dp are converted for the screen density, e.g. 5 dp at density 3.0
                    // gives 15 px.
                    indicator.setLineHeight(DensityUtil.dpToPx(context, 5));
                    indicator.setLineWidth(DensityUtil.dpToPx(context, 8));
                    indicator.setRoundRadius(DensityUtil.dpToPx(context, 3));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(getResources().getColor(android.R.color.black));
                    return indicator;
                }
            });

            binding.tabIndicator.setNavigator(commonNavigator);
            IndicatorHelper.bind(binding.tabIndicator, binding.viewPager);
            // Starts on the middle tab rather than the first.
            binding.viewPager.setCurrentItem(1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and pager are built only once. setupToolbar and setupViewPager do not run again
        // while rootView is kept.
        if (rootView == null) {
            binding = MainNavFragment01Binding.inflate(inflater, container, false);
            rootView = binding.getRoot();

            setupToolbar(R.string.bottom_navigation_title_01, R.id.toolbar);
            setupViewPager();
        }
        // The reused view may still be attached to its old container. Adding a view that has a
        // parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onStop keeps events arriving while the fragment is
        // stopped but not destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishDynamicEvent(DynamicEvent event) {
        // 发布动态后切换到“推荐”页
        try {
            // Only type 0 switches the tab. Any exception is caught and logged so it does not
            // reach the poster.
            if (event.type == 0) {
                binding.viewPager.setCurrentItem(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment returns. EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
