/*
 * Shows traffic rows in a RecyclerView, one item_app view per AppTraffic. The list is expected to
 * hold a heading row and a final total row, both marked by negative byte counts. The constructor
 * sums the non-negative counts once, and bindItem shows a row's own formatted counts, the column
 * headings, or, on the last row, those sums.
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
import phone.speed.lite.model.AppTraffic;
import phone.speed.lite.utils.NetworkUtils;

public class TrafficAdapter extends RecyclerView.Adapter<TrafficAdapter.TrafficViewHolder> {

    /**
     * Held by reference; rows added later are displayed but are not counted in the sums built in
     * the constructor.
     */
    private List<AppTraffic> items;
    private Context context;

    /**
     * The sums of the listed rows, taken once over the items; binding only shows them.
     */
    long total=0;
    long mobileTotal =0;
    long wifiTotal =0;

    public TrafficAdapter(Context context, List<AppTraffic> items) {
        this.items = items;
        this.context=context;
        for (AppTraffic item : items) {
            // Negative counts are skipped. Example: mobile counts 200, -1 and 300 give mobileTotal
            // 500; a row with -1 and -1 has total -2 and is skipped too.
            if (item.getMobileBytes() > -1) mobileTotal += item.getMobileBytes();
            if (item.getWifiBytes() > -1) wifiTotal += item.getWifiBytes();
            if (item.getTotalBytes() > -1) total += item.getTotalBytes();
        }
    }

    @Override
    public TrafficViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TrafficViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public TrafficViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        return new TrafficViewHolder(v);
    }

    public void bindItem(TrafficViewHolder holder, int position) {
        try {
            AppTraffic appTraffic = items.get(position);

            // Position 1 is always labelled Today and the last position Total; with two items
            // position 1 is both, and Today wins because it is checked first.
            if (position == 1)
                holder.dayText.setText("Today");
            else if (position == items.size() - 1)
                holder.dayText.setText("Total");
            else
                holder.dayText.setText(appTraffic.getAppName());

            // a negative byte count marks the header row and the total row
            if (appTraffic.getMobileBytes() > -1) {
                holder.mobileText.setText(NetworkUtils.formatBytes(appTraffic.getMobileBytes()));
            } else {
                // On the last row a negative count shows the column's sum; elsewhere it
                // shows the column heading.
                if (position == items.size() - 1)
                    holder.mobileText.setText(NetworkUtils.formatBytes(mobileTotal));
                else
                    holder.mobileText.setText("Mobile");
            }

            // Same rule for the WiFi column, with wifiTotal shown on the last row.
            if (appTraffic.getWifiBytes() > -1) {
                holder.wifiText.setText(NetworkUtils.formatBytes(appTraffic.getWifiBytes()));
            } else {
                if (position == items.size() - 1)
                    holder.wifiText.setText(NetworkUtils.formatBytes(wifiTotal));
                else
                    holder.wifiText.setText("WiFi");
            }

            // getTotalBytes adds both counts, so one -1 does not always mark a heading. Example:
            // -1 mobile and 500 wifi gives 499, which is shown and summed.
            if (appTraffic.getTotalBytes() > -1) {
                holder.totalText.setText(NetworkUtils.formatBytes(appTraffic.getTotalBytes()));
            } else {
                if (position == items.size() - 1)
                    holder.totalText.setText(NetworkUtils.formatBytes(total));
                else
                    holder.totalText.setText("Total");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class TrafficViewHolder extends RecyclerView.ViewHolder {
        private TextView dayText, mobileText, wifiText, totalText;

        /**
         * Looks up the four text views once per inflated view; bindItem reuses them each time the
         * holder is recycled.
         */
        private TrafficViewHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.tv_day);
            mobileText = itemView.findViewById(R.id.tv_mobile);
            wifiText = itemView.findViewById(R.id.tv_wifi);
            totalText = itemView.findViewById(R.id.tv_total);
        }
    }

}
