/*
 * Asset adInfo AdType to the IYWADProvider class that serves it. Empty: no ad plug-in ships in this
 * build, so ads stay off. YWAdControl reads it.
 */
package com.ixlefen.game.base.api.ad;

import java.util.HashMap;

public class YWAdClassMap extends HashMap<String, String> {
}
