package com.google.b.a.c;

import java.io.File;

/**
 * Plain stand-in for the Google client's upload content (an outside service that can't run
 * here): a file and its mime type.
 */
public class h {

	public final String type;
	public final File file;

	public h(String type, File file) {
		this.type = type;
		this.file = file;
	}
}
