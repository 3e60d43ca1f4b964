/*
 * An empty subtype of IInterface; its only required method is asBinder.
 */
package android.remote;

import android.os.IInterface;

public interface RemoteProxy extends IInterface {
}
