/*
 * Holds the token string plus the nested UsersModel and ConfigModel from one login response.
 */
package com.belvinex.shejiao.model;

/**
 * 登录结果：令牌、用户资料和应用配置
 */
public class UsersLoginModel {
    public String token;
    public UsersModel users;
    public ConfigModel config;
}
