package com.google.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads library's parcel reader and writer of zt: writes versionCode, type and
 * amount, and reads them back in that order.
 */
public class zu implements Parcelable.Creator<zt> {

    static void a(zt item, Parcel parcel, int flags) {
        parcel.writeInt(item.versionCode);
        parcel.writeString(item.type);
        parcel.writeInt(item.amount);
    }

    @Override
    public zt createFromParcel(Parcel parcel) {
        int versionCode = parcel.readInt();
        String type = parcel.readString();
        return new zt(versionCode, type, parcel.readInt());
    }

    @Override
    public zt[] newArray(int size) {
        return new zt[size];
    }
}
