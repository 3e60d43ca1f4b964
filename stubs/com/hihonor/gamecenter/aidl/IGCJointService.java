// Stand-in for the Honor game center app's joint service (AIDL of another app). No such app runs
// here: asInterface gives the service only where it lives in this process, else null.
package com.hihonor.gamecenter.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGCJointService extends IInterface {
    void requestUuid(String appKey, IGCJointCallback callback) throws RemoteException;

    void onFloatingWindowClick(IGCJointCallback callback) throws RemoteException;

    void syncGameLifecycle(String type) throws RemoteException;

    void putSp(String appKey, String key, String value);

    String getSp(String appKey, String key) throws RemoteException;

    abstract class Stub {
        public static IGCJointService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.hihonor.gamecenter.aidl.IGCJointService");
            return local instanceof IGCJointService ? (IGCJointService) local : null;
        }
    }
}
