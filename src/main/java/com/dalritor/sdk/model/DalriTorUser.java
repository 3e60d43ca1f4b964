/*
 * Holds the signed-in user's account state. update fills it from a server reply, logout resets it
 * and clears shared login state, and the Parcelable methods copy it between components. update
 * changes fields only when the reply's result is OK; each JSON key is read on its own, so missing
 * keys leave earlier values in place. logout touches global state as well: DalriTorConfig.isLogin,
 * the floating view shown through DalriTorGameSDK, and two stored preference entries. It therefore
 * needs DalriTorConfig.s_Activity to be set.
 */
package com.dalritor.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.utils.DalriTorSharedPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DalriTorUser implements Parcelable {

    /**
     * Rebuilds users through the Parcel constructor, which must match writeToParcel's order.
     */
    public static final Parcelable.Creator<DalriTorUser> CREATOR = new Parcelable.Creator<DalriTorUser>() {

        public DalriTorUser createFromParcel(Parcel source) {
            return new DalriTorUser(source);
        }

        public DalriTorUser[] newArray(int size) {
            return new DalriTorUser[size];
        }
    };
    /**
     * Strings start empty and numbers and flags start at 0 or false; logout restores exactly these
     * defaults.
     */
    private String user_id = "";
    private String uid = "";
    private int bind_time = 0;//0为未绑定电话；大于0则为“绑定电话时间”
    private int identify = 0;//实名认证状态 0：未实名认证  1：已实名认证
    private boolean flag = false;//是否绑定过手机号；
    private boolean phone_passwd_flag = false;//是否可用手机修改密码
    private boolean visitor = false;//是否是游客：true为游客；false为绑定过手机号的账号
    private String token = "";
    private String last_login_time = "";
    private String name = "";
    private String phone = "";
    private String secure_phone = "";
    private String nick_name = "";
    private String card_num = "";
    private String card_name = "";
    private String sp_phone = "";

    /**
     * Reads two strings, two ints, three booleans stored as bytes (non-zero means true), then nine
     * strings. This is the same sequence writeToParcel writes.
     */
    protected DalriTorUser(Parcel in) {
        user_id = in.readString();
        uid = in.readString();
        bind_time = in.readInt();
        identify = in.readInt();
        flag = in.readByte() != 0;
        phone_passwd_flag = in.readByte() != 0;
        visitor = in.readByte() != 0;
        token = in.readString();
        last_login_time = in.readString();
        name = in.readString();
        phone = in.readString();
        secure_phone = in.readString();
        nick_name = in.readString();
        card_num = in.readString();
        card_name = in.readString();
        sp_phone = in.readString();
    }

    public DalriTorUser() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the bind_time
     */
    public int getBind_time() {
        return bind_time;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCard_num() {
        return card_num;
    }

    /**
     * @return the identify
     */
    public int getIdentify() {
        return identify;
    }

    /**
     * @return the last_login_time
     */
    public String getLast_login_time() {
        return last_login_time;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the nick_name
     */
    public String getNick_name() {
        return nick_name;
    }

    /**
     * @return the phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @return the secure_phone
     */
    public String getSecure_phone() {
        return secure_phone;
    }

    public String getSp_phone() {
        return sp_phone;
    }

    /**
     * @return the token
     */
    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    /**
     * @return the user_id
     */
    public String getUser_id() {
        return user_id;
    }

    /**
     * @return the flag
     */
    public boolean isFlag() {
        return flag;
    }

    /**
     * @return the phone_passwd_flag
     */
    public boolean isPhone_passwd_flag() {
        return phone_passwd_flag;
    }

    /**
     * @return the visitor
     */
    public boolean isVisitor() {
        return visitor;
    }

    /**
     * 清除登录状态，用户注销操作
     */
    public void logout() {
        // Resets every field to the value it was declared with, matching a freshly built
        // DalriTorUser.
        this.user_id = "";
        this.uid = "";
        this.bind_time = 0;
        this.identify = 0;
        this.flag = false;
        this.phone_passwd_flag = false;
        this.visitor = false;
        this.token = "";
        this.last_login_time = "";
        this.name = "";
        this.phone = "";
        this.secure_phone = "";
        this.nick_name = "";
        this.card_num = "";
        this.card_name = "";
        this.sp_phone = "";
        // Changes state beyond this object: the global login flag, the floating view and the
        // stored "user_token" and "isReport" entries.
        DalriTorConfig.isLogin = false;
        // Uses DalriTorConfig.s_Activity both here and for the preference removals below, so it must
        // be set before logout runs.
        DalriTorGameSDK.getInstance().hideFloat(DalriTorConfig.s_Activity);
        DalriTorSharedPUtils.remove(DalriTorConfig.s_Activity, "user_token");
        DalriTorSharedPUtils.remove(DalriTorConfig.s_Activity, "isReport");
    }

    /**
     * @param bind_time the bind_time to set
     */
    public void setBind_time(int bind_time) {
        this.bind_time = bind_time;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    /**
     * @param flag the flag to set
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * @param identify the identify to set
     */
    public void setIdentify(int identify) {
        this.identify = identify;
    }

    /**
     * @param last_login_time the last_login_time to set
     */
    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param nick_name the nick_name to set
     */
    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * @param phone the phone to set
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @param phone_passwd_flag the phone_passwd_flag to set
     */
    public void setPhone_passwd_flag(boolean phone_passwd_flag) {
        this.phone_passwd_flag = phone_passwd_flag;
    }

    /**
     * @param secure_phone the secure_phone to set
     */
    public void setSecure_phone(String secure_phone) {
        this.secure_phone = secure_phone;
    }

    public void setSp_phone(String sp_phone) {
        this.sp_phone = sp_phone;
    }

    /**
     * @param token the token to set
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * @param user_id the user_id to set
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * @param visitor the visitor to set
     */
    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    @Override
    public String toString() {
        return "DalriTorUser{" +
                "user_id=" + user_id +
                ", uid='" + uid + '\'' +
                ", bind_time=" + bind_time +
                ", identify=" + identify +
                ", flag=" + flag +
                ", phone_passwd_flag=" + phone_passwd_flag +
                ", visitor=" + visitor +
                ", token='" + token + '\'' +
                ", last_login_time='" + last_login_time + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", secure_phone='" + secure_phone + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", card_num='" + card_num + '\'' +
                ", card_name='" + card_name + '\'' +
                ", sp_phone='" + sp_phone + '\'' +
                '}';
    }

    /**
     * update user data by DalriTorDataJson
     *
     * @param dataJson
     */
    public void update(DalriTorDataJson dataJson) {
        // Same as update with lock false: a failed result leaves the user untouched and does not
        // log out.
        update(dataJson, false);
    }

    /**
     * update user data by DalriTorDataJson
     *
     * @param dataJson
     * @param lock
     */
    public void update(DalriTorDataJson dataJson, boolean lock) {
        // Only a result with code 1000 applies data. uid is never read from the JSON here; only
        // setUid, the Parcel constructor and logout change it.
        DalriTorResult result = dataJson.getResult();
        if (result.isOK()) {
            JSONObject obj = dataJson.getJsonObject();
            // A successful result with no JSON object changes nothing.
            if (obj != null) {

                // Each key has its own try with an empty catch, so a missing or mistyped key keeps
                // that field's current value and does not stop later keys from being read.
                try {
                    this.user_id = obj.getString("user_id");
                } catch (JSONException e) {

                }
                try {
                    this.token = obj.getString("token");
                } catch (JSONException e) {

                }
                try {
                    this.flag = obj.getBoolean("flag");
                } catch (JSONException e) {

                }
                try {
                    this.phone = obj.getString("phone");
                } catch (JSONException e) {

                }
                try {
                    this.last_login_time = obj.getString("last_login_time");
                } catch (JSONException e) {

                }
                try {
                    this.name = obj.getString("name");
                } catch (JSONException e) {

                }
                try {
                    this.secure_phone = obj.getString("secure_phone");
                } catch (JSONException e) {

                }
                try {
                    this.nick_name = obj.getString("nick_name");
                } catch (JSONException e) {

                }
                try {
                    // getInt fails on a value that cannot be read as a number, leaving bind_time
                    // at its previous value.
                    this.bind_time = obj.getInt("bind_time");
                } catch (JSONException e) {

                }
                try {
                    this.card_num = obj.getString("card_num");
                } catch (JSONException e) {

                }
                try {
                    this.card_name = obj.getString("card_name");
                } catch (JSONException e) {

                }
                try {
                    this.sp_phone = obj.getString("sp_phone");
                } catch (JSONException e) {

                }
                try {
                    this.phone_passwd_flag = obj.getBoolean("phone_passwd_flag");
                } catch (JSONException e) {

                }
                try {
                    this.visitor = obj.getBoolean("visitor");
                } catch (JSONException e) {

                }
                try {
                    this.identify = obj.getInt("identify");
                } catch (JSONException e) {

                }
            }
        } else {
            // When lock is true, a failed result calls logout, which clears all fields and the
            // stored token. When lock is false, nothing changes.
            if (lock) {
                this.logout();
            }
        }
    }

    /**
     * Must keep the Parcel constructor's order and types; adding a field means inserting it at the
     * same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(uid);
        dest.writeInt(bind_time);
        dest.writeInt(identify);
        // Booleans are written as one byte, 1 or 0, because the reader turns them back with
        // readByte() != 0.
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeByte((byte) (phone_passwd_flag ? 1 : 0));
        dest.writeByte((byte) (visitor ? 1 : 0));
        dest.writeString(token);
        dest.writeString(last_login_time);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(secure_phone);
        dest.writeString(nick_name);
        dest.writeString(card_num);
        dest.writeString(card_name);
        dest.writeString(sp_phone);
    }
}
