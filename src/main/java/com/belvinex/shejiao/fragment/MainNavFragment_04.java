/*
 * Shows the signed-in user's profile on a bottom-nav page and opens the member centre, identity
 * verification and password change screens. onCreateView inflates the binding, turns off both pull
 * gestures of refreshLayout and wires the three entries. onResume then fills the views through
 * showUser, so changes made on those screens appear when the user comes back. binding is set in
 * onCreateView and read by showUser on every resume.
 */
package com.belvinex.shejiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.IdentityVerifiedCenterActivity;
import com.belvinex.shejiao.activity.MemberCentreActivity;
import com.belvinex.shejiao.activity.ModifyPasswordActivity;
import com.belvinex.shejiao.model.UsersModel;

import app.binding.FragmentMainNavBinding;
import manager.UserManager;
import util.ImageLoader;

/**
 * 底部导航页 - 我的：当前用户的头像、昵称、会员标识和计数，会员中心、实名认证、账号安全入口
 */
public class MainNavFragment_04 extends Fragment {

    /**
     * Assigned in onCreateView and dereferenced by showUser without a check, so showUser must not
     * run before the view exists.
     */
    public FragmentMainNavBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMainNavBinding.inflate(inflater, container, false);
        // Refresh and load-more are both switched off, so no gesture reloads the page; the data
        // comes only from onResume.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(false);
        binding.memberCenterView.setOnClickListener(v -> startActivity(new Intent(getContext(), MemberCentreActivity.class)));
        binding.idcardVerifiedView.setOnClickListener(v -> startActivity(new Intent(getContext(), IdentityVerifiedCenterActivity.class)));
        // 修改密码（from_type 0）
        binding.accountSecurityView.setOnClickListener(v -> startActivity(new Intent(getContext(), ModifyPasswordActivity.class).putExtra("from_type", 0)));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the user every time the page returns to the foreground, so edits made on the
        // screens opened here show up on return.
        showUser();
    }

    public final void showUser() {
        UsersModel user = UserManager.getInstance().getUser();
        // With no signed-in user nothing is cleared, and the views keep whatever they showed
        // before.
        if (user == null) return;
        ImageLoader.loadImage(requireContext(), binding.avatarImg, user.avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
        binding.nickname.setText(user.nickname);
        // GONE rather than INVISIBLE, so for non-members the tag takes no space in the layout.
        binding.vipTag.setVisibility(user.isMember ? View.VISIBLE : View.GONE);
        // The count goes through String.valueOf because setText(int) would treat the number as a
        // string resource id and fail at runtime.
        binding.followedNum.setText(String.valueOf(user.followedNum));
        binding.praiseNum.setText(String.valueOf(user.praiseNum));
    }
}
