/*
 * Prepares the protocol, then starts the connection on a new thread with the address and a timeout
 * converted to milliseconds.
 */
package garteto;

public final class StartConnectRunnable implements Runnable
{
    public final long timeoutSeconds;
    public final String address;
    public final SwipeController manager;
    
    public StartConnectRunnable(final SwipeController manager, final String address) {
        this.manager = manager;
        this.address = address;
        this.timeoutSeconds = 20L;
    }
    
    @Override
	public final void run() {
        final BlueManager protocol = this.manager.protocol;
        final String addressStr = address;
        // With the fixed 20 seconds this gives 20000.
        final long timeoutMillis = timeoutSeconds * 1000L;
        // prepare finishes before the connect thread is started.
        protocol.prepare();
        ByteUtils.logDebug("BlueManager", "startConnect>>>addStr::" + addressStr);
        new Thread(new ConnectRunnable(protocol, addressStr, timeoutMillis)).start();
    }
}
