/*
 * Runs an IPayNow payment for one order. pay() initialises the shared IpaynowPlugin, shows its
 * loading dialog and requests the order's payment parameters from DalriTorCore. On success it stores
 * the order id in DalriTorCore.s_order and wraps the params JSON string in a Bundle. It then posts
 * that Bundle to a main-looper handler, with a code chosen from the channel names. The handler
 * either calls the plugin's pay() with post_str, opens a QR-code activity with img_src, or opens a
 * web activity with tn as its URL. Plugin outcomes arrive through mReceivePayResult, which maps
 * the response code to 4 or -4, releases the plugin and calls the caller's callback.
 */
package com.dalritor.sdk.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.interfaces.IDalriTorCallBack;
import com.dalritor.sdk.interfaces.IDalriTorPayment;
import com.dalritor.sdk.model.DalriTorPayChannel;
import com.dalritor.sdk.model.DalriTorPayInfo;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.activity.DalriTorScanCodeActivity;
import com.dalritor.sdk.view.activity.DalriTorWebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 执行现在支付操作
 */
public final class DalriTorNOWPAY implements IDalriTorPayment {
	private Activity mActivity;
	/**
	 * Set on every pay() call and read by both the handler and the result receiver.
	 */
	private IpaynowPlugin mIpaynowplugin;
	private IpaynowLoading mLoadingDialog;
	private IDalriTorCallBack callBack;

