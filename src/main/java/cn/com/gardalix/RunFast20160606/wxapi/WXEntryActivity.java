/*
 * Receives WeChat SDK callbacks, turns each result into a JSON message passed to
 * HallSfs.getInstance().sendMsgTolua, then finishes the activity. onCreate and onNewIntent hand
 * the intent to the shared API from AppActivity.getWXAPI(), which calls back onReq or onResp here.
 * onResp maps an error code to one of the string constants. On success it either fetches the
 * user's profile for a login response or reports a plain success. Each message carries a "cmd"
 * value from GameCmd.
 */
package cn.com.gardalix.RunFast20160606.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.gardalix.utils.HttpUtil;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.net.URLEncoder;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.GameCmd;
import org.cocos2dx.lua.HallSfs;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Each value equals its constant's name; onResp passes one to sendWchatErrorMsg, which puts it
	 * under the "data" key.
	 */
	public static final String ERROR_COMMON = "ERROR_COMMON";
	public static final String ERROR_UNSUPPORT = "ERROR_UNSUPPORT";
	public static final String ERROR_SENT_FAILED = "ERROR_SENT_FAILED";
	public static final String WECHAT_NOT_IINSTALL = "WECHAT_NOT_IINSTALL";
	public static final String ERROR_AUTH_DENIED="ERROR_AUTH_DENIED";
	public static final String ERROR_USER_CANCEL="ERROR_USER_CANCEL";
	public static final String ERROR_INVALID_PARAMETERS="ERROR_INVALID_PARAMETERS";
	public static final String ERROR_WECHAT_NOT_INSTALLED="ERROR_WECHAT_NOT_INSTALLED";
	public static final String ERROR_UNKNOWN="ERROR_UNKNOWN";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppActivity.getWXAPI().handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the newest delivery instead of
		// the one that created the activity.
		setIntent(intent);
		AppActivity.getWXAPI().handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests from WeChat are not handled; the activity simply closes.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				sendWchatErrorMsg(ERROR_AUTH_DENIED);
				break;
			case BaseResp.ErrCode.ERR_COMM:
				sendWchatErrorMsg(ERROR_COMMON);
				break;
			case BaseResp.ErrCode.ERR_OK:
				// Both inner branches return, so ERR_OK never falls through into ERR_SENT_FAILED
				// and finish runs only once.
				switch (resp.getType()) {
					// type 1 is an authorization (login) response
					case 1:
						sendAuthSuccess(resp);
						finish();
						return;
					default:
						sendOtherSuccess();
						finish();
						return;
				}
			case BaseResp.ErrCode.ERR_SENT_FAILED:
				sendWchatErrorMsg(ERROR_SENT_FAILED);
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				sendWchatErrorMsg(ERROR_UNSUPPORT);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				sendWchatErrorMsg(ERROR_USER_CANCEL);
				break;
			default:
				sendWchatErrorMsg(ERROR_UNKNOWN);
				break;
		}
		// Reached only by the error branches, each of which has already handed one WCHAT_ERROR
		// message to sendWchatErrorMsg.
		finish();
	}
	
	protected void sendAuthSuccess(BaseResp resp) {
		// resp must be a SendAuth.Resp; the cast sits outside the try, so a mismatch is not turned
		// into an error message.
		final SendAuth.Resp res = (SendAuth.Resp) resp;
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", GameCmd.WCHAT_AUTH_SUCCESS);
			obj.put("state", res.state);

			// The reply to this request must hold access_token and openid; if either is absent
			// json.get throws and the catch sends ERROR_COMMON.
			String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
					+ "YOUR_WECHAT_APP_ID"
					+ "&secret="
					+ "YOUR_WECHAT_APP_SECRET"
					+ "&code=" + res.code + "&grant_type=authorization_code";
			//通过code获取access_token
			String data = HttpUtil.getKey(url);
			JSONObject json = new JSONObject(data);
			String access_token = json.get("access_token").toString();
			String openid = json.get("openid").toString();
			//利用access_token获用户信息
			String url2 = "https://api.weixin.qq.com/sns/userinfo?access_token="
					+ access_token + "&openid=" + openid;
			String userdata = HttpUtil.getKey(url2);
			JSONObject json1 = new JSONObject(userdata);
			obj.put("sex", json1.getInt("sex"));
			String headUrl = json1.getString("headimgurl");
			headUrl = URLEncoder.encode(headUrl);
			obj.put("nick", json1.getString("nickname"));
			obj.put("openid", json1.getString("openid"));
			obj.put("headUrl", headUrl);
			// Reached only when both requests and every key read succeeded, so no partly filled
			// message is sent.
			HallSfs.getInstance().sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: sendWchatErrorMsg ");
			sendWchatErrorMsg(ERROR_COMMON);
		}
	}
	
	protected void sendOtherSuccess(){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", GameCmd.WCHAT_OTHER_SUCCESS);
			HallSfs.getInstance().sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: sendOtherSuccess ");
		}
	}

	/**
	 * Builds {"cmd": WCHAT_ERROR, "data": errorMsg}; a failure here is only printed and nothing
	 * further is sent.
	 */
	private void sendWchatErrorMsg(String errorMsg) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", GameCmd.WCHAT_ERROR);
			obj.put("data",errorMsg);
			HallSfs.getInstance().sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: sendWchatErrorMsg ");
		}
	}
}
