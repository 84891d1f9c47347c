// Stands for org.apache.http.HttpResponse (Apache HttpClient 4, obfuscated name): wraps the real response.
package a.a.b;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.util.EntityUtils;

public class q {
	private final HttpResponse response;

	public q(HttpResponse response) {
		this.response = response;
	}

	/** getEntity() */
	public Entity b() {
		return new Entity(response.getEntity());
	}

	/** HttpEntity with getContent() as a() and consumeContent() as h(). */
	public static class Entity extends HttpEntityWrapper {
		Entity(HttpEntity entity) {
			super(entity);
		}

		public InputStream a() throws IOException {
			return getContent();
		}

		public void h() throws IOException {
			EntityUtils.consume(wrappedEntity);
		}
	}
}
