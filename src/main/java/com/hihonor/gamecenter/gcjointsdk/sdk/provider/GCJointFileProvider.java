/*
 * Final subclass of b with no added members, so all behaviour is b's.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.provider;

import shngc.s49gmc.shngc.b;

public final class GCJointFileProvider extends b {

}