	/**
	 * Returns img_src from the params JSON, or an empty string when params is absent, empty,
	 * unparsable or lacks the key.
	 */
	private String getImg_Src(Bundle params) {
		String paramsStr = params.getString("params", "");
		if (!TextUtils.isEmpty(paramsStr)) {
			try {
				return new JSONObject(paramsStr).getString("img_src");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Same lookup as getTn but for post_str, the order string handed to the plugin; any failure
	 * gives an empty string.
	 */
	private String getOrderPostStr(Bundle params) {
		try {
			return new JSONObject(params.getString("params")).getString("post_str");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns referer from params for the App-payment web page, or an empty string on any failure.
	 */
	private String getReferer(Bundle params) {
		try {
			return new JSONObject(params.getString("params")).getString("referer");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private String getTn(Bundle params) {
		try {
			return new JSONObject(params.getString("params")).getString("tn");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Message 0 is sent only to close the loading dialog; its obj is null and it matches no case.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}

			Bundle bundle = (Bundle) msg.obj;
			switch (msg.what) {
				case 1:
					final String postStr = getOrderPostStr(bundle);
					Log.i("", "handleMessage: orderInfo = "+ postStr);
					// The result receiver is set before pay() so that the plugin's outcome reaches
					// mReceivePayResult.
					mIpaynowplugin
							.setCustomLoading(mIpaynowplugin
									.getDefaultLoading())
							.setCallResultReceiver(mReceivePayResult)
							.pay(postStr);
					break;
				case 2:
					String imgSrcResult = null;
					try {
						// img_src arrives URL-encoded; an empty value decodes to empty and falls
						// through to the order-error callback below.
						imgSrcResult = (URLDecoder.decode(getImg_Src(bundle), "UTF-8"));
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					if (!TextUtils.isEmpty(imgSrcResult)) {
						Intent intent = new Intent(mActivity,
								DalriTorScanCodeActivity.class);
						Bundle bundle1 = new Bundle();
						bundle1.putString("code", imgSrcResult);
						intent.putExtras(bundle1);
						// The decoded image source is shown by the scan-code activity, which
						// returns under request code 1000.
						mActivity.startActivityForResult(intent, 1000);
					} else {
						if (null != callBack) {
							callBack.callBack(-4,
									mActivity.getString(DalriTorResourceUtil.getString(mActivity, "cx_code_order_err")));
						}
					}
					break;
				case 3:
					Intent intent = new Intent(mActivity, DalriTorWebActivity.class);
					Bundle bundle1 = new Bundle();
					bundle1.putString("openUrl", getTn(bundle));
					bundle1.putString("webTitle", "网页支付");
					bundle1.putString("payChannel", "nowPay");
					intent.putExtras(bundle1);
					mActivity.startActivityForResult(intent, 1001);
					break;
				// Unlike case 3, this passes the referer value along and sets no payChannel.
				case 4:
					Intent intent4 = new Intent(mActivity, DalriTorWebActivity.class);
					Bundle bundle4 = new Bundle();
					bundle4.putString("openUrl", getTn(bundle));
					bundle4.putString("webTitle", "App支付");
					bundle4.putString("referer", getReferer(bundle));
					intent4.putExtras(bundle4);

					mActivity.startActivityForResult(intent4, 1001);
					break;
			}
		};
	};

	private final ReceivePayResult mReceivePayResult = new ReceivePayResult() {
		@Override
		public void onIpaynowTransResult(ResponseParams responseParams) {
			String respCode = responseParams.respCode;
			String errorCode = responseParams.errorCode;
			String respMsg = responseParams.respMsg;
			StringBuilder res = new StringBuilder();
			int payResult;
			// Only "00" counts as success (4); cancel "02", failure "01", unknown "03" and any
			// other code all report -4 and differ only in message text, with errorCode and respMsg
			// appended for failures.
			switch (respCode) {
				case "00":
					res.append(("交易状态:成功"));
					payResult = 4;
					break;
				case "02":
					res.append(("交易状态:取消"));
					payResult = -4;
					break;
				case "01":
					res.append(("交易状态:失败" + "\n错误码:"))
							.append(errorCode)
							.append(("原因:")).append(respMsg);
					payResult = -4;
					break;
				case "03":
					res.append(("交易状态:未知" + "\n原因:")).append(respMsg);
					payResult = -4;
					break;
				default:
					res.append("respCode=").append(respCode)
							.append("\nrespMsg=").append(respMsg);
					payResult = -4;
					break;
			}
			if (null != callBack) {
				if (null != mIpaynowplugin) {
					// The plugin is released before the result is reported, and only when a
					// callback is present.
					mIpaynowplugin.onActivityDestroy();
				}
				callBack.callBack(payResult, res.toString());
			}
		}

		@Override
		public void onPluginError(Throwable throwable) {
			if (null != callBack) {
				if (null != mIpaynowplugin) {
					mIpaynowplugin.onActivityDestroy();
				}
				// Plugin exceptions reach the caller as -4 with the throwable's message.
				callBack.callBack(-4, throwable.getMessage());
			}
		}
	};

	@Override
	public void pay(Activity activity, DalriTorPayInfo payInfo,
					Bundle bundle, final IDalriTorCallBack callBack) {
		this.mActivity = activity;
		this.callBack = callBack;

		// init binds the shared plugin instance to this activity before its default loading dialog
		// is fetched.
		mIpaynowplugin = IpaynowPlugin.getInstance().init(mActivity);
		mLoadingDialog = mIpaynowplugin.getDefaultLoading();
		mLoadingDialog.setLoadingMsg("正在生成订单");
		mLoadingDialog.show();

		final DalriTorPayChannel channel = bundle.getParcelable("channel");
		DalriTorCore.getInstance().getPayParams(mActivity, payInfo, channel,
				new DalriTorDelegateCallBack.CommonResult() {
					@Override
					public void onComplete(DalriTorDataJson dataJson, Bundle bundle1) {
						handler.sendEmptyMessage(0);

						Message msg = Message.obtain();
						JSONObject jsonObject = dataJson.getJsonObject();
						Bundle bundle = new Bundle();

						try {
							// order_id falls back to "000000" when absent. If the "order" object
							// itself is missing, the throw also skips the params put, so the
							// message still goes out with an empty Bundle whose lookups all give
							// empty strings.
							DalriTorCore.s_order = jsonObject.getJSONObject("order").optString("order_id", "000000");
							bundle.putString("params", jsonObject.getJSONObject("params").toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						msg.obj = bundle;

						// The checks run in order, so a child channel containing both "qrcode" and
						// "wap" takes the QR path. "v2" is tested on the parent channel name, and
						// everything else uses the native plugin.
						if (channel.getPayChildChannel().contains("qrcode")) {
							msg.what = 2;
						} else if (channel.getPayChildChannel().contains("wap")) {
							msg.what = 3;
						} else if (channel.getPayChannel().contains("v2")) {
							msg.what = 4;
						} else {
							msg.what = 1;
						}
						handler.sendMessage(msg);
					}

					@Override
					public void onError(Context context, int code, String errorMsg) {
						handler.sendEmptyMessage(0);
						// Parameter-fetch errors reach the caller as -4 after message 0 closes the
						// loading dialog.
						callBack.callBack(-4, errorMsg);
					}
				});
	}
}
