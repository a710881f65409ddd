/*
 * Sets or changes the password: from_type 1 selects set mode, and 0 or a missing extra selects
 * change mode. Submit is enabled once the trimmed input has at least eight characters.
 * PasswordSubmitTask shows progress, sends the text and closes the screen on success. In set mode
 * the back key and back arrow do nothing. The user leaves either by submitting or, unless the
 * password is forced, through the skip menu item.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.blankj.utilcode.util.KeyboardUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.net.ModifyPwdRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import viewbinding.ActivityModifyPasswordBinding;

import app.dialog2.ProgressHelper;

import manager.UserManager;

import util.ToastHelper;

import okhttp3.Call;

/**
 * 密码设置&修改
 */
public class ModifyPasswordActivity extends BaseActivity {
    public ActivityModifyPasswordBinding binding;
    /**
     * Read from the intent in setupActionBar; onBackPressed, the options menu and the success
     * toast all branch on it.
     */
    public int fromType; // 0-修改密码 1-设置密码

    /**
     * A height of 0 means the keyboard was hidden, so focus leaves the field.
     */
    private void onKeyboardStateChanged(int height) {
        if (height == 0) binding.passwordInput.clearFocus();
    }

    /**
     * The full text is sent, including any spaces that the length check trims away.
     */
    private void onSubmitClick(View v) {
        // 关闭键盘
        KeyboardUtils.hideSoftInput(binding.passwordInput);
        if (binding.passwordInput.getText() != null)
            new PasswordSubmitTask().request(binding.passwordInput.getText().toString());
    }

    public final void setupActionBar() {
        fromType = getIntent().getIntExtra("from_type", 0);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (fromType == 1) {
                actionBar.setDisplayShowTitleEnabled(false);
                // Set mode removes the back arrow, so the toolbar offers no way back.
                getToolbar().setNavigationIcon(null);
            } else {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    public final void setupListeners() {
        // 监听键盘隐藏状态
        KeyboardUtils.registerSoftInputChangedListener(this, this::onKeyboardStateChanged);
        binding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, "abcdefgh" enables submit, while "  abcdefg " trims to 7 characters
                // and keeps it disabled.
                binding.submitButton.setEnabled(binding.passwordInput.getText() != null && binding.passwordInput.getText().toString().trim().length() >= 8);
            }
        });
        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    public void onBackPressed() {
        // In set mode the back key is swallowed, so the screen stays.
        if (fromType == 0) super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityModifyPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupActionBar();
        setupListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The skip item appears only in set mode, and only when the user is not forced to set a
        // password.
        if (!UserManager.getInstance().getUser().isForciblySettingPwd && fromType == 1) {
            // 填充布局
            getMenuInflater().inflate(R.menu.menu_jump, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 事件处理
        if (item.getItemId() == R.id.jump) {
            // Skip closes the screen without sending anything.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class PasswordSubmitTask extends ModifyPwdRequest {
        @Override
        public Call request(String password) {
            // 请稍后...
            ProgressHelper.getInstance().showProgressById(ModifyPasswordActivity.this, R.string.dialog_request_submit);
            // Progress shows before the request goes out; both callbacks below dismiss it.
            return super.request(password);
        }

        @Override
        public void onPostExecute(Boolean result) {
            // 关闭进度条
            ProgressHelper.getInstance().dismiss();
            // A false result only closes the progress dialog: no toast is shown and the screen
            // stays for another try.
            if (result) {
                if (fromType == 0) ToastHelper.showRes(R.string.modify_pwd_success_tips);
                else ToastHelper.showRes(R.string.setting_success);
                finish();
            }
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            // 关闭进度条
            ProgressHelper.getInstance().dismiss();
            ToastHelper.show(errorResult.msg);
        }
    }
}
