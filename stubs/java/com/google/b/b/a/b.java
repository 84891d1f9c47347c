package com.google.b.b.a;

/**
 * Plain stand-in for the Google Drive service builder (an outside service that can't run here).
 */
public class b {

	private final com.google.b.a.b.a.a.b.a.a_2 credential;

	public b(com.google.b.a.a.a.a.a_2 transport,
			com.google.b.a.d.a.a_2 jsonFactory,
			com.google.b.a.b.a.a.b.a.a_2 credential) {
		this.credential = credential;
	}

	public a_2 a() {
		return new a_2(credential);
	}
}
