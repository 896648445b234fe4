package app.net.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

// DNS lookups with a timeout, run on a separate thread
public class HttpDns implements Dns {

    // Max time allowed for DNS lookup (in ms)
    private long timeoutMs;

    public HttpDns(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * OkHttp requires UnknownHostException on failure, so every error, timeout included, is
     * converted to it.
     */
    @Override
    public List<InetAddress> lookup(String hostname)
        throws UnknownHostException {
        if (hostname == null) throw new UnknownHostException("hostname == null");
        try {
            // Set DNS timeout by using future to run task for specific timeout
            FutureTask<List<InetAddress>> future = new FutureTask<>(new DnsLookupTask(this, hostname));
            // Each lookup starts a new thread; on timeout the thread keeps running, as the future
            // is not cancelled.
            new Thread(future).start();
            // Throws `TimeoutException` if no result arrives in time
            // Result will be `List<InetAddress>` object
            return future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) { // InterruptedException if interrupted, or TimeoutException if it times out.
            // Convert the exception in to an UnknownHostException, since that's what the interface requires
            UnknownHostException uhe = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
            // The original cause is kept so a timeout can be told apart from a real resolution
            // failure.
            uhe.initCause(e);
            throw uhe;
        }
    }


}
