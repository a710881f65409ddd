/*
 * Mirrors the user profile. It holds identity and membership with its deadline, the chat pay mode,
 * review and freeze state, and the flags that force password setup or identity verification. It
 * also has the followed and praise counts shown on the profile page and a nested wallet.
 */
package com.belvinex.shejiao.model;

/**
 * 当前登录用户的资料（Gson 解析，字段名即服务器字段）
 */
public class UsersModel {
    public int uid;
    public int sex;
    public int UType;
    public String nickname;
    public String avatarUrl;
    public long birthday;
    public boolean isMember;
    // 会员到期时间（毫秒）
    public long memberDeadline;
    // 聊天付费方式：0 按条扣金币，1 会员/免费条数
    public int chatPayModel;
    public int reviewStatus;
    public UsersInfoReviewModel usersInfoReview;
    public boolean isFreeze;
    public boolean isToSettingPwd;
    public boolean isForciblySettingPwd;
    public boolean forciblyIdentityVerified;
    public int identityVerifiedStatus;
    public int followedNum;
    public int praiseNum;
    public WalletModel wallet;
}
