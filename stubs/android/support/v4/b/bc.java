package android.support.v4.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * Stand-in for the obfuscated support-library NotificationCompat: its builder is the real one.
 */
public class bc {

    public static class d extends NotificationCompat.Builder {

        public d(Context context) {
            super(context);
        }

        /** The title. */
        public d a(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        /** The text. */
        public d b(CharSequence text) {
            setContentText(text);
            return this;
        }

        /** The small icon. */
        public d a(int icon) {
            setSmallIcon(icon);
            return this;
        }

        /** The priority. */
        public d b(int priority) {
            setPriority(priority);
            return this;
        }

        /** The time. */
        public d a(long when) {
            setWhen(when);
            return this;
        }

        /** Cancel on tap. */
        public d a(boolean autoCancel) {
            setAutoCancel(autoCancel);
            return this;
        }

        /** The intent a tap sends. */
        public d a(PendingIntent intent) {
            setContentIntent(intent);
            return this;
        }

        /** Builds the notification. */
        public Notification a() {
            return build();
        }
    }
}
