package com.google.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads library's parcel reader and writer of zt: writes a, b_3 and c, and reads
 * them back in that order.
 */
public class zu implements Parcelable.Creator<zt> {

    static void a(zt item, Parcel parcel, int flags) {
        parcel.writeInt(item.a);
        parcel.writeString(item.b_3);
        parcel.writeInt(item.c);
    }

    @Override
    public zt createFromParcel(Parcel parcel) {
        int a = parcel.readInt();
        String b = parcel.readString();
        return new zt(a, b, parcel.readInt());
    }

    @Override
    public zt[] newArray(int size) {
        return new zt[size];
    }
}
