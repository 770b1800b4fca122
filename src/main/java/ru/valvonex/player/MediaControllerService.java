/*
 * Five calls share one wire format. Each Proxy method writes the interface token and then its
 * arguments in declaration order, and sends them through call under its own transaction code. The
 * Stub reads the arguments back in that same order and invokes the matching method. The codes run
 * contiguously from FIRST_CALL_TRANSACTION, so onTransact can reject anything outside the range
 * with one check. To change a method's parameters, change the Proxy's write and the Stub's read
 * together; to add a method, take the next code and widen that range check.
 */
package ru.valvonex.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the media remote-control service: the player registers its
 * MediaControlsListenerService with it and pushes the media info, play state and volume that the
 * media session and its notification show. Written in the form the aidl tool gives an interface,
 * since the build has no aidl step: a local Stub is called directly, a remote one through the Proxy.
 */
public interface MediaControllerService extends IInterface {

    void initialize(MediaControlsListenerService listener, String mainActivityClassName) throws RemoteException;

    void release() throws RemoteException;

    void updateMediaInfo(String contentInfoText, String title, String posterUrl, long duration) throws RemoteException;

    void updatePlayState(long position, boolean isPlaying, String statusText, String subText) throws RemoteException;

    void updateVolumeLevel(float volume) throws RemoteException;

    abstract class Stub extends Binder implements MediaControllerService {
        private static final String DESCRIPTOR = "ru.valvonex.player.MediaControllerService";

        /**
         * The codes are consecutive, and both the range check in onTransact and its default branch
         * rely on updateVolumeLevel being the last.
         */
        static final int TRANSACTION_initialize = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_updateMediaInfo = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_updatePlayState = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_updateVolumeLevel = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MediaControllerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MediaControllerService) {
                return (MediaControllerService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes below initialize or above updateVolumeLevel do not belong to this interface
            // and go to Binder's default handling.
            if (code < TRANSACTION_initialize || code > TRANSACTION_updateVolumeLevel) {
                return super.onTransact(code, data, reply, flags);
            }
            // The token is checked once for all five methods, before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_initialize:
                    initialize(MediaControlsListenerService.Stub.asInterface(data.readStrongBinder()), data.readString());
                    break;
                case TRANSACTION_release:
                    release();
                    break;
                case TRANSACTION_updateMediaInfo:
                    // These four reads match the writes in updateMediaInfo: three strings, then
                    // the duration as a long.
                    updateMediaInfo(data.readString(), data.readString(), data.readString(), data.readLong());
                    break;
                case TRANSACTION_updatePlayState:
                    // The boolean travels as an int: the Proxy writes 1 or 0, and any non-zero
                    // value reads back as true.
                    updatePlayState(data.readLong(), data.readInt() != 0, data.readString(), data.readString());
                    break;
                // The default branch only ever sees TRANSACTION_updateVolumeLevel, because the
                // range check has already excluded every other code.
                default:
                    updateVolumeLevel(data.readFloat());
                    break;
            }
            // This is reached only after the method returns normally, since an exception thrown by
            // the method skips it.
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements MediaControllerService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Every request must begin with the token that the Stub's enforceInterface checks, so
             * each method builds its Parcel here.
             */
            private Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * This takes ownership of data and recycles it after the call, even when transact or
             * readException throws, so callers must not use it afterwards.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags of 0 make this a two-way call, so the caller blocks until the service
                    // has run the method and filled in the reply.
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void initialize(MediaControlsListenerService listener, String mainActivityClassName) throws RemoteException {
                Parcel data = obtain();
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                data.writeString(mainActivityClassName);
                call(TRANSACTION_initialize, data);
            }

            @Override
            public void release() throws RemoteException {
                // release sends the token alone, and the Stub reads no arguments for it.
                call(TRANSACTION_release, obtain());
            }

            @Override
            public void updateMediaInfo(String contentInfoText, String title, String posterUrl, long duration) throws RemoteException {
                Parcel data = obtain();
                data.writeString(contentInfoText);
                data.writeString(title);
                data.writeString(posterUrl);
                data.writeLong(duration);
                call(TRANSACTION_updateMediaInfo, data);
            }

            @Override
            public void updatePlayState(long position, boolean isPlaying, String statusText, String subText) throws RemoteException {
                Parcel data = obtain();
                data.writeLong(position);
                // Writing 1 or 0 here matches the Stub's readInt() != 0.
                data.writeInt(isPlaying ? 1 : 0);
                data.writeString(statusText);
                data.writeString(subText);
                call(TRANSACTION_updatePlayState, data);
            }

            @Override
            public void updateVolumeLevel(float volume) throws RemoteException {
                Parcel data = obtain();
                data.writeFloat(volume);
                call(TRANSACTION_updateVolumeLevel, data);
            }
        }
    }
}
