/*
 * Runnable posted two seconds after a 0xFF05 reply; it restarts the exchange by resending the
 * start command.
 */
package app.device.ota;

class NotifyRetryTask implements Runnable {
    final OtaNotifyCallback owner;

    NotifyRetryTask(OtaNotifyCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.owner.sendStartCommand();
    }
}
