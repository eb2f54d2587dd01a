package garteto;

/* Listener type of SocketConnection: told when the link drops while it is not being closed. */
public interface ConnectionListener {
    /**
     * Not called when the link is closed on purpose.
     */
    void onDisconnected();
}
