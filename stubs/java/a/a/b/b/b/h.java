// Stands for org.apache.http.client.methods.HttpPut (Apache HttpClient 4, obfuscated name).
package a.a.b.b.b;

import org.apache.http.client.methods.HttpPut;

public class h extends HttpPut implements i {
	public h(String url) {
		super(url);
	}

	/** setEntity(entity) */
	public void a(a.a.b.e.f entity) {
		setEntity(entity);
	}
}
