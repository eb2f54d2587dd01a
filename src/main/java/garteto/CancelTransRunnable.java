/*
 * Sends one cancel packet to the device without reading a reply. It resets the protocol, builds a
 * packet around a single zero byte and the current sequence number, stores it on the protocol, and
 * writes it only while the connection reports it is connected.
 */
package garteto;

public final class CancelTransRunnable implements Runnable
{
    public final SwipeHandler handler;
    
    public CancelTransRunnable(final SwipeHandler handler) {
        this.handler = handler;
    }
    
    @Override
	public final void run() {
        final BlueManager protocol = this.handler.controller.protocol;
        protocol.reset();
        final byte[] authData = ByteUtils.fromHex("00");
        protocol.packet = PackageBuilder.buildPackage('\u001d', '\b', protocol.seq, authData);
        final byte[] packet = protocol.packet;
        if (packet != null) {
            DebugLog.appendAndStore(packet, new StringBuilder("sendOrder_onlySend::endBytes::"), "BlueManager");
        }
        else {
            ByteUtils.logError("BlueManager", "sendBytes is null...");
        }
        int write = 0;
        // The cached connected flag is refreshed from the live connection before the send
        // decision.
        protocol.state.connected = protocol.state.connection.connected;
        if (protocol.state.connected && packet != null) {
            DebugLog.appendAndStore(packet, new StringBuilder("orderStr::"), "ConnectDevice");
            final int l = protocol.state.connection.sendData(packet, 30);
            ByteUtils.logDebug("ConnectDevice", "l::" + l);
            write = l;
            // A short write is logged as 0 sent, not as the partial count.
            if (l != packet.length) {
                write = 0;
            }
        }
        ByteUtils.logDebug("BlueManager", "cancleTrans_onlySend::sendCount::" + write);
    }
}
