/*
 * Turns a Retrofit Call into a blocking call that returns the body directly and retries failures
 * on the calling thread. adapt makes up to four attempts, and when it gives up it throws an
 * exception built by RetrofitError.
 */
package ru.telvolin.music.network;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

import timber.log.Timber;

public final class OldCallAdapterFactory$1 implements CallAdapter {
      public final Type returnType;

      public OldCallAdapterFactory$1(Type type) {
          this.returnType = type;
      }

      @Override // retrofit2.CallAdapter
      public final Object adapt(Call call) {
          int i = 0;
          while (i <= 3) {
              try {
                  // A Retrofit Call can be executed only once, so each attempt runs a fresh clone.
                  Call okHttpCallClone = call.clone();
                  Response response = okHttpCallClone.execute();
                  if (response.isSuccessful()) {
                      return response.body();
                  }
                  // Client errors (4xx) are thrown at once; other failures, such as 5xx, are
                  // retried until the fourth attempt.
                  if (i == 3 || response.code() / 100 == 4) {
                      throw RetrofitError.errorForResponse(response);
                  }
              } catch (IOException e) {
                  if (i == 3) {
                      throw RetrofitError.errorForIO(e);
                  }
              }
              if (i < 3) {
                  // Waits 1, 4 and then 9 seconds after attempts 0, 1 and 2, all below the
                  // 10-second cap.
                  long delaySeconds = Math.min((i + 1) * (i + 1), 10);
                  Timber.d("response failed, retrying in %s", delaySeconds);
                  try {
                      TimeUnit.SECONDS.sleep(delaySeconds);
                  } catch (InterruptedException unused) {
                      Timber.d("interrupted while waiting");
                      // Restores the interrupt flag before reporting the interruption as an IO
                      // failure.
                      Thread.currentThread().interrupt();
                      throw RetrofitError.errorForIO(new InterruptedIOException("interrupted while waiting"));
                  }
              }
              i++;
          }
          throw new IllegalStateException("not reachable");
      }

      @Override // retrofit2.CallAdapter
      public final Type responseType() {
          return this.returnType;
      }
}
