/*
 * Watches a pending socket connection and closes it if it does not connect in time. run() polls
 * the shared SocketConnection every 100 ms, refreshing its last-activity stamp and comparing it
 * with the connect start time. A reported connect failure ends the watch without closing anything.
 * A timeout instead marks the connection closing, closes its streams and socket, clears the
 * connected flag and records the close time. The start time is only read here, so it must be set
 * before run() starts.
 */
package garteto;

import android.os.SystemClock;

import java.io.IOException;

public final class ConnectTimeoutTask implements Runnable
{
    private SocketConnection socket;

    private long timeoutMillis;

    public ConnectTimeoutTask(final SocketConnection conn, final long timeout)
    {
        this.socket = conn;
        this.timeoutMillis = timeout;
    }

    public final void run()
    {
        // Resets the failure flag first so that a failure left over from an earlier attempt does
        // not end this watch at once.
        SocketConnection.clearConnectFailed(this.socket);

        while (!SocketConnection.isConnected(this.socket))
        {
            SystemClock.sleep(100L);

            SocketConnection.setLastActivity(this.socket, System.currentTimeMillis());

            // Example: with a timeout of 5000 and a start time T, the loop exits on the first poll
            // after T+5000, so closing can lag the limit by up to one 100 ms sleep.
            if (SocketConnection.getLastActivity(this.socket) - SocketConnection.getConnectStartTime(this.socket) > this.timeoutMillis)
            {
                ByteUtils.logDebug("BlueSocket", "break");
                break;
            }

            if (SocketConnection.isConnectFailed(this.socket))
            {
                ByteUtils.logDebug("BlueSocket", "break");
                break;
            }
        }

        ByteUtils.logDebug("BlueSocket", DebugLog.newBuilder("mbConectOk::").append(SocketConnection.isConnected(this.socket)).toString());

        if (SocketConnection.isConnectFailed(this.socket))
        {
            ByteUtils.logDebug("BlueSocket", "errortag == true");
            return;
        }

        if (!SocketConnection.isConnected(this.socket))
        {
            try
            {
                ByteUtils.logDebug("BlueSocket", "timerOut");

                SocketConnection.markClosing(this.socket);

                if (SocketConnection.getInputStream(this.socket) != null)
                {
                    SocketConnection.getInputStream(this.socket).close();
                }

                if (SocketConnection.getOutputStream(this.socket) != null)
                {
                    SocketConnection.getOutputStream(this.socket).close();
                }

                if (SocketConnection.getSocket(this.socket) != null)
                {
                    SocketConnection.getSocket(this.socket).close();
                }

                SocketConnection.clearConnected(this.socket);
            }
            catch (IOException e)
            {
                ByteUtils.logDebug("BlueSocket", "connect e" + e);

                SocketConnection.clearInputStream(this.socket);
                SocketConnection.clearOutputStream(this.socket);
                SocketConnection.clearSocket(this.socket);
                SocketConnection.clearConnected(this.socket);
            }
            finally
            {
                // Runs whether or not closing threw, so every timeout path records a close time.
                SocketConnection.setCloseTime(this.socket, System.currentTimeMillis());
            }

            return;
        }
    }
}
