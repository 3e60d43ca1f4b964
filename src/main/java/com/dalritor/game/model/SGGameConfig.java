/*
 * Plain holder for the game settings: game id, location, orientation and a file flag, each with a
 * getter and a setter and no validation.
 */
package com.dalritor.game.model;

// 存储所需要读取的游戏配置

public class SGGameConfig {
    /**
     * The strings start as empty strings rather than null. The setters store whatever they
     * receive, null included.
     */
    private String game = "";
    private String location = "";
    /**
     * Holds portrait (2) until setOrientation runs.
     */
    private int orientation = SGConst.ORIENTATION_PORTRAIT;
    private String fileFlag = "";

    public String getFileFlag() {
        return this.fileFlag;
    }

    public String getGame() {
        return this.game;
    }

    public String getLocation() {
        return this.location;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public void setFileFlag(String fileFlagString) {
        this.fileFlag = fileFlagString;
    }

    public void setGame(String gameString) {
        this.game = gameString;
    }

    public void setLocation(String locationString) {
        this.location = locationString;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
