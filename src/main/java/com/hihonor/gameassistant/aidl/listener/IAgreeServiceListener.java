/*
 * Marker interface for agreement service listeners, carried over binder.
 */
package com.hihonor.gameassistant.aidl.listener;

import android.os.IInterface;

public interface IAgreeServiceListener extends IInterface {
}
