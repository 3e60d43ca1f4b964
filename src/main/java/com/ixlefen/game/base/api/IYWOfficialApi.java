package com.ixlefen.game.base.api;

import android.app.Activity;

public interface IYWOfficialApi {
    void deleteAccount(Activity activity);
}
