/*
 * Stand-in for the SmartFoxServer 2X Java client API (no registry serves it): a small working
 * replacement with the members that RunFastSfs calls. It talks real TCP; on the wire each request
 * and each server event is one Java-serialized object.
 */
package sfs2x.client;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.core.SFSEvent;
import sfs2x.client.entities.Room;
import sfs2x.client.requests.BaseRequest;

public class SmartFox {

	private final Map<String, List<IEventListener>> listeners = new HashMap<String, List<IEventListener>>();
	private Socket socket;
	private ObjectOutputStream out;
	private volatile boolean connected;
	private volatile Room lastJoinedRoom;

	public void addEventListener(String type, IEventListener listener) {
		synchronized (listeners) {
			if (!listeners.containsKey(type)) {
				listeners.put(type, new ArrayList<IEventListener>());
			}
			listeners.get(type).add(listener);
		}
	}

	public void removeEventListener(String type, IEventListener listener) {
		synchronized (listeners) {
			if (listeners.containsKey(type)) {
				listeners.get(type).remove(listener);
			}
		}
	}

	/** Connects off the caller's thread, then reads the server's events on that thread until the link drops. */
	public void connect(final String host, final int port) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				ObjectInputStream in;
				try {
					Socket s = new Socket(host, port);
					synchronized (SmartFox.this) {
						socket = s;
						out = new ObjectOutputStream(s.getOutputStream());
						out.flush();
					}
					// the server's stream header: sent once the server has taken this client on
					in = new ObjectInputStream(s.getInputStream());
				} catch (IOException e) {
					dispatch(new SFSEvent(SFSEvent.CONNECTION, "success", false));
					return;
				}
				connected = true;
				dispatch(new SFSEvent(SFSEvent.CONNECTION, "success", true));
				try {
					while (true) {
						BaseEvent evt = (BaseEvent) in.readObject();
						if (evt.getType().equals(SFSEvent.ROOM_JOIN)) {
							lastJoinedRoom = (Room) evt.getArguments().get("room");
						}
						dispatch(evt);
					}
				} catch (IOException | ClassNotFoundException e) {
					connected = false;
					dispatch(new SFSEvent(SFSEvent.CONNECTION_LOST, null, null));
				}
			}
		}).start();
	}

	/** Closes the link; the listeners still attached then get CONNECTION_LOST. */
	public synchronized void disconnect() {
		connected = false;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			System.err.println("SmartFox disconnect: " + e);
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public synchronized void send(BaseRequest request) {
		try {
			out.writeObject(request);
			out.reset();
			out.flush();
		} catch (IOException e) {
			System.err.println("SmartFox send: " + e);
		}
	}

	public Room getLastJoinedRoom() {
		return lastJoinedRoom;
	}

	private void dispatch(BaseEvent evt) {
		List<IEventListener> targets = new ArrayList<IEventListener>();
		synchronized (listeners) {
			if (listeners.containsKey(evt.getType())) {
				targets.addAll(listeners.get(evt.getType()));
			}
		}
		for (IEventListener listener : targets) {
			try {
				listener.dispatch(evt);
			} catch (Exception e) {
				System.err.println("SmartFox listener: " + e);
			}
		}
	}
}
