package ru.valvonex.tools.retrier;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.schedulers.ExecutorScheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.utils.ThreadUtils;

/**
 * Abstract class for retry logic with untrusted queries
 *
 */
public abstract class Retrier<Result> {
    private static final ExecutorService RETRIER_WORKER = ThreadUtils.getUnboundWorkerPool();

    /**
     * By default doTrying runs at most twice.
     */
    private static final int DEFAULT_RETRY_ATTEMPTS = 2;

    private int mMaxAttempts = DEFAULT_RETRY_ATTEMPTS;
    private volatile int mCurrentAttempt;

    /**
     * @noinspection unused
     */
    public Retrier(){}

    /**
     * Create Retrier with number of tries executing {@link #doTrying}.
     * If result is not successful, retry again.
     *
     * @noinspection unused
     */
    public Retrier(int maxAttempts) {
        mMaxAttempts = maxAttempts;
    }

    /**
     * Create Retrier with number of tries and delays between executing {@link #doTrying}.
     * If result is not successful, retry again.
     *
     * @noinspection unused
     */
    public Retrier(int maxAttempts, long firstAttemptDelay, long nextAttemptsDelay) {
        this(maxAttempts);
        // Delays are in milliseconds because they are passed to Thread.sleep.
        mFirstAttemptDelay = firstAttemptDelay;
        mNextAttemptsDelay = nextAttemptsDelay;
    }

    private volatile Result mResult = null;
    /**
     * Field initializers run before any constructor body but after subclass fields are declared
     * and not yet set, so createErrorContainer cannot rely on subclass state.
     */
    private final RequestRetrier.MapiErrorContainer mErrorContainer = createErrorContainer();
    private volatile boolean mIsSuccessful = false;
    private long mFirstAttemptDelay;
    private long mNextAttemptsDelay = 0;
    private OnResultListener<Result> mOnResultListener;
    private OnErrorListener mOnErrorListener;
    private OnFinishListener<Retrier<Result>> mOnFinishListener;
    /**
     * Allows one background run from startAsync or startInThread at a time; it is cleared when
     * that run finishes.
     */
    private final AtomicBoolean mIsAsyncTaskCalled = new AtomicBoolean(false);
    private volatile boolean mIsStopped = false;
    private volatile boolean mIsContinue = false;

    /**
     * Invokes {@link #doTrying(RequestRetrier.MapiErrorContainer)} in background.
     *
     * @return true if task can be executed
     * @noinspection unused
     */
    public boolean startAsync(){
       return this.startAsync(null, null);
    }

    /**
     * Invokes {@link #doTrying(RequestRetrier.MapiErrorContainer)} in background.
     *
     * @param postExecuteListener the postExecuteListener for post execute task
     * @return true if task can be executed
     * @noinspection unused
     */
    public boolean startAsync(OnPostExecuteListener<Result> postExecuteListener) {
        return this.startAsync(postExecuteListener, null);
    }

    /**
     * Invokes {@link #doTrying(RequestRetrier.MapiErrorContainer)} in background.
     *
     * @param postExecuteResultListener the postExecuteResultListener for post execute task
     * @return true if task can be executed
     * @noinspection unused
     */
    public boolean startAsync(OnPostExecuteResultListener<Result> postExecuteResultListener) {
        return this.startAsync(null, postExecuteResultListener);
    }

    /**
     * Returns an observable that runs {@link #start()} on the slow unbound worker pool.
     *
     * @return an Observable
     * @noinspection unused
     */
    public Observable startAsyncRx() {
        // Emits a Pair of the last result and the error container.
        return Observable.fromCallable(this::startForRx)
                .subscribeOn(new ExecutorScheduler(ThreadUtils.getSlowUnboundWorkerPool(), false, false));
    }

    private Pair startForRx() throws Exception {
        Result result = start();
        return new Pair<>(result, mErrorContainer);
    }

