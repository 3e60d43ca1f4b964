/*
 * Keeps the running game's identity and tracing ids for the whole process as one lazily created
 * instance. setGameId stores game and channel ids and starts a new trace id; resetTraceId starts
 * another without touching the ids. setSubChannelId also passes the value on to YWGameTools.
 * showExitDialog asks the player to confirm exiting and calls back only on confirmation.
 */
package com.ixlefen.game.base.api.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixlefen.game.base.api.utils.YWGameTools;

import java.util.UUID;

public class GameData {

    private int gameId;
    private int channelId;
    /**
     * Null until setGameId or resetTraceId runs.
     */
    private String traceId;
    private int subChannelId;

    private String galileoTracerId;
    private String galileoSpanId;

    private GameData() {
    }

    /**
     * The Holder class is loaded on the first get, and the JVM's class initialisation makes that
     * creation run once without explicit locking.
     */
    public static GameData get() {
        return Holder.holder;
    }

    private static class Holder {
        private static GameData holder = new GameData();
    }

    public String getAppId() {
        // Before setGameId runs this returns "0".
        return String.valueOf(gameId);
    }

    public int getChannelId() {
        return channelId;
    }

    public String getGalileoSpanId() {
        return galileoSpanId;
    }

    public String getGalileoTracerId() {
        return galileoTracerId;
    }

    public int getGameId() {
        return gameId;
    }

    public int getSubChannelId() {
        return subChannelId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void resetTraceId() {
        // Gives 32 lowercase hex characters, the UUID string without its four dashes.
        traceId = UUID.randomUUID().toString().replace("-", "");
    }

    public void setGalileoTracerIdAndSpanId(String galileoTracerId, String galileoSpanId) {
        this.galileoTracerId = galileoTracerId;
        this.galileoSpanId = galileoSpanId;
    }

    public void setGameId(int gameId, int channelId) {
        this.gameId = gameId;
        this.channelId = channelId;
        this.traceId = UUID.randomUUID().toString().replace("-", "");
    }

    public void setSubChannelId(int subChannelId) {
        this.subChannelId = subChannelId;
        YWGameTools.getInstance().setSubChannelId(subChannelId);
    }

    public void showExitDialog(final Activity activity, final OnExitCallback callback) {
        // Posted to the UI thread, so this may be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("退出游戏确认");
                // Back press or tapping outside closes the dialog like Cancel, without calling the
                // callback.
                builder.setCancelable(true);
                builder.setMessage("即将退出游戏，请确认！");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback runs before dismiss, so it sees the dialog still showing.
                        callback.onComplete();
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }


    public interface OnExitCallback {
        void onComplete();
    }
}
