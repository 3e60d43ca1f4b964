/* Stand-in for the NotchTools callback (see NotchTools). */
package notchtools.geek.com.notchtools.core;

public interface OnNotchCallBack {
    void onNotchPropertyCallback(NotchProperty notchProperty);
}
