/*
 * Shows a live network-speed notification. A chain of UpdateTask runs on a private HandlerThread,
 * about one second apart; each run reads the device's total bytes and posts notification 1024,
 * whose icon and text reflect the bytes since the previous read. StartUpdateTask sets the byte
 * baseline and starts the chain, and running decides whether each tick goes on. The screen-state
 * receiver is registered in onCreate and unregistered in onDestroy, which also removes the
 * notification.
 */
package phone.speed.lite.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import phone.speed.lite.R;
import phone.speed.lite.ui.activity.MainActivity;
import phone.speed.lite.utils.NetworkUtils;

public class NoticationService extends Service {

    /**
     * Latest total byte count, written by UpdateTask on the handler thread.
     */
    long currentBytes;
    private volatile HandlerThread handlerThread;
    private MessageHandler handler;
    private ScreenStateReceiver screenStateReceiver;
    /**
     * Baseline for the next delta: each tick shows currentBytes minus lastBytes, then moves the
     * baseline forward.
     */
    long lastBytes = 0;

    /**
     * When this is false, UpdateTask stops rescheduling itself, which ends the chain.
     */
    boolean running;

    /**
     * handleMessage is empty, so the work reaches this handler only as posted Runnables; plain
     * messages have no effect.
     */
    private final class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handlerThread = new HandlerThread("NoticationService.HandlerThread");
        handlerThread.start();
        // Tasks posted through this handler run on handlerThread. scheduleUpdate posts through it
        // too, so the update loop stays off the main thread.
        handler = new MessageHandler(handlerThread.getLooper());
        running = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenStateReceiver = new ScreenStateReceiver(this), filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This message reaches only the empty handleMessage, and scheduleUpdate clears it from the
        // queue.
        handler.sendEmptyMessageDelayed(0, 500);
        handler.post(new StartUpdateTask(this));
        // START_STICKY asks the system to restart the service after it is killed, so
        // onStartCommand runs again and restarts the chain.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Quitting the looper drops any UpdateTask that is still queued.
        handlerThread.quit();
        running = false;
        unregisterReceiver(screenStateReceiver);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1024);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Drops any update still pending, so a second start or a restart keeps one update chain.
     */
    final void scheduleUpdate() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new UpdateTask(this), 1000);
    }

    /**
     * delta is the byte count for about one second. The icon name is zero-padded to three digits: a
     * scaled value of 5 gives "wkb005", and 42 gives "wkb042". Deltas under 1024 always use
     * wkb000.
     */
    final void showSpeedNotification(long delta) {
        try {
            int scaledSpeed = NetworkUtils.scaleToUnit(delta);
            // Picks a wmb name for a delta of 1048576 or more and a wkb name for 1024 or more,
            // padding scaledSpeed to three digits. For example, if scaledSpeed is 1 for a delta of
            // 2000000, the name is wmb001. getIdentifier returns 0 when no drawable has that name.
            int identifier = delta >= 1048576 ? scaledSpeed > 99 ? getResources().getIdentifier("wmb" + scaledSpeed, "drawable", getPackageName()) : scaledSpeed > 9 ? getResources().getIdentifier("wmb0" + scaledSpeed, "drawable", getPackageName()) : getResources().getIdentifier("wmb00" + scaledSpeed, "drawable", getPackageName()) : delta >= 1024 ? scaledSpeed > 99 ? getResources().getIdentifier("wkb" + scaledSpeed, "drawable", getPackageName()) : scaledSpeed > 9 ? getResources().getIdentifier("wkb0" + scaledSpeed, "drawable", getPackageName()) : getResources().getIdentifier("wkb00" + scaledSpeed, "drawable", getPackageName()) : R.drawable.wkb000;
            Intent intent = new Intent(this, MainActivity.class);
            // The request code is the current time truncated to int. FLAG_CANCEL_CURRENT replaces
            // any earlier PendingIntent that matches it.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1024, new NotificationCompat.Builder(this)
                    .setSmallIcon(identifier)
                    .setContentTitle("SPEED Test")
                    .setContentText("SPEED: " + NetworkUtils.formatSpeed(delta, 2))
                    .setContentIntent(pendingIntent)
                    .build());
        } catch (Exception ex) {
            // A failure here is only logged. UpdateTask has already rescheduled before calling
            // this method, so the update chain keeps running.
            ex.printStackTrace();
        }
    }
}
