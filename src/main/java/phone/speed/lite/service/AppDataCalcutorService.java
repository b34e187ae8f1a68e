/*
 * Builds, off the main thread, a per-day table of mobile and device byte counts, hands it to
 * SpeedTest.setRecords, and then signals the caller's ResultReceiver with result code 1 and an
 * empty Bundle. Because the records are stored before send is called, the receiver can read them
 * as soon as it gets code 1.
 */
package phone.speed.lite.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import phone.speed.lite.SpeedTest;
import phone.speed.lite.model.AppTraffic;
import phone.speed.lite.preferences.PreferenceStore;
import phone.speed.lite.utils.NetworkUtils;

public class AppDataCalcutorService extends IntentService {

    private ArrayList<AppTraffic> records;

    public AppDataCalcutorService() {
        super(AppDataCalcutorService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The starting intent must carry a ResultReceiver under the "receiver" extra.
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        SpeedTest.setRecords(buildRecords());
        receiver.send(1, new Bundle());
    }

    // Builds one row per day, framed by the "Date" header row at both ends.
    private ArrayList<AppTraffic> buildRecords() {
        // Each call replaces the field with a fresh list, so rows never pile up across runs.
        records = new ArrayList<>();
        AppTraffic rec = new AppTraffic();
        rec.setAppName("Date");
        // Both byte fields hold -1, which marks this as the header row rather than a measured day.
        rec.setMobileBytes(-1L);
        rec.setWifiBytes(-1L);
        records.add(rec);
        // Offset i counts back from today, and the same i drives both the label and the usage
        // lookups. For example, getDays() of 3 gives five rows: header, today, yesterday, the day
        // before, header.
        for (int i = 0; i < PreferenceStore.getDays(); i++) {
            Calendar dt = Calendar.getInstance();
            dt.add(Calendar.DATE, -i);
            Date day = dt.getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy");
            String dstr = dateFormat.format(day);

            AppTraffic dayRec = new AppTraffic();
            dayRec.setAppName(dstr);
            dayRec.setMobileBytes(NetworkUtils.getMobileDataUsage(i));
            dayRec.setWifiBytes(NetworkUtils.getDeviceDataUsage(i));
            records.add(dayRec);
        }
        // The same header object is added a second time, so both ends of the list hold one shared
        // instance.
        records.add(rec);
        return records;
    }
}
