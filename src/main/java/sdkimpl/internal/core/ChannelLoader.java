/*
 * Loads the ZG channel adapter (ZgSdk.channelFullName) and the channel's own Application by name.
 * ZgApplication, ZgActivity and ZgSdk call it.
 */
package sdkimpl.internal.core;

import android.app.Application;

import com.talsaren.sdk.ChannelAdapter;
import com.talsaren.sdk.ZgSdk;
import com.talsaren.sdk.utils.LogUtil;

public final class ChannelLoader {
    public static Application channelApplication;
    private static ChannelAdapter channel;

    private ChannelLoader() {
    }

    /** The adapter, made once; null while its class name is unknown or does not load. */
    public static synchronized ChannelAdapter getChannel() {
        if (channel == null && ZgSdk.channelFullName != null && !ZgSdk.channelFullName.isEmpty()) {
            try {
                channel = (ChannelAdapter) Class.forName(ZgSdk.channelFullName).newInstance();
            } catch (Exception e) {
                LogUtil.e("【ZGSDK】ChannelLoader: cannot load " + ZgSdk.channelFullName + ": " + e);
            }
        }
        return channel;
    }

    public static Application createChannelApplication(String className) {
        try {
            return (Application) Class.forName(className).newInstance();
        } catch (Exception e) {
            LogUtil.e("【ZGSDK】ChannelLoader: cannot create " + className + ": " + e);
            return null;
        }
    }
}
