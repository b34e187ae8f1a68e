/*
 * Lets the user pick a notification interval of 3, 6, 12 or 24 from four radio buttons and
 * preselects the button matching the stored value. Each button gets its own change listener built
 * with this activity. selectRadio keeps exactly one button checked and reschedules the daily alarm
 * through the application object.
 */
package phone.speed.lite.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import phone.speed.lite.R;
import phone.speed.lite.SpeedTest;
import phone.speed.lite.preferences.PreferenceStore;

public class SettingActivity extends Activity {
    RadioButton radio1, radio2, radio3, radio4;
    private LinearLayout radioLayout1, radioLayout2, radioLayout3, radioLayout4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        radioLayout1 = findViewById(R.id.id_llradio1);
        radioLayout2 = findViewById(R.id.id_llradio2);
        radioLayout3 = findViewById(R.id.id_llradio3);
        radioLayout4 = findViewById(R.id.id_llradio4);
        radio1 = findViewById(R.id.id_radio1);
        radio2 = findViewById(R.id.id_radio2);
        radio3 = findViewById(R.id.id_radio3);
        radio4 = findViewById(R.id.id_radio4);
        // Listeners are attached before the preselection below, so checking a button there also
        // fires its listener.
        radio1.setOnCheckedChangeListener(new SettingOptionListener3(this));
        radio2.setOnCheckedChangeListener(new SettingOptionListener6(this));
        radio3.setOnCheckedChangeListener(new SettingOptionListener12(this));
        radio4.setOnCheckedChangeListener(new SettingOptionListener24(this));

        // A stored value other than 3, 6, 12 or 24 leaves every button unchecked and schedules no
        // alarm here.
        if (PreferenceStore.getNotificationTime() == 3) {
            selectRadio(radio1);
        }else if(PreferenceStore.getNotificationTime() == 6){
            selectRadio(radio2);
        }else if(PreferenceStore.getNotificationTime() == 12){
            selectRadio(radio3);
        }else if(PreferenceStore.getNotificationTime() == 24){
            selectRadio(radio4);
        }
    }

    /**
     * Unchecking all four before checking one enforces single selection, since the buttons sit in
     * separate layouts rather than one RadioGroup.
     */
    final void selectRadio(RadioButton radio){
        radio1.setChecked(false);
        radio2.setChecked(false);
        radio3.setChecked(false);
        radio4.setChecked(false);
        radio.setChecked(true);
        // Runs on every call, including the initial preselection in onCreate, so opening the
        // screen reschedules the alarm.
        SpeedTest.getInstance().scheduleDailyAlarm();

    }

}