    @SuppressLint("StaticFieldLeak")
    private boolean startAsync(OnPostExecuteListener<Result> postExecuteListener, OnPostExecuteResultListener<Result> postExecuteResultListener){
        // Returns false without starting if a background run is still in progress.
        if (mIsAsyncTaskCalled.compareAndSet(false, true)) {
            new AsyncTask<Void, Void, Void>(){
                @Override
                public Void doInBackground(Void... params) {
                    Retrier.this.start();
                    return null;
                }

                @Override
                public void onPostExecute(final Void aVoid) {
                    // Runs on the main thread after start() has returned.
                    if (postExecuteListener != null) {
                        if (mIsSuccessful) {
                            postExecuteListener.onResult(mResult);
                        } else {
                            postExecuteListener.onError(mErrorContainer);
                        }
                    }
                    if (postExecuteResultListener != null) {
                        // The container is passed only on failure; mResult may still be non-null,
                        // for example Boolean.FALSE.
                        postExecuteResultListener.onPostExecute(mResult, mIsSuccessful ? null : mErrorContainer);
                    }

                    // Cleared only after the listeners have run, so starting again from inside a
                    // listener returns false.
                    mIsAsyncTaskCalled.set(false);
                }
            }.executeOnExecutor(RETRIER_WORKER);
            return true;
        }
        return false;
    }

    /**
     * Stop execution of new queries. Next attempt will be stopped.
     *
     * @noinspection unused
     */
    public void stopTrying(){
        // Checked before and after each attempt; an attempt already running is not interrupted.
        mIsStopped = true;
    }

    /**
     * The next attempt will be executed even if the current one is successful.
     *
     * @noinspection unused
     */
    public void continueTrying(){
        mIsContinue = true;
    }

    /**
     * Returns result, that has been get from {@link #doTrying}
     */
    public Result getResult() {
        return mResult;
    }

    /**
     * Returns error container
     */
    public RequestRetrier.MapiErrorContainer getErrorContainer(){
        return mErrorContainer;
    }

    /**
     * Returns {@code true} if {@link #doTrying} returned a non null result that is not {@code Boolean.FALSE}.
     */
    public boolean isSuccessful(){
        return mIsSuccessful;
    }

    public int getCurrentAttempt() {
        return mCurrentAttempt;
    }

    /**
     * Starts trying with {@link #doTrying(RequestRetrier.MapiErrorContainer)}.
     *
     * @return last result
     */
    public Result start() {
        // An interrupted first delay ends the run with an unknown error. No attempt is made, and
        // neither onResult nor the finish listener is called.
        if (mFirstAttemptDelay > 0) {
            try {
                Thread.sleep(mFirstAttemptDelay);
            } catch (InterruptedException e) {
                mErrorContainer.setUnknownError(e.getMessage());
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(mErrorContainer);
                }
                return null;
            }
        }
        // With mMaxAttempts of 0 or less no attempt runs, and the error listener gets the
        // container in its initial state.
        for (int i = 0; i < mMaxAttempts && !mIsStopped; i++){
            mCurrentAttempt = i;
            // The error is cleared per attempt, so the container holds only the last attempt's
            // outcome.
            mErrorContainer.setNoError();

            try {
                mIsSuccessful = false;
                mResult = doTrying(mErrorContainer);

                // Any non-null result counts as success except a Boolean other than Boolean.TRUE.
                mIsSuccessful = mResult != null && (!(mResult instanceof Boolean) || Boolean.TRUE == mResult);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (NoClassDefFoundError ignored){
                }
                RetrierErrorDetails errorDetails = getErrorDetails(e);
                if (errorDetails != null && errorDetails.IsKnownError) {
                    mErrorContainer.setError(errorDetails.ErrorCode);

                    // Only a known error with BreakIsNeeded stops retrying at once; an unknown
                    // error lets the loop continue.
                    if (errorDetails.BreakIsNeeded) {
                        break;
                    }
                } else {
                    mErrorContainer.setUnknownError(e.getMessage());
                }
            }
            // continueTrying forces one more attempt after a success. The flag is cleared every
            // round, so it must be set again for each extra attempt.
            if (mIsStopped || mIsSuccessful && !mIsContinue){
                // break cycle, because result is correct or work is finished
                break;
            }
            mIsContinue = false;
            // There is no pause after the last attempt. For example, 3 attempts with a 500 ms
            // delay give two pauses, 1000 ms in all.
            if (mNextAttemptsDelay > 0 && i < mMaxAttempts - 1) {
                try {
                    Thread.sleep(mNextAttemptsDelay);
                } catch (InterruptedException e) {
                    // An interrupted pause stops retrying with an unknown error that replaces the
                    // attempt's error; the listeners below still run.
                    mErrorContainer.setUnknownError(e.getMessage());
                    break;
                }
            }
        }

