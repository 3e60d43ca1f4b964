/*
 * Adds nothing to IInterface, so asBinder is the whole contract here.
 */
package android.remote;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
