/*
 * Forwards clicks on showMoreText to HistoryFragment.toggleHistoryRange, which switches between
 * the 7 and 30 day ranges.
 */
package phone.speed.lite.ui.speedtest;

import android.view.View;

class ShowMoreClickListener implements View.OnClickListener {
    final HistoryFragment owner;

    ShowMoreClickListener(HistoryFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.toggleHistoryRange();
    }
}
