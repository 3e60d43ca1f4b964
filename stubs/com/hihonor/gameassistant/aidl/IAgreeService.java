// Stand-in for the Honor game assistant app's agreement service (AIDL contract of another app):
// the client side only, each call one binder transaction.
package com.hihonor.gameassistant.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.gameassistant.aidl.listener.IAgreeServiceListener;

public interface IAgreeService extends IInterface {
    void addAgreeServiceListener(IAgreeServiceListener listener) throws RemoteException;

    boolean setGamePersonaliseRecommend(boolean open) throws RemoteException;

    boolean setShowNotifications(boolean show) throws RemoteException;

    int getSignUdidState() throws RemoteException;

    boolean signUdid() throws RemoteException;

    /**
     * Unlike a generated AIDL Stub, this one is not a Binder and has no asInterface or onTransact:
     * only the client-side Proxy exists.
     */
    abstract class Stub {
        static final String DESCRIPTOR = "com.hihonor.gameassistant.agreement.aidl.IAgreeService";
        public static final int TRANSACTION_CODE = IBinder.FIRST_CALL_TRANSACTION;

        public static class Proxy implements IAgreeService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Every call writes a binder and an int and reads an int back, whatever the method's
             * own arguments, unlike generated proxies.
             */
            private int call(int code, IBinder binderArgument, int intArgument) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(binderArgument);
                    data.writeInt(intArgument);
                    remote.transact(TRANSACTION_CODE + code, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addAgreeServiceListener(IAgreeServiceListener listener) throws RemoteException {
                call(0, listener == null ? null : listener.asBinder(), 0);
            }

            @Override
            public boolean setGamePersonaliseRecommend(boolean open) throws RemoteException {
                return call(1, null, open ? 1 : 0) != 0;
            }

            @Override
            public boolean setShowNotifications(boolean show) throws RemoteException {
                return call(2, null, show ? 1 : 0) != 0;
            }

            @Override
            public int getSignUdidState() throws RemoteException {
                return call(3, null, 0);
            }

            @Override
            public boolean signUdid() throws RemoteException {
                return call(4, null, 0) != 0;
            }
        }
    }
}
