/*
 * Declares no members, so implementing it means implementing IInterface's asBinder alone.
 */
package android.remote;

import android.os.IInterface;

public interface RemoteStub extends IInterface {
}
