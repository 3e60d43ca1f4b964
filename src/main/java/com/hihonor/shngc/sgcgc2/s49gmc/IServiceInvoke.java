/*
 * Client side of a binder call that sends one request plus a callback to a remote service.
 * asInterface returns the same-process implementation when the binder has one, otherwise it wraps
 * the binder in Proxy. Proxy marshals the arguments in the order the receiving side must read
 * them: interface token, presence flag and request, then the callback's binder. The call returns
 * void, so any result can only come back through the callback binder.
 */
package com.hihonor.shngc.sgcgc2.s49gmc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceInvoke extends IInterface {
    void a(a request, IServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IServiceInvoke {
        public static IServiceInvoke getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        public static IServiceInvoke asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.hihonor.cloudservice.framework.aidl.IServiceInvoke");
            if (local != null && local instanceof IServiceInvoke) {
                return (IServiceInvoke) local;
            }
            return new Stub.Proxy(binder);
        }

        private static class Proxy implements IServiceInvoke {
            /**
             * Used in place of the remote binder only when transact reports the code was not
             * handled; it stays null unless assigned elsewhere.
             */
            public static IServiceInvoke sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void a(a req, IServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.framework.aidl.IServiceInvoke");
                    // Writes 1 followed by the parcelled request, or 0 alone for null, matching
                    // how the receiver checks readInt before createFromParcel.
                    if (req != null) {
                        data.writeInt(1);
                        req.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 1 with flags 0 makes a blocking call; readException rethrows any
                    // exception the remote side wrote into reply.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().a(req, callback);
                    } else {
                        reply.readException();
                    }
                } finally {
                    // Both parcels come from a pool and are returned here even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
