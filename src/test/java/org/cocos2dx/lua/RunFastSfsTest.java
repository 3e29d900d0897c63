package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sfs2x.client.requests.ExtensionRequest;
import standin.GameServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class RunFastSfsTest {

	static final String ZONE = "RunFast";
	private GameServerStandIn server;

	@Before
	public void setUp() throws Exception {
		Robolectric.buildActivity(AppActivity.class).setup();
		Cocos2dxLuaJavaBridge.calls.clear();
		server = new GameServerStandIn(0, ZONE);
		RunFastSfs.connectSfs(7, "127.0.0.1", server.getPort(), 3);
		assertEquals(Arrays.asList("7 {\"cmd\":\"CONNECT_SUCCESS\",\"id\":3}"), lua(1));
	}

	@After
	public void tearDown() throws Exception {
		// The client is closed before the server. As linkLostReachesLuaButADisconnectDoesNot
		// shows, this adds no Lua call.
		RunFastSfs.distoryCommunication();
		server.stop();
	}

	/** Waits until the list holds n items, for five seconds at most, and returns all it holds. */
	static <T> List<T> await(List<T> list, int n) throws InterruptedException {
		// Five-second deadline. On timeout the shorter copy is returned, so the caller's assertion
		// fails instead of hanging.
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			// Other threads fill the list while holding its lock, so the size and the copy are
			// read under that same lock.
			synchronized (list) {
				if (list.size() >= n || System.currentTimeMillis() > end) {
					return new ArrayList<T>(list);
				}
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Counts every call since setUp cleared the list, the connect message included. For example,
	 * lua(3) after a login holds CONNECT_SUCCESS, LOGIN_SUCCESS and JOIN_ROOM.
	 */
	static List<String> lua(int n) throws InterruptedException {
		return await(Cocos2dxLuaJavaBridge.calls, n);
	}

	/** SGPDK003 with a player in seat 1 and seat 2 empty. */
	static SFSObject roomInfo() {
		SFSObject user = new SFSObject();
		user.putInt("id", 101);
		user.putUtfString("nike", "Ann");
		// This value is above the int range, so the expected output shows the long kept whole as
		// 5000000000.
		user.putLong("gold", 5000000000L);
		// The space and slashes show the URL encoding, expected as http%3A%2F%2Fh%2F1+2.png.
		user.putUtfString("headUrl", "http://h/1 2.png");
		user.putUtfString("ip", "10.0.0.1");
		for (String key : new String[] { "head", "isReady", "isLost", "sex" }) {
			user.putInt(key, 1);
		}
		SFSObject seated = new SFSObject();
		seated.putInt("idx", 1);
		seated.putInt("id", 101);
		seated.putSFSObject("userInfo", user);
		SFSObject empty = new SFSObject();
		empty.putInt("idx", 2);
		// Id -1 marks the empty seat. Its expected output holds only idx_2 and id_2, with no user
		// fields.
		empty.putInt("id", -1);
		SFSArray seats = new SFSArray();
		seats.addSFSObject(seated);
		seats.addSFSObject(empty);
		SFSObject params = new SFSObject();
		for (String key : new String[] { "s", "base", "multiple", "selfIdx", "type", "round", "mode" }) {
			params.putInt(key, 1);
		}
		params.putSFSArray("d", seats);
		return params;
	}

	/** SGPDK027, a chat message of the given type. */
	static SFSObject speak(int type, String msg) {
		SFSObject params = new SFSObject();
		params.putInt("s", 1);
		params.putInt("type", type);
		params.putUtfString("msg", msg);
		params.putInt("pos", 2);
		return params;
	}

	@Test
	public void connectFailsWhereNothingListens() throws Exception {
		// Binding port 0 and closing the socket at once yields a port with no listener.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		// Drops setUp's link first, so CONNECT_FAIL is the second recorded call, at index 1.
		RunFastSfs.distoryCommunication();
		RunFastSfs.connectSfs(8, "127.0.0.1", port, 4);
		assertEquals("8 {\"cmd\":\"CONNECT_FAIL\",\"id\":4}", lua(2).get(1));
	}

	@Test
	public void loginJoinsTheRoomOrFails() throws Exception {
		// The server answers a non-empty password in ZONE with LOGIN and then ROOM_JOIN. An empty
		// one gets LOGIN_ERROR code 3, expected as LOGIN_FAIL with errorCode 3.
		RunFastSfs.login("u1", "secret", ZONE);
		assertEquals(Arrays.asList("7 {\"cmd\":\"LOGIN_SUCCESS\",\"id\":3}", "7 {\"cmd\":\"JOIN_ROOM\"}"), lua(3).subList(1, 3));
		RunFastSfs.login("u1", "", ZONE);
		assertEquals("7 {\"cmd\":\"LOGIN_FAIL\",\"id\":3,\"errorCode\":3}", lua(4).get(3));
	}

	@Test
	public void requestsReachTheServerInTheJoinedRoom() throws Exception {
		RunFastSfs.login("u1", "secret", ZONE);
		// Waits for JOIN_ROOM so the joined room is known before any request goes out. The loop
		// below checks that every request carries that room's name.
		lua(3);
		RunFastSfs.userInfo();
		RunFastSfs.roomInfo();
		RunFastSfs.ready();
		RunFastSfs.changeDisk();
		RunFastSfs.sendCard();
		RunFastSfs.play("3,4,5", 2);
		RunFastSfs.gamePipei();
		RunFastSfs.exitPlay();
		RunFastSfs.remarkList();
		RunFastSfs.remarkInfo(9);
		RunFastSfs.invitedInit();
		RunFastSfs.inviteMode(11, 8, 1, 2);
		RunFastSfs.reconnection();
		RunFastSfs.breakRoom(1);
		RunFastSfs.speak("hi", 4);
		RunFastSfs.overResult();
		RunFastSfs.lastID();
		RunFastSfs.Extends("MY_CMD", "m");
		// Each call sends one request, 18 in all, in call order. The indexes below follow that
		// order: 5 is play, 9 remarkInfo, 11 inviteMode, 13 breakRoom, 14 speak and 17 Extends.
		List<ExtensionRequest> got = await(server.requests, 18);
		String[] cmds = { "CGPDK002", "CGPDK003", "CGPDK005", "CGPDK006", "CGPDK007", "CGPDK013", "CGPDK017",
				"CGPDK018", "CGPDK021", "CGPDK022", "CGPDK023", "CGPDK024", "CGPDK025", "CGPDK026", "CGPDK027",
				"CGPDK029", "CGPDK031", "CGPDK032" };
		assertEquals(cmds.length, got.size());
		for (int i = 0; i < cmds.length; i++) {
			assertEquals(cmds[i], got.get(i).getCmd());
			assertEquals(GameServerStandIn.ROOM.getName(), got.get(i).getRoom().getName());
		}
		ISFSObject play = got.get(5).getParams();
		assertEquals(Arrays.asList("3,4,5", 2), Arrays.asList(play.getUtfString("cards"), play.getInt("type")));
		assertEquals(9, (int) got.get(9).getParams().getInt("id"));
		ISFSObject invite = got.get(11).getParams();
		assertEquals(Arrays.asList(11, 8, 1, 2), Arrays.asList(invite.getInt("inviteId"), invite.getInt("round"),
				invite.getInt("type"), invite.getInt("mode")));
		assertEquals(1, (int) got.get(13).getParams().getInt("agree"));
		ISFSObject speak = got.get(14).getParams();
		assertEquals(Arrays.asList("hi", 4), Arrays.asList(speak.getUtfString("msg"), speak.getInt("type")));
		ISFSObject extend = got.get(17).getParams();
		assertEquals(Arrays.asList("MY_CMD", "m"), Arrays.asList(extend.getUtfString("cmd"), extend.getUtfString("msg")));
	}

	@Test
	public void serverMessagesReachLuaAsTheirHandlersBuildThem() throws Exception {
		server.push("SGPDK003", roomInfo());
		SFSObject player = new SFSObject();
		player.putUtfString("nick", "Bo");
		player.putUtfString("name", "b");
		for (String key : new String[] { "win", "total", "iswin" }) {
			player.putInt(key, 2);
		}
		SFSArray players = new SFSArray();
		players.addSFSObject(player);
		SFSObject record = new SFSObject();
		record.putInt("id", 5);
		record.putInt("roomId", 6);
		record.putUtfString("time", "t");
		record.putInt("num", 3);
		record.putSFSArray("users", players);
		SFSArray records = new SFSArray();
		records.addSFSObject(record);
		SFSObject remarks = new SFSObject();
		remarks.putInt("s", 1);
		remarks.putLong("total", 1L);
		remarks.putSFSArray("d", records);
		server.push("SGPDK021", remarks);
		// Type 4 is expected URL-encoded as "a+b%2Fc", while type 5 is only JSON-escaped as "a
		// b\/c".
		server.push("SGPDK027", speak(4, "a b/c"));
		server.push("SGPDK027", speak(5, "a b/c"));
		// SGPDK016 brings no Lua call. The client answers it with a CGPDK016 request, which is
		// checked at the end.
		server.push("SGPDK016", new SFSObject());
		SFSObject extend = new SFSObject();
		extend.putUtfString("cmd", "MY_CMD");
		extend.putInt("s", 1);
		extend.putUtfString("msg", "m");
		// Forwarded to Lua under the message's own cmd, MY_CMD. The same object sent as SGPDK099,
		// an unhandled command, yields nothing.
		server.push("SGPDK032", extend);
		server.push("SGPDK099", extend);
		SFSObject wrongType = new SFSObject();
		for (String key : new String[] { "s", "id", "head", "gold" }) {
			wrongType.putInt(key, 1);
		}
		wrongType.putUtfString("nike", "n");
		wrongType.putUtfString("headUrl", "u");
		// These values differ in type from SGPDK003's (gold is an int), and no call is expected
		// for this SGPDK002. SmartFox's dispatch catches a listener's exception, so the read loop
		// goes on and SGPDK005 still arrives.
		server.push("SGPDK002", wrongType);
		// SGPDK005's expected call keeps only s, though the object also holds cmd and msg.
		server.push("SGPDK005", extend);
		assertEquals(Arrays.asList(
				"7 {\"cmd\":\"SGPDK003\",\"s\":1,\"base\":1,\"multiple\":1,\"selfIdx\":1,\"type\":1,\"round\":1,\"mode\":1,"
						+ "\"idx_1\":1,\"id_1\":101,\"uid_1\":101,\"nike_1\":\"Ann\",\"gold_1\":5000000000,\"head_1\":1,"
						+ "\"headUrl_1\":\"http%3A%2F%2Fh%2F1+2.png\",\"isReady_1\":1,\"isLost_1\":1,\"ip_1\":\"10.0.0.1\","
						+ "\"sex_1\":1,\"idx_2\":2,\"id_2\":-1,\"userSize\":2}",
				"7 {\"cmd\":\"SGPDK021\",\"s\":1,\"total\":1,\"id_1\":5,\"roomId_1\":6,\"time_1\":\"t\",\"num_1\":3,"
						+ "\"nick_1_1\":\"Bo\",\"win_1_1\":2,\"total_1_1\":2,\"iswin_1_1\":2,\"name_1_1\":\"b\","
						+ "\"playerSize_1\":1,\"size\":1}",
				"7 {\"cmd\":\"SGPDK027\",\"s\":1,\"type\":4,\"msg\":\"a+b%2Fc\",\"pos\":2}",
				"7 {\"cmd\":\"SGPDK027\",\"s\":1,\"type\":5,\"msg\":\"a b\\/c\",\"pos\":2}",
				"7 {\"cmd\":\"MY_CMD\",\"s\":1,\"msg\":\"m\"}",
				"7 {\"cmd\":\"SGPDK005\",\"s\":1}"), lua(7).subList(1, 7));
		assertEquals(Arrays.asList("CGPDK016"), Arrays.asList(await(server.requests, 1).get(0).getCmd()));
	}

	@Test
	public void linkLostReachesLuaButADisconnectDoesNot() throws Exception {
		RunFastSfs.distoryCommunication();
		RunFastSfs.connectSfs(8, "127.0.0.1", server.getPort(), 5);
		assertEquals("8 {\"cmd\":\"CONNECT_SUCCESS\",\"id\":5}", lua(2).get(1));
		// Dropping the link from the server's side is expected to bring CONNECTION_LOST with id 5.
		server.stop();
		String lost = "8 {\"cmd\":\"CONNECTION_LOST\",\"id\":5}";
		assertEquals(lost, lua(3).get(2));
		// A request made once the link is lost sends another CONNECTION_LOST to Lua.
		RunFastSfs.ready();
		assertEquals(Arrays.asList(lost, lost), lua(4).subList(2, 4));
	}
}
