/*
 * Runnable that StartCmdCallback posts to resend the start command through its owning manager.
 */
package app.device.ota;

class ResumeOtaTask implements Runnable {
    final StartCmdCallback owner;

    ResumeOtaTask(StartCmdCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.sendStartCommand();
    }
}
