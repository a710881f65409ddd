/*
 * Shows only the toolbar layout; onCreate does nothing beyond setting the content view.
 */
package com.belvinex.shejiao.activity;

import android.os.Bundle;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;

/**
 * 登录页：退出登录（如账号被冻结）后回到这里
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_toolbar);
    }
}
