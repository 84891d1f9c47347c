package com.google.api.services.drive.model;

/**
 * Plain stand-in for a Google Drive file's metadata (an outside service that can't run here).
 */
public class File {

	public String title;
	public String mimeType;
	/** Set by the insert (Drive.Files.Insert). */
	public String id;

	public File setTitle(String title) {
		this.title = title;
		return this;
	}

	public File setMimeType(String mimeType) {
		this.mimeType = mimeType;
		return this;
	}

	public String getId() {
		return id;
	}
}
