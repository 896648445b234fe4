/*
 * Resolves one hostname through the system resolver as a Callable, so HttpDns can run it on its
 * own thread and cap the wait.
 */
package app.net.http;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

class DnsLookupTask implements Callable<List<InetAddress>> {
    final HttpDns resolver;
    final String hostname;

    DnsLookupTask(HttpDns resolver, String hostname) {
        this.resolver = resolver;
        this.hostname = hostname;
    }

    @Override
    public List<InetAddress> call() throws Exception {
        // Throws UnknownHostException when nothing resolves; HttpDns wraps any failure again.
        InetAddress[] addresses = InetAddress.getAllByName(hostname);
        return Arrays.asList(addresses);
    }
}
