// Stands in for httpclient 4.5.14's own SchemeRegistryFactory (it comes first on the class path).
// Under Robolectric, android-all's older org.apache.http.conn.ssl.SSLSocketFactory is loaded in
// place of the library's, and the library's default https scheme fails with it; this registry
// gives DefaultHttpClient the same http and https schemes over the JVM's own TLS.
package org.apache.http.impl.conn;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class SchemeRegistryFactory {

	public static SchemeRegistry createDefault() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		registry.register(new Scheme("https", 443, new Tls()));
		return registry;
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
