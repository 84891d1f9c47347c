// Stands for org.apache.http.client.HttpClient (Apache HttpClient 4, obfuscated name): the members the app calls.
package a.a.b.b;

import java.io.IOException;

import org.apache.http.params.HttpParams;

public interface f {
	/** getParams() */
	HttpParams a();

	/** execute(request) */
	a.a.b.q a(a.a.b.b.b.i request) throws IOException;
}
