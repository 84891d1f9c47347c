// Stand-in for the support library's FragmentManager (short name z), over a platform
// FragmentManager: a() begins a transaction, whose a(Fragment) removes and a() commits.
package android.support.v4.app;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class z {
	final FragmentManager manager;

	public z(FragmentManager manager) {
		this.manager = manager;
	}

	public Transaction a() {
		return new Transaction(manager.beginTransaction());
	}

	public static class Transaction {
		private final FragmentTransaction transaction;

		Transaction(FragmentTransaction transaction) {
			this.transaction = transaction;
		}

		public Transaction a(Fragment fragment) {
			transaction.remove(fragment);
			return this;
		}

		public int a() {
			return transaction.commit();
		}
	}
}
