/*
 * Tracks when a device entry expires, in the shape the java.util.concurrent Delayed interface asks
 * for: getDelay reports the time left until removeTime, and compareTo orders entries by
 * removeTime. Times are System.nanoTime readings, so they only mean something when subtracted from
 * each other. Identity rests on the did alone, so an entry can be found or replaced per device
 * whatever its times.
 */
package app.net.udp;

import com.dradafen.smart.bean.request.DeviceScanInfo;

import java.text.SimpleDateFormat;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class UdpDelayModel implements Delayed {
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:sss");
    private int did;
    private long lastReceiveTime;
    private long removeTime;
    private DeviceScanInfo scanInfo;

    public UdpDelayModel(int did, DeviceScanInfo scanInfo) {
        this.did = did;
        this.scanInfo = scanInfo;
        this.lastReceiveTime = System.nanoTime();
        // Expiry is 60 seconds after creation: created at nanoTime T, removeTime is T +
        // 60,000,000,000, and setRemoveTime can move it.
        this.removeTime = TimeUnit.NANOSECONDS.convert(60000L, TimeUnit.MILLISECONDS) + lastReceiveTime;
    }

    @Override
    public int compareTo(Delayed other) {
        if (other == this) {
            return 0;
        }

        if (other instanceof UdpDelayModel) {
            UdpDelayModel otherRequest = (UdpDelayModel) other;
            return this.removeTime > otherRequest.getRemoveTime() ? 1
                    : (this.removeTime == otherRequest.getRemoveTime() ? 0 : -1);
        }
        // This entry sorts after any Delayed that is not a UdpDelayModel.
        return 1;
    }

    public DeviceScanInfo getScanInfo() {
        return scanInfo;
    }

    /**
     * Updating the receive time leaves removeTime unchanged; the expiry only moves if
     * setRemoveTime is also called.
     */
    public void setLastReceiveTime(long lastReceiveTime) {
        this.lastReceiveTime = lastReceiveTime;
    }

    public void setScanInfo(DeviceScanInfo scanInfo) {
        this.scanInfo = scanInfo;
    }

    public int getDid() {
        return did;
    }

    public void setRemoveTime(long removeTime) {
        this.removeTime = removeTime;
    }

    public long getLastReceiveTime() {
        return lastReceiveTime;
    }

    public long getRemoveTime() {
        return removeTime;
    }

    @Override
    public boolean equals(Object target) {
        if (this == target)
            return true;
        if ((target == null) || (target.getClass() != UdpDelayModel.class))
            return false;
        UdpDelayModel other = (UdpDelayModel) target;
        // Equality and hashCode use did only, so two entries for the same device match even with
        // different times or scan info.
        return did == other.did;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        // Turns negative once removeTime has passed; for example, 15 seconds after creation
        // getDelay(SECONDS) gives 45.
        long d = unit.convert(removeTime - System.nanoTime(), TimeUnit.NANOSECONDS);
        return d;
    }

    @Override
    public int hashCode() {
        return did;
    }

    @Override
    public String toString() {
        return "UDPDelayModel{" +
                ", did=" + did +
                ", lastReceiverTime=" + lastReceiveTime +
                ", lastReceiverTime=" + DATE_FORMAT.format(lastReceiveTime) +
                ", removeTime=" + removeTime +
                ", removeTime=" + DATE_FORMAT.format(removeTime) +
                '}';
    }
}
