package garteto;

import java.io.IOException;

public final class ReceiveThread extends Thread
{
    private SocketConnection socket;

    private byte[] readBuffer;

    public ReceiveThread(final SocketConnection conn)
    {
        super();

        this.readBuffer = new byte[1024];
        this.socket = conn;
        this.setPriority(10);
    }

    public final void run()
    {

        SocketConnection.setRunning(this.socket, true);

        SocketConnection.setPacketLen(this.socket, 0);

        SocketConnection.setDataCount(this.socket, 0);

        SocketConnection.setDataLen(this.socket, 0);

        receive:
        while (SocketConnection.isOk(this.socket) && SocketConnection.isRunning(this.socket))
        {
            try
            {
                while (true)
                {
                    ByteUtils.logDebug("BlueSocket", "starting receive data...");

                    int len = SocketConnection.getInput(this.socket).read(this.readBuffer, 0, 1024);

                    ByteUtils.logDebug("BlueSocket", "len::" + len + ">>>miBufDataSite::" + SocketConnection.getBufDataSite(this.socket));

                    if (len > 0 && SocketConnection.getBufDataSite(this.socket) == 0)
                    {
                        SocketConnection.setDataCount(this.socket, SocketConnection.getDataCount(this.socket) + len);

                        if (SocketConnection.getDataCount(this.socket) > SocketConnection.getBufferCapacity())
                        {
                            int miReadCnt_l = SocketConnection.getBufferCapacity();
                            byte[] temparray = new byte[miReadCnt_l];

                            System.arraycopy(SocketConnection.getReadBuffer(this.socket), 0, temparray, 0, SocketConnection.getBufferCapacity());
                            SocketConnection.setBufferCapacity(SocketConnection.getBufferCapacity() + 1024);
                            SocketConnection.setReadBuffer(this.socket, new byte[SocketConnection.getBufferCapacity()]);
                            System.arraycopy(temparray, 0, SocketConnection.getReadBuffer(this.socket), 0, miReadCnt_l);
                        }

                        System.arraycopy(this.readBuffer, 0, SocketConnection.getReadBuffer(this.socket), SocketConnection.getDataCount(this.socket) - len, len);

                        if (SocketConnection.getDataCount(this.socket) >= 5)
                        {

                            if (SocketConnection.getDataLen(this.socket) == 0)
                            {

                                byte read_a = SocketConnection.getReadBuffer(this.socket)[0];

                                byte read_f = SocketConnection.getReadBuffer(this.socket)[1];

                                // 帧头为 "AF"，随后两字节为数据长度(高字节在前)
                                if ((char)((char)read_a & 0xFF) == 'A' && (char)((char)read_f & 0xFF) == 'F')
                                {
                                    byte lenH = SocketConnection.getReadBuffer(this.socket)[2];
                                    byte lenL = SocketConnection.getReadBuffer(this.socket)[3];

                                    ByteUtils.logDebug("BlueSocket", "lenH::" + (int)(char)((char)lenH & 0xFF) + ">>>lenL::" + (int)(char)((char)lenL & 0xFF));

                                    SocketConnection.setDataLen(this.socket, (char)((char)lenL & 0xFF) + ((char)((char)lenH & 0xFF) << 8));
                                    ByteUtils.logDebug("BlueSocket", "dataLen::" + SocketConnection.getDataLen(this.socket));

                                    if (SocketConnection.getDataCount(this.socket) >= SocketConnection.getDataLen(this.socket) + 6)
                                    {
                                        SocketConnection.setFrameReady(this.socket, true);
                                    }
                                    else
                                    {
                                        SocketConnection.setFrameReady(this.socket, false);
                                    }
                                }
                                else
                                {
                                    SocketConnection.setDataLen(this.socket, 0);
                                    SocketConnection.setDataCount(this.socket, 0);
                                }
                            }

                            if (!SocketConnection.isFrameDone(this.socket))
                            {

                                if (SocketConnection.getDataLen(this.socket) == 0 || SocketConnection.getDataCount(this.socket) < SocketConnection.getDataLen(this.socket) + 6)
                                    continue;

                                SocketConnection.setDataLen(this.socket, 0);
                            }
                            else
                            {
                                SocketConnection.setFrameReady(this.socket, false);
                            }

                            SocketConnection.processFrame(this.socket);

                            SocketConnection.setTotalRead(this.socket, SocketConnection.getTotalRead(this.socket) + SocketConnection.getDataCount(this.socket));

                            if (SocketConnection.getReadBuffer(this.socket) != null)
                            {
                                ByteUtils.logDebug("BlueSocket", "iReadCnt::" + SocketConnection.getDataCount(this.socket));

                                SocketConnection.setPacketLen(this.socket, SocketConnection.getDataCount(this.socket));
                                SocketConnection.setDataCount(this.socket, 0);

                                SocketConnection.setDataLen(this.socket, 0);

                                SocketConnection.onFrameReady(this.socket);
                            }

                            continue receive;
                        }
                    }
                }
            }
            catch (IOException e)
            {
                ByteUtils.logError("BlueSocket", TextBuilder.builder("IOException e").append(e.toString()).toString());

                if (SocketConnection.getCallback(this.socket) != null && !SocketConnection.isCallbackDone(this.socket))
                {
                    SocketConnection.getCallback(this.socket);
                    SocketConnection.clearBuffer(this.socket);
                    SocketConnection.clearState(this.socket);
                    SocketConnection.closeAll(this.socket);
                    SocketConnection.reset(this.socket);
                    SocketConnection.setRunning(this.socket, false);
                    return;
                }

                SocketConnection.clearBuffer(this.socket);
                SocketConnection.clearState(this.socket);
                SocketConnection.closeAll(this.socket);
                SocketConnection.reset(this.socket);
                SocketConnection.setRunning(this.socket, false);
                return;
            }
        }
    }
}
