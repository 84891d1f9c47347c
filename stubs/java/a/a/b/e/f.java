// Stands for org.apache.http.entity.StringEntity (Apache HttpClient 4, obfuscated name).
package a.a.b.e;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class f extends StringEntity {
	public f(String text) throws UnsupportedEncodingException {
		super(text);
	}

	public f(String text, String charset) {
		super(text, charset);
	}

	/** setContentType(type) */
	public void a(String type) {
		setContentType(type);
	}
}
