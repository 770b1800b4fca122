/*
 * Runs load on AsyncTask's background thread up to maxTime times and sleeps period ms after each
 * failure, including the last. The first result goes to onPostExecute on the main thread. The
 * result is null if every attempt fails or maxTime ≤ 0. Interrupts during a sleep are ignored.
 */
package ru.valvonex.tools;

import android.os.AsyncTask;

public abstract class FewTimeAsyncTask<T> extends AsyncTask<Void, Void, T> {

    private final int mPeriod;
    private final int mMaxTime;

    public FewTimeAsyncTask(int period, int maxTime) {
        mPeriod = period;
        mMaxTime = maxTime;
    }

    @Override
    public T doInBackground(Void... ignored) {
        for (int i=0;i<mMaxTime;i++) {
            try {
                return load();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Thread.sleep(mPeriod);
                } catch (InterruptedException ignore) {
                }
            }
        }
        return null;
    }

    public abstract T load() throws Exception;

    @Override
    public abstract void onPostExecute(T result);
}
