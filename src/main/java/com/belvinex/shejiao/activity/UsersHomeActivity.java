/*
 * Shows one user's home screen: it sets the toolbar layout, which BaseActivity then wires up, and
 * keeps the uid passed in the launching intent.
 */
package com.belvinex.shejiao.activity;

import android.os.Bundle;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;

/**
 * 用户主页：账号 uid 的资料
 */
public class UsersHomeActivity extends BaseActivity {
    public int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_toolbar);
        // A missing extra leaves uid at 0.
        uid = getIntent().getIntExtra("uid", 0);
    }
}
