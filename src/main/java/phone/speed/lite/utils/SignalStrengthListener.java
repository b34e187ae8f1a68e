/*
 * Turns each signal-strength update into one number and shows it in a TextView. setTextView must
 * be called before the first update arrives.
 */
package phone.speed.lite.utils;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.widget.TextView;

/**
 * This class contain implement method of PhoneStateListener.
 */
public class SignalStrengthListener extends PhoneStateListener {

    public int signalStrength;
    TextView textView;

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);

        if (signalStrength.isGsm()) {
            // GSM values are converted from ASU to dBm as 2 * asu - 113, so 20 gives -73. The
            // value 99 means unknown and is kept as 99.
            if (signalStrength.getGsmSignalStrength() != 99)
                this.signalStrength = signalStrength.getGsmSignalStrength() * 2 - 113;
            else
                this.signalStrength = signalStrength.getGsmSignalStrength();
        } else {
            this.signalStrength = signalStrength.getCdmaDbm();
        }

        textView.setText("" + this.signalStrength);

    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
