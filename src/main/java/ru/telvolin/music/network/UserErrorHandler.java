/*
 * Handles client network errors using the auth store and the user center. AUTH only logs when no
 * auth data is stored, LEGAL_REASONS starts a user update, and any other value does nothing.
 */
package ru.telvolin.music.network;

import androidx.annotation.NonNull;

import ru.telvolin.music.data.user.UserCenter;
import ru.telvolin.music.data.user.store.AuthStore;

import timber.log.Timber;

public class UserErrorHandler implements ClientErrorHandler {
    private final AuthStore mAuthStore;
    private final UserCenter mUserCenter;

    public UserErrorHandler(@NonNull AuthStore authStore, @NonNull UserCenter userCenter) {
        this.mAuthStore = authStore;
        this.mUserCenter = userCenter;
    }

    @Override
    public void onClientNetworkError(@NonNull ClientErrorHandler.Error error) {
        switch (error) {
            case AUTH:
                // Only the missing-token case is logged; AUTH with stored auth data takes no
                // action here.
                if (mAuthStore.authData() == null) {
                    IllegalStateException exception = new IllegalStateException("could not restore token for unauthorized");
                    Timber.wtf(exception, exception.getMessage());
                }
                break;

            case LEGAL_REASONS:
                // Fire-and-forget refresh: the emitted value is dropped and any error completes
                // silently, so the caller never sees the outcome.
                mUserCenter.update()
                        .doOnError(e -> {
                        })
                        .ignoreElement()
                        .onErrorComplete()
                        .subscribe();
                break;
        }
    }
}
