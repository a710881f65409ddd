/*
 * Shows member prices, the benefit list and the current user's avatar, nickname and membership
 * state, and starts payment for the selected price. Prices come from a disk cache first.
 * PriceListTask asks the server when that list is empty or the last sync is over five minutes old.
 * It then refills the list in place, rewrites the cache and stamps the sync time. Wallet events
 * redraw the user header, and pay events are passed to PayManager.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.MemberPriceModel;
import com.belvinex.shejiao.net.MemberPriceListRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import base.BaseMessageAdapter;

import adapters.BenefitAdapter;
import app.adapter.MemberPriceAdapter;

import viewbinding.ActivityMemberCentreBinding;

import app.event.PayEvent;
import app.event.WalletEvent;

import pay.PayManager;

import manager.UserManager;

import util.ImageLoader;
import util.PreferenceStore;
import util.StatusBarHelper;
import util.ToastHelper;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员中心
 */
public class MemberCentreActivity extends BaseActivity {
    public ActivityMemberCentreBinding binding;
    public MemberPriceAdapter priceAdapter;
    public BenefitAdapter benefitAdapter;
    /**
     * This object is handed to MemberPriceAdapter in setupPriceList. PriceListTask clears and
     * refills it rather than replacing it, then notifies the adapter.
     */
    public List<MemberPriceModel> priceList;

    /**
     * Tapping a row only moves the selection; payment starts from the pay button.
     */
    private void onPriceItemSelected(BaseMessageAdapter adapter, View view, int position) {
        priceAdapter.setSelectedPosition(position);
    }

    /**
     * The selected position indexes priceList directly. With an empty list or an out-of-range
     * position, the exception is caught and printed, and no payment starts.
     */
    private void onPayClick(View v) {
        try {
            MemberPriceModel priceModel = priceList.get(priceAdapter.getSelectedPosition());
            PayManager.getInstance().pay(this, priceModel.payInfo, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupPriceList() {
        priceAdapter = new MemberPriceAdapter(priceList);
        binding.priceRecycler.setAdapter(priceAdapter);
        priceAdapter.setOnItemClickListener(this::onPriceItemSelected);
    }

    public final void setupPayButton() {
        binding.payButton.setOnClickListener(this::onPayClick);
    }

    public final void loadPriceList() {
        try {
            // Created before the adapter is built, so the adapter gets a list even when the cache
            // is empty or unreadable.
            priceList = new ArrayList<>();
            // read data from cache
            String contents = CacheDiskUtils.getInstance().getString("member_price.json");
            if (!TextUtils.isEmpty(contents)) {
                // a cache that cannot be read counts as none, so the server is asked below
                try {
                    Type type = new TypeToken<List<MemberPriceModel>>() {
                    }.getType();
                    List<MemberPriceModel> list = new Gson().fromJson(contents, type);
                    if (list != null && list.size() > 0) priceList.addAll(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // init view
            setupPriceList();
            // init benefit list
            setupBenefitList();
            // determine whether to request the server
            long lastTime = PreferenceStore.getLong(this, "syn_member_price_time");
            long currentTime = System.currentTimeMillis();
            // For example, a last sync 360000 ms ago exceeds 300000 and triggers a request, while
            // one 120000 ms ago does not, unless the list is empty.
            boolean timeout = (currentTime - lastTime) > 300000L; // requested frequency
            if (priceList.size() <= 0 || timeout) new PriceListTask().request();
            // refresh user information
            refreshUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupBenefitList() {
        benefitAdapter = new BenefitAdapter();
        binding.benefitRecycler.setAdapter(benefitAdapter);
    }

    /**
     * 设置内容视图距离顶部高度
     */
    public final void adjustTopMargin() {
        // Places the content below both bars; for example, heights of 72 and 168 give a top margin
        // of 240.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.contentLayout.getLayoutParams();
        layoutParams.topMargin = BarUtils.getStatusBarHeight() + BarUtils.getActionBarHeight();
    }

    // 刷新用户信息
    public final void refreshUserInfo() {
        // A missing user throws here and is caught, leaving the views as they were. Members see
        // their deadline formatted as yyyy-MM-dd; others see the not-member text.
        try {
            ImageLoader.loadImage(this, binding.avatarView, UserManager.getInstance().getUser().avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
            binding.nicknameText.setText(UserManager.getInstance().getUser().nickname);
            if (UserManager.getInstance().getUser().isMember)
                binding.memberStatusText.setText(getString(R.string.memebr_deadline, TimeUtils.millis2String(UserManager.getInstance().getUser().memberDeadline, "yyyy-MM-dd")));
            else binding.memberStatusText.setText(R.string.not_memebr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMemberCentreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarHelper.setLightMode(getWindow(), false);
        if (toolbar != null) toolbar.setNavigationIcon(R.mipmap.icon_action_bar_back_white);
        adjustTopMargin();
        loadPriceList();
        setupPayButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletChangeEvent(WalletEvent event) {
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayEvent(PayEvent event) {
        // Forwards the payment result to PayManager, which started the payment in onPayClick.
        PayManager.getInstance().handlePayEvent(event);
    }

    public class PriceListTask extends MemberPriceListRequest {
        @Override
        public void onPostExecute(List<MemberPriceModel> resultModes) {
            try {
                // A null result leaves the list, cache and sync time untouched, so the next visit
                // asks the server again.
                if (resultModes != null) {
                    priceList.clear();
                    priceList.addAll(resultModes);
                    priceAdapter.notifyDataSetChanged();
                    // save to cache
                    String jsonResults = new Gson().toJson(resultModes);
                    CacheDiskUtils.getInstance().put("member_price.json", jsonResults);
                    // Update record time
                    PreferenceStore.putLong(MemberCentreActivity.this, "syn_member_price_time", System.currentTimeMillis());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            // On error the cached list stays on screen and only the server's message is shown.
            ToastHelper.show(errorResult.msg);
        }
    }
}
