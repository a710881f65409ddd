/*
 * Reuses the recommended feed unchanged except for the path returned by listPath.
 */
package com.belvinex.shejiao.fragment;

/**
 * 动态页的“关注”：关注的人的动态，新的在前，按最后一条的id分页；暂无内容时显示空页面
 */
public class MainNavFragment_01_01 extends MainNavFragment_01_02 {

    @Override
    public String listPath() {
        return "dynamic/follow";
    }
}
