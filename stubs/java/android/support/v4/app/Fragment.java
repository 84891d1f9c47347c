// Stand-in for the support library's Fragment (android.support.v4.app.Fragment): the platform
// Fragment itself, so its managers (getFragmentManager, getChildFragmentManager) are the
// platform's FragmentManager.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
