/*
 * Accepts TCP clients on a port and serves each one on its own daemon thread. Every connection
 * gets fresh action instances, found by reflection among the public nested classes of the groups,
 * so action fields are not shared between clients. A connection loops: it reads a short id and
 * lets the matching action serve it. The loop ends at an unknown id, at end of stream or on an I/O
 * error.
 */
package fr.m2m.multi2000.remote;

import fr.callarex.remote.IControleThread;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Remote control server: serves each client in a control thread of its own. A client sends an
 * action id (short) and the action's parameters; the server answers the action's results. An
 * unknown id closes the connection.
 */
public class RemoteServer extends Thread {

	private final ServerSocket serverSocket;
	private final IRemoteGroup[] groups;

	public RemoteServer(int port, IRemoteGroup... groups) throws IOException {
		super("RemoteServer");
		// As a daemon, the server does not keep the JVM alive.
		setDaemon(true);
		// Binding in the constructor makes a busy port fail before start is called.
		this.serverSocket = new ServerSocket(port);
		this.groups = groups;
	}

	@Override
	public void run() {
		try {
			while (true) {
				// accept blocks. Any IOException from it ends the loop and the server for good.
				new ControleThread(serverSocket.accept()).start();
			}
		} catch (IOException e) {
			System.err.println("Remote server stopped: " + e);
		}
	}

	/**
	 * @return a new instance of every action of the groups, by id
	 */
	private Map<Short, MRemoteAction> createActions() throws ReflectiveOperationException {
		Map<Short, MRemoteAction> actions = new HashMap<>();
		for (IRemoteGroup group : groups) {
			// getClasses lists public member classes, inherited ones included. Each matching class
			// must be static, concrete and have an accessible no-argument constructor, or the
			// ReflectiveOperationException ends that connection.
			for (Class<?> c : group.getClass().getClasses()) {
				if (MRemoteAction.class.isAssignableFrom(c)) {
					MRemoteAction action = (MRemoteAction) c.getDeclaredConstructor().newInstance();
					// When two actions share an id, one replaces the other in the map.
					actions.put(action.getId(), action);
				}
			}
		}
		return actions;
	}

	/**
	 * Serves one client.
	 */
	private class ControleThread extends Thread implements IControleThread {
		private final Socket socket;

		ControleThread(Socket socket) {
			super("ControleThread " + socket.getRemoteSocketAddress());
			setDaemon(true);
			this.socket = socket;
		}

		@Override
		public void run() {
			// Try-with-resources closes the streams and the socket on every exit, including the
			// return for an unknown id.
			try (Socket s = socket;
					DataInputStream in = new DataInputStream(s.getInputStream());
					DataOutputStream out = new DataOutputStream(s.getOutputStream())) {
				Map<Short, MRemoteAction> actions = createActions();
				while (true) {
					// The big-endian short is autoboxed for the map lookup.
					MRemoteAction action = actions.get(in.readShort());
					if (action == null) {
						return;
					}
					action.serve(this, in, out);
				}
			} catch (EOFException e) {
				// the client closed the connection
			} catch (IOException | ReflectiveOperationException e) {
				// A reflection or I/O failure is logged, and the connection is closed by the try
				// block.
				System.err.println(getName() + ": " + e);
			}
		}
	}
}
