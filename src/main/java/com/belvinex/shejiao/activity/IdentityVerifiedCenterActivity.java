/*
 * Hosts a single fragment in activity_fragment_host. The success page is shown when the current
 * user's identityVerifiedStatus is 1; the verification form is shown otherwise, including when no
 * user is loaded.
 */
package com.belvinex.shejiao.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.fragment.IdCardVerifiedFragment;
import com.belvinex.shejiao.fragment.IdCardVerifiedSuccessFragment;
import com.belvinex.shejiao.model.UsersModel;

import manager.UserManager;

/**
 * 实名认证：未认证时显示认证表单，已认证（identityVerifiedStatus 为 1）时显示认证成功页
 */
public class IdentityVerifiedCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // After recreation the fragment manager restores the fragment already added, so adding
        // another would stack a second copy.
        if (savedInstanceState != null) return;
        UsersModel user = UserManager.getInstance().getUser();
        Fragment fragment = user != null && user.identityVerifiedStatus == 1
                ? new IdCardVerifiedSuccessFragment() : new IdCardVerifiedFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }
}
