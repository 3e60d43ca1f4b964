/*
 * Pulls a status code out of a raw payment result string, maps it to a message through a fixed
 * table, and reports once to an IDalriTorCallBack. The constructor only stores the string and fills
 * the table; all parsing happens in parseResult.
 */
package com.dalritor.sdk.model;

import com.dalritor.sdk.interfaces.IDalriTorCallBack;

import java.util.HashMap;
import java.util.Map;

public class DalriTorAlipayResult {
    private String resultStatus;
    private Map<String, String> sResultStatus;
    private String result;

    public DalriTorAlipayResult(String result) {
        this.result = result;
        sResultStatus = new HashMap<>();
        sResultStatus.put("9000", "支付成功");
        sResultStatus.put("4000", "系统异常");
        sResultStatus.put("4001", "订单参数错误");
        sResultStatus.put("6001", "用户取消支付");
        sResultStatus.put("6002", "网络连接异常");

    }

    /**
     * Returns the text from the end of startFlag up to endFlag, or to the end of the string when
     * endFlag is null. If substring throws, for example because endFlag is absent, the input comes
     * back unchanged.
     */
    private String getContent(String str, String startFlag, String endFlag) {
        int startIndex = str.indexOf(startFlag) + startFlag.length();
        try {
            if (endFlag != null) {
                int endLndex = str.indexOf(endFlag);
                str = str.substring(startIndex, endLndex);
            } else {
                str = str.substring(startIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public void parseResult(IDalriTorCallBack callBack) {
        try {

            // Braces are removed first, so "resultStatus={9000};memo={}" becomes
            // "resultStatus=9000;memo=". The extraction then takes the text from index 13 to index
            // 17, which is "9000".
            String stripped = result.replace("{", "");
            stripped = stripped.replace("}", "");

            String resultStatus = getContent(stripped, "resultStatus=", ";memo");
            if (sResultStatus.containsKey(resultStatus)) {
                this.resultStatus = sResultStatus.get(resultStatus);
            } else {
                this.resultStatus = "未知错误";
            }
            // Only "9000" reports code 4. Every other code, including text missing from the table,
            // falls through to -4.
            switch (resultStatus) {
                case "9000"://支付成功
                    if (callBack != null) {
                        callBack.callBack(4, this.resultStatus);
                    }
                    break;
                case "4000":
                case "4001":
                case "6001":
                case "6002":
                default:
                    if (callBack != null) {
                        callBack.callBack(-4, this.resultStatus);
                    }
                    break;
            }
        } catch (Exception e) {
            // A failure such as a null result lands here before the field is set, so the message
            // sent with -4 can be null.
            e.printStackTrace();
            if (callBack != null) {
                callBack.callBack(-4, this.resultStatus);
            }
        }
    }
}
