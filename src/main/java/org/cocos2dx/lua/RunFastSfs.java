/*
 * Connects a Lua game client to a SmartFoxServer server. Lua calls the static methods to connect,
 * log in and send game commands, and server events come back to Lua as JSON strings passed to one
 * Lua callback. Outgoing commands go through sendRequest as extension requests to the last joined
 * room. Incoming events land in dispatch, and extension replies are routed by command name to a
 * handler that copies SFSObject fields into a flat JSONObject; sendMsgTolua then queues that
 * string onto the GL thread. All state is static and shared, and connectSfs must run before login
 * or any request, while distoryCommunication clears the instance and client so the next connectSfs
 * starts again.
 */
package org.cocos2dx.lua;

import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.smartfoxserver.v2.exceptions.SFSException;

import java.net.URLEncoder;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.core.SFSEvent;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.LoginRequest;

/**
 * Acts as the event listener for the SmartFox client; one instance at a time is kept in _instance
 * and used by every static entry point.
 */
public class RunFastSfs implements IEventListener {

	/**
	 * Created by the first connectSfs call and cleared by distoryCommunication; the static request
	 * methods call through it, so each of them needs a prior connectSfs.
	 */
	private static RunFastSfs _instance; 
	/**
	 * Lua function handle that every JSON message is delivered to; it is set only when _instance
	 * is created, so a later connectSfs with another id keeps the first one until
	 * distoryCommunication runs.
	 */
	private static int _luaFunctionId;
	/**
	 * Echoed back as "id" in connection and login messages so Lua can tell which connection
	 * reported; it is fixed at instance creation in the same way as _luaFunctionId.
	 */
	private static int _sfsId;
	
	/**
	 * Shared client; initSfs creates it and registers the listeners once, and destroySfs
	 * disconnects it and sets it back to null.
	 */
	private static SmartFox _sfsClient = null;
	
	/**
	 * Called by the client for each registered event type, and turns each one into a Lua
	 * notification; branches with an empty body send nothing to Lua.
	 */
	@Override
	public void dispatch(BaseEvent evt) throws SFSException {
		Map<String, Object> map = evt.getArguments();
		if (evt.getType().equals(SFSEvent.CONNECTION)) {
			// The connection event carries a Boolean "success" argument, which picks between the
			// success and failure messages.
			if ((Boolean) map.get("success")) {
				connectSuccess();
			} else {
				connectFail();
			}
		} else if (evt.getType().equals(SFSEvent.LOGIN)) {
			loginSuccess();
		} else if (evt.getType().equals(SFSEvent.LOGIN_ERROR)) {
			// The code is read through its string form, so any numeric argument type works if it
			// fits a short; a value outside -32768..32767 makes parseShort throw out of dispatch.
			short errorCode = Short.parseShort(map.get("errorCode").toString());
			loginFail(errorCode);
		} else if (evt.getType().equals(SFSEvent.ROOM_JOIN)) {
			// Lua receives only the command; the room details in the event arguments are not
			// forwarded.
			joinRoom(map);
		} else if (evt.getType().equals(SFSEvent.ROOM_JOIN_ERROR)) {

		} else if (evt.getType().equals(SFSEvent.USER_ENTER_ROOM)) {

		} else if (evt.getType().equals(SFSEvent.USER_EXIT_ROOM)) {

		} else if (evt.getType().equals(SFSEvent.USER_VARIABLES_UPDATE)) {

		} else if (evt.getType().equals(SFSEvent.ROOM_VARIABLES_UPDATE)) {

		} else if (evt.getType().equals(SFSEvent.EXTENSION_RESPONSE)) {
			// Server extension replies, routed by their "cmd" argument.
			onExtensionMessage(map);
		} else if (evt.getType().equals(SFSEvent.CONNECTION_LOST)) {
			connectLost();
		} else if (evt.getType().equals(SFSEvent.LOGOUT)) {

		}
	}

