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
 * Parcelable value with three fields. Only type and amount reach JSON, equals and hashCode;
 * versionCode travels only through the parcel.
 */
@wh
public final class zt extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<zt> CREATOR = new zu();
    public final int amount;
    public final int versionCode;
    public final String type;

    /**
     * Argument order is (versionCode, type, amount), while the two-argument form takes (type,
     * amount) and fixes versionCode at 1.
     */
    public zt(final int versionCode, final String type, final int amount) {
        this.versionCode = versionCode;
        this.type = type;
        this.amount = amount;
    }

    public zt(final RewardItem item) {
        this(1, item.getType(), item.getAmount());
    }

    public zt(final String type, final int amount) {
        this(1, type, amount);
    }

    /**
     * A null or empty array gives null. Only the first object is read, and missing keys fall back
     * to an empty string and 0.
     */
    public static zt fromJson(final JSONArray jsonArray) throws JSONException {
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
    public static zt fromJson(final String json) {
        zt rewardItem = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                rewardItem = fromJson(new JSONArray(json));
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
            // versionCode is left out of equality on purpose, so it matches hashCode over type and
            // amount.
            equal = (Objects.equal(this.type, rewardItem.type)
                    && Objects.equal(this.amount, rewardItem.amount));
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.type, this.amount);
    }

    /**
     * Writes a one-element array with the same keys fromJson(JSONArray) reads back; versionCode is
     * not written and comes back as 1.
     */
    public JSONArray toJson() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("rb_type", this.type);
        jsonObject.put("rb_amount", this.amount);
        final JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        return jsonArray;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        zu.a(this, parcel, n);
    }
}
