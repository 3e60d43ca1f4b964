// Stand-in for the Honor game center app's download/install service (AIDL of another app). No such
// app runs here: asInterface gives the service only where it lives in this process, else null.
package gcdownload.install.service.aidl;

import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.gamecenter.download.bean.DownloadInfoBean;
import com.hihonor.gamecenter.download.bean.DownloadRequest;
import com.hihonor.gamecenter.exdownload.api.ExDownloadCallbackBridge;

public interface GcDownloadService {
    void register(String packageName, ExDownloadCallbackBridge bridge) throws RemoteException;

    void start(DownloadRequest request) throws RemoteException;

    void pause(DownloadRequest request) throws RemoteException;

    void stop(DownloadRequest request) throws RemoteException;

    DownloadInfoBean queryDownloadInfo(DownloadRequest request) throws RemoteException;

    abstract class Stub {
        public static GcDownloadService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (GcDownloadService) binder.queryLocalInterface("gcdownload.install.service.aidl.GcDownloadService");
        }
    }
}
