/*
 * Resolves the stored host name to all of its addresses when call runs. A failed lookup surfaces
 * as UnknownHostException.
 */
package app.scene;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public final class HostLookupTask implements Callable<List<InetAddress>> {
    public final String host;

    public HostLookupTask(final String host) {
        this.host = host;
    }

    @Override
    public final List<InetAddress> call() throws UnknownHostException {
        // Arrays.asList wraps the returned array as a fixed-size list.
        return Arrays.asList(InetAddress.getAllByName(host));
    }
}
