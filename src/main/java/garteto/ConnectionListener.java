package garteto;

/* Listener type of SocketConnection; nothing calls it. */
public interface ConnectionListener {
}
