package com.google.api.services.drive;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import com.google.api.client.googleapis.extensions.android.accounts.GoogleAccountManager;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

/**
 * Plain stand-in for the Google Drive service (an outside service that can't run here): the
 * drive is the app folder files/drive; an insert keeps a copy of the file there, as
 * files/drive/ID/TITLE, for an account of the device, and gives the file a new id.
 */
public class Drive {

	private final GoogleAccountCredential credential;

	Drive(GoogleAccountCredential credential) {
		this.credential = credential;
	}

	public Files files() {
		return new Files();
	}

	public static class Builder {

		private final GoogleAccountCredential credential;

		public Builder(HttpTransport transport, JsonFactory jsonFactory,
				GoogleAccountCredential credential) {
			this.credential = credential;
		}

		public Drive build() {
			return new Drive(credential);
		}
	}

	public class Files {

		public Insert insert(com.google.api.services.drive.model.File body, FileContent content) {
			return new Insert(body, content);
		}

		/** A request that deletes the file with this id, which the caller never runs. */
		public void delete(String fileId) {
		}

		public class Insert {

			private final com.google.api.services.drive.model.File body;
			private final FileContent content;

			Insert(com.google.api.services.drive.model.File body, FileContent content) {
				this.body = body;
				this.content = content;
			}

			/** Runs the insert; an account not on the device asks the user to pick one. */
			public com.google.api.services.drive.model.File execute() throws IOException {
				if (new GoogleAccountManager(credential.context)
						.getAccountByName(credential.accountName) == null) {
					throw new UserRecoverableAuthIOException(credential.newChooseAccountIntent());
				}
				String id = UUID.randomUUID().toString();
				File folder = new File(new File(credential.context.getFilesDir(),
						"drive"), id);
				if (!folder.mkdirs()) {
					throw new IOException("cannot create " + folder);
				}
				java.nio.file.Files.copy(content.getFile().toPath(),
						new File(folder, body.title).toPath());
				body.id = id;
				return body;
			}
		}
	}
}
