/*
 * Same feed as MainNavFragment_01_02, with listPath switched to dynamic/latest.
 */
package com.belvinex.shejiao.fragment;

/**
 * 动态页的“最新”：所有可见的动态，新的在前，按最后一条的id分页；暂无内容时显示空页面
 */
public class MainNavFragment_01_03 extends MainNavFragment_01_02 {

    @Override
    public String listPath() {
        return "dynamic/latest";
    }
}
