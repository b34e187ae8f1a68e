/*
 * Feeds a RecyclerView with speed records, the last ones in the list first and at most ten rows.
 * onCreateViewHolder and onBindViewHolder only delegate to the public createHolder and bindItem.
 * Those inflate the row layout and copy one record's fields into the holder's five text views. The
 * adapter keeps the caller's list itself rather than a copy, so changes to it show once the caller
 * notifies the adapter.
 */
package phone.speed.lite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import phone.speed.lite.R;
import phone.speed.lite.model.SpeedRecord;
import phone.speed.lite.utils.NetworkUtils;

public class SpeedRecordAdapter extends RecyclerView.Adapter<SpeedRecordAdapter.SpeedRecordViewHolder> {

    /**
     * Indexed from its end in bindItem; if the list shrinks between getItemCount and binding, the
     * index goes out of range.
     */
    private List<SpeedRecord> records;
    private Context context;

    public SpeedRecordAdapter(Context context, List<SpeedRecord> records) {
        this.records = records;
        this.context = context;
    }

    @Override
    public SpeedRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SpeedRecordViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // Shows at most 10 rows. Example: 25 records give 10 rows.
        return records.size() < 11 ? records.size() : 10;
    }

    public SpeedRecordViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new SpeedRecordViewHolder(v);
    }

    public void bindItem(SpeedRecordViewHolder holder, int position) {
        // Any exception while binding, such as an out-of-range index, is only printed, and the row
        // keeps the texts from its earlier binding, possibly mixed with some set before the
        // failure.
        try {
            // Reads from the end of the list. Example: with 25 records, position 0 is index 24 and
            // position 9 is index 15.
            SpeedRecord record = records.get(records.size() - position - 1);
            // The date is a String, formatted with this day, date and 12-hour time pattern.
            holder.dateText.setText(NetworkUtils.formatTimestamp(record.getDate(), "EEE, d MMM hh:mm aaa"));
            holder.speedText.setText(record.getSpeed());
            holder.averageText.setText(record.getAverage());
            holder.networkText.setText(record.getNetworkType());
            // Double quotes are stripped. A record without an operator shows an empty one.
            holder.operatorText.setText(record.getOperator() == null ? "" : record.getOperator().replace("\"", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class SpeedRecordViewHolder extends RecyclerView.ViewHolder {

        /**
         * Private, yet reachable from the enclosing adapter, as members of a nested class are in
         * Java.
         */
        private TextView dateText, speedText, networkText, averageText, operatorText;

        /**
         * The private constructor leaves createHolder as the only place that builds holders.
         */
        private SpeedRecordViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date1);
            networkText = itemView.findViewById(R.id.tv_net_list1);
            averageText = itemView.findViewById(R.id.tv_avg1);
            speedText = itemView.findViewById(R.id.tv_speed1);
            operatorText = itemView.findViewById(R.id.tv_operator);
        }
    }

}
