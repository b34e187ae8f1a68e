/*
 * Starts LiveService each time this receiver fires. It also starts NoticationService, but only
 * while PreferenceStore.isPromptEnabled() returns true.
 */
package phone.speed.lite.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import phone.speed.lite.preferences.PreferenceStore;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, LiveService.class));
        if (PreferenceStore.isPromptEnabled()) {
            context.startService(new Intent(context, NoticationService.class));
        }
    }
}
