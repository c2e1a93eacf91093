/*
 * Stand-in for the push client's connection library (obfuscated names kept as the app calls them),
 * which no registry serves. c.b.a.ah: the connection. t() connects to the configured host and port
 * over TCP; the server then sends packets, one JSON object per line, naming their "element" and
 * "namespace" (stubserver.PushServer writes them). Each line goes to the provider registered for
 * that pair (c.b.a.c.c_2) and the packet it makes goes to the packet listeners. When the server
 * side ends the connection the connection listeners are told.
 */
package c.b.a;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import c.b.a.c.b;
import c.b.a.c.c_2;

public class ah implements Runnable {

	private static final int CONNECT_TIMEOUT = 10000;

	private final f_2 config;

	private final List<ab> connectionListeners = new CopyOnWriteArrayList<ab>();

	private final List<ac> packetListeners = new CopyOnWriteArrayList<ac>();

	private volatile Socket socket;

	public ah(f_2 config) {
		this.config = config;
	}

	/** Connects to the server and starts reading its packets. */
	public void t() throws ai {
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(config.host, config.port), CONNECT_TIMEOUT);
		} catch (IOException e) {
			close(s);
			throw new ai("connect to " + config.host + ":" + config.port + " failed", e);
		}
		socket = s;
		Thread reader = new Thread(this, "connection reader " + config.host + ":" + config.port);
		reader.setDaemon(true);
		reader.start();
	}

	/** Is the connection open. */
	public boolean h() {
		Socket s = socket;
		return s != null && !s.isClosed();
	}

	/** Adds a connection listener. */
	public void a(ab listener) {
		connectionListeners.add(listener);
	}

	/** Adds a packet listener. */
	public void a(ac listener) {
		packetListeners.add(listener);
	}

	/** Closes the connection (the connection listeners are not told). */
	public void u() {
		Socket s = socket;
		socket = null;
		close(s);
	}

	/** Reads the server's packets until the connection ends. */
	@Override
	public void run() {
		Socket s = socket;
		if (s == null) {
			return;
		}
		Exception end;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().length() > 0) {
					received(line);
				}
			}
			end = new IOException("connection closed by the server");
		} catch (IOException e) {
			end = e;
		}
		if (socket == s) {
			socket = null;
			close(s);
			for (ab listener : connectionListeners) {
				listener.a(end);
			}
		}
	}

	private void received(String line) {
		JSONObject json;
		try {
			json = new JSONObject(line);
		} catch (JSONException e) {
			return;
		}
		b provider = c_2.a().b(json.optString("element"), json.optString("namespace"));
		if (provider == null) {
			return;
		}
		ad packet = provider.a(json);
		for (ac listener : packetListeners) {
			listener.a(packet);
		}
	}

	private static void close(Socket s) {
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
