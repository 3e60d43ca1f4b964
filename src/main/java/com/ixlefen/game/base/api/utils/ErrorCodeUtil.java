/*
 * Turns a channel's numeric error code into a readable Chinese message, and normalises channel
 * codes. The singleton holds a map of one default code per channel. getErrorMessage prefers the
 * caller's own message and only falls back to a per-channel switch table when that is empty.
 * getProcessedErrorCode rewrites a code to -1 when it equals the channel's default code.
 * getResultMsg is a static helper that packs a code and message into a JSON string.
 */
package com.ixlefen.game.base.api.utils;

import android.text.TextUtils;

import com.ixlefen.game.tools.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe: 渠道自定义的错误码
 */
public class ErrorCodeUtil {

    private static final String TAG = "ErrorCodeUtil";

    // 渠道类型
    public enum ChannelType {
        /**
         * The constant picks which message table getErrorMessage uses and which default code
         * getProcessedErrorCode compares against.
         */
        CHANNEL_DOUYU,    // 斗鱼
        CHANNEL_BILIBILI, // B站
    }

    /**
     * Created lazily by getInstance on first use; nothing in this class resets it.
     */
    private static ErrorCodeUtil instance;

    /**
     * Holds, per channel, the one code that getProcessedErrorCode maps to -1. It is filled in the
     * constructor, so every instance gets its own copy of the defaults.
     */
    private final Map<ChannelType, Integer> channelCodes = new HashMap<>();

    // 初始化默认渠道错误码
    public ErrorCodeUtil() {
        // Both defaults line up with the tables below: Douyu -100 reads as 用户取消操作, and Bilibili
        // 6002 reads as 用户取消登录.
        channelCodes.put(ChannelType.CHANNEL_DOUYU, -100);
        channelCodes.put(ChannelType.CHANNEL_BILIBILI, 6002);
    }

