/*
 * Holds only the avatar review status.
 */
package com.belvinex.shejiao.model;

/**
 * 用户资料审核状态
 */
public class UsersInfoReviewModel {
    public int avatarStatus;
}
