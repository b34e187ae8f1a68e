package phone.speed.lite.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import phone.speed.lite.SpeedTest;

/**
 * Started on the first run and at boot: schedules the daily summary alarm.
 */
public class LiveService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SpeedTest.getInstance().scheduleDailyAlarm();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
