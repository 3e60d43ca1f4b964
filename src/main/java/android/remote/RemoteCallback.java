/*
 * Declares no methods beyond IInterface, so an implementer supplies only asBinder.
 */
package android.remote;

import android.os.IInterface;

public interface RemoteCallback extends IInterface {
}
