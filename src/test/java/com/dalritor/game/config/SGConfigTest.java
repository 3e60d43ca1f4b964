package com.dalritor.game.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SGConfigTest {
    @Test
    public void productLocationBuildsEndpointsOnGameCenter() {
        assertTrue(SGConfig.updateProductLocation("cn"));
        assertEquals("https://games.sdkhost.example/v1/sdk/update", SGConfig.CHECK_UPDATE);
        assertEquals("https://games.sdkhost.example/v1/sdk/switch", SGConfig.PAY_CHECK_SWITCH);
        assertEquals("https://games.sdkhost.example/v1/order/create", SGConfig.PAY_CREARE_ORDER);
        assertEquals("https://games.sdkhost.example/v1/api/index", SGConfig.FRAME_LOGIN_URL);
        assertEquals("https://games.sdkhost.example/v1/sdk/getUserInfo", SGConfig.GET_USER_INFO);
    }
}
