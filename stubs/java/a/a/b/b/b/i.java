// Stands for org.apache.http.client.methods.HttpRequestBase (Apache HttpClient 4, obfuscated name).
package a.a.b.b.b;

import org.apache.http.client.methods.HttpUriRequest;

public interface i extends HttpUriRequest {
	/** setHeader(name, value) */
	default void b(String name, String value) {
		setHeader(name, value);
	}

	/** abort() */
	default void j() {
		abort();
	}
}
