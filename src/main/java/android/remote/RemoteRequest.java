/*
 * An empty interface over IInterface; an implementer only has to provide asBinder.
 */
package android.remote;

import android.os.IInterface;

public interface RemoteRequest extends IInterface {
}
