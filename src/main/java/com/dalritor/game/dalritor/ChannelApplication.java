/*
 * Supplies the app's Application class by inheriting all behavior from YWCommonApplication and
 * adding nothing.
 */
package com.dalritor.game.dalritor;

import com.ixlefen.game.unionsdk.YWCommonApplication;

public class ChannelApplication extends YWCommonApplication {}
