/*
 * Switches the app to another user's database. dbSwitch returns at once when both sides hold the
 * same user. Otherwise it stops running services and waits for them to end. switchDB then injects
 * this object's fields and, on one background thread, sets the new user's database, reinitialises
 * likes, phonoteka and cache state, and calls the listener. The Single from dbSwitch succeeds only
 * after that listener fires.
 */
package ru.telvolin.music.common.dbswitch;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ru.telvolin.music.common.cache.CacheRescanner;
import ru.telvolin.music.data.user.User;
import ru.telvolin.music.data.user.UserData;
import ru.telvolin.music.database.repositories.album.AlbumRepository;
import ru.telvolin.music.database.repositories.artist.ArtistRepository;
import ru.telvolin.music.database.repositories.likesOperation.LikesOperationRepository;
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository;
import ru.telvolin.music.di.MusicPlayerComponentHolder;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;
import ru.telvolin.music.likes.LikesDealer;
import ru.telvolin.music.phonoteka.utils.PhonotekaHelper;
import ru.telvolin.music.users_content_storage_api.SetDatabase;
import ru.telvolin.music.utils.StateHolder;

import timber.log.Timber;

public class DBSwitcher {

    /**
     * These fields stay null until switchDB injects them; makeDataUpToDate reads them, so it must
     * not run before that injection.
     */
    AnalyticsInstrumentation analyticsInstrumentation;
    AlbumRepository albumRepository;
    ArtistRepository artistRepository;
    PlaylistRepository playlistRepository;
    LikesOperationRepository likesOperationRepository;

    CacheRescanner mCacheRescanner;
    SetDatabase setDatabase;

    /**
     * One worker thread runs switches one after another, so two switches never set the database at
     * the same time.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();

    private void switchOnServicesTermination(@NonNull UserData newUserData, @NonNull DBSwitchListener listener) {
        new ServicesTerminus().terminate();
        // The database is switched once the running services have stopped
        new ServicesLifecycleReceiver.ServicesLifecycleOneShotListener(() -> this.switchDB(newUserData, listener));
    }

    @NonNull
    public Single<UserData> dbSwitch(@NonNull UserData oldUserData, @NonNull UserData newUserData) {
        // With the same user on both sides, no services are stopped and the new data is emitted at
        // once.
        if (oldUserData.getUser().equals(newUserData.getUser())) {
            return Single.just(newUserData);
        }

        Timber.d("switch from %s to %s", oldUserData.id(), newUserData.id());
        // Termination starts on the main thread through subscribeOn, but onSuccess is called from
        // the executor thread, so observers receive the result there unless they switch threads.
        return Single.<UserData>create(emitter -> switchOnServicesTermination(newUserData, () -> {
                    Timber.d("switch finished");
                    emitter.onSuccess(newUserData);
                }
        )).subscribeOn(AndroidSchedulers.mainThread());
    }

    private void makeDataUpToDate(@NonNull UserData userData) {
        // The unknown user still gets its database set, but likes, phonoteka and cache state are
        // not refreshed.
        if (userData.id().equals(User.UNKNOWN.getId())) {
            return;
        }
        LikesDealer.INSTANCE.init(userData, albumRepository, artistRepository, playlistRepository, likesOperationRepository, analyticsInstrumentation);
        PhonotekaHelper.getInstance().init();
        mCacheRescanner.rescanForAvailableData();
        StateHolder.getInstance().clearAll();
    }

    public void switchDB(@NonNull UserData userData, @NonNull DBSwitchListener listener) {
        MusicPlayerComponentHolder.INSTANCE.getComponent().inject(this);
        final User user = userData.getUser();
        mExecutor.execute(() -> {
            // Runs first, so the refresh steps below run only after the new user's database is
            // set.
            setDatabase.setDataBaseForUser(user);
            makeDataUpToDate(userData);
            listener.onSwitchFinishedInBackground();
        });
    }

    public interface DBSwitchListener {
        void onSwitchFinishedInBackground();
    }
}
