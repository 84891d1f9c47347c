// Stands for org.apache.http.params.BasicHttpParams (Apache HttpClient 4, obfuscated name).
package a.a.b.i;

import org.apache.http.params.BasicHttpParams;

public class b extends BasicHttpParams {
}
