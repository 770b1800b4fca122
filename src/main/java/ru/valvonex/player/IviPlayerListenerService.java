/*
 * The interface declares no methods, so the Binder carries only its identity. The Stub answers the
 * descriptor query and passes every other code to Binder, and the Proxy only wraps the remote
 * binder. IPlayerService's Stub uses asInterface to turn the binder it receives back into this
 * type.
 */
package ru.valvonex.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface the player client registers with the player service (IPlayerService.initialize).
 * Written in the form the aidl tool gives an interface, since the build has no aidl step.
 */
public interface IviPlayerListenerService extends IInterface {

    abstract class Stub extends Binder implements IviPlayerListenerService {
        private static final String DESCRIPTOR = "ru.valvonex.player.IviPlayerListenerService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * This returns the object itself when the binder is local and a Proxy otherwise. A null
         * binder gives null, so a client that passed no listener ends up with null.
         */
        public static IviPlayerListenerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IviPlayerListenerService) {
                return (IviPlayerListenerService) local;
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
            // With no transaction codes of its own, any other code goes to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements IviPlayerListenerService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