	/**
	 * Builds the client and registers the listeners only when no client exists, then connects on
	 * every call. A repeat connectSfs therefore reuses the same client and listeners with the new
	 * ip and port. The outcome arrives later as a CONNECTION event handled in dispatch.
	 */
	private void initSfs(String ip,int port){
		if (_sfsClient==null) {
			_sfsClient = new SmartFox();
			_sfsClient.addEventListener(SFSEvent.CONNECTION, this);
			_sfsClient.addEventListener(SFSEvent.LOGOUT, this);
			_sfsClient.addEventListener(SFSEvent.LOGIN, this);
			_sfsClient.addEventListener(SFSEvent.LOGIN_ERROR, this);
			_sfsClient.addEventListener(SFSEvent.ROOM_JOIN, this);
			_sfsClient.addEventListener(SFSEvent.EXTENSION_RESPONSE, this);
			_sfsClient.addEventListener(SFSEvent.ROOM_VARIABLES_UPDATE, this);
			_sfsClient.addEventListener(SFSEvent.USER_VARIABLES_UPDATE, this);
			_sfsClient.addEventListener(SFSEvent.CONNECTION_LOST, this);
		}
		_sfsClient.connect(ip, port);
	}

	/**
	 * Reverses initSfs: it removes the listener registrations before disconnecting, so no further
	 * events reach this instance, then drops the client so the next initSfs builds a fresh one. It
	 * expects _sfsClient to be non-null, that is, initSfs has run since the last destroy.
	 */
	private void destroySfs(){
		_sfsClient.removeEventListener(SFSEvent.CONNECTION, this);
		_sfsClient.removeEventListener(SFSEvent.LOGOUT, this);
		_sfsClient.removeEventListener(SFSEvent.LOGIN, this);
		_sfsClient.removeEventListener(SFSEvent.LOGIN_ERROR, this);
		_sfsClient.removeEventListener(SFSEvent.ROOM_JOIN, this);
		_sfsClient.removeEventListener(SFSEvent.EXTENSION_RESPONSE, this);
		_sfsClient.removeEventListener(SFSEvent.ROOM_VARIABLES_UPDATE, this);
		_sfsClient.removeEventListener(SFSEvent.USER_VARIABLES_UPDATE, this);
		_sfsClient.removeEventListener(SFSEvent.CONNECTION_LOST, this);
		_sfsClient.disconnect();
		_sfsClient = null;
	}
	
	/**
	 * Sends an extension request scoped to the last joined room. When the client is not connected,
	 * the command is dropped and Lua is told CONNECTION_LOST instead, so callers do no connection
	 * check of their own.
	 */
	private void sendRequest(String cmd,SFSObject sfsObj){
		if (_sfsClient.isConnected()) {
			_sfsClient.send(new ExtensionRequest(cmd, sfsObj, _sfsClient.getLastJoinedRoom()));
		} else {
			connectLost();
		}
	}

