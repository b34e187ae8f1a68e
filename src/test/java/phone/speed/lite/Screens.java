package phone.speed.lite;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import phone.speed.lite.ui.activity.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the tests: the app's start, the clock and what views show.
 */
public final class Screens {

    /** A frame's time, rounded up. */
    private static final long FRAME = 20;

    private Screens() {
    }

    /** Starts MainActivity as the launcher does and lets its first posts run. */
    public static MainActivity startMain() {
        pauseFrames();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return activity;
    }

    /** Animation frames run only as the tests advance the clock, not of themselves. */
    public static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Advances the main thread's clock by at least one frame, running what falls due, frame by
     * frame: a posted task waits behind the layout of the frame to come.
     */
    public static void idle(long millis) {
        long advanced = 0;
        do {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(FRAME));
            advanced += FRAME;
        } while (advanced < millis);
    }

    public static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the list out and gives the texts of a row's column, row by row. */
    public static String[] column(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        String[] texts = new String[list.getChildCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = text(list.getChildAt(i), id);
        }
        return texts;
    }
}