        // Exactly one of the result or error listeners runs, then the finish listener, all on the
        // thread that runs start().
        if (mIsSuccessful) {
            if (mOnResultListener != null) {
                mOnResultListener.onResult(mResult);
            }
        } else {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mErrorContainer);
            }
        }

        if (mOnFinishListener != null) {
            mOnFinishListener.onFinish(this);
        }

        return mResult;
    }

    /**
     * Invokes {@link #start()} in UnboundWorkerPool thread.
     *
     * @return true if task can be executed
     */
    @SuppressWarnings({"unused", "UnusedReturnValue"})
    public boolean startInThread(){
        if (mIsAsyncTaskCalled.compareAndSet(false, true)) {
            // Unlike startAsync, nothing runs on the main thread; only the setter-registered
            // listeners are called, on the pool thread.
            ThreadUtils.getUnboundWorkerPool().submit(this::startAndReset);
            return true;
        }
        return false;
    }

    private void startAndReset() {
        start();

        mIsAsyncTaskCalled.set(false);
    }

    public Retrier<Result> setOnResultListener(OnResultListener<Result> onResultListener){
        mOnResultListener = onResultListener;
        return this;
    }

    public Retrier<Result> setOnErrorListener(OnErrorListener onErrorListener){
        mOnErrorListener = onErrorListener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Retrier<Result> setOnFinishListener(OnFinishListener<? extends Retrier<Result>> onFinishListener){
        mOnFinishListener = (OnFinishListener<Retrier<Result>>)onFinishListener;
        return this;
    }

    /**
     * Created {@code MapiErrorContainer} or it descendant that {@link #doTrying} will receive as parameter
     */
    public abstract RequestRetrier.MapiErrorContainer createErrorContainer();

    /**
     * Query that will be retried if result will not successful.
     *
     * @throws Exception on query errors, passed to {@link #getErrorDetails}
     *
     * @return can be null
     */
    public abstract Result doTrying(@NonNull RequestRetrier.MapiErrorContainer errorContainer) throws Exception;

    /**
     * Should return null if error is unknown. For non unknown error should return ErrorDetails
     * class instance with non null errorCode (network error or retrier error code) and boolean flag notifying
     * about necessity of break on this error
     *
     * @param e Exception that throws from {@link #doTrying}
     *
     * @return current error details to describe current error for error container
     */
    public abstract RetrierErrorDetails getErrorDetails(Exception e);


    public interface OnResultListener<Result> {
        void onResult(@NonNull Result result);
    }
    public interface OnErrorListener {
        void onError(@NonNull RequestRetrier.MapiErrorContainer errorContainer);
    }
    public interface OnPostExecuteListener<Result> {
        void onError(@NonNull RequestRetrier.MapiErrorContainer errorContainer);

        void onResult(@NonNull Result result);
    }
    public interface OnPostExecuteResultListener<Result> {
        void onPostExecute(Result result, RequestRetrier.MapiErrorContainer errorContainer);
    }
    public interface OnFinishListener<R extends Retrier<?>> {
        void onFinish(R retrier);
    }
}
