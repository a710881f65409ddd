package com.belvinex.shejiao.model;

/**
 * 动态
 */
public class DynamicModel {
    public int id;
    public UsersModel users;
    public String content;
    public boolean isPraise;
    public boolean isCollect;
    public int praiseNum;
    public int commentNum;
    // 公开范围：0 公开，1 仅自己可见
    public int publicType;
}
