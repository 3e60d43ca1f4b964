/*
 * Adapts a raw SGResponse to a parsed callback: response wraps it in SGResponseJson and passes
 * that to the subclass's onComplete, so subclasses never handle the raw form.
 */
package com.dalritor.game.interf;

import com.dalritor.sdk.net.SGResponse;
import com.dalritor.sdk.net.SGResponseJson;

public abstract class SGHttpRequestDelegate {
  public void response(SGResponse response) {
    this.onComplete(new SGResponseJson(response));
  }

  public abstract void onComplete(SGResponseJson response);
}
