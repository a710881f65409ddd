/*
 * Shows the toolbar layout and stores the "to_account" extra as toAccount, which is 0 when the
 * extra is absent.
 */
package com.belvinex.shejiao.activity;

import android.os.Bundle;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;

/**
 * 聊天设置：与 to_account 的会话
 */
public class ChatSettingActivity extends BaseActivity {
    public int toAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_toolbar);
        toAccount = getIntent().getIntExtra("to_account", 0);
    }
}
