/*
 * An empty IInterface extension; implementers need only IInterface's asBinder method.
 */
package android.remote;

import android.os.IInterface;

public interface RemoteListener extends IInterface {
}
