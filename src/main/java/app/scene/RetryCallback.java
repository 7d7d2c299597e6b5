package app.scene;

import timer.DelayedCall;

public final class RetryCallback extends CompletionCallback
{
    public final ResetRetryOwner owner;
    
    @Override
    public final void onSuccess() {
        // On success, this waits 3 seconds before running its next step (ScreenAction kind 4).
        this.owner.parent.source.this$0.engine.registerUpdateHandler(new DelayedCall(3.0f, false, new ScreenAction(this, 4)));
    }
    
    @Override
    public final void onFailure() {
        // On failure, the scene reloads at once with no delay.
        this.owner.parent.source.this$0.scene.reload();
    }
    
    public RetryCallback(final ResetRetryOwner owner) {
        super();
        this.owner = owner;
    }
}
