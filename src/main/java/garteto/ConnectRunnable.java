package garteto;

/* Opens the Bluetooth link to the reader and reports 1001 connected, 1003 timed out or 1002 failed. */
public final class ConnectRunnable implements Runnable {
    private final BlueManager manager;
    private final String address;
    private final long timeout;

    public ConnectRunnable(BlueManager manager, String address, long timeout) {
        this.manager = manager;
        this.address = address;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        manager.state.connect(address, timeout);
        manager.handler.sendEmptyMessage(manager.state.connected ? 1001 : System.currentTimeMillis() - start >= timeout ? 1003 : 1002);
    }
}
