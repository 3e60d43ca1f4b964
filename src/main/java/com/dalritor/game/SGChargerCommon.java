/*
 * Base of the channel chargers: a channel that sends no extra order parameters gives an empty
 * string for params_ext.
 */
package com.dalritor.game;

import com.dalritor.game.interf.SGChargerInf;
import com.dalritor.game.model.SGPayParam;

public abstract class SGChargerCommon implements SGChargerInf {

    @Override
    public String getChannelPayParams(SGPayParam sgPayParam) {
        return "";
    }
}
