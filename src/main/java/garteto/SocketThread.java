/*
 * Holds one SocketConnection and a flag that mirrors whether it is connected. connect()
 * disconnects a live connection before replacing it with a new one to the given address.
 */
package garteto;

public final class SocketThread extends Thread
{

    public boolean connected;

    public SocketConnection connection;

    public byte[] buffer;

    public SocketThread()
    {
        super();

        connected = false;

        connection = new SocketConnection();

        buffer = new byte[5000];
    }

    public final void connect(String addr, long timeout)
    {
        connected = connection.connected;

        if (connected)
        {
            connection.disconnect();
        }

        connection = new SocketConnection(addr);
        connected = connection.connect(timeout);
    }
}
