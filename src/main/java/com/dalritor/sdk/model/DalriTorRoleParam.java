/*
 * Mutable holder for a game role's server, role, level, VIP and gate values, plus a creation time.
 * Every field starts at an empty string or zero, so an unset getter returns "" or 0 rather than
 * null. The setters do no checks, though, so passing null or a negative number stores it as is.
 */
package com.dalritor.sdk.model;

public class DalriTorRoleParam {

    private String server_id = "";
    private String server_name = "";
    private String role_id = "";
    private String role_name = "";
    /**
     * level, old_vip_level and vip_level are plain ints with no range enforced; all start at 0.
     */
    private int level = 0;
    private int old_vip_level = 0;
    private int vip_level = 0;
    private String gate_id = "";
    private String gate_name = "";
    /**
     * A long that stays 0 until setRole_create_time is called; no unit is applied here.
     */
    private long role_create_time = 0;

    /**
     * @return the gate_id
     */
    public String getGate_id() {
        return gate_id;
    }

    /**
     * @return the gate_name
     */
    public String getGate_name() {
        return gate_name;
    }

    /**
     * @return the level
     */
    public int getLevel() {
        return level;
    }

    /**
     * @return the old_vip_level
     */
    public int getOld_vip_level() {
        return old_vip_level;
    }

    public long getRole_create_time() {
        return role_create_time;
    }

    /**
     * @return the role_id
     */
    public String getRole_id() {
        return role_id;
    }

    /**
     * @return the role_name
     */
    public String getRole_name() {
        return role_name;
    }

    /**
     * @return the server_id
     */
    public String getServer_id() {
        return server_id;
    }

    /**
     * @return the server_name
     */
    public String getServer_name() {
        return server_name;
    }

    /**
     * @return the vip_level
     */
    public int getVip_level() {
        return vip_level;
    }

    /**
     * @param string the gate_id to set
     */
    public void setGate_id(String string) {
        // Stores the argument as is; a null argument replaces the empty-string default with null.
        this.gate_id = string;
    }

    /**
     * @param string the gate_name to set
     */
    public void setGate_name(String string) {
        this.gate_name = string;
    }

    /**
     * @param level the level to set
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * @param old_vip_level the old_vip_level to set
     */
    public void setOld_vip_level(int old_vip_level) {
        this.old_vip_level = old_vip_level;
    }

    public void setRole_create_time(long role_create_time) {
        this.role_create_time = role_create_time;
    }

    /**
     * @param role_id the role_id to set
     */
    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    /**
     * @param role_name the role_name to set
     */
    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    /**
     * @param server_id the server_id to set
     */
    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    /**
     * @param server_name the server_name to set
     */
    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    /**
     * @param vip_level the vip_level to set
     */
    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

}
