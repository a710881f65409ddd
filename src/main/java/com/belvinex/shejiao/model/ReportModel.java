/*
 * Holds the text of one report entry.
 */
package com.belvinex.shejiao.model;

/**
 * 举报
 */
public class ReportModel {
    public String content;
}
