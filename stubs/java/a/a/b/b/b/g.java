// Stands for org.apache.http.client.methods.HttpPost (Apache HttpClient 4, obfuscated name).
package a.a.b.b.b;

import org.apache.http.client.methods.HttpPost;

public class g extends HttpPost implements i {
	public g(String url) {
		super(url);
	}

	/** setEntity(entity) */
	public void a(a.a.b.e.f entity) {
		setEntity(entity);
	}
}
