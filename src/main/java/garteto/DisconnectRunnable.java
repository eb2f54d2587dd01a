/*
 * Runs the protocol's disconnect on whatever thread executes this runnable, reaching it through
 * the handler's controller.
 */
package garteto;

public final class DisconnectRunnable implements Runnable
{
    public final SwipeHandler handler;
    
    public DisconnectRunnable(final SwipeHandler handler) {
        this.handler = handler;
    }
    
    @Override
	public final void run() {
        this.handler.controller.protocol.disconnect();
    }
}
