package app.callback;

import java.io.IOException;

import retrofit2.Callback;
import app.callback.ExecutorCallbackCall.DelegateCallback;
import retrofit2.Response;

/**
 * Delivers a response to the callback, or a failure if the call was canceled meanwhile.
 */
public final class CallbackResponseRunnable implements Runnable {

    /**
     * The anonymous callback whose outerCall holds the outer call and its delegate.
     */
    public final DelegateCallback delegateCallback;
    public final Callback callback;
    public final Response response;

    public CallbackResponseRunnable(DelegateCallback delegateCallback, Callback callback, Response response) {
        this.delegateCallback = delegateCallback;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        // Cancellation is checked when the runnable runs, not when the response arrived, so a
        // cancel made in between still wins.
        if (delegateCallback.outerCall.delegate.isCanceled()) {
            // A canceled call is reported as an IOException with the message "Canceled" instead of
            // delivering the response.
            callback.onFailure(delegateCallback.outerCall, new IOException("Canceled"));
        } else {
            callback.onResponse(delegateCallback.outerCall, response);
        }
    }
}
