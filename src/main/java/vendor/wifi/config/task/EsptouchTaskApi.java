package vendor.wifi.config.task;

/**
 * A SmartConfig (ESP-Touch style) run that tells devices in pairing mode the router's SSID and
 * password.
 */
public interface EsptouchTaskApi {

    void setDebug(boolean debug);

    /**
     * Sends until the run's time is up or cancel is called; blocks the calling thread.
     */
    void execute();

    /**
     * Because execute blocks, cancel has to come from another thread.
     */
    void cancel();
}
