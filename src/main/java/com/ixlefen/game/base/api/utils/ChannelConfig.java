/*
 * Tells whether the channel id held by YWGameTools is one of a fixed set of channel ids.
 */
package com.ixlefen.game.base.api.utils;

import java.util.Arrays;
import java.util.List;

public class ChannelConfig {
    private static final Integer[] channelArr = new Integer[]{101,
            1001,
            1002,
            1003,
            1007,
            1012};


    public static boolean containsChannelId() {
        // The int channel id is boxed and compared with equals, so matching is by value.
        return getChannelConfig().contains(YWGameTools.getInstance().getChannelId());
    }

    private static List<Integer> getChannelConfig() {
        List<Integer> channelList;
        // Arrays.asList gives a fixed-size view over channelArr, so add or remove would throw.
        channelList = Arrays.asList(channelArr);
        return channelList;
    }

}
