/*
 * Runs an Alipay payment for one order. pay() shows a progress dialog, asks DalriTorCore for the
 * order's payment parameters, then routes by the channel's child-channel name. Wap channels hand
 * the returned tn to a web activity as its URL. Other channels pass tn to Alipay's PayTask on a
 * background pool thread. Both paths post to a main-looper handler, which dismisses the dialog and
 * then either parses the result into the caller's callback or opens the web page. Each pay() call
 * overwrites act, dialog and callBack, which the handler reads later, so one instance serves one
 * payment at a time.
 */
package com.dalritor.sdk.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.interfaces.IDalriTorCallBack;
import com.dalritor.sdk.interfaces.IDalriTorPayment;
import com.dalritor.sdk.model.DalriTorAlipayResult;
import com.dalritor.sdk.model.DalriTorPayChannel;
import com.dalritor.sdk.model.DalriTorPayInfo;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.view.activity.DalriTorWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 执行支付宝支付操作
 */
public class DalriTorALIPAY implements IDalriTorPayment {
	private Activity act;
	private ProgressDialog dialog;
	private IDalriTorCallBack callBack;
	
	/**
	 * Runs on the main looper, so the dialog and the activity launch are handled on the UI thread
	 * even when the pay pool thread posts the message; what 0 only dismisses the dialog, 1 carries
	 * the SDK result string and 2 the wap URL.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			if (1 == msg.what) {
				// 原生支付，支付返回结果
				DalriTorAlipayResult result = new DalriTorAlipayResult((String) msg.obj);
				result.parseResult(callBack);
			} else if (2 == msg.what) {
				Intent intent = new Intent(act, DalriTorWebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("openUrl", (String) msg.obj);
				bundle.putString("webTitle", "网页支付");
				bundle.putString("payChannel", "aliPay");
				intent.putExtras(bundle);
				act.startActivityForResult(intent, 1001);
			}
		};
	};

	/**
	 * Reads tn from the JSON string stored under "params"; a missing key or unparsable JSON is
	 * logged and yields an empty string.
	 */
	private String getTn(Bundle params) {
		try {
			return new JSONObject(params.getString("params")).getString("tn");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void pay(final Activity activity, DalriTorPayInfo payInfo,
					Bundle bundle, final IDalriTorCallBack callBack) {
		this.act = activity;
		this.callBack = callBack;
		dialog = ProgressDialog.show(activity, null, "订单生成中,请稍后...");

		final DalriTorPayChannel channel = bundle.getParcelable("channel");
		DalriTorCore.getInstance().getPayParams(activity, payInfo, channel, new DalriTorDelegateCallBack.CommonResult() {
			@Override
			public void onComplete(DalriTorDataJson dalritorDataJson, Bundle bundle) {
				// An empty message 0 matches neither handler branch, so its only effect is closing
				// the progress dialog.
				handler.sendEmptyMessage(0);
				// One Message is filled on whichever branch is taken and sent once.
				final Message msg = Message.obtain();
				JSONObject obj = dalritorDataJson.getJsonObject();
				try {
					final String tn = obj.getJSONObject("params").getString("tn");

					// wap支付
					if (channel.getPayChildChannel().contains("wap")) {
						msg.obj = tn;
						msg.what = 2;
						handler.sendMessage(msg);
					}
					// sdk支付
					else {
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								// PayTask.pay blocks until Alipay returns, which is why it runs on
								// the pool thread; false turns off Alipay's own loading view.
								PayTask alipay = new PayTask(act);
								msg.obj = alipay.pay(tn, false);
								msg.what = 1;
								handler.sendMessage(msg);
							}
						};
						DalriTorThreadUtils.INSTANCE.singleThreadPool(payRunnable);
					}
				} catch (JSONException e) {
					// If params or tn is missing, the dialog is already dismissed and the caller
					// gets the same code as a failed parameter fetch.
					e.printStackTrace();
					callBack.callBack(-4, e.getMessage());
				}
			}

			@Override
			public void onError(Context context, int code, String errorMsg) {
				handler.sendEmptyMessage(0);
				// A failure to fetch parameters reaches the caller as code -4 with the server's
				// message.
				callBack.callBack(-4, errorMsg);
			}
		});

	}
}
