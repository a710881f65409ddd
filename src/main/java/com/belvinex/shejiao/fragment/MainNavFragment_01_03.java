package com.belvinex.shejiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belvinex.shejiao.R;

/**
 * 动态页的“最新”：最新发布的动态，暂无内容时显示空页面
 */
public class MainNavFragment_01_03 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.empty_view_09, container, false);
        ((TextView) view.findViewById(R.id.tv1)).setText(R.string.empty_tips_17);
        return view;
    }
}
