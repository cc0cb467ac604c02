package app.callback;

import retrofit2.Call;

/**
 * A call that hands its delegate's results to a callback executor, as the runnables here read it:
 * Retrofit's own is package-private, so they name this one.
 */
public abstract class ExecutorCallbackCall<T> implements Call<T> {
    public final Call<T> delegate;

    protected ExecutorCallbackCall(Call<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public abstract ExecutorCallbackCall<T> clone();

    /**
     * The callback the outer call gives its delegate; outerCall is the outer call.
     */
    public static final class DelegateCallback {
        public final ExecutorCallbackCall outerCall;

        public DelegateCallback(ExecutorCallbackCall outer) {
            this.outerCall = outer;
        }
    }
}
