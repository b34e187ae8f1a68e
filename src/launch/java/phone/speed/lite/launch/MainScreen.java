/*
 * Runs one Robolectric test from a plain main method and turns its outcome into the process exit
 * status. The test finds the launcher activity through the package manager instead of naming it,
 * then drives it until it is visible. It then builds a text picture of the screen: the toolbar
 * title, one line per tab with the selected tab starred, and the non-empty visible texts of the
 * first tab's page, read by a recursive walk.
 */
package phone.speed.lite.launch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.speed.lite.R;

/**
 * The app's start here, where Robolectric stands in for Android: starts the launcher activity of
 * the manifest, with its Application, as the launcher does, and prints what the main screen
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreen {

    public static void main(String[] args) {
        // runClasses honours the class's RunWith annotation, so the test runs under Robolectric
        // even when started from here rather than by a build tool.
        Result result = JUnitCore.runClasses(MainScreen.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit status is 0 only when every test passed; any failure traces have already gone
        // to standard error.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // If the manifest has no launcher entry this intent is null and the next line throws,
        // which fails the test.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create and resume and makes it
        // visible, so the views read below exist.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        StringBuilder screen = new StringBuilder("\n== " + app.getClass().getSimpleName() + ": "
                + launcher.getSimpleName() + " ==\n");
        screen.append("[toolbar] ").append(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle()).append('\n');
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            screen.append(tab.isSelected() ? "[tab*] " : "[tab] ").append(tab.getText()).append('\n');
        }
        View firstTab = activity.findViewById(R.id.start_btn);
        // Climbs from start_btn to the ancestor whose parent is the container, and treats that
        // ancestor as the first tab's page; if no ancestor has that id, the climb ends in an
        // exception.
        while (((View) firstTab.getParent()).getId() != R.id.container) {
            firstTab = (View) firstTab.getParent();
        }
        appendTexts(firstTab, screen);
        System.out.println(screen);
    }

    // The visible texts of the first tab, in layout order, the empty ones left out.
    private static void appendTexts(View view, StringBuilder screen) {
        // A hidden or gone view hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView is tested before ViewGroup, so a TextView subclass such as a Button is printed
        // and not descended into.
        if (view instanceof TextView) {
            if (((TextView) view).length() > 0) {
                screen.append("  ").append(((TextView) view).getText()).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
