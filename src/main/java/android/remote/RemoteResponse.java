/*
 * Adds no methods to IInterface; asBinder remains the only required member.
 */
package android.remote;

import android.os.IInterface;

public interface RemoteResponse extends IInterface {
}
