package com.google.b.a.a.a.a;

/**
 * Plain stand-in for the Google client's HTTP transport (an outside service that can't run
 * here): the Drive stand-in (com.google.b.b.a) makes no HTTP calls, so it only has to exist.
 */
public class a_2 {

	public static a_2 a() {
		return new a_2();
	}
}
