package com.google.b.b.a;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Plain stand-in for the Google Drive service (an outside service that can't run here): the
 * drive is the app folder files/drive; an insert keeps a copy of the file there, as
 * files/drive/ID/TITLE, for an account of the device, and gives the file a new id.
 */
public class a_2 {

	private final com.google.b.a.b.a.a.b.a.a_2 credential;

	a_2(com.google.b.a.b.a.a.b.a.a_2 credential) {
		this.credential = credential;
	}

	public Files i() {
		return new Files();
	}

	public class Files {

		public Insert a(com.google.b.b.a.a.a_2 body, com.google.b.a.c.h content) {
			return new Insert(body, content);
		}

		/** A request for the file with this id, which the caller never runs. */
		public void a(String fileId) {
		}
	}

	public class Insert {

		private final com.google.b.b.a.a.a_2 body;
		private final com.google.b.a.c.h content;

		Insert(com.google.b.b.a.a.a_2 body, com.google.b.a.c.h content) {
			this.body = body;
			this.content = content;
		}

		/** Runs the insert; an account not on the device asks the user to pick one. */
		public com.google.b.b.a.a.a_2 e() throws IOException {
			if (new com.google.b.a.b.a.a.a.a_2(credential.context)
					.a(credential.accountName) == null) {
				throw new com.google.b.a.b.a.a.b.a.e(credential.a());
			}
			String id = UUID.randomUUID().toString();
			File folder = new File(new File(credential.context.getFilesDir(),
					"drive"), id);
			if (!folder.mkdirs()) {
				throw new IOException("cannot create " + folder);
			}
			java.nio.file.Files.copy(content.file.toPath(),
					new File(folder, body.title).toPath());
			body.id = id;
			return body;
		}
	}
}
