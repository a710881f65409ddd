/*
 * Carries a map point between screens as a Parcelable. The Parcel constructor and writeToParcel
 * must use the same fields in the same order: latitude, longitude, title, address. A Parcel stores
 * no field names, so a field added to one side but not the other, or placed at a different
 * position, makes every later value read from the wrong slot. The empty constructor lets callers
 * fill the public fields directly.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图上显示的地点，以 "location" 传给地图页
 */
public class MapInfoModel implements Parcelable {
    public double latitude;
    public double longitude;
    public String title;
    public String address;

    public MapInfoModel() {
    }

    protected MapInfoModel(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        title = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract that the Parcel constructor reads back; the two
        // doubles come first, then the two strings.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(title);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MapInfoModel> CREATOR = new Creator<MapInfoModel>() {
        @Override
        public MapInfoModel createFromParcel(Parcel in) {
            return new MapInfoModel(in);
        }

        @Override
        public MapInfoModel[] newArray(int size) {
            return new MapInfoModel[size];
        }
    };
}
