/*
 * Keeps an Android media session and a notification in step with a player running in another
 * process, and sends the user's transport commands back to that player. A client binds, receives
 * the MediaControllerService stub, calls initialize with its listener and an activity class name,
 * then pushes media info and play state; each change rebuilds session state and reposts the
 * notification the subclass builds. Commands from notification PendingIntents and media buttons
 * arrive in onStartCommand and go through the session's transport controls to
 * mMediaSessionCallback, which calls the listener under mListenerLock. A DeadObjectException from
 * the listener, a stop command or an unbind stops the service.
 */
package ru.valvonex.player.cast;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import ru.valvonex.logging.L;
import ru.valvonex.player.MediaControllerService;
import ru.valvonex.player.MediaControlsListenerService;
import ru.valvonex.tools.PosterHolder;
import ru.valvonex.tools.SystemVolumeChangedObserver;
import ru.valvonex.utils.IntentUtils;

/**
 * Subclasses only have to build the notification; session, wake lock, volume observer and binder
 * wiring all live here.
 */
public abstract class MediaRemoteControlService extends Service implements PosterHolder.OnPosterChangedListener, SystemVolumeChangedObserver.OnSystemVolumeChangedListener {

    /**
     * Intent actions for notification buttons; onStartCommand compares them case-insensitively and
     * maps each to the matching transport control, with action_cancel mapping to stop.
     */
    public static final String ACTION_PLAY = "action_play";
    public static final String ACTION_REW = "action_rew";
    public static final String ACTION_FF = "action_ff";
    public static final String ACTION_PAUSE = "action_pause";
    public static final String ACTION_NEXT = "action_next";
    public static final String ACTION_CANCEL = "action_cancel";

    // Special position values passed to updatePlayState
    public static final int PLAY_STATE_UNKNOWN = -1;
    /**
     * Any position of zero or more is a real playback position; among negative values only these
     * three codes change the state, and any other negative leaves both position and state as they
     * were.
     */
    public static final int PLAY_STATE_BUFFERING = -2;
    public static final int PLAY_STATE_ADV = -3;

    private static final String SESSION_NAME = "MediaControlSession";
    /**
     * A fixed id, so each notify replaces the one notification and onDestroy can cancel it.
     */
    private static final int NOTIFICATION_REMOTE_CONTROL = 48;

    /**
     * Serialises setting, clearing and calling the listener across binder threads and session
     * callbacks.
     */
    private final Object mListenerLock = new Object();
    /**
     * Null until initialize runs and again after doRelease; volatile so callers can take a
     * snapshot before locking.
     */
    private volatile MediaControlsListenerService mMediaControlsListenerService;

    @NonNull
    public static Intent createServiceIntent(Context context, Class<? extends MediaRemoteControlService> clazz) {
        return new Intent(context.getApplicationContext(), clazz);
    }

