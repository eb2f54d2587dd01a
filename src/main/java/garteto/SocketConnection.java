/*
 * Manages one Bluetooth RFCOMM client link to a device by MAC address: connect opens the socket
 * with the Serial Port Profile UUID, starts a timeout task and a ReceiveThread, sendData writes a
 * request and resets the receive state, and disconnect closes the streams and socket. The receive
 * buffer, counters, timestamps and flags are shared with the helper threads through the many
 * static accessors that take the instance as their first argument. A pair of volatile flags forms
 * a simple read/write spin lock. connect must succeed before sendData, which otherwise returns -2.
 */
package garteto;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class SocketConnection {
    /**
     * Read once in the static initializer and used by connect to choose between insecure and
     * secure sockets.
     */
    public static int sdkVersion;
    /**
     * Static, so it is one size shared by all connections; sendData sets it back to 3072 on every
     * send, overriding any value from setBufferSize.
     */
    public static int bufferSize = 3072;
    private ConnectionListener listener;
    /**
     * Receive buffer for the current reply; replaced with a fresh array on every sendData, so
     * references held from an earlier send go stale.
     */
    public byte[] buffer;
    private boolean closing;
    private boolean connectFailed;
    public boolean connected;
    private long connectStartTime; 
    private long connectTime;
    private BluetoothAdapter adapter;
    private InputStream inputStream;
    private OutputStream outputStream;
    private String macAddress;
    public BluetoothDevice remoteDevice;
    public boolean ready;
    private BluetoothSocket socket;
    private int state;
    private long closeTime;

    private long lastActivity;
    private long lastSendTime; 
    /**
     * Cleared at the start of every send, before the request bytes are written.
     */
    public boolean replyPending;
    public long sendStartTime; 

    /**
     * Volatile so that a release from one thread is seen by another spinning in acquireLock.
     */
    private volatile boolean readLock;
    private volatile boolean writeLock;
    private boolean dataReady;
    
    /**
     * Number of reply bytes the caller told sendData to expect; reset to 0 on disconnect.
     */
    public int expectedLength;

    public ReceiveThread receiver;
    public int recvIndex;
    public int recvCount;    
    public int sendCount;
    
    
    public boolean autoReconnect;

    /**
     * Running total of bytes written by sendData; only successful writes add to it.
     */
    private long totalSent;
    static {
        Executors.newCachedThreadPool();
        sdkVersion = Build.VERSION.SDK_INT;
    }
    
    public static int getBufferSize() {
		return bufferSize;
	}
	public static int setBufferSize(int value) {
		bufferSize = value;
		return value;
	}
	public static int setRecvIndex( SocketConnection b,int value) {
		b.recvIndex = value;
		return value;
	}
	public static long setLastActivity( SocketConnection b,long value)
	{
		b.lastActivity = value;
		return value;
	}
	/**
	 * Always returns false, matching the value just stored.
	 */
	public static boolean clearConnectFailed( SocketConnection b) {
		b.connectFailed = false;
		return false;
	}
	public static boolean setReady( SocketConnection b,boolean value) {
		b.ready = value;
		return value;
	}
	public static byte[] setBuffer( SocketConnection b,byte[] value) {
		b.buffer = value;
		return value;
	}
	public static int setRecvCount( SocketConnection b,int value) {
		b.recvCount = value;
		return value;
	}
	public static long setCloseTime( SocketConnection b,long value) {
		b.closeTime = value;
		return value;
	}
	public static boolean isConnected( SocketConnection b) {
		return b.connected;
	}
	public static boolean setDataReady( SocketConnection b,boolean value) {
		b.dataReady = value;
		return value;
	}
	public static int setSendCount( SocketConnection b,int value) {
		b.sendCount = value;
		return value;
	}
	public static long getLastActivity( SocketConnection b)
	{
		return b.lastActivity;
	}
	public static long setLastSendTime( SocketConnection b,long value)
	{
		b.lastSendTime = value;
		return value;
	}
	public static long getConnectStartTime( SocketConnection b)
	{
		return b.connectStartTime;
	}
	public static boolean isConnectFailed( SocketConnection b)
	{
		return b.connectFailed;
	}
	public static boolean markClosing( SocketConnection b)
	{
		b.closing = true;
		return true;
	}
	public static InputStream getInputStream( SocketConnection b)
	{
		return b.inputStream;
	}
	public static OutputStream getOutputStream( SocketConnection b)
	{
		return b.outputStream;
	}
	public static BluetoothSocket getSocket( SocketConnection b)
	{
		return b.socket;
	}
	public static boolean clearConnected( SocketConnection b)
	{
		b.connected = false;
		return b.connected;
	}
	public static InputStream clearInputStream( SocketConnection b)
	{
		b.inputStream = null;
		return b.inputStream;
	}
	public static OutputStream clearOutputStream( SocketConnection b)
	{
		b.outputStream = null;
		return b.outputStream;
	}
	public static BluetoothSocket clearSocket( SocketConnection b)
	{
		b.socket = null;
		return b.socket;
	}
	public static boolean isReady( SocketConnection b)
	{
		return b.ready;
	}
	public static int getRecvIndex( SocketConnection b)
	{
		return b.recvIndex;
	}
	public static int getRecvCount( SocketConnection b)
	{
		return b.recvCount;
	}
	public static byte[] getBuffer( SocketConnection b)
	{
		return b.buffer;
	}
	public static int getSendCount( SocketConnection b)
	{
		return b.sendCount;
	}
	public static boolean isDataReady( SocketConnection b)
	{
		return b.dataReady;
	}
	public static void acquireWriteLock( SocketConnection b)
	{
		// 3 selects the write side in acquireLock; it spins while the read side is held.
		b.acquireLock((byte)3);
	}
	public static long getLastSendTime( SocketConnection b)
	{
		return b.lastSendTime;
	}
	public static void releaseWriteLock( SocketConnection b)
	{
		// 4 selects the write side in releaseLock.
		b.releaseLock((byte)4);
	}
	public static ConnectionListener getListener( SocketConnection b)
	{
		return b.listener;
	}
	public static boolean isClosing( SocketConnection b)
	{
		return b.closing;
	}


    /**
     * Unlike the address constructor, this leaves macAddress, readLock, writeLock, totalSent and
     * expectedLength at Java defaults (null, false, 0).
     */
    public SocketConnection() {
    	state = 1;
        ready = false;
        closeTime = connectStartTime = connectTime = lastSendTime = 0L;
        closing = connected = false;
        dataReady = false;
        connectFailed = false;
        recvIndex = recvCount = sendCount = 0;
        buffer = new byte[bufferSize];

        adapter = BluetoothAdapter.getDefaultAdapter();
        socket = null;
        inputStream = null;
        outputStream = null;
        autoReconnect = false;
        receiver = new ReceiveThread(this);
        replyPending = false;
        
    }

    public SocketConnection(String addr) {
    	state = 1;
        ready = false;
        closeTime = connectStartTime = connectTime = lastSendTime = 0L;
        connected = false;
        closing = false;
        dataReady = false;
        connectFailed = false;
        recvIndex = recvCount = sendCount = 0;
        buffer = new byte[bufferSize];
        readLock = writeLock = false;
        
        adapter = BluetoothAdapter.getDefaultAdapter();
        socket = null;
        inputStream = null;
        outputStream = null;
        totalSent = 0L;
        autoReconnect = false;
        receiver = new ReceiveThread(this);
        replyPending = false;
        
        expectedLength = 0;
        sendStartTime = 0L;
        lastActivity = 0L;
        ByteUtils.logDebug("BlueSocket","BlueSocket::");
        macAddress = addr;
    }
    /**
     * Returns false at once when Bluetooth is off; otherwise closes any existing link, then blocks
     * in socket.connect until it succeeds or throws. On failure it tears down, sets connectFailed
     * and returns false; on success it returns true with the receiver thread running.
     */
    public final boolean connect(long outtime) 
    {
        if (!adapter.isEnabled()) 
        {
            return false;
        }

        if (connected)
        {
            ByteUtils.logDebug("BlueSocket","createConn::closeConn");
            disconnect();
        }

        ByteUtils.logDebug("BlueSocket","outTime::" + outtime);
        ByteUtils.logDebug("BlueSocket","MAC::" + macAddress);

        String final_address = macAddress;
        
        remoteDevice =  BluetoothAdapter.getDefaultAdapter().getRemoteDevice(final_address);
        // Standard Serial Port Profile UUID used for RFCOMM serial links.
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        

        try 
        {
            ByteUtils.logDebug("BlueSocket","start outTimetask...");
            // Stamped before the timeout thread starts so the task, reading getConnectStartTime,
            // measures from this moment.
            connectStartTime = System.currentTimeMillis();
            (new Thread(new ConnectTimeoutTask(this, outtime))).start();

            ByteUtils.logDebug("BlueSocket","SDK_VER::" + sdkVersion);
            // Discovery is cancelled before connecting because an active scan slows or disrupts
            // RFCOMM connection setup on Android.
            this.adapter.cancelDiscovery();
            // API 10 and later use an insecure socket, which skips pairing authentication; older
            // versions fall back to the secure call.
            if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                socket = remoteDevice.createInsecureRfcommSocketToServiceRecord(uuid);
            } else {
                socket = remoteDevice.createRfcommSocketToServiceRecord(uuid);
            }
            ByteUtils.logDebug("BlueSocket","mbsSocket.connect()...");
            this.socket.connect();

            closing = false;
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            connected = true;
            connectTime = System.currentTimeMillis();
            // A new receiver is created per connection because a Thread object can be started only
            // once.
            receiver = new ReceiveThread(this);
            receiver.start();
            outputStream.flush();
            // Gives the device 200 ms to settle before the caller sends its first request.
            SystemClock.sleep(200L);
        }
        catch (IOException e) 
        {
            ByteUtils.logError("BlueSocket","createConn IOException e::closeConn::" + e);
            disconnect();
            connectFailed = true;
            return false;
        }
        finally 
        {
            // Runs on both paths; after a failure it overwrites the close time disconnect just
            // recorded, leaving closeTime at 0.
            closeTime = 0L;
        }

        return true;
    }
    public final void disconnect()
    {
        ByteUtils.logDebug("BlueSocket","closeConn");

        // The check includes socket != null so a socket created but not yet connected is still
        // closed after a failed connect.
        if (connected || socket != null)
        {
            expectedLength = 0;
            sendStartTime = 0L;
            lastActivity = 0L;

            try
            {
                // Set before the streams close so threads blocked on reads can see the shutdown is
                // deliberate.
                closing = true;

                if (inputStream != null) 
                {
                    inputStream.close();
                    ByteUtils.logDebug("BlueSocket","closeConn::this.misIn.close()");
                }
                if (outputStream != null) 
                {
                    outputStream.close();
                }
                if (socket != null) 
                {
                    socket.close();
                }

                // On the normal path the stream and socket fields keep their closed objects; only
                // the exception path nulls them.
                connected = false;

            }
            catch (IOException ex) {
                inputStream = null;
                outputStream = null;
                socket = null;
                connected = false;
            }
            finally 
            {
                closeTime = System.currentTimeMillis();
            }
            
        }
    }
    /**
     * Returns the number of bytes written, -2 if not connected, or -3 if the write throws, in
     * which case the link is already torn down.
     */
    public final int sendData(byte[] data, int expected) {
    	byte i=0;
        if (!connected) {
            return -2;
        } else {
            try {
            	// Receive position and count restart at 0 so the reply for this request fills the
            	// fresh buffer from its start.
            	recvCount = recvIndex =  i;
                bufferSize = 3072;
                buffer = new byte[bufferSize];
                expectedLength = expected;
                
                sendCount = 0;
                sendStartTime = System.currentTimeMillis();
                ByteUtils.logDebug("BlueSocket","sendTime.in.SendData::" + sendStartTime);
                
                replyPending = false;
                dataReady = false;

                // Waits 100 ms before writing, and flushes before and after so no earlier bytes
                // mix with this request.
                SystemClock.sleep(100L);
                outputStream.flush();
                outputStream.write(data);
                outputStream.flush();
                totalSent += data.length;
                
                return data.length;
            } catch (IOException ex) {
            	ByteUtils.logDebug("BlueSocket","SendData IOException e::closeConn");
                disconnect();
                return -3;
            }
        }
    }
    // Spin lock: 1 takes the read side, 3 takes the write side; each waits for the other side to be free
    public final synchronized void acquireLock(byte targetlock)
    {
        // synchronized means a thread spinning here holds the monitor, so other acquire calls
        // queue behind it; releaseLock is not synchronized, so a release can still get through.
        // Values other than 1 or 3 do nothing.
        if (1 == targetlock)
        {
            while (writeLock)
                SystemClock.sleep(2L);

            readLock = true;
        }
        else if (3 == targetlock)
        {
            while (readLock)
                SystemClock.sleep(2L);

            writeLock = true;
        }
    }

    // 2 frees the read side, 4 frees the write side
    public final void releaseLock(byte targetlock)
    {
        // Values other than 2 or 4 are ignored.
        if (2 == targetlock)
            readLock = false;
        else if (4 == targetlock)
            writeLock = false;
    }
}
