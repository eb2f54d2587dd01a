package garteto;

public final class DisconnectRunnable implements Runnable
{
    public final SwipeHandler controller;
    
    public DisconnectRunnable(final SwipeHandler controller) {
        this.controller = controller;
    }
    
    @Override
	public final void run() {
        this.controller.controller.protocol.disconnect();
    }
}
