package garteto;

public final class DisconnectRunnable implements Runnable
{
    public final SwipeCallback controller;
    
    public DisconnectRunnable(final SwipeCallback controller) {
        this.controller = controller;
    }
    
    @Override
	public final void run() {
        this.controller.controller.protocol.disconnect();
    }
}
