/*
 * An empty marker interface that extends nothing and declares no methods.
 */
package android.remote;

public interface RemoteMarker {
}
