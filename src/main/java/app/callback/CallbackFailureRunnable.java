package app.callback;

import retrofit2.Callback;
import app.callback.ExecutorCallbackCall.DelegateCallback;

/**
 * Reports a failure of the wrapped call to its callback.
 */
public final class CallbackFailureRunnable implements Runnable {

    /**
     * The anonymous callback from Retrofit's executor call; its outerCall is the call object that is
     * reported to the callback.
     */
    public final DelegateCallback delegateCallback;
    public final Callback callback;
    public final Throwable failure;

    public CallbackFailureRunnable(DelegateCallback delegateCallback, Callback callback, Throwable failure) {
        this.delegateCallback = delegateCallback;
        this.callback = callback;
        this.failure = failure;
    }

    @Override
    public final void run() {
        // The callback receives the outer call, not the wrapper, so listeners see the call they
        // enqueued.
        callback.onFailure(delegateCallback.outerCall, failure);
    }
}
