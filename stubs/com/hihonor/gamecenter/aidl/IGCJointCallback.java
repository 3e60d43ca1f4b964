// Stand-in for the Honor game center app's joint-service callback (AIDL of another app): the
// callback object the client hands over.
package com.hihonor.gamecenter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IGCJointCallback extends IInterface {
    void onReopen();

    void onUdid(String value);

    abstract class Stub extends Binder implements IGCJointCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
