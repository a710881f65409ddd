/*
 * Shows the "title" and "message" extras on the success layout; a missing extra passes null, which
 * leaves that text empty.
 */
package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;

/**
 * 操作成功页：标题和提示文字由 extras "title"、"message" 给出
 */
public class SuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        setTitle(getIntent().getStringExtra("title"));
        TextView messageView = findViewById(R.id.success_message);
        messageView.setText(getIntent().getStringExtra("message"));
    }
}
