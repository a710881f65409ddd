package com.belvinex.shejiao.model;

/**
 * 举报
 */
public class ReportModel {
    // 举报理由
    public String content;
}
