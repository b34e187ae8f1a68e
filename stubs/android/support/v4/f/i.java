package android.support.v4.f;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;

/**
 * Stand-in for the obfuscated support-library ResultReceiver: the real one. Read back from a
 * parcel it is an i again, which sends to the receiver that was parcelled.
 */
public class i extends ResultReceiver {

    public static final Parcelable.Creator<i> CREATOR = new Parcelable.Creator<i>() {
        @Override
        public i createFromParcel(Parcel in) {
            return new i(ResultReceiver.CREATOR.createFromParcel(in));
        }

        @Override
        public i[] newArray(int size) {
            return new i[size];
        }
    };

    private final ResultReceiver parcelled;

    public i(Handler handler) {
        super(handler);
        parcelled = null;
    }

    private i(ResultReceiver parcelled) {
        super((Handler) null);
        this.parcelled = parcelled;
    }

    /** Sends a result to the creator's Handler. */
    public void a(int resultCode, Bundle resultData) {
        if (parcelled != null) {
            parcelled.send(resultCode, resultData);
        } else {
            send(resultCode, resultData);
        }
    }
}