	private void joinRoom(Map<String, Object> args) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", GameCmd.JOIN_ROOM);
			sendMsgTolua(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The connect and login notifications below each build {cmd, id} with _sfsId; a JSONException
	 * is only printed, and Lua then receives nothing.
	 */
	private void connectSuccess() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", GameCmd.CONNECT_SUCCESS);
			obj.put("id", _sfsId);
			sendMsgTolua(obj.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void connectFail() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", GameCmd.CONNECT_FAIL);
			obj.put("id", _sfsId);
			sendMsgTolua(obj.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	
	
	private void connectLost() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", GameCmd.CONNECTION_LOST);
			obj.put("id", _sfsId);
			sendMsgTolua(obj.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	
	
	private void loginSuccess() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", GameCmd.LOGIN_SUCCESS);
			obj.put("id", _sfsId);
			sendMsgTolua(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same shape as loginSuccess, plus the errorCode parsed from the LOGIN_ERROR event.
	 */
	private void loginFail(short errorCode) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", GameCmd.LOGIN_FAIL);
			obj.put("id", _sfsId);
			obj.put("errorCode", errorCode);
			sendMsgTolua(obj.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks a handler by "cmd" and casts "params" to SFSObject; commands that match no branch are
	 * ignored. Handlers receive the server command name, so it becomes the "cmd" Lua sees, except
	 * in ExtendsReturn.
	 */
	private void onExtensionMessage(Map<String, Object> args) {
		String cmd = args.get("cmd").toString();
		ISFSObject params = (SFSObject) args.get("params");
		
		//系统通知
		if (cmd.equals(RunFastCmd.SG_SUC_LOGIN)) {//SuccessedLoginNotice
			sucLoginReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_USER_INFO)) {//userinfo
			userInfoReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_ROOM_INFO)) {//roominfo
			roomInfoReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_UPDATE_SITE)) {//updatesite
			updateSiteReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_READY)) {//ready
			readyReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_CHANGE_DISK)) {//changedisk
			changeDiskReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_SEND_CARD)) {//sendCard
			sendCardReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_AS_DZ)) {//asDz
			asDzReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_ORDER_TIMES)) {//OrderTiem
			orderTimesReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_PLAY)) {//play
			playReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_USER_PLAY)) {//user play
			userPlayReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_GAME_OVER)) {//game over
			gameOverReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_GAME_JUMP)) {//updateRate
			// This server command is answered at once with CG_GAME_JUMP and an empty payload;
			// nothing is forwarded to Lua.
			_instance.sendRequest(RunFastCmd.CG_GAME_JUMP, new SFSObject());
		} else if (cmd.equals(RunFastCmd.SG_GAME_PIPEI)) {//gamepipei
			gamePipeiReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_EXIT_PLAY)) {//exitPlay
			exitPlayReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_USER_CAN_PLAY)) {//usercanplay
			userCanPlayReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_DESK_MISSI)) {//deskmiss
			deskMissiReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_REMARK_LIST)) {//remarklist
			remarkListReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_REMARK_INFO)) {//remarkinfo
			remarkInfoReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_INVITED_INIT)) {//inviteinit
			invitedInitReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_INVITE_MODE)) {//invitemode
			inviteModeReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_RECONNECTION)) {//reconnetcion
			reconnectionReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_BREAK_ROOM)) {//breakroom
			breakRoomReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_SPEAK)) {// 聊天信息
			speakReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_OVERRESULT)) {// 总结算
			overResultReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_BOMB)) {// 炸弹结算
			bombReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_LASTID)) {// 房间号
			lastIDReturn(params,cmd);
		} else if (cmd.equals(RunFastCmd.SG_PDK_EXTENDS)) {// 扩展消息
			ExtendsReturn(params,cmd);
		}	
	}
	
	/**
	 * Every handler from here on follows one pattern: build a JSONObject, copy the named fields,
	 * and send it. Any exception, such as a missing key, a wrong type or a null, is caught, and
	 * only an error tag is printed. The whole message is then dropped and Lua gets no partial
	 * data.
	 */
	private void sucLoginReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK001 ");
		}
	}
	
	private void userInfoReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			obj.put("nike", params.getUtfString("nike"));
			obj.put("id", params.getInt("id"));
			obj.put("gold", params.getLong("gold"));
			obj.put("head", params.getInt("head"));			
			// URLEncoder form-encodes the address (spaces become '+', and ':' and '/' are
			// percent-escaped), so the Lua side has to decode it before use.
			obj.put("headUrl", URLEncoder.encode(params.getUtfString("headUrl")));
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK002 ");
		}
	}
	
	/**
	 * Flattens the seat array "d" into numbered keys, because the message Lua receives is a single
	 * flat object.
	 */
	private void roomInfoReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			obj.put("base", params.getInt("base"));
			obj.put("multiple", params.getInt("multiple"));
			obj.put("selfIdx", params.getInt("selfIdx"));
			obj.put("type", params.getInt("type"));
			obj.put("round", params.getInt("round"));
			obj.put("mode", params.getInt("mode"));
			
			ISFSArray arrUser = params.getSFSArray("d");
			
			int userSize = arrUser.size();
			// Keys are numbered from 1, matching Lua's convention, while the array is read from 0.
			// For example, three seats with the second one empty produce idx_1..sex_1, then idx_2
			// and id_2=-1, then idx_3..sex_3, with userSize 3.
			for (int i = 1; i <= userSize; i++) {
				ISFSObject deskObj = arrUser.getSFSObject(i-1);
				obj.put("idx_"+i, deskObj.getInt("idx"));
				int id = deskObj.getInt("id");
				obj.put("id_"+i, id);
				// An id of -1 marks a seat with no player; only idx and id are written and
				// userInfo is never read, so an empty seat needs no userInfo object.
				if (id != -1) {
					ISFSObject userObj = deskObj.getSFSObject("userInfo");
					obj.put("uid_"+i, userObj.getInt("id"));
					obj.put("nike_"+i, userObj.getUtfString("nike"));
					obj.put("gold_"+i, userObj.getLong("gold"));
					obj.put("head_"+i, userObj.getInt("head"));
					obj.put("headUrl_"+i, URLEncoder.encode(userObj.getUtfString("headUrl")));
					obj.put("isReady_"+i, userObj.getInt("isReady"));
					obj.put("isLost_"+i, userObj.getInt("isLost"));
					obj.put("ip_"+i, userObj.getUtfString("ip"));
					obj.put("sex_"+i, userObj.getInt("sex"));
				}
			}
			// Written after the loop so Lua can iterate 1..userSize; an empty array yields just
			// userSize 0.
			obj.put("userSize", userSize);
			
			sendMsgTolua(obj.toString());
			
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK003 ");
		}
	}

	/**
	 * A single-seat version of roomInfoReturn, using the same -1 empty-seat rule but with
	 * unnumbered keys.
	 */
	private void updateSiteReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			obj.put("idx", params.getInt("idx"));
			obj.put("id", params.getInt("id"));
			// id is read a second time here; when it is -1, only s, idx and id reach Lua.
			if (params.getInt("id") != -1) {
				ISFSObject userObj = params.getSFSObject("userInfo");
				obj.put("uid", userObj.getInt("id"));
				obj.put("nike", userObj.getUtfString("nike"));
				obj.put("gold", userObj.getLong("gold"));
				obj.put("head", userObj.getInt("head"));
				obj.put("isReady", userObj.getInt("isReady"));
				obj.put("isLost", userObj.getInt("isLost"));
				obj.put("sex", userObj.getInt("sex"));
				obj.put("headUrl", URLEncoder.encode(userObj.getUtfString("headUrl")));
				obj.put("ip", userObj.getUtfString("ip"));
			}
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK004 ");
		}
	}
	
	/**
	 * Forwards only cmd and s; changeDiskReturn, gamePipeiReturn, exitPlayReturn and
	 * deskMissiReturn have the same shape.
	 */
	private void readyReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK005 ");
		}
	}
	
	private void changeDiskReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK006 ");
		}
	}

	/**
	 * The cards value is passed on as the server's string without parsing; the other fields are
	 * ints.
	 */
	private void sendCardReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			obj.put("idx", params.getInt("idx"));
			obj.put("cards", params.getUtfString("cards"));
			obj.put("cardNum", params.getInt("cardNum"));
			obj.put("multiple", params.getInt("multiple"));
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK007 ");
		}
	}
	
	/**
	 * Forwards the seat index with s.
	 */
	private void asDzReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			obj.put("idx", params.getInt("idx"));
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK011 ");
		}
	}	
	
	/**
	 * Copies time and stutas as ints under the same key names the server uses.
	 */
	private void orderTimesReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			obj.put("idx", params.getInt("idx"));
			obj.put("time", params.getInt("time"));
			obj.put("stutas", params.getInt("stutas"));
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK012 ");
		}
	}	
	
	/**
	 * Forwards the server's cards string unchanged.
	 */
	private void playReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			obj.put("cards", params.getUtfString("cards"));
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK013 ");
		}
	}		
	
	/**
	 * Forwards the played cards string with its type, cardNum and maxValue ints as received.
	 */
	private void userPlayReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			obj.put("idx", params.getInt("idx"));
			obj.put("cards", params.getUtfString("cards"));
			obj.put("type", params.getInt("type"));
			obj.put("cardNum", params.getInt("cardNum")); 
			obj.put("maxValue", params.getInt("maxValue")); 
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK014 ");
		}
	}		
	
	/**
	 * Unlike roomInfoReturn, every entry here must carry userInfo; one entry without it drops the
	 * whole message. Here id_i comes from userInfo rather than from the seat entry.
	 */
	private void gameOverReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			obj.put("win", params.getInt("win"));
			obj.put("round", params.getInt("round"));
			obj.put("isOver", params.getInt("isOver"));
			
			ISFSArray arrUser = params.getSFSArray("d");		
			int userSize = arrUser.size();
			// Two entries give idx_1, get_1, id_1..cards_1 and idx_2..cards_2, followed by
			// userSize 2.
			for (int i = 1; i <= userSize; i++) {
				ISFSObject deskObj = arrUser.getSFSObject(i-1);
				obj.put("idx_"+i, deskObj.getInt("idx"));
				obj.put("get_"+i, deskObj.getInt("get"));
				
				ISFSObject userObj = deskObj.getSFSObject("userInfo");
				obj.put("id_"+i, userObj.getInt("id"));
				obj.put("nike_"+i, userObj.getUtfString("nike"));
				obj.put("gold_"+i, userObj.getLong("gold"));
				obj.put("head_"+i, userObj.getInt("head"));
				obj.put("isReady_"+i, userObj.getInt("isReady"));
				obj.put("cards_"+i, userObj.getUtfString("cards"));
			}
			obj.put("userSize", userSize);
			
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK015 ");
		}
	}		
	
	private void gamePipeiReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK017 ");
		}
	}		
	
	private void exitPlayReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK018 ");
		}
	}	
	
	/**
	 * Forwards the seat index and the max value for that seat.
	 */
	private void userCanPlayReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			obj.put("idx", params.getInt("idx"));
			obj.put("max", params.getInt("max"));
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK019 ");
		}
	}
	
	private void deskMissiReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK020 ");
		}
	}		
	
	/**
	 * Flattens a two-level list: records are numbered by i and each record's players by j. For
	 * example, two records, the first with three players, give nick_1_1..nick_1_3 and
	 * playerSize_1=3, then the second record's keys, then size=2.
	 */
	private void remarkListReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			// total is read as a long, while the per-player total_i_j values below are ints.
			obj.put("total", params.getLong("total"));
			
			ISFSArray arrRemark = params.getSFSArray("d");
			int remarkSize = arrRemark.size();
			for (int i = 1; i <= remarkSize; i++) {
				ISFSObject remarkObj = arrRemark.getSFSObject(i-1);
				obj.put("id_"+i, remarkObj.getInt("id"));
				obj.put("roomId_"+i, remarkObj.getInt("roomId"));
				obj.put("time_"+i, remarkObj.getUtfString("time"));
				obj.put("num_"+i, remarkObj.getInt("num"));
					
				ISFSArray arrUser = remarkObj.getSFSArray("users");
				int userSize = arrUser.size();
				for (int j = 1; j <= userSize; j++) {
					ISFSObject userObj = arrUser.getSFSObject(j-1);
					obj.put("nick_"+i+"_"+j, userObj.getUtfString("nick"));
					obj.put("win_"+i+"_"+j, userObj.getInt("win"));
					obj.put("total_"+i+"_"+j, userObj.getInt("total"));
					obj.put("iswin_"+i+"_"+j, userObj.getInt("iswin"));
					obj.put("name_"+i+"_"+j, userObj.getUtfString("name"));
				}
				obj.put("playerSize_"+i, userSize);
			}
			// size is the record count; each record's player count is in playerSize_i.
			obj.put("size", remarkSize);
			
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK021 ");
		}
	}
	
	/**
	 * Same two-level numbering as remarkListReturn, with only roundId and time per record and nick
	 * and win per player.
	 */
	private void remarkInfoReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			
			ISFSArray arrRemark = params.getSFSArray("d");
			int remarkSize = arrRemark.size();
			for (int i = 1; i <= remarkSize; i++) {
				ISFSObject remarkObj = arrRemark.getSFSObject(i-1);
				obj.put("roundId_"+i, remarkObj.getInt("roundId"));
				obj.put("time_"+i, remarkObj.getUtfString("time"));
					
				ISFSArray arrUser = remarkObj.getSFSArray("users");
				int userSize = arrUser.size();
				for (int j = 1; j <= userSize; j++) {
					ISFSObject userObj = arrUser.getSFSObject(j-1);
					obj.put("nick_"+i+"_"+j, userObj.getUtfString("nick"));
					obj.put("win_"+i+"_"+j, userObj.getInt("win"));
				}
				obj.put("playerSize_"+i, userSize);
			}
			obj.put("size", remarkSize);
			
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK022 ");
		}
	}
	
	/**
	 * One-level list: each entry becomes round_i and expend_i, and size holds the count.
	 */
	private void invitedInitReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			
			ISFSArray arrRemark = params.getSFSArray("d");
			int remarkSize = arrRemark.size();
			for (int i = 1; i <= remarkSize; i++) {
				ISFSObject remarkObj = arrRemark.getSFSObject(i-1);
				obj.put("round_"+i, remarkObj.getInt("round"));
				obj.put("expend_"+i, remarkObj.getInt("expend"));
			}
			obj.put("size", remarkSize);
			
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK023 ");
		}
	}	
	
	/**
	 * Flat copy of the room settings; no arrays are involved.
	 */
	private void inviteModeReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			obj.put("selfPos", params.getInt("selfPos"));
			obj.put("rid", params.getInt("rid"));
			obj.put("round", params.getInt("round"));
			obj.put("maxRound", params.getInt("maxRound"));
			obj.put("state", params.getInt("state"));
			obj.put("type", params.getInt("type"));
			
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK024 ");
		}
	}
	
	/**
	 * Restores a game in progress. The player's own cards and turn flag come first, then one idx_i
	 * and num_i pair per seat, then the remaining scalars.
	 */
	private void reconnectionReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			obj.put("selfcards", params.getUtfString("selfcards"));
			obj.put("isMyturn", params.getInt("isMyturn"));
			ISFSArray arrUser = params.getSFSArray("d");
			int userSize = arrUser.size();
			for (int i = 1; i <= userSize; i++) {
				ISFSObject userObj = arrUser.getSFSObject(i-1);
				obj.put("idx_"+i, userObj.getInt("idx"));
				obj.put("num_"+i, userObj.getInt("num_"));
			}
			// userSize is written before the trailing fields; the order of keys has no effect on
			// the JSON Lua receives.
			obj.put("userSize", userSize);
			obj.put("max", params.getInt("max"));
			obj.put("type", params.getInt("type"));
			obj.put("midx", params.getInt("midx"));
			obj.put("cards", params.getUtfString("cards"));
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK025 ");
		}
	}
	
	/**
	 * Forwards cmd, s and type only.
	 */
	private void breakRoomReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			obj.put("type", params.getInt("type"));
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK026 ");
		}
	}
	
	/**
	 * The chat type decides how msg is passed on.
	 */
	private void speakReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			obj.put("type", params.getInt("type"));
			// Only type 4 messages are URL-encoded before being placed in the JSON; every other
			// type goes through as raw text, which JSONObject escapes itself.
			if (params.getInt("type") == 4) {
				obj.put("msg", URLEncoder.encode(params.getUtfString("msg")));
			}else{
				obj.put("msg", params.getUtfString("msg"));
			}
			obj.put("pos", params.getInt("pos"));
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK027 ");
		}
	}
	
	/**
	 * Per-player totals are numbered from 1 and the count is stored under size. A missing field in
	 * any entry drops the whole message.
	 */
	private void overResultReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			obj.put("isOver", params.getInt("isOver"));
			ISFSArray arrUser = params.getSFSArray("d");
			int userSize = arrUser.size();
			for (int i = 1; i <= userSize; i++) {
				ISFSObject userObj = arrUser.getSFSObject(i-1);
				obj.put("headUrl_"+i, URLEncoder.encode(userObj.getUtfString("headUrl_")));
				obj.put("nick_"+i, userObj.getUtfString("nick"));
				obj.put("high_"+i, userObj.getLong("high"));
				obj.put("id_"+i, userObj.getInt("id"));
				obj.put("bomb_"+i, userObj.getInt("bomb"));
				obj.put("win_"+i, userObj.getInt("win"));
				obj.put("lost_"+i, userObj.getInt("lost"));
				obj.put("score_"+i, userObj.getInt("score"));
			}
			obj.put("size", userSize);
			
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK029 ");
		}
	}
	
	/**
	 * Each entry becomes a gold_i and add_i pair of longs, with size holding the count.
	 */
	private void bombReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			ISFSArray arrUser = params.getSFSArray("d");
			int userSize = arrUser.size();
			for (int i = 1; i <= userSize; i++) {
				ISFSObject userObj = arrUser.getSFSObject(i-1);
				obj.put("gold_"+i, userObj.getLong("gold"));
				obj.put("add_"+i, userObj.getLong("add"));
			}
			obj.put("size", userSize);
			
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK030 ");
		}
	}
	
	/**
	 * Forwards cmd, s and the roomId.
	 */
	private void lastIDReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			obj.put("roomId", params.getInt("roomId"));
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK031 ");
		}
	}
	
	/**
	 * The "cmd" sent to Lua is taken from the payload's own cmd field, not from the extension
	 * command, matching the cmd/msg pair that Extends sends.
	 */
	private void ExtendsReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();		
			obj.put("cmd", params.getUtfString("cmd"));
			obj.put("s", params.getInt("s"));
			obj.put("msg", params.getUtfString("msg"));
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: SGPDK032 ");
		}
	}
	
	/**
	 * Queues the Lua call instead of calling it directly, so Lua runs on the GL thread whichever
	 * thread delivered the event; msg is final so the Runnable can capture it.
	 */
	private void sendMsgTolua(final String msg) {
		AppActivity.getInstance().runOnGLThread(new Runnable() {

			@Override
			public void run() {
				// Every message goes to the single callback stored in _luaFunctionId.
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaFunctionId, msg);
			}
		});
	}
	
	/**
	 * 建立网络连接
	 * @param ip
	 * @param port
	 */
	public static void connectSfs(int luaFunctionId,String ip,int port,int sfsId){
		// Only the first call after a reset creates the instance and fixes the callback and
		// connection ids; later calls just reconnect with the given ip and port.
		if (_instance==null) {
			_instance = new RunFastSfs();
			_luaFunctionId = luaFunctionId;
			_sfsId = sfsId;
		}
		// initSfs reuses an existing client, so calling this again while connected reconnects the
		// same client.
		_instance.initSfs(ip,port);
	}
	
	/**
	 * 断开网络连接
	 */
	public static void distoryCommunication(){
		// The instance may already be null; _instance is reset either way, and the next connectSfs
		// takes new ids.
		if (_instance != null) {
			_instance.destroySfs();
		}
		_instance = null;
	}
	
	/**
	 * 登录游戏
	 * @param userid
	 * @param userpwd
	 * @param zone
	 */
	public static void login(String userid,String userpwd,String zone){
		// Uses _sfsClient directly, so connectSfs must have created it. The password goes both in
		// the request and under "pwd" in params, along with type 0. The result comes back as a
		// LOGIN or LOGIN_ERROR event.
		ISFSObject params = new SFSObject();
		params.putUtfString("pwd", userpwd);
		params.putInt("type", 0);
		_sfsClient.send(new LoginRequest(userid, userpwd, zone,params));
	}
	
	/**
	 * 获取账号信息
	 */
	public static void userInfo(){
		// Requests with an empty payload send only the command name; any reply comes back later
		// through onExtensionMessage, not as a return value.
		SFSObject params =  new SFSObject();
		_instance.sendRequest(RunFastCmd.CG_USER_INFO, params);
	}
	
	/**
	 * 获取房间数据
	 */
	public static void roomInfo(){
		// Sends an empty room-info request through sendRequest.
		SFSObject params =  new SFSObject();
		_instance.sendRequest(RunFastCmd.CG_ROOM_INFO, params);
	}
	
	/**
	 * 玩家点击准备按钮
	 */
	public static void ready(){
		// Sends an empty ready request; sendRequest reports CONNECTION_LOST to Lua instead if the
		// client is disconnected.
		SFSObject params =  new SFSObject();
		_instance.sendRequest(RunFastCmd.CG_READY, params);
	}
	
	/**
	 * 玩家点击换位按钮
	 */
	public static void changeDisk(){
		// Sends an empty change-seat request through sendRequest.
		SFSObject params =  new SFSObject();
		_instance.sendRequest(RunFastCmd.CG_CHANGE_DISK, params);
	}
	
	/**
	 * 玩家点击发牌按钮
	 */
	public static void sendCard(){
		// Sends an empty request under the CG_SEND_CARD command.
		SFSObject params =  new SFSObject();
		_instance.sendRequest(RunFastCmd.CG_SEND_CARD, params);
	}
	
	/**
	 * 玩家出牌
	 */
	public static void play(String cards,int type){
		// The cards string and type are sent as given from Lua, with no checking here.
		SFSObject params =  new SFSObject();
		params.putUtfString("cards", cards);
		params.putInt("type", type);
		_instance.sendRequest(RunFastCmd.CG_PLAY, params);
	}
	
	/**
	 * 玩家点击匹配开始游戏
	 */
	public static void gamePipei(){
		// Sends an empty match request through sendRequest.
		SFSObject params =  new SFSObject();
		_instance.sendRequest(RunFastCmd.CG_GAME_PIPEI, params);
	}
	
	/**
	 * 玩家离开房间按钮
	 */
	public static void exitPlay(){
		// Sends an empty exit request through sendRequest.
		SFSObject params =  new SFSObject();
		_instance.sendRequest(RunFastCmd.CG_EXIT_PLAY, params);
	}
	
	/**
	 * 玩家回放列表
	 */
	public static void remarkList(){
		// Sends an empty replay-list request; the list reply is flattened by remarkListReturn.
		SFSObject params =  new SFSObject();
		_instance.sendRequest(RunFastCmd.CG_REMARK_LIST, params);
	}
	
	/**
	 * 回放详情
	 */
	public static void remarkInfo(int id){
		// Passes the chosen record id to the server.
		SFSObject params =  new SFSObject();
		params.putInt("id", id);
		_instance.sendRequest(RunFastCmd.CG_REMARK_INFO, params);
	}
	
	/**
	 * 邀请码初始化
	 */
	public static void invitedInit(){
		// Sends an empty invite-setup request through sendRequest.
		SFSObject params =  new SFSObject();
		_instance.sendRequest(RunFastCmd.CG_INVITED_INIT, params);
	}
	
	/**
	 * 邀请码模式
	 */
	public static void inviteMode(int inviteId,int round,int type,int mode){
		// All four values are passed through as ints with no range checks.
		SFSObject params =  new SFSObject();
		params.putInt("inviteId", inviteId);
		params.putInt("round", round);
		params.putInt("type", type);
		params.putInt("mode", mode);
		_instance.sendRequest(RunFastCmd.CG_INVITE_MODE, params);
	}
	
	/**
	 * 重连
	 */
	public static void reconnection(){
		// Sends an empty reconnection request; the restored state arrives through
		// reconnectionReturn.
		SFSObject params =  new SFSObject();
		_instance.sendRequest(RunFastCmd.CG_RECONNECTION, params);
	}
	
	/**
	 * 投票解散房间
	 * @param agree 是否同意
	 */
	public static void breakRoom(int agree){
		// agree is sent as the int Lua passes, unchanged.
		SFSObject params =  new SFSObject();	
		params.putInt("agree", agree);
		_instance.sendRequest(RunFastCmd.CG_BREAK_ROOM, params);
	}
	
	/**
	 * 聊天处理
	 * @param msg
	 * @param type
	 */
	public static void speak(String msg,int type){
		// The message is sent raw; only incoming type 4 messages get URL-encoded in speakReturn.
		SFSObject params =  new SFSObject();
		params.putUtfString("msg", msg);
		params.putInt("type", type);
		_instance.sendRequest(RunFastCmd.CG_SPEAK, params);
	}
	
	/**
	 * 总结算页
	 */
	public static void overResult(){
		// Sends an empty summary request through sendRequest.
		SFSObject params =  new SFSObject();
		_instance.sendRequest(RunFastCmd.CG_OVERRESULT, params);
	}
	
	/**
	 * 获取房间号
	 */
	public static void lastID(){
		// Sends an empty room-number request through sendRequest.
		SFSObject params =  new SFSObject();
		_instance.sendRequest(RunFastCmd.CG_LASTID, params);
	}
	
	/**
	 * 发送扩展消息
	 */
	public static void Extends(String cmd,String msg){
		// Wraps a Lua-chosen cmd and msg inside the single CG_PDK_EXTENDS command, so the server
		// relays arbitrary sub-commands without new entries here.
		SFSObject params =  new SFSObject();
		params.putUtfString("cmd", cmd);
		params.putUtfString("msg", msg);
		_instance.sendRequest(RunFastCmd.CG_PDK_EXTENDS, params);
	}

}
