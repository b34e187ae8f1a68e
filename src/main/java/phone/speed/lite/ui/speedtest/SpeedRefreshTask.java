/*
 * One tick of SpeedFragment's speed loop: while not paused it refreshes the readings and posts the
 * next tick; once paused it returns without reposting, which ends the chain.
 */
package phone.speed.lite.ui.speedtest;

class SpeedRefreshTask implements Runnable {
    final SpeedFragment owner;

    SpeedRefreshTask(SpeedFragment fragment) {
        super();
        this.owner = fragment;
    }

    public void run() {
        try {
            if (!this.owner.paused) {
                this.owner.refresh();
                this.owner.scheduleRefresh();
                return;
            }
        }
        catch (Exception exception) {
        }
    }
}
