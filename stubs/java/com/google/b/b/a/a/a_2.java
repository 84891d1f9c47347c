package com.google.b.b.a.a;

/**
 * Plain stand-in for a Google Drive file's metadata (an outside service that can't run here).
 */
public class a_2 {

	public String title;
	public String mimeType;
	/** Set by the insert (com.google.b.b.a.a_2). */
	public String id;

	public a_2 b(String title) {
		this.title = title;
		return this;
	}

	public a_2 a(String mimeType) {
		this.mimeType = mimeType;
		return this;
	}

	public String a() {
		return id;
	}
}
