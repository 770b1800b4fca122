/*
 * The service carries one call, initialize, across a Binder. The Proxy packs an interface token,
 * the listener's binder and a class name into a Parcel and transacts. The Stub on the other side
 * checks the token, unpacks the same values in the same order and calls its own initialize.
 * asInterface chooses between returning the local object and wrapping the binder in a Proxy. Both
 * sides must agree on the descriptor string and on the transaction code.
 */
package ru.valvonex.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the player service (BasePlayerService): the client registers its listener and
 * the class of the activity that shows the player. Written in the form the aidl tool gives an
 * interface, since the build has no aidl step: a local Stub is called directly, a remote one through
 * the Proxy.
 */
public interface IPlayerService extends IInterface {

    void initialize(IviPlayerListenerService listener, String mainActivityClassName) throws RemoteException;

    abstract class Stub extends Binder implements IPlayerService {
        private static final String DESCRIPTOR = "ru.valvonex.player.IPlayerService";

        /**
         * This is the interface's only transaction code, and the Proxy and the Stub must use the
         * same value.
         */
        static final int TRANSACTION_initialize = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPlayerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // This returns the object attached in the Stub constructor when the binder lives in
            // this process, so local callers skip parceling entirely.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPlayerService) {
                return (IPlayerService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's request for the descriptor, and answering
            // it lets the other side check which interface this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != TRANSACTION_initialize) {
                return super.onTransact(code, data, reply, flags);
            }
            // This throws SecurityException when the token written by the Proxy's
            // writeInterfaceToken does not match DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            // The binder is read before the string, in the order the Proxy wrote them, and a null
            // binder becomes a null listener through asInterface.
            initialize(IviPlayerListenerService.Stub.asInterface(data.readStrongBinder()), data.readString());
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements IPlayerService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void initialize(IviPlayerListenerService listener, String mainActivityClassName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, which the Stub turns back into
                    // null.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    data.writeString(mainActivityClassName);
                    mRemote.transact(TRANSACTION_initialize, data, reply, 0);
                    // This rethrows here an exception that the service side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
