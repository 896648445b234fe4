/*
 * Runnable that EndCmdCallback posts to resend the end command through its owning manager.
 */
package app.device.ota;

class EndCmdRetryTask implements Runnable {
    final EndCmdCallback owner;

    EndCmdRetryTask(EndCmdCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.sendEndCommand();
    }
}
