/*
 * Holds one feed item and serves both as a multi-type list item and as an Intent extra.
 * getItemType returns itemType, so the adapter picks the row layout from the server value (a plain
 * dynamic, a recommend-users row, or an unsupported type). Parceling goes through Gson: the whole
 * object, including nested users, pictures, mood and recommended users, is written as one JSON
 * string and read back the same way. This means no field order has to be kept in step with the
 * class, and new fields travel automatically.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

import java.util.List;

/**
 * 动态
 */
public class DynamicModel implements Parcelable, MultiItemEntity {
    public int id;
    public UsersModel users;
    public String content;
    public boolean isPraise;
    public boolean isCollect;
    public int praiseNum;
    public int commentNum;
    // 公开范围：0 公开，1 仅自己可见
    public int publicType;
    // 列表项类型：0 动态，102 推荐用户，101 不支持的类型
    public int itemType;
    public List<DynamicPictureModel> pictures;
    public DynamicMoodModel dynamicMood;
    // 1 公开位置
    public int publicLocation;
    public String releaseAddressTitle;
    // 推荐关注的用户（itemType 102）
    public List<UsersRecommendFollowModel> recommendUsers;

    @Override
    public int getItemType() {
        return itemType;
    }

    // 以 JSON 整体传递（预览页等 Intent 附加数据）
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DynamicModel> CREATOR = new Creator<DynamicModel>() {
        @Override
        public DynamicModel createFromParcel(Parcel in) {
            // Reads back the single JSON string that writeToParcel wrote; a new Gson instance is
            // built on each call.
            return new Gson().fromJson(in.readString(), DynamicModel.class);
        }

        @Override
        public DynamicModel[] newArray(int size) {
            return new DynamicModel[size];
        }
    };
}
