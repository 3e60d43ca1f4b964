/*
 * Final subclass of FileProvider with no added members, so all behaviour is FileProvider's.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.provider;

import androidx.core.content.FileProvider;

public final class GCJointFileProvider extends FileProvider {

}
