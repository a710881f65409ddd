/*
 * Collects a real name and an 18-digit ID number, keeps the submit button enabled only while both
 * pass local checks, and sends them through an inner request subclass. The binding is inflated in
 * onCreateView before any listener is attached, because every listener reads its views. The
 * request shows a progress dialog, which both result callbacks dismiss. On success it marks the
 * user object from UserManager as verified, opens SuccessActivity and finishes the host activity.
 * On a false result or an error it only shows a toast.
 */
package com.belvinex.shejiao.fragment;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.SuccessActivity;
import com.belvinex.shejiao.net.IdCardVerifiedRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import app.binding.IdCardVerifiedBinding;

import manager.UserManager;

import app.dialog2.ProgressHelper;

import okhttp3.Call;

public class IdCardVerifiedFragment extends Fragment {

    /**
     * Null until onCreateView inflates it. Every listener below dereferences it, so none may run
     * before that.
     */
    public IdCardVerifiedBinding binding;

    /**
     * Runs after every edit of either field, so the button state always matches the current text.
     * The ID number must be accepted by RegexUtils.isIDCard18Exact.
     */
    public final void updateSubmitButton() {
        // 姓名不能为空，且长度至少为 2；
        // 身份证号码须通过格式校验；
        if (binding.nameInput.getText() != null && !TextUtils.isEmpty(binding.nameInput.getText().toString()) && binding.nameInput.length() >= 2 && binding.idCardInput.getText() != null && RegexUtils.isIDCard18Exact(binding.idCardInput.getText().toString())) {
            // For example, a two-character name "张三" with a valid 18-digit number enables the
            // button, while a one-character name keeps it disabled whatever the ID.
            binding.submitButton.setEnabled(true);
        } else {
            binding.submitButton.setEnabled(false);
        }
    }

    /**
     * Must run after binding is assigned. It does not evaluate the fields itself, so until the
     * first edit the button keeps whatever enabled state the layout gives it.
     */
    public final void bindInputListeners() {
        // Only afterTextChanged does work in either watcher. The other two callbacks are required
        // by the interface.
        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        binding.idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    /**
     * The keyboard is hidden before the request so it does not cover the progress dialog. The null
     * checks only guard the getText() calls. Each click builds a new request object, and the
     * returned Call is not kept, so the request cannot be cancelled from here.
     */
    private void onSubmitClick(View view) {
        KeyboardUtils.hideSoftInput(requireActivity());
        if (binding.nameInput.getText() != null && binding.idCardInput.getText() != null) {
            new IdCardVerifyRequest().request(binding.nameInput.getText().toString(), binding.idCardInput.getText().toString());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = IdCardVerifiedBinding.inflate(inflater, container, false);
        bindInputListeners();
        return binding.getRoot();
    }

    /**
     * An inner class, so its callbacks can use the fragment's requireContext, getString and
     * requireActivity. These throw if the fragment is no longer attached when a callback arrives.
     */
    public class IdCardVerifyRequest extends IdCardVerifiedRequest {

        @Override
        public Call request(String realName, String identityCardNumber) {
            // The dialog is shown before super.request starts the call, so it is already up
            // whichever callback fires.
            ProgressHelper.getInstance().showProgressById(requireContext(), R.string.dialog_request_submit);
            return super.request(realName, identityCardNumber);
        }

        @Override
        public void onPostExecute(Boolean response) {
            ProgressHelper.getInstance().dismiss();
            // The response is unboxed from a Boolean. Only true counts as success.
            if (response) {
                // Both fields are written on the object returned by getUser(): the
                // forced-verification flag is cleared and the status becomes 1.
                UserManager.getInstance().getUser().forciblyIdentityVerified = false;
                UserManager.getInstance().getUser().identityVerifiedStatus = 1;

                // The title and message extras carry the texts SuccessActivity displays.
                Intent intent = new Intent(requireContext(), SuccessActivity.class);
                intent.putExtra("title", getString(R.string.identity_verified));
                intent.putExtra("message", getString(R.string.success_04));
                startActivity(intent);
                // Finishing the host activity removes the form, so Back from the success screen
                // does not return to it.
                requireActivity().finish();
            } else {
                // The server refused the data without an error body, so a fixed message is shown
                // instead.
                ToastUtils.showShort(R.string.identity_verified_error);
            }
        }

        @Override
        public void onErrorResult(ErrorResult response) {
            ProgressHelper.getInstance().dismiss();
            // Unlike the false case, the text comes from the server's ErrorResult.
            ToastUtils.showShort(response.msg);
        }

    }
}
