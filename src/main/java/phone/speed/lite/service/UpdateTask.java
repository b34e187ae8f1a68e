/*
 * Runs one tick of the speed notification while running is true: it reads the total bytes, queues
 * the next tick, shows the bytes moved since the baseline, and then makes this reading the new
 * baseline.
 */
package phone.speed.lite.service;

import phone.speed.lite.utils.NetworkUtils;

class UpdateTask implements Runnable {

    final NoticationService service;

    UpdateTask(NoticationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (this.service.running) {
            this.service.currentBytes = NetworkUtils.getTotalBytes();
            // Queuing the next tick first means a slow notification does not delay the start of
            // the next one-second wait.
            this.service.scheduleUpdate();
            this.service.showSpeedNotification(this.service.currentBytes - this.service.lastBytes);
            this.service.lastBytes = this.service.currentBytes;
        }
    }
}
