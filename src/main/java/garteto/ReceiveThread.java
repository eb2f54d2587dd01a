/*
 * Reads a SocketConnection's input stream in 1024-byte chunks into the connection's shared buffer
 * and marks off one complete frame at a time. A frame starts with "AF" and two length bytes, high
 * byte first. It is complete once recvCount reaches that length plus 6. A finished frame is
 * published under the write lock by moving its byte count into recvIndex. New bytes are stored
 * only while recvIndex is 0, so the reader must reset it before the next frame can build. Any
 * IOException tears the connection down and ends the thread.
 */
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
        this.setPriority(Thread.MAX_PRIORITY);
    }

    public final void run()
    {

        // ready must be true for the outer loop to run, and the counters start at zero so the
        // first bytes read are taken as the start of a frame.
        SocketConnection.setReady(this.socket, true);

        SocketConnection.setRecvIndex(this.socket, 0);

        SocketConnection.setRecvCount(this.socket, 0);

        SocketConnection.setSendCount(this.socket, 0);

        receive:
        while (SocketConnection.isConnected(this.socket) && SocketConnection.isReady(this.socket))
        {
            try
            {
                // This loop is left only by continue receive after a frame is published or by an
                // exception, so the connected and ready flags are checked only between frames.
                while (true)
                {
                    ByteUtils.logDebug("BlueSocket", "starting receive data...");

                    int len = SocketConnection.getInputStream(this.socket).read(this.readBuffer, 0, 1024);

                    ByteUtils.logDebug("BlueSocket", "len::" + len + ">>>miBufDataSite::" + SocketConnection.getRecvIndex(this.socket));

                    // read returns -1 at end of stream; turning that into an IOException sends it
                    // through the same teardown as a read failure.
                    if (len < 0)
                        throw new IOException("end of stream");

                    // Bytes read while recvIndex is nonzero are not copied into the buffer.
                    if (len > 0 && SocketConnection.getRecvIndex(this.socket) == 0)
                    {
                        SocketConnection.setRecvCount(this.socket, SocketConnection.getRecvCount(this.socket) + len);

                        // One read adds at most 1024 bytes, so growing by 1024 once covers the
                        // overflow. The old contents are copied into the new array first.
                        if (SocketConnection.getRecvCount(this.socket) > SocketConnection.getBufferSize())
                        {
                            int miReadCnt_l = SocketConnection.getBufferSize();
                            byte[] temparray = new byte[miReadCnt_l];

                            System.arraycopy(SocketConnection.getBuffer(this.socket), 0, temparray, 0, SocketConnection.getBufferSize());
                            SocketConnection.setBufferSize(SocketConnection.getBufferSize() + 1024);
                            SocketConnection.setBuffer(this.socket, new byte[SocketConnection.getBufferSize()]);
                            System.arraycopy(temparray, 0, SocketConnection.getBuffer(this.socket), 0, miReadCnt_l);
                        }

                        // The new chunk is appended at recvCount-len, right after the bytes
                        // already stored.
                        System.arraycopy(this.readBuffer, 0, SocketConnection.getBuffer(this.socket), SocketConnection.getRecvCount(this.socket) - len, len);

                        if (SocketConnection.getRecvCount(this.socket) >= 5)
                        {

                            if (SocketConnection.getSendCount(this.socket) == 0)
                            {

                                byte read_a = SocketConnection.getBuffer(this.socket)[0];

                                byte read_f = SocketConnection.getBuffer(this.socket)[1];

                                // 帧头为 "AF"，随后两字节为数据长度(高字节在前)
                                if ((read_a & 0xFF) == 'A' && (read_f & 0xFF) == 'F')
                                {
                                    byte lenH = SocketConnection.getBuffer(this.socket)[2];
                                    byte lenL = SocketConnection.getBuffer(this.socket)[3];

                                    ByteUtils.logDebug("BlueSocket", "lenH::" + (lenH & 0xFF) + ">>>lenL::" + (lenL & 0xFF));

                                    SocketConnection.setSendCount(this.socket, (lenL & 0xFF) + ((lenH & 0xFF) << 8));
                                    ByteUtils.logDebug("BlueSocket", "dataLen::" + SocketConnection.getSendCount(this.socket));

                                    // The extra 6 bytes are "AF", the two length bytes, the 0x03
                                    // end byte and the check char, which matches PackageBuilder's
                                    // layout. For example, a length field of 0x0010 completes at
                                    // 22 bytes.
                                    if (SocketConnection.getRecvCount(this.socket) >= SocketConnection.getSendCount(this.socket) + 6)
                                    {
                                        SocketConnection.setDataReady(this.socket, true);
                                    }
                                    else
                                    {
                                        SocketConnection.setDataReady(this.socket, false);
                                    }
                                }
                                else
                                {
                                    // Without "AF" at the start, everything stored so far is
                                    // dropped and reading starts over.
                                    SocketConnection.setSendCount(this.socket, 0);
                                    SocketConnection.setRecvCount(this.socket, 0);
                                }
                            }

                            if (!SocketConnection.isDataReady(this.socket))
                            {

                                // Reading continues until the header is known and the whole frame
                                // has arrived.
                                if (SocketConnection.getSendCount(this.socket) == 0 || SocketConnection.getRecvCount(this.socket) < SocketConnection.getSendCount(this.socket) + 6)
                                    continue;

                                SocketConnection.setSendCount(this.socket, 0);
                            }
                            else
                            {
                                SocketConnection.setDataReady(this.socket, false);
                            }

                            SocketConnection.acquireWriteLock(this.socket);

                            // Adds this frame's byte count to the value kept by setLastSendTime.
                            SocketConnection.setLastSendTime(this.socket, SocketConnection.getLastSendTime(this.socket) + SocketConnection.getRecvCount(this.socket));

                            if (SocketConnection.getBuffer(this.socket) != null)
                            {
                                ByteUtils.logDebug("BlueSocket", "iReadCnt::" + SocketConnection.getRecvCount(this.socket));

                                // recvIndex now holds the frame length for the consumer, and the
                                // counters reset for the next frame.
                                SocketConnection.setRecvIndex(this.socket, SocketConnection.getRecvCount(this.socket));
                                SocketConnection.setRecvCount(this.socket, 0);

                                SocketConnection.setSendCount(this.socket, 0);

                                SocketConnection.releaseWriteLock(this.socket);
                            }

                            continue receive;
                        }
                    }
                }
            }
            catch (IOException e)
            {
                ByteUtils.logError("BlueSocket", DebugLog.newBuilder("IOException e").append(e.toString()).toString());

                // onDisconnected is called only when a listener is set and the connection is not
                // already closing. Both paths then clear the streams, socket and flags and end the
                // thread.
                if (SocketConnection.getListener(this.socket) != null && !SocketConnection.isClosing(this.socket))
                {
                    SocketConnection.getListener(this.socket).onDisconnected();
                    SocketConnection.clearInputStream(this.socket);
                    SocketConnection.clearOutputStream(this.socket);
                    SocketConnection.clearSocket(this.socket);
                    SocketConnection.clearConnected(this.socket);
                    SocketConnection.setReady(this.socket, false);
                    return;
                }

                SocketConnection.clearInputStream(this.socket);
                SocketConnection.clearOutputStream(this.socket);
                SocketConnection.clearSocket(this.socket);
                SocketConnection.clearConnected(this.socket);
                SocketConnection.setReady(this.socket, false);
                return;
            }
        }
    }
}
