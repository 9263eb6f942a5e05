/*
 * Asks the GattManager, reached through the timeout action's callback, to reconnect.
 */
package com.dorvovan.libble;

class DiscoverRetryTask implements Runnable {

    final DiscoverTimeoutAction timeoutAction;

    DiscoverRetryTask(DiscoverTimeoutAction timeoutAction) {
        this.timeoutAction = timeoutAction;
    }

    @Override
    public void run() {
        timeoutAction.gattCallback.manager.reconnect();
    }
}
