/*
 * Contract for a game SDK dispatcher covering start-up from a Bundle, login, logout, exit,
 * reporting user game info and game pause, resume, stop and destroy events; extending
 * ActivityLifecycleCallbacks also makes it receive every activity lifecycle callback.
 */
package com.hihonor.gamecenter.gcjointsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;

import java.text.ParseException;

import org.json.JSONException;

public interface IGCJointDispatcher extends Application.ActivityLifecycleCallbacks {
    /**
     * Returns an int and may throw ParseException or JSONException.
     */
    int login(Activity activity, APICallback callback) throws ParseException, JSONException;

    void logout(Activity activity, APICallback callback);

    void onExit(Activity activity, ExitCallback exitCallback);

    void onGameDestroy();

    void onGamePause();

    void onGameResume();

    void onGameStop();

    void reportUserGameInfoData(UserGameInfoParam userGameInfoParam, APICallback callback);

    void setEventListener(OnDispatcherListener onDispatcherListener);

    void startInit(Bundle bundle, APICallback callback);
}
