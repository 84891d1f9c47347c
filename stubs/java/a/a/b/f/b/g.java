// Stands for org.apache.http.impl.client.DefaultHttpClient (Apache HttpClient 4, obfuscated name).
// The schemes are registered here because android-all, which Robolectric loads first, holds an older
// org.apache.http.conn.ssl.SSLSocketFactory that the library's default https scheme would use.
package a.a.b.f.b;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.BasicClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class g extends DefaultHttpClient implements a.a.b.b.f {

	/** execute(request) */
	public a.a.b.q a(a.a.b.b.b.i request) throws IOException {
		return new a.a.b.q(execute(request));
	}

	/** getParams() */
	public HttpParams a() {
		return getParams();
	}

	/** setParams(params) */
	public void a(HttpParams params) {
		setParams(params);
	}

	/** getConnectionManager() */
	public Manager s() {
		return new Manager(getConnectionManager());
	}

	@Override
	protected ClientConnectionManager createClientConnectionManager() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		registry.register(new Scheme("https", 443, new Tls()));
		return new BasicClientConnectionManager(registry);
	}

	/** ClientConnectionManager with shutdown() as b(). */
	public static class Manager {
		private final ClientConnectionManager manager;

		Manager(ClientConnectionManager manager) {
			this.manager = manager;
		}

		public void b() {
			manager.shutdown();
		}
	}

	/** TLS (layered, so routes count as secure) over the JVM's default SSL context, with the host name checked. */
	static class Tls implements SchemeLayeredSocketFactory {
		public Socket createSocket(HttpParams params) {
			return new Socket();
		}

		public Socket connectSocket(Socket sock, InetSocketAddress remote, InetSocketAddress local,
				HttpParams params) throws IOException {
			if (sock == null) {
				sock = new Socket();
			}
			if (local != null) {
				sock.bind(local);
			}
			sock.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
			sock.connect(remote, HttpConnectionParams.getConnectionTimeout(params));
			return createLayeredSocket(sock, remote.getHostString(), remote.getPort(), params);
		}

		public Socket createLayeredSocket(Socket sock, String host, int port, HttpParams params) throws IOException {
			SSLSocket ssl;
			try {
				ssl = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket(sock, host, port, true);
			} catch (GeneralSecurityException e) {
				throw new IOException(e);
			}
			SSLParameters p = ssl.getSSLParameters();
			p.setEndpointIdentificationAlgorithm("HTTPS");
			ssl.setSSLParameters(p);
			ssl.startHandshake();
			return ssl;
		}

		public boolean isSecure(Socket sock) {
			return sock instanceof SSLSocket;
		}
	}
}
