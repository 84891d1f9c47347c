package com.galvalin.activity;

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
        try {
            com.google.b.a.b.a.a.b.a.a_2 credential = com.google.b.a.b.a.a.b.a.a_2
                    .a(this.activity, "https://www.googleapis.com/auth/drive");

            // Set the selected Google account name.
            credential.a(AppUtils.collectionInfo.getAccountName());

            // Create a new authorized API client.
            com.google.b.b.a.a_2 service = UploadGoogleDriveActivity
                    .createDriveService(credential);

            // Insert a file into Google Drive
            java.io.File fileContent = new java.io.File(this.file.getPath());
            com.google.b.a.c.h mediaContent = new com.google.b.a.c.h(
                    "text/xml", fileContent);

            // File's meta data
            com.google.b.b.a.a.a_2 body = new com.google.b.b.a.a.a_2();
            System.err.println(fileContent.getName());
            body.b(fileContent.getName());
            body.a("text/xml");

            com.google.b.b.a.a.a_2 file;
            String fileId = AppUtils.collectionInfo.getDriveFileId();
            if (fileId == null) {
                file = service.i().a(body, mediaContent).e();
                AppUtils.collectionInfo.setDriveFileId(file.a());
            } else {
                service.i().a(fileId);
                file = service.i().a(body, mediaContent).e();
                AppUtils.collectionInfo.setDriveFileId(file.a());
            }
            this.activity.finish();
        } catch (com.google.b.a.b.a.a.b.a.e exception) {
            this.activity.startActivityForResult(exception.d(), 2);
        } catch (IOException io) {
            io.printStackTrace();
        }
    }
}
