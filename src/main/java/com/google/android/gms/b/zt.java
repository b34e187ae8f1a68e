package com.google.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable value with three fields. Only b_3 and c reach JSON, equals and hashCode; a travels
 * only through the parcel.
 */
@wh
public final class zt extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<zt> CREATOR = new zu();
    public final int c;
    public final int a;
    public final String b_3;

    /**
     * Argument order is (a, b_3, c), while the two-argument form takes (b_3, c) and fixes a at 1.
     */
    public zt(final int a, final String b_3, final int c) {
        this.a = a;
        this.b_3 = b_3;
        this.c = c;
    }

    public zt(final RewardItem item) {
        this(1, item.getType(), item.getAmount());
    }

    public zt(final String s, final int n) {
        this(1, s, n);
    }

    /**
     * A null or empty array gives null. Only the first object is read, and missing keys fall back
     * to an empty string and 0.
     */
    public static zt a(final JSONArray jsonArray) throws JSONException {
        zt rewardItem;
        if (jsonArray != null) {
            rewardItem = null;
            if (jsonArray.length() != 0) {
                rewardItem = new zt(jsonArray.getJSONObject(0).optString("rb_type"), jsonArray.getJSONObject(0).optInt("rb_amount"));
            }
        }
        else {
            rewardItem = null;
        }
        return rewardItem;
    }

    /**
     * Null, empty or malformed JSON all give null, never an exception.
     */
    public static zt a(final String s) {
        zt rewardItem = null;
        if (!TextUtils.isEmpty(s)) {
            try {
                rewardItem = a(new JSONArray(s));
                return rewardItem;
            }
            catch (JSONException ex) {
                return null;
            }
        }
        return rewardItem;
    }

    @Override
    public boolean equals(final Object o) {
        boolean equal;
        if (o == null || !(o instanceof zt)) {
            equal = false;
        }
        else {
            final zt rewardItem = (zt)o;
            // a is left out of equality on purpose, so it matches hashCode over b_3 and c.
            equal = (Objects.equal(this.b_3, rewardItem.b_3)
                    && Objects.equal(this.c, rewardItem.c));
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.b_3, this.c);
    }

    /**
     * Writes a one-element array with the same keys a(JSONArray) reads back; a is not written and
     * comes back as 1.
     */
    public JSONArray a() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("rb_type", this.b_3);
        jsonObject.put("rb_amount", this.c);
        final JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        return jsonArray;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        zu.a(this, parcel, n);
    }
}
