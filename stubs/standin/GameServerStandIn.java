/*
 * Stand-in for the game's SmartFoxServer with its game extension: not rebuilt here, and no game rules.
 * It listens on 127.0.0.1 for one zone; a login to that zone with a non-empty password gets LOGIN and
 * then ROOM_JOIN, any other login LOGIN_ERROR. It keeps each extension request it receives and can
 * push extension messages to its clients. It speaks the wire of the client stand-in in stubs/sfs2x.
 */
package standin;

import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sfs2x.client.core.SFSEvent;
import sfs2x.client.entities.Room;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.LoginRequest;

public class GameServerStandIn {

	public static final Room ROOM = new Room("RunFast");

	/** The extension requests received, in order. */
	public final List<ExtensionRequest> requests = new ArrayList<ExtensionRequest>();
	private final Map<Socket, ObjectOutputStream> clients = new HashMap<Socket, ObjectOutputStream>();
	private final ServerSocket serverSocket;
	private final String zone;

	/** Listens on the given port of 127.0.0.1, or on a free one for 0. */
	public GameServerStandIn(int port, String zone) throws IOException {
		this.zone = zone;
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					while (true) {
						final Socket s = serverSocket.accept();
						new Thread(new Runnable() {

							@Override
							public void run() {
								serve(s);
							}
						}).start();
					}
				} catch (IOException e) {
					// stopped
				}
			}
		}).start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Sends an extension message to every client. */
	public void push(String cmd, SFSObject params) throws IOException {
		SFSEvent evt = new SFSEvent(SFSEvent.EXTENSION_RESPONSE, "cmd", cmd);
		evt.getArguments().put("params", params);
		synchronized (clients) {
			for (ObjectOutputStream out : clients.values()) {
				write(out, evt);
			}
		}
	}

	/** Stops listening and drops every client's link. */
	public void stop() throws IOException {
		serverSocket.close();
		synchronized (clients) {
			for (Socket s : clients.keySet()) {
				s.close();
			}
		}
	}

	private void serve(Socket s) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
			synchronized (clients) {
				clients.put(s, out);
				out.flush();
			}
			ObjectInputStream in = new ObjectInputStream(s.getInputStream());
			while (true) {
				Object request = in.readObject();
				if (request instanceof LoginRequest) {
					LoginRequest login = (LoginRequest) request;
					String pwd = login.getPassword();
					if (zone.equals(login.getZoneName()) && pwd != null && pwd.length() > 0) {
						write(out, new SFSEvent(SFSEvent.LOGIN, null, null));
						write(out, new SFSEvent(SFSEvent.ROOM_JOIN, "room", ROOM));
					} else {
						write(out, new SFSEvent(SFSEvent.LOGIN_ERROR, "errorCode", (short) 3));
					}
				} else {
					synchronized (requests) {
						requests.add((ExtensionRequest) request);
					}
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			synchronized (clients) {
				clients.remove(s);
			}
		}
	}

	private static void write(ObjectOutputStream out, SFSEvent evt) throws IOException {
		synchronized (out) {
			out.writeObject(evt);
			out.reset();
			out.flush();
		}
	}
}
