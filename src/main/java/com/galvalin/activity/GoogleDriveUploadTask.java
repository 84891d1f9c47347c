/*
 * Uploads one file to Google Drive for UploadGoogleDriveActivity. It builds an OAuth2 credential
 * with the Drive scope for the account name held in AppUtils.collectionInfo and gets a client from
 * createDriveService. It inserts the file as text/xml under its own name, stores the returned id
 * back in collectionInfo and finishes the activity once the upload succeeds.
 */
package com.galvalin.activity;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.io.IOException;

class GoogleDriveUploadTask implements Runnable {
    private final File file;
    final UploadGoogleDriveActivity activity;

    GoogleDriveUploadTask(final UploadGoogleDriveActivity activity,
            final File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        // execute() blocks on the network, so run() has to be on a background thread; on the main
        // thread Android throws NetworkOnMainThreadException.
        try {
            GoogleAccountCredential credential = GoogleAccountCredential
                    .usingOAuth2(this.activity, "https://www.googleapis.com/auth/drive");

            // Set the selected Google account name.
            credential.setSelectedAccountName(AppUtils.collectionInfo.getAccountName());

            // Create a new authorized API client.
            Drive service = UploadGoogleDriveActivity
                    .createDriveService(credential);

            // Insert a file into Google Drive
            java.io.File fileContent = new java.io.File(this.file.getPath());
            FileContent mediaContent = new FileContent(
                    "text/xml", fileContent);

            // File's meta data
            com.google.api.services.drive.model.File body = new com.google.api.services.drive.model.File();
            System.err.println(fileContent.getName());
            body.setTitle(fileContent.getName());
            body.setMimeType("text/xml");

            com.google.api.services.drive.model.File file;
            String fileId = AppUtils.collectionInfo.getDriveFileId();
            // Only the stored id separates a first upload from later ones; both branches insert a
            // new file and overwrite the stored id with the one the server returns.
            if (fileId == null) {
                file = service.files().insert(body, mediaContent).execute();
                AppUtils.collectionInfo.setDriveFileId(file.getId());
            } else {
                service.files().delete(fileId);
                file = service.files().insert(body, mediaContent).execute();
                AppUtils.collectionInfo.setDriveFileId(file.getId());
            }
            this.activity.finish();
        } catch (UserRecoverableAuthIOException exception) {
            this.activity.startActivityForResult(exception.getIntent(), 2);
        } catch (IOException io) {
            io.printStackTrace();
        }
    }
}
