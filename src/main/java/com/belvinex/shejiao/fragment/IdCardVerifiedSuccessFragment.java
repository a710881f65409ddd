/*
 * A static screen that inflates its layout binding and returns its root, with no listeners or
 * logic.
 */
package com.belvinex.shejiao.fragment;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.binding.IdCardVerifiedSuccessBinding;

public class IdCardVerifiedSuccessFragment extends Fragment {

    /**
     * Holds the inflated views after onCreateView. Nothing else in this class reads it.
     */
    public IdCardVerifiedSuccessBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = IdCardVerifiedSuccessBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
