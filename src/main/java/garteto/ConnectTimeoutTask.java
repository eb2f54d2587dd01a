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
        SocketConnection.begin(this.socket);

        while (!SocketConnection.isOk(this.socket))
        {
            SystemClock.sleep(100L);

            SocketConnection.setLastTime(this.socket, System.currentTimeMillis());

            if (SocketConnection.getLastTime(this.socket) - SocketConnection.getStartTime(this.socket) > this.timeoutMillis)
            {
                ByteUtils.logDebug("BlueSocket", "break");
                break;
            }

            if (SocketConnection.isError(this.socket))
            {
                ByteUtils.logDebug("BlueSocket", "break");
                break;
            }
        }

        ByteUtils.logDebug("BlueSocket", TextBuilder.builder("mbConectOk::").append(SocketConnection.isOk(this.socket)).toString());

        if (SocketConnection.isError(this.socket))
        {
            ByteUtils.logDebug("BlueSocket", "errortag == true");
            return;
        }

        if (!SocketConnection.isOk(this.socket))
        {
            try
            {
                ByteUtils.logDebug("BlueSocket", "timerOut");

                SocketConnection.markTimeout(this.socket);

                if (SocketConnection.getInput(this.socket) != null)
                {
                    SocketConnection.getInput(this.socket).close();
                }

                if (SocketConnection.getOutput(this.socket) != null)
                {
                    SocketConnection.getOutput(this.socket).close();
                }

                if (SocketConnection.getDataStream(this.socket) != null)
                {
                    SocketConnection.getDataStream(this.socket).close();
                }

                SocketConnection.reset(this.socket);
            }
            catch (IOException e)
            {
                ByteUtils.logDebug("BlueSocket", "connect e" + e);

                SocketConnection.clearBuffer(this.socket);
                SocketConnection.clearState(this.socket);
                SocketConnection.closeAll(this.socket);
                SocketConnection.reset(this.socket);
            }
            finally
            {
                SocketConnection.setEndTime(this.socket, System.currentTimeMillis());
            }

            return;
        }
    }
}
