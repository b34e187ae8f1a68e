/*
 * Hands a ResultReceiver's results to a callback that can be set or replaced after the receiver is
 * built. A result that arrives while no callback is set is dropped.
 */
package phone.speed.lite.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;

/**
 * Receives a service's result on the Handler's thread and passes it to the callback.
 */
public class CallbackReceiver extends ResultReceiver {

    private ResultCallback callback;

    public CallbackReceiver(Handler handler) {
        super(handler);
    }

    /**
     * Passing null stops delivery from then on.
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (callback != null) {
            callback.onResult(resultCode, resultData);
        }
    }

    public interface ResultCallback {
        void onResult(int resultCode, Bundle resultData);
    }
}
