/*
 * Receives results from a remote binder service: a caller passes a Stub subclass across a binder,
 * and when transaction 1 arrives onTransact reads an optional a value from the parcel and hands it
 * to the subclass's a method.
 */
package com.hihonor.shngc.sgcgc2.s49gmc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceCallback extends IInterface {
    void a(a resp);

    abstract class Stub extends Binder implements IServiceCallback {
        public Stub() {
            // Registering under this descriptor lets queryLocalInterface find this object in the
            // same process, and it is the token enforceInterface checks below.
            this.attachInterface(this, "com.hihonor.cloudservice.framework.aidl.IServiceCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // IBinder.INTERFACE_TRANSACTION
            if (code == 1598968902) {
                reply.writeString("com.hihonor.cloudservice.framework.aidl.IServiceCallback");
                return true;
            }
            switch (code) {
                case 1:
                    data.enforceInterface("com.hihonor.cloudservice.framework.aidl.IServiceCallback");
                    a arg0 = null;
                    // A leading int of 0 marks a null argument, so a receives null instead of a
                    // parsed object; nothing is written to reply.
                    if (0 != data.readInt()) {
                        arg0 = a.CREATOR.createFromParcel(data);
                    }

                    this.a(arg0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
