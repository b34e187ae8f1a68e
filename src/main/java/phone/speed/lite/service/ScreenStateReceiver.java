package phone.speed.lite.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the speed notification's updates while the screen is off and starts them again, from a
 * new baseline, when it comes on.
 */
class ScreenStateReceiver extends BroadcastReceiver {

    final NoticationService service;

    ScreenStateReceiver(NoticationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // The UpdateTask chain ends at its next tick.
            service.running = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) && !service.running) {
            service.onStartCommand(intent, 0, 0);
        }
    }
}