    public static ErrorCodeUtil getInstance() {
        // The unlocked check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (ErrorCodeUtil.class) {
                if (instance == null) {
                    instance = new ErrorCodeUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 根据错误码、错误消息和渠道获取错误提示
     */
    public String getErrorMessage(int errorCode, String errorMessage, ChannelType channel) {
        String message = errorMessage;
        // A non-empty caller message is returned as is, with no table lookup and no logging.
        // TextUtils.isEmpty treats null and "" alike, so either one falls through to the tables.
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        // With a null or unlisted channel neither branch runs, so the caller's null or empty text
        // is logged and returned unchanged. For example, getErrorMessage(-100, "", CHANNEL_DOUYU)
        // yields 用户取消操作.
        if (channel == ChannelType.CHANNEL_DOUYU) {
            message = getDouyuErrorMessage(errorCode);
        } else if (channel == ChannelType.CHANNEL_BILIBILI) {
            message = getBilibiliErrorMessage(errorCode);
        }
        LogUtil.d(TAG, message);
        return message;
    }

    /**
     * 斗鱼错误信息提示
     */
    private String getDouyuErrorMessage(int errorCode) {
        String message;
        // Only four Douyu codes are known; any other value, including a positive one, yields 其他错误.
        switch (errorCode) {
            case -104:
                message = "网络环境异常";
                break;
            case -103:
                message = "http接口返回数据异常";
                break;
            case -102:
                message = "参数非法";
                break;
            case -100:
                message = "用户取消操作";
                break;
            default:
                message = "其他错误";
                break;
        }
        return message;
    }

    /**
     * B站错误信息提示
     */
    private String getBilibiliErrorMessage(int errorCode) {
        String message;
        // The same number can mean different things per channel. For example, -104 gives 网络环境异常
        // for Douyu but 硬币不足 for Bilibili, so the channel argument decides the text. Any code not
        // listed falls to 其他错误.
        switch (errorCode) {
            case -404:
                message = "请求的内容不存在";
                break;
            case -403:
                message = "拒绝访问(未登录，或用户权限不足)";
                break;
            case -15:
                message = "游客充值关闭";
                break;
            case -14:
                message = "游戏预下线，已关闭充值";
                break;
            case -3:
                message = "无效的API签名(程序错误)";
                break;
            case -2:
                message = "无效的登录Token(登录已过期)";
                break;
            case -1:
                message = "AppKey不存在或者已封禁";
                break;
            case 2001:
                message = "服务器返回数据异常/网络未连接";
                break;
            case 2002:
                message = "网络未连接";
                break;
            case 6001:
                message = "用户取消注册";
                break;
            case 6002:
                message = "用户取消登录";
                break;
            case 7004:
                message = "查单超时";
                break;
            case 7005:
                message = "uid不统一支付失败";
                break;
            case -10001:
                message = "Json解析异常";
                break;
            case -900:
                message = "游客注册关闭";
                break;
            case -707:
                message = "注册过频繁";
                break;
            case -662:
                message = "登录的RSA过期";
                break;
            case -628:
                message = "被泄露过的密码";
                break;
            case -624:
                message = "激活次数超过限制";
                break;
            case -621:
                message = "邮箱格式不合法";
                break;
            case -444:
                message = "服务端维护中";
                break;
            case -400:
                message = "请求错误(参数不合法，请求方式不正确)";
                break;
            case -105:
                message = "与验证码图片不匹配";
                break;
            case -104:
                message = "硬币不足";
                break;
            case -103:
                message = "积分不足";
                break;
            case -102:
                message = "帐号已封禁";
                break;
            case -101:
                message = "未登录";
                break;
            case -5:
                message = "订单参数签名错误，即order_sign参数值错误，请参考《bilibili游戏服务端接口文档》的2.2.3的订单参数加签规则";
                break;
            case 1000:
                message = "支付失败";
                break;
            case 7201:
                message = "uid与SDK当前登录账号不匹配，请尝试重新登录";
                break;
            case 8001:
                message = "支付前请先调用nofiyZone方法通知区服，并确保与支付参数相符";
                break;
            case 60005:
                message = "熔断";
                break;
            case 60006:
                message = "限流";
                break;
            case 91001:
                message = "关闭登录";
                break;
            case 500001:
                message = "游戏处于封测，账号未激活";
                break;
            case 500002:
                message = "密码错误";
                break;
            case 500003:
                message = "用户名不存在";
                break;
            case 500004:
                message = "密码错误次数过多";
                break;
            case 500005:
                message = "用户名过长";
                break;
            case 500006:
                message = "密码过短";
                break;
            case 500007:
                message = "用户名不合法";
                break;
            case 500008:
                message = "用户名已存在";
                break;
            case 500009:
                message = "邮箱已注册";
                break;
            case 500010:
                message = "无效的激活码";
                break;
            case 500011:
                message = "激活码已被使用";
                break;
            case 500012:
                message = "该游戏不需要激活";
                break;
            case 500013:
                message = "激活失败，激活码可能已被使用";
                break;
            case 500014:
                message = "无效的激活码(非此游戏)";
                break;
            case 500015:
                message = "电话号码不合法";
                break;
            case 500016:
                message = "电话已存在";
                break;
            case 500017:
                message = "验证号发送失败";
                break;
            case 500018:
                message = "添加订单失败";
                break;
            case 500019:
                message = "用户名不存在";
                break;
            case 500020:
                message = "昵称或者密码过短";
                break;
            case 500021:
                message = "昵称过长";
                break;
            case 500022:
                message = "昵称已存在";
                break;
            case 500023:
                message = "密码错误";
                break;
            case 500024:
                message = "密码不安全，请提高密码强度";
                break;
            case 500025:
                message = "今日验证码发送次数已达上限";
                break;
            case 600000:
                message = "服务器请求配置错误";
                break;
            case 900000:
                message = "服务器连接失败";
                break;
            case 900001:
                message = "主站未知错误";
                break;
            case -503:
                message = "服务器调用太快";
                break;
            case -502:
                message = "服务器API错误";
                break;
            case -501:
                message = "服务器系统错误";
                break;
            case -500:
                message = "服务器内部错误";
                break;
            case -203:
                message = "网站功能";
                break;
            case -202:
                message = "抽奖已结束";
                break;
            case -201:
                message = "抽奖还未开始";
                break;
            // 3001 has no break, so it falls through and shares the 3002 message.
            case 3001:
            case 3002:
                message = "用户未登录或登录已超时";
                break;
            case 3003:
                message = "注销失败";
                break;
            default:
                message = "其他错误";
                break;
        }
        return message;
    }

    /**
     * 获取处理后的异常码
     */
    public int getProcessedErrorCode(int errorCode, ChannelType channel) {
        int code = errorCode;
        // get returns null for a null channel. Objects.equals(null, boxed errorCode) is then
        // false, so the code comes back unchanged.
        Integer channelCode = channelCodes.get(channel);
        // 与渠道对应的错误码一致时统一返回 -1
        if (Objects.equals(channelCode, errorCode)) {
            code = -1;
        }
        return code;
    }

    /**
     * json结果返回
     */
    public static String getResultMsg(String resultCode, String resultMsg) {
        // Static, so it needs no instance and reads no channel state. Both fields are stored as
        // strings; in org.json, putting a null value removes the key, so a null resultMsg leaves
        // that key out of the output.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resultCode", resultCode);
            jsonObject.put("resultMsg", resultMsg);
        } catch (JSONException e) {
            // On an exception the object is still serialised with whatever keys were already put.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
