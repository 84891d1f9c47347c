// Stands for org.apache.http.params.HttpConnectionParams (Apache HttpClient 4, obfuscated name).
package a.a.b.i;

import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class c {
	/** setConnectionTimeout(params, ms) */
	public static void c(HttpParams params, int ms) {
		HttpConnectionParams.setConnectionTimeout(params, ms);
	}

	/** setSoTimeout(params, ms) */
	public static void a(HttpParams params, int ms) {
		HttpConnectionParams.setSoTimeout(params, ms);
	}
}
