// Stands for org.apache.http.client.methods.HttpGet (Apache HttpClient 4, obfuscated name).
package a.a.b.b.b;

import org.apache.http.client.methods.HttpGet;

public class d extends HttpGet implements i {
	public d(String url) {
		super(url);
	}
}