    /**
     * With request code 0 and FLAG_UPDATE_CURRENT, calls with the same class and action share one
     * PendingIntent, while different actions give distinct ones. A null or empty action leaves the
     * intent without an action, and onStartCommand ignores such an intent.
     */
    public static PendingIntent createServicePendingIntent(Context context,
                                                           Class<? extends MediaRemoteControlService> clazz, String action) {
        Intent serviceIntent = createServiceIntent(context, clazz);
        if (!TextUtils.isEmpty(action)) {
            serviceIntent.setAction(action);
        }
        return PendingIntent.getService(context, 0, serviceIntent, IntentUtils.immutable(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    protected final PosterHolder mPosterHolder = new PosterHolder();
    protected volatile String mTitle;
    protected volatile String mSubText;
    protected volatile String mStatusText;
    protected volatile String mContentInfoText;
    protected volatile long mDuration;
    protected volatile long mPosition;
    protected volatile boolean mIsPlaying;
    protected volatile PlaybackState mPlaybackState = PlaybackState.UNKNOWN;
    private SystemVolumeChangedObserver mSystemVolumeChangedObserver;

    /**
     * Null until initialize resolves the activity class; it is also set as the session activity.
     */
    public PendingIntent mActivityPendingIntent;

    private MediaControllerCompat.TransportControls mTransportController;
    private MediaSessionCompat mMediaSession;
    private NotificationManagerCompat mNotificationManager;
    private PowerManager.WakeLock mWakeLock;

    @Override
    public void onCreate() {
        super.onCreate();

        final Context context = getApplicationContext();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running for the service's whole life; it is acquired
        // once here and released once in onDestroy.
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, SESSION_NAME);
        mWakeLock.acquire();

        mPosterHolder.setPosterChangedListener(this);

        mNotificationManager = NotificationManagerCompat.from(context);

        mSystemVolumeChangedObserver = new SystemVolumeChangedObserver(context);
        mSystemVolumeChangedObserver.registerListener(this);
        mSystemVolumeChangedObserver.start();

        // The media button receiver is this service's own class, so media key intents come back to
        // onStartCommand as ACTION_MEDIA_BUTTON.
        ComponentName mediaButtonReceiver = new ComponentName(context, getClass());
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mediaButtonReceiver);

        mMediaSession = new MediaSessionCompat(context, SESSION_NAME,
                mediaButtonReceiver, createServicePendingIntent(context, getClass(), null));
        // Without these flags the session would not receive media buttons or transport commands.
        mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        mMediaSession.setCallback(mMediaSessionCallback);

        if (!mMediaSession.isActive()) {
            mMediaSession.setActive(true);
        }

        // These transport controls call back into mMediaSessionCallback, so commands from intents
        // take the same path to the listener as commands from external controllers.
        mTransportController = mMediaSession.getController().getTransportControls();
    }

    @Override
    public void onDestroy() {
        // Tear-down undoes onCreate: observer, notification, poster, session, then the wake lock.
        mSystemVolumeChangedObserver.unregisterListener(this);
        mSystemVolumeChangedObserver.stop();

        mNotificationManager.cancel(NOTIFICATION_REMOTE_CONTROL);

        mPosterHolder.clearAndRecycleBitmap();
        mPosterHolder.setPosterChangedListener(null);

        mMediaSession.release();
        mMediaSession = null;

        mWakeLock.release();

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same stub instance.
        return mMediaControllerService;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The service stops as soon as the client unbinds.
        stopSelf();
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            // equalsIgnoreCase returns false for a null action, so an intent without an action
            // falls through every branch.
            if (ACTION_PLAY.equalsIgnoreCase(action)) {
                mTransportController.play();
            } else if (ACTION_CANCEL.equalsIgnoreCase(action)) {
                mTransportController.stop();
            } else if (ACTION_PAUSE.equalsIgnoreCase(action)) {
                mTransportController.pause();
            } else if (ACTION_FF.equalsIgnoreCase(action)) {
                mTransportController.fastForward();
            } else if (ACTION_REW.equalsIgnoreCase(action)) {
                mTransportController.rewind();
            } else if (ACTION_NEXT.equalsIgnoreCase(action)) {
                mTransportController.skipToNext();
            } else if (Intent.ACTION_MEDIA_BUTTON.equalsIgnoreCase(action)) {
                final KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // Only key-up counts, so one press gives one command instead of two.
                if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyEvent.getKeyCode()) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            mTransportController.play();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            mTransportController.pause();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            // The toggle relies on the last isPlaying value the client reported,
                            // not on the session state.
                            if (mIsPlaying) {
                                mTransportController.pause();
                            } else {
                                mTransportController.play();
                            }
                            break;
                        // Previous and next keys map to rewind and fast forward, not to track
                        // skipping.
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            mTransportController.rewind();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            mTransportController.fastForward();
                            break;
                    }
                }
            }
        }
        // Not sticky, so the system will not restart the service with a null intent after killing
        // it.
        return START_NOT_STICKY;
    }

    /**
     * Publishes a playback state without action flags, then the metadata, then reposts the
     * notification; called for new media and when the poster changes.
     */
    private void updateMediaSessionMetadata() {
        mMediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(mIsPlaying ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                        mPosition, 1.0f)
                .build());

        // The bitmap may be null before a poster loads; the same bitmap fills both the album art
        // and art keys.
        Bitmap bitmap = mPosterHolder.getPosterBitmap();
        final MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, mTitle)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, mSubText)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, mStatusText)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mDuration)
                .build();
        mMediaSession.setMetadata(metadata);

        updateNotification();
    }

    /**
     * Advertises exactly the five actions that mMediaSessionCallback handles, at normal speed 1.0.
     */
    private void updatePlaybackState() {
        final PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_REWIND |
                        PlaybackStateCompat.ACTION_FAST_FORWARD |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
                .setState(mIsPlaying ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                        mPosition,
                        1.0f)
                .build();

        mMediaSession.setPlaybackState(state);

        updateNotification();
    }

    private void updateNotification() {
        mNotificationManager.notify(NOTIFICATION_REMOTE_CONTROL, createMediaControlNotification());
    }

    /**
     * Called on every update, on whichever thread triggered it, often a binder thread.
     */
    public abstract Notification createMediaControlNotification();

    /**
     * The listener is cleared under the lock before onCancelControl is called. If that call throws
     * DeadObjectException, handleRemoteException calls doRelease again, finds null, and only calls
     * stopSelf, so the recursion ends after one level.
     */
    private void doRelease() {
        final MediaControlsListenerService listener = mMediaControlsListenerService;
        if (listener != null) {
            synchronized (mListenerLock) {
                mMediaControlsListenerService = null;
                try {
                    listener.onCancelControl();
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
        }
        stopSelf();
    }

    /**
     * Every remote failure is logged, but only a dead listener process releases the listener and
     * stops the service.
     */
    private void handleRemoteException(RemoteException e) {
        L.e(e);
        if (e instanceof DeadObjectException) {
            doRelease();
        }
    }

    @Override
    public void onPosterChanged() {
        updateMediaSessionMetadata();
    }

    @Override
    public void onVolumeLevelChanged(int volumeLevel) {
    }

    /**
     * Forwards system volume changes to the remote listener, if one is set.
     */
    @Override
    public void onSystemVolumeChanged(float volumeLevel) {
        final MediaControlsListenerService listener = mMediaControlsListenerService;
        try {
            synchronized (mListenerLock) {
                if (listener != null) {
                    listener.onSystemVolumeChanged(volumeLevel);
                }
            }
        } catch (RemoteException e) {
            handleRemoteException(e);
        }
    }

    /**
     * Derived from the position codes in updatePlayState; a new title resets it to UNKNOWN.
     */
    public enum PlaybackState {
        PLAYBACK, BUFFERING, ADV, UNKNOWN
    }

    private final MediaControllerService.Stub mMediaControllerService = new MediaControllerService.Stub() {

        @Override
        public void initialize(MediaControlsListenerService listener, String mainActivityClassName) throws RemoteException {
            synchronized (mListenerLock) {
                mMediaControlsListenerService = listener;
                try {
                    final Class<?> clazz = Class.forName(mainActivityClassName);
                    final Context context = getApplicationContext();
                    final Intent intent = new Intent(context, clazz);
                    mActivityPendingIntent = PendingIntent.getActivity(context, 0, intent,
                            IntentUtils.immutable(PendingIntent.FLAG_UPDATE_CURRENT));
                    mMediaSession.setSessionActivity(mActivityPendingIntent);
                } catch (ClassNotFoundException e) {
                    L.e(e);
                }
            }
        }

        @Override
        public void release() throws RemoteException {
            doRelease();
        }

        @Override
        public void updateMediaInfo(String contentInfoText, String title, String posterUrl, long duration) throws RemoteException {
            // loadPoster runs on every call because it is the first operand. Its result, a changed
            // title or a changed duration triggers a full reset; otherwise the call changes
            // nothing, not even mContentInfoText.
            if (mPosterHolder.loadPoster(posterUrl) || !TextUtils.equals(mTitle, title) || mDuration != duration) {
                mTitle = title;
                mDuration = duration;

                mContentInfoText = contentInfoText;
                mPosition = 0;
                mPlaybackState = PlaybackState.UNKNOWN;
                // New media is assumed to be playing from position 0 until updatePlayState reports
                // otherwise.
                mIsPlaying = true;
                mSubText = "";
                mStatusText = "";

                updateMediaSessionMetadata();
            }
        }

        @Override
        public void updatePlayState(long position, boolean isPlaying, String statusText, String subText) throws RemoteException {
            // Example: position 1500 gives PLAYBACK at 1500; -2 gives BUFFERING and keeps the
            // previous position; -7 keeps both the previous position and the previous state.
            long playingPosition = mPosition;
            PlaybackState playbackState = mPlaybackState;

            if (position >= 0) {
                playingPosition = position;
                playbackState = PlaybackState.PLAYBACK;
            } else if (position == PLAY_STATE_UNKNOWN) {
                playbackState = PlaybackState.UNKNOWN;
            } else if (position == PLAY_STATE_BUFFERING) {
                playbackState = PlaybackState.BUFFERING;
            } else if (position == PLAY_STATE_ADV) {
                playbackState = PlaybackState.ADV;
            }

            // Republishing only on a real change avoids reposting an identical notification on
            // every progress tick.
            if (mPosition != playingPosition ||
                    mPlaybackState != playbackState ||
                    mIsPlaying != isPlaying ||
                    !TextUtils.equals(mSubText, subText) ||
                    !TextUtils.equals(mStatusText, statusText)) {

                mPosition = playingPosition;
                mPlaybackState = playbackState;
                mIsPlaying = isPlaying;
                mSubText = subText;
                mStatusText = statusText;

                updatePlaybackState();
            }
        }

        @Override
        public void updateVolumeLevel(float volume) throws RemoteException {
            // The client's volume is pushed into the observer; changes to the system volume reach
            // the client through onSystemVolumeChanged.
            mSystemVolumeChangedObserver.setSystemVolumeLevel(volume);
        }
    };

    /**
     * The session invokes these for its own transport controls and for external controllers alike;
     * each one takes a snapshot of the listener and calls it under the lock if it is set.
     */
    private final MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            final MediaControlsListenerService listener = mMediaControlsListenerService;
            try {
                synchronized (mListenerLock) {
                    if (listener != null) {
                        listener.onPlay();
                    }
                }
            } catch (RemoteException e) {
                handleRemoteException(e);
            }
        }

        @Override
        public void onPause() {
            final MediaControlsListenerService listener = mMediaControlsListenerService;
            try {
                synchronized (mListenerLock) {
                    if (listener != null) {
                        listener.onPause();
                    }
                }
            } catch (RemoteException e) {
                handleRemoteException(e);
            }
        }

        @Override
        public void onStop() {
            // A stop command releases the listener and stops the service, the same as the client
            // calling release.
            doRelease();
        }

        @Override
        public void onFastForward() {
            final MediaControlsListenerService listener = mMediaControlsListenerService;
            try {
                synchronized (mListenerLock) {
                    if (listener != null) {
                        listener.onFastForward();
                    }
                }
            } catch (RemoteException e) {
                handleRemoteException(e);
            }
        }

        @Override
        public void onRewind() {
            final MediaControlsListenerService listener = mMediaControlsListenerService;
            try {
                synchronized (mListenerLock) {
                    if (listener != null) {
                        listener.onRewind();
                    }
                }
            } catch (RemoteException e) {
                handleRemoteException(e);
            }
        }

        @Override
        public void onSkipToNext() {
            final MediaControlsListenerService listener = mMediaControlsListenerService;
            try {
                synchronized (mListenerLock) {
                    if (listener != null) {
                        // Skip-to-next is reported to the listener as onNext.
                        listener.onNext();
                    }
                }
            } catch (RemoteException e) {
                handleRemoteException(e);
            }
        }
    };
}
