/*
 * Reads the allowed login and registration type codes from a JSON object into two integer lists
 * exposed by getters. The instance held by DalriTorConfig starts with both lists empty.
 */
package com.dalritor.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DalriTorLoginType {
    private List<Integer> loginType = new ArrayList<>();
    private List<Integer> registerType = new ArrayList<>();

    /**
     * Login and registration codes live in separate lists, so values repeat across the two groups:
     * ACCOUNT_LOGIN and FAST_REG are both 2, and PROHIBIT_LOGIN and PROHIBIT_REG are both 1.
     */
    public static final int FAST_REG = 2;// 快速注册

    public static final int PROHIBIT_LOGIN = 1;// 禁止登录
    public static final int ACCOUNT_LOGIN = 2;// 账号登录
    public static final int PHONE_FAST = 9;// 手机快速登录
    public static final int PHONE_CODE = 4;//手机验证码登录
    public static final int PHONE_PWD = 5;//手机密码登录
    public static final int WECHAT_LOGIN = 10;//微信登录
    public static final int DOUYIN_LOGIN = 11;//抖音登录

    public static final int PROHIBIT_REG = 1;// 禁止注册


    /**
     * A null object gives two empty lists. Each array is parsed in its own try, so a missing
     * login_type still lets register_type be read. A bad element keeps the values before it; e.g.
     * [2, "x", 5] gives [2].
     */
    public static DalriTorLoginType format(JSONObject jsonObject) {
        DalriTorLoginType dalriTorLoginType = new DalriTorLoginType();
        List<Integer> loginTypes = new ArrayList<>();
        List<Integer> registerTypes = new ArrayList<>();

        if (jsonObject == null) {
            dalriTorLoginType.setRegisterType(registerTypes);
            dalriTorLoginType.setLoginType(loginTypes);
            return dalriTorLoginType;
        }
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("login_type");
            for (int i = 0; i < jsonArray.length(); i++) {
                loginTypes.add(jsonArray.getInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dalriTorLoginType.setLoginType(loginTypes);
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("register_type");
            for (int i = 0; i < jsonArray.length(); i++) {
                registerTypes.add(jsonArray.getInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dalriTorLoginType.setRegisterType(registerTypes);
        return dalriTorLoginType;
    }

    private void setLoginType(List<Integer> loginType) {
        this.loginType = loginType;
    }

    private void setRegisterType(List<Integer> registerType) {
        this.registerType = registerType;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<Integer> getLoginType() {
        return loginType;
    }

    public List<Integer> getRegisterType() {
        return registerType;
    }
}
