/*
 * Seven commands follow one pattern. Each Proxy method writes the interface token, adds a float
 * for onSystemVolumeChanged only, and sends it under its own code. The Stub checks the token and
 * dispatches by code. The codes run contiguously from FIRST_CALL_TRANSACTION, so onTransact
 * rejects foreign codes with a single range check and its switch can leave the last code to
 * default. Six of the seven commands carry no arguments.
 */
package ru.valvonex.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the media remote-control service hands the commands of the media
 * session (notification buttons, media keys, system volume) back to the player. Written in the form
 * the aidl tool gives an interface, since the build has no aidl step: a local Stub is called
 * directly, a remote one through the Proxy.
 */
public interface MediaControlsListenerService extends IInterface {

    void onPlay() throws RemoteException;

    void onPause() throws RemoteException;

    void onFastForward() throws RemoteException;

    void onRewind() throws RemoteException;

    void onNext() throws RemoteException;

    void onSystemVolumeChanged(float systemVolume) throws RemoteException;

    void onCancelControl() throws RemoteException;

    abstract class Stub extends Binder implements MediaControlsListenerService {
        private static final String DESCRIPTOR = "ru.valvonex.player.MediaControlsListenerService";

        /**
         * The order of these codes fixes the wire protocol. Inserting a code shifts every code
         * after it, so the Stub and the Proxy must share the same list.
         */
        static final int TRANSACTION_onPlay = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onPause = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFastForward = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onRewind = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onNext = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onSystemVolumeChanged = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onCancelControl = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MediaControlsListenerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from this process yields the Stub itself, so commands become plain method
            // calls; otherwise each command becomes a blocking transact through the Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MediaControlsListenerService) {
                return (MediaControlsListenerService) local;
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
            // Codes outside onPlay through onCancelControl are not this interface's and go to
            // Binder's default handling.
            if (code < TRANSACTION_onPlay || code > TRANSACTION_onCancelControl) {
                return super.onTransact(code, data, reply, flags);
            }
            // The token is checked once for all seven commands, before the switch.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onPlay:
                    onPlay();
                    break;
                case TRANSACTION_onPause:
                    onPause();
                    break;
                case TRANSACTION_onFastForward:
                    onFastForward();
                    break;
                case TRANSACTION_onRewind:
                    onRewind();
                    break;
                case TRANSACTION_onNext:
                    onNext();
                    break;
                case TRANSACTION_onSystemVolumeChanged:
                    // This is the only command with an argument, and it reads back the single
                    // float the Proxy wrote.
                    onSystemVolumeChanged(data.readFloat());
                    break;
                // The default branch only ever sees TRANSACTION_onCancelControl, because the range
                // check has excluded every other code.
                default:
                    onCancelControl();
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements MediaControlsListenerService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * This takes ownership of data and recycles both Parcels in the finally block, even
             * when the call throws.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags of 0 make the call two-way, so the sender waits until the player has
                    // handled the command.
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPlay() throws RemoteException {
                // The Parcel holds only the token from obtain, since no arguments follow.
                call(TRANSACTION_onPlay, obtain());
            }

            @Override
            public void onPause() throws RemoteException {
                call(TRANSACTION_onPause, obtain());
            }

            @Override
            public void onFastForward() throws RemoteException {
                call(TRANSACTION_onFastForward, obtain());
            }

            @Override
            public void onRewind() throws RemoteException {
                call(TRANSACTION_onRewind, obtain());
            }

            @Override
            public void onNext() throws RemoteException {
                call(TRANSACTION_onNext, obtain());
            }

            @Override
            public void onSystemVolumeChanged(float systemVolume) throws RemoteException {
                Parcel data = obtain();
                // The float written here is the one that onTransact reads back with readFloat.
                data.writeFloat(systemVolume);
                call(TRANSACTION_onSystemVolumeChanged, data);
            }

            @Override
            public void onCancelControl() throws RemoteException {
                call(TRANSACTION_onCancelControl, obtain());
            }
        }
    }
}
