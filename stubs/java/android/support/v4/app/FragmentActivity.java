// Stand-in for the support library's FragmentActivity: a platform Activity whose e()
// (getSupportFragmentManager) hands out its platform fragment manager as z.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

	public z e() {
		return new z(getFragmentManager());
	}
}
