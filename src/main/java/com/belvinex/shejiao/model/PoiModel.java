/*
 * Carries a point of interest between screens as a Parcelable, with administrative codes and
 * names, business area, contact fields, type, distance and coordinates. The Parcel constructor and
 * writeToParcel form one fixed layout: fifteen strings and one int in field order, then longitude
 * and latitude as doubles. Both sides must keep exactly the same order and types, because a Parcel
 * has no field names. If two lines were swapped on one side, latitude would silently land in
 * longitude, or a string read would consume the int's slot and shift everything after it.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * POI地点，选择位置后以 "poi" 传回聊天页
 */
public class PoiModel implements Parcelable {
    public String poiId;
    public String adCode;
    public String adName;
    public String businessArea;
    public String cityCode;
    public String cityName;
    public int distance;
    public String email;
    public String postcode;
    public String provinceCode;
    public String provinceName;
    public String snippet;
    public String title;
    public String typeCode;
    public String typeDes;
    public double longitude;
    public double latitude;

    public PoiModel() {
    }

    protected PoiModel(Parcel in) {
        poiId = in.readString();
        adCode = in.readString();
        adName = in.readString();
        businessArea = in.readString();
        cityCode = in.readString();
        cityName = in.readString();
        // distance is the only int in the layout; reading it with any other method here would
        // misalign every field that follows.
        distance = in.readInt();
        email = in.readString();
        postcode = in.readString();
        provinceCode = in.readString();
        provinceName = in.readString();
        snippet = in.readString();
        title = in.readString();
        typeCode = in.readString();
        typeDes = in.readString();
        // Longitude comes before latitude here, the reverse of MapInfoModel, so copy the order
        // from writeToParcel below rather than from that class.
        longitude = in.readDouble();
        latitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeString(adCode);
        dest.writeString(adName);
        dest.writeString(businessArea);
        dest.writeString(cityCode);
        dest.writeString(cityName);
        dest.writeInt(distance);
        dest.writeString(email);
        dest.writeString(postcode);
        dest.writeString(provinceCode);
        dest.writeString(provinceName);
        dest.writeString(snippet);
        dest.writeString(title);
        dest.writeString(typeCode);
        dest.writeString(typeDes);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiModel> CREATOR = new Creator<PoiModel>() {
        @Override
        public PoiModel createFromParcel(Parcel in) {
            return new PoiModel(in);
        }

        @Override
        public PoiModel[] newArray(int size) {
            return new PoiModel[size];
        }
    };
}
