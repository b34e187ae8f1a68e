/*
 * Sets the service's byte baseline to the current total, so the first delta covers only one
 * interval, then marks it running and starts the update chain.
 */
package phone.speed.lite.service;

import phone.speed.lite.utils.NetworkUtils;

class StartUpdateTask implements Runnable {

    final NoticationService service;

    StartUpdateTask(NoticationService noticationService) {
        service = noticationService;
    }

    @Override
    public void run() {
        service.lastBytes = NetworkUtils.getTotalBytes();
        service.running = true;
        service.scheduleUpdate();
    }
}
