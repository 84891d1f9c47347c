/*
 * Runs one course download on a thread of its own. run either reads a saved course JSON and asks
 * the server for updates, whose answer comes back through CourseResponseHandler into
 * applyCourseInfo, or goes straight to finishDownload with the values already held in
 * downloadSettings. finishDownload fetches the zip, resuming with a Range header when allowed and
 * retrying on I/O errors. When the copy reached the end, it fetches the course JSON when needed,
 * writes a properties file, unpacks the archive into Content, deletes it and sends a log request.
 * The Lesson in downloadSettings carries the state between these steps and must be set before
 * start. After a finished download or a reported error, the thread removes itself from the static
 * task table of DownloadService and broadcasts a local download-event with the remaining count.
 */
package com.ralnoro.nettext.connection;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.galvalin.activity.R;
import com.ralnoro.nettext.bean.Course;
import com.ralnoro.nettext.bean.CourseInfo;
import com.ralnoro.nettext.bean.Lesson;
import com.ralnoro.nettext.bean.Unit;
import com.ralnoro.nettext.connection.parser.ResultParser;
import com.ralnoro.nettext.connection.request.DataFetcher;
import com.ralnoro.nettext.data.AppUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadThread extends HandlerThread {

    private final String logTag = "ServiceHandler";
    /**
     * Filled from the course_id of the stored properties and sent by sendLogRequest, which then
     * sets it to "0".
     */
    private String courseId = "";
    /**
     * Carries every input and result of this download under the Lesson names used throughout:
     * after applyCourseInfo, tag holds the archive URL, name the course data URL, title the
     * modified date, footer the course code and icon the archive size. visible selects the update
     * path and a fresh download, completed stops the copy loop of a resumable download, and
     * published records that the archive was copied to its end.
     */
    public Lesson downloadSettings;
    /**
     * May stay null; every call on it is guarded by a null check, here and in ErrorToastTask on
     * the main thread.
     */
    DownloadListener progressListener;
    /**
     * Used for storage paths, the version string, local broadcasts and toasts.
     */
    final Context context;

    public DownloadThread(Context ctx) {
        super("");
        context = ctx;
    }

    /**
     * Compares canonical paths, so ".." and links are resolved first, and returns true only when
     * the footer folder lies below the external data path and title + ".zip" lies below that
     * folder. Any IOException counts as outside. The separator added to base keeps a sibling such
     * as "data2" from matching "data". Example: footer "a/../../x" resolves above the base and
     * gives false.
     */
    private boolean isInsideDataFolder(String footer, String title) {
        try {
            String base = new File(AppUtils.getExternalDataPath(context)).getCanonicalPath() + File.separator;
            File folder = new File(AppUtils.getExternalDataPath(context) + "/" + footer);
            String folderPath = folder.getCanonicalPath();
            return folderPath.startsWith(base)
                    && new File(folder, title + ".zip").getCanonicalPath().startsWith(folderPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Divides by 1048576, the bytes in a MiB, and keeps two decimals: 1572864 bytes gives 1.50,
     * with the separator of the default locale.
     */
    private String formatMegabytes(long byteCount) {
        DecimalFormat df = new DecimalFormat("0.00");
        double mb = byteCount / 1048576.0d;
        return df.format(mb);
    }

    /**
     * Stops at once when downloadZip returns false, since that call has then reported the error
     * itself or was interrupted. Installing runs only when published is set, so a stopped download
     * keeps its partial zip for a later resume but still leaves the task table and calls onFinish.
     */
    private void finishDownload() {

        if (downloadZip(downloadSettings.getTag(), downloadSettings.getTitle(),0)) {
            if (downloadSettings.getPublished()) {
                // With visible set, the JSON came with the course answer and writeJsonFile may
                // already have stored it; otherwise it is fetched from the URL in name.
                if (!downloadSettings.getVisible()) {
                    downloadJsonFile(downloadSettings.getName(), downloadSettings.getTitle());
                }
                saveCourseProperties(downloadSettings.getName(), downloadSettings.getTitle());
                unzipArchive(downloadSettings.getTitle());
                // Must follow saveCourseProperties, which sets the courseId this request sends.
                sendLogRequest();
            }
            // The key is not stored on the thread, so the static table is scanned for the entry
            // holding this thread.
            Enumeration<String> keys = DownloadService.tasks.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                DownloadThread thread = DownloadService.tasks.get(key);
                if (thread != null && thread.equals(this)) {
                    DownloadService.tasks.remove(key);
                    // The info entry is dropped too unless completed is set.
                    if (!downloadSettings.getCompleted()) {
                        DownloadService.infos.remove(key);
                    }
                    // Receivers get the number of downloads still running, counted after the
                    // removal, and the course code from footer.
                    Intent intent = new Intent("download-event");
                    intent.putExtra("count", DownloadService.tasks.size());
                    intent.putExtra("code", downloadSettings.getFooter());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    break;
                }
            }
            // Error paths reach onFinish through ErrorToastTask instead.
            if (progressListener != null) {
                progressListener.onFinish();
            }
        }
    }

    /**
     * Copies the response to the file in 1 KB chunks and reports progress in one of two ways,
     * chosen by comparing the size in icon with the response length.
     */
    private void copyWithProgress(InputStream inputStream, BufferedOutputStream outputStream, int contentLength, String sizeLabel) throws IOException {
        long downloaded = 0L;
        byte[] buffer = new byte[1024];
        int reportedTotal = Integer.parseInt(downloadSettings.getIcon());
        // icon must parse as an int. ratio is an integer quotient: icon 3000000 and contentLength
        // 1000000 give 3, so after 500000 bytes the else branch shows 500000 * 3 * 100 / 3000000 =
        // 50 percent and 1.43 MB.
        int ratio = reportedTotal / contentLength;
        while (true) {
            int read = inputStream.read(buffer, 0, 1024);
            if (read < 0) {
                break;
            }
            outputStream.write(buffer, 0, read);
            long downloaded2 = downloaded + read;
            if (progressListener != null) {
                // When icon is below the response length, the percent is taken of the response
                // itself.
                if (reportedTotal < contentLength) {
                    progressListener.onProgress((downloaded2 * 100) / contentLength, formatMegabytes(downloaded2), formatMegabytes(contentLength));
                } else {
                    progressListener.onProgress(((downloaded2 * ratio) * 100) / Integer.parseInt(downloadSettings.getIcon()), formatMegabytes(downloaded2 * ratio), sizeLabel);
                }
            }
            downloaded = downloaded2;
        }
        // Set only after the stream hit its end; an IOException leaves published unchanged.
        downloadSettings.setPublished(true);
    }

    /**
     * Extracts title + ".zip" from the course folder into its Content subfolder, overwriting files
     * of the same name.
     */
    private void unzipArchive(String packageName) {
        // Posted to the main looper so the toast is shown from the UI thread.
        new Handler(Looper.getMainLooper()).post(new InstallNoticeTask(this));
        byte[] buffer = new byte[1024];
        String unzip = AppUtils.getExternalDataPath(context) + "/" + downloadSettings.getFooter();
        try {
            ZipInputStream zis = new ZipInputStream(new FileInputStream(unzip + "/" + packageName + ".zip"));
            try {
                while (true) {
                    ZipEntry ze = zis.getNextEntry();
                    if (ze == null) {
                        break;
                    }
                    String fileName = ze.getName();
                    // mkdir creates one level only; the course folder above it was created by
                    // downloadZip.
                    File newFile = new File(AppUtils.getExternalDataPath(context) + "/" + downloadSettings.getFooter() + "/" + "Content");
                    if (!newFile.exists()) {
                        newFile.mkdir();
                    }
                    System.out.println("unzip files: " + newFile + "/" + fileName);
                    // Skip entries that would be written outside the content folder
                    String contentRoot = newFile.getCanonicalPath() + File.separator;
                    // Example: an entry named "../../a.txt" resolves above Content and is skipped.
                    if (!new File(newFile + "/" + fileName).getCanonicalPath().startsWith(contentRoot)) {
                        continue;
                    }
                    // Folder entries and the folders of file entries are created as they come.
                    if (ze.isDirectory()) {
                        new File(newFile + "/" + fileName).mkdirs();
                        continue;
                    }
                    new File(newFile + "/" + fileName).getParentFile().mkdirs();
                    FileOutputStream fos = new FileOutputStream(newFile + "/" + fileName, false);
                    BufferedOutputStream dest = new BufferedOutputStream(fos, 1024);
                    try {
                        while (true) {
                            int count = zis.read(buffer, 0, 1024);
                            if (count == -1) {
                                // Ends this entry so the next getNextEntry call moves on to the
                                // following one.
                                zis.closeEntry();
                                break;
                            }
                            dest.write(buffer, 0, count);
                        }
                    } finally {
                        // Runs even when a write fails; the exception then reaches the outer catch
                        // and stops the whole extraction.
                        dest.flush();
                        dest.close();
                    }
                }
            } finally {
                zis.close();
            }
        } catch (Exception e) {
            // Any failure is only logged; files already extracted stay in place.
            Log.e("TAG", "Unzip exception =", e);
        }
        // Runs after the catch, so the archive is removed even when extraction stopped early.
        new File(AppUtils.getExternalDataPath(context) + "/" + downloadSettings.getFooter() + "/" + packageName + ".zip").delete();
    }

    /**
     * Either argument may be null; a close failure is only printed, so disconnect still runs.
     */
    private void closeQuietly(HttpURLConnection connection, InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Sends a GET to the log endpoint with the course id, the app version and the push
     * registration id, with a null status code sent as 0.
     */
    private void sendLogRequest() {
        String total = AppUtils.collectionInfo.getStatusCode();
        if (total == null) {
            total = "0";
        }
        System.out.println("downloadData: " + downloadSettings);
        String version = context.getResources().getString(R.string.application_version);
        // Keeps the text after the last colon, e.g. "v:2.1" gives "2.1"; without a colon
        // lastIndexOf gives -1 and the whole string is kept.
        String version_name = version.substring(version.lastIndexOf(":") + 1);
        String dataUrl = "http://api.courses.example/CourseService.svc/log/2?source_id=2&course_id=" + courseId + "&description1=" + version_name + "&desint1=" + total + "&description3=&device_id=" + AppUtils.pushRegistrationId;
        System.err.println("download" + dataUrl);
        AppUtils.fetchUrlContent(dataUrl);
        // A later log without a new properties file therefore sends 0 as course id.
        courseId = "0";
    }

    /**
     * Stores the course answer as footer_title.json in the course folder and writes nothing when
     * the path check fails.
     */
    final void writeJsonFile(String json) {
        if (!isInsideDataFolder(downloadSettings.getFooter(), downloadSettings.getTitle())) {
            return;
        }
        String jsonLocation = AppUtils.getExternalDataPath(context) + "/" + downloadSettings.getFooter();
        FileWriter writeFile = null;
        String oldFileName = null;
        File dir = new File(jsonLocation);
        // listFiles gives null for a missing folder; when several .json files exist, the last one
        // listed becomes the old file.
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().endsWith(".json")) {
                    oldFileName = files[i].getAbsolutePath();
                }
            }
        }
        String newFileName = jsonLocation + "/" + downloadSettings.getFooter() + "_" + downloadSettings.getTitle() + ".json";
        try {
            try {
                writeFile = new FileWriter(newFileName);
                writeFile.write(json);
                writeFile.flush();
                writeFile.close();
                // The name comparison keeps the file just written from being deleted when old and
                // new names match.
                if (downloadSettings.getVisible() && oldFileName != null && !oldFileName.equalsIgnoreCase(newFileName)) {
                    new File(oldFileName).delete();
                }
            } catch (MalformedURLException e) {
                Log.d(logTag, "=320 " + e);
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(logTag, "=324 " + e);
            }
        } finally {
            System.err.println(downloadSettings.getFooter() + "=json file finally");
        }
    }

    /**
     * Reads the URL line by line, each line one JSON object, and writes its fields as a Properties
     * file footer_title.txt in the course folder.
     */
    private void saveCourseProperties(String urlStr, String title) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String textLocation = AppUtils.getExternalDataPath(context) + "/" + downloadSettings.getFooter();
            String oldTextfile = null;
            // The old .txt file is looked up, and later removed, only when visible is set.
            if (downloadSettings.getVisible()) {
                File folder = new File(textLocation);
                File[] files = folder.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].getName().endsWith(".txt")) {
                            oldTextfile = files[i].getAbsolutePath();
                        }
                    }
                }
            }
            try {
                JSONObject jObject = null;
                while (true) {
                    String current = reader.readLine();
                    if (current == null) {
                        break;
                    }
                    // A line that is not a JSON object or lacks any of the eleven keys throws
                    // JSONException, which stops reading, keeps what was already written and skips
                    // removing the old file.
                    jObject = new JSONObject(current);
                    String code = jObject.getString("code");
                    String iconName = jObject.getString("icon_file_name");
                    String courseTitle = jObject.getString("title");
                    String grades = jObject.getString("grades");
                    String courses_id = jObject.getString("course_id");
                    String subject = jObject.getString("subject");
                    String modifieddtm = jObject.getString("modified_dtm");
                    String zip_size = jObject.getString("zip_size");
                    String lock_item = jObject.getString("has_locked_items");
                    String url_password = jObject.getString("password");
                    String resource = jObject.getString("resource");
                    // Some keys differ from the JSON: title becomes courses_title, subject
                    // courses_subject and has_locked_items lock_item, and time records the write
                    // moment in milliseconds.
                    Properties textProperties = new Properties();
                    textProperties.setProperty("code", code);
                    textProperties.setProperty("icon_file_name", iconName);
                    textProperties.setProperty("courses_title", courseTitle);
                    textProperties.setProperty("grades", grades);
                    textProperties.setProperty("courses_subject", subject);
                    textProperties.setProperty("modified_dtm", modifieddtm);
                    textProperties.setProperty("zip_size", zip_size);
                    textProperties.setProperty("course_id", courses_id);
                    textProperties.setProperty("password", url_password);
                    textProperties.setProperty("time", String.valueOf(System.currentTimeMillis()));
                    textProperties.setProperty("zip_file_url", resource);
                    textProperties.setProperty("lock_item", lock_item);
                    System.out.println("course_id: " + courses_id);
                    // Read later by sendLogRequest.
                    courseId = courses_id;
                    // Every line writes the same file name, so a later line overwrites an earlier
                    // one and the last line read wins.
                    FileOutputStream textOut = new FileOutputStream(textLocation + "/" + downloadSettings.getFooter() + "_" + title + ".txt");
                    textProperties.store(textOut, null);
                    textOut.close();

                    // With completed set, only the first line is stored.
                    if (downloadSettings.getCompleted()) {
                        break;
                    }
                }
                reader.close();
                if (downloadSettings.getVisible() && oldTextfile != null && !oldTextfile.equalsIgnoreCase(textLocation + "/" + downloadSettings.getFooter() + "_" + title + ".txt")) {
                    new File(oldTextfile).delete();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Logging and disconnect happen only when openConnection succeeded.
            if (connection != null) {
                System.err.println(downloadSettings.getFooter() + "=text  file finally");
                closeQuietly(connection, null);
            }
        }
    }

    /**
     * Reads the course JSON stored at the path in remark, lists the level of every course of every
     * unit as a comma-separated list and requests changes since the stored modified date for those
     * levels.
     */
    private void fetchCourseList() {
        String location = downloadSettings.getRemark();
        StringBuilder levels =null;
        String json=null;
        try {
            levels = new StringBuilder();
            byte[] data = AppUtils.readStreamToBytes(new FileInputStream(location));
             json = new String(data);
            System.err.println("test json=" + json);
            ResultParser resultParser = new ResultParser(json);
            resultParser.parse();
            CourseInfo courseInfo = (CourseInfo) resultParser.getResult();
            Vector<Unit> units = courseInfo.getUnits();
            if (units.size() != 0) {
                for (int i = 0; i < units.size(); i++) {
                    Unit unit = units.get(i);
                    // The sorted order of each unit decides the order of levels in the list.
                    Vector<Course> courses = unit.getSortedItems();
                    if (courses.size() != 0) {
                        for (int j = 0; j < courses.size(); j++) {
                            Course course = courses.get(j);
                            levels.append(course.getLevel() + ",");

                        }
                    }
                }
            }
            // Drops the trailing comma; an empty builder has none, so nothing is removed. Example:
            // levels 1, 2 and 5 give "list=1,2,5".
            if (levels.toString().lastIndexOf(',') != -1) {
                levels.deleteCharAt(levels.length() - 1);
            }
            String url = "http://api.courses.example/CourseService.svc/course/" + courseInfo.getCourseId() + "?since=" + courseInfo.getModifiedDate() + "&list=" + levels;
            if (url.endsWith(",")) {
                 startJsonRequest(url.substring(0, url.lastIndexOf(",")));
            } else {
                 startJsonRequest(url);
            }
        } catch (StringIndexOutOfBoundsException e) {
            finishDownload();

        }catch (Exception e) {
            System.err.println("json fail=" + e);
            reportError(e + downloadSettings.getFooter() + "Error while maintain the connection from server" + e);
        }

    }

    /**
     * Posts a toast to the main thread, which also calls onFinish, and removes this thread from
     * the static task table with a download-event broadcast; unlike finishDownload, it leaves the
     * infos entry in place.
     */
    final void reportError(String message) {
        new Handler(Looper.getMainLooper()).post(new ErrorToastTask(this, message));
        Enumeration<String> keys = DownloadService.tasks.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            DownloadThread thread = DownloadService.tasks.get(key);
            if (thread != null && thread.equals(this)) {
                DownloadService.tasks.remove(key);
                Intent intent = new Intent("download-event");
                intent.putExtra("count", DownloadService.tasks.size());
                intent.putExtra("code", downloadSettings.getFooter());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                break;
            }
        }
    }


    /**
     * Checks the network first; the DataFetcher answers through a CourseResponseHandler bound to
     * this thread and url, which leads to applyCourseInfo or reportError.
     */
    private void startJsonRequest(String url) {
        if (AppUtils.checkNetworkConnection(context)) {
            new DataFetcher(context, new CourseResponseHandler(this, url), url).start("");
        } else {
            reportError("Please check internet connection");
        }
    }

    /**
     * Copies the server's course fields into downloadSettings so that finishDownload can work from
     * them alone.
     */
    protected void applyCourseInfo(CourseInfo courseInfo, String url) {
        downloadSettings.setTag(courseInfo.getResource());
        downloadSettings.setName(url);
        downloadSettings.setTitle(courseInfo.getModifiedDate() + "");
        downloadSettings.setFooter(courseInfo.getCode());
        downloadSettings.setSummary(courseInfo.getIconFileName());
        downloadSettings.setContent(courseInfo.getGrades());
        downloadSettings.setImage(courseInfo.getTitle());
        downloadSettings.setUrl(courseInfo.getSubject());
        downloadSettings.setIcon(courseInfo.getZipSize());
        // footer and title come from the server and name the folder and files, so they are checked
        // before anything is written; on failure nothing is downloaded.
        if (!isInsideDataFolder(downloadSettings.getFooter(), downloadSettings.getTitle())) {
            reportError("Invalid course data received from server");
            return;
        }
        finishDownload();
    }

    public void setProgressListener(DownloadListener listener) {
        progressListener = listener;
    }

    /**
     * Streams the body of urlStr byte for byte into footer_title.json in the course folder; with
     * visible set, an older .json file of another name found there is deleted afterwards.
     */
    public void downloadJsonFile(String urlStr, String title) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            FileOutputStream fw;
            String oldTextfile = null;
            String jsonLocation = AppUtils.getExternalDataPath(context) + "/" + downloadSettings.getFooter();
            if (downloadSettings.getVisible()) {
                File folder = new File(jsonLocation);
                File[] files = folder.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].getName().endsWith(".json")) {
                            oldTextfile = files[i].getAbsolutePath();
                        }
                    }
                }
            }
            String newFileName = jsonLocation + "/" + downloadSettings.getFooter() + "_" + title + ".json";
            fw = new FileOutputStream(newFileName);
            input = connection.getInputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int length = input.read(buffer);
                if (-1 == length) {
                    break;
                }
                // The bytes are stored as received, so no character is cut at a chunk's edge.
                fw.write(buffer, 0, length);
            }
            fw.flush();
            fw.close();
            input.close();
            if (downloadSettings.getVisible() && oldTextfile != null && !oldTextfile.equalsIgnoreCase(newFileName)) {
                new File(oldTextfile).delete();
            }
        } catch (MalformedURLException e) {
            Log.d(logTag, "=320 " + e);
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(logTag, "=324 " + e);
        } finally {
            System.err.println(downloadSettings.getFooter() + "=json file finally");
            // Runs on every exit, closing the input and disconnecting.
            closeQuietly(connection, input);
        }
    }


    /**
     * Downloads urlStr into footer/packageName.zip and returns true once the stream was copied or
     * stopped. On an IOException it waits 3 seconds and calls itself with retryCount + 1, so a
     * call with 0 tries at most five times before reportError and false.
     */
    public boolean downloadZip(String urlStr, String packageName, int retryCount) {
        int downloaded = 0;
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            // mkdirs also creates missing parents of the course folder.
            File folder = new File(AppUtils.getExternalDataPath(context) + "/" + downloadSettings.getFooter());
            if (!folder.exists() || !folder.isDirectory()) {
                folder.mkdirs();
            }
            Log.d(logTag, "CURRENT PATH" + folder.getPath());
            Log.d(logTag, "WEB URL = " + urlStr);
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            File zipFile = new File(folder.getPath(), packageName + ".zip");
            // icon must hold the archive size as a decimal number; a NumberFormatException is not
            // caught here.
            long totalSize = Long.parseLong(downloadSettings.getIcon());
            boolean deleteZip = false;
            // An existing file is kept for resuming only when visible is unset, and its length is
            // where the download continues.
            if (zipFile.exists() && !downloadSettings.getVisible()) {
                downloaded = (int) zipFile.length();
                System.err.println(downloadSettings.getFooter() + "downloaded=" + downloaded);
            } else {
                // Any other case starts over from an empty file.
                deleteZip = true;
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                zipFile.createNewFile();
            }

            // Example: a 400000-byte partial file asks for bytes=400000-, while a fresh or visible
            // download counts from 0.
            if (!deleteZip && !downloadSettings.getVisible()) {
                // Resume a partially downloaded archive
                connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
                System.err.println("Inside range");
            } else {
                downloaded = 0;
            }
            connection.connect();
            // Sets a process-wide property, so it affects connections opened after this point.
            System.setProperty("http.keepAlive", "false");


            if (downloadSettings.getIcon() != null) {
                // Formats the expected size for the labels, e.g. 10485760 gives 10.00.
                long size = Long.parseLong(downloadSettings.getIcon());
                double sizeMb = size / 1048576.0d;
                DecimalFormat df = new DecimalFormat("0.00");
                String sizeFormat = df.format(sizeMb);
                FileOutputStream fos = null;
                // A server that ignores the Range header answers 200 with the whole archive, which
                // then replaces the partial file instead of being appended to it.
                if (deleteZip || connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    downloaded = 0;
                    fos = new FileOutputStream(zipFile);
                } else {
                    // Only a partial answer to a resume request is appended to the existing file.
                    fos = new FileOutputStream(zipFile, true);
                }
                BufferedOutputStream bos = new BufferedOutputStream(fos, 1024);
                byte[] data = new byte[1024];
                int respCode = connection.getResponseCode();
                System.err.println(respCode);
                System.err.println("during zip before get inputstream");
                int contentLength = connection.getContentLength();
                input = connection.getInputStream();
                System.err.println("during zip after get inputstream");
                // A visible download reports through copyWithProgress, which does not check
                // completed; the other branch checks it on every chunk.
                if (downloadSettings.getVisible()) {
                    copyWithProgress(input, bos, contentLength, sizeFormat);
                    bos.flush();
                    bos.close();
                } else {
                    boolean cancelled = false;
                    while (true) {
                        int read = input.read(data, 0, 1024);
                        if (read < 0) {
                            break;
                        }
                        // Checked after each read, so the chunk just read is not written.
                        if (downloadSettings.getCompleted()) {
                            cancelled = true;
                            break;
                        }
                        bos.write(data, 0, read);
                        downloaded += read;
                        long downloaded2 = downloaded;
                        if (progressListener != null) {
                            // The percent is taken of the size in icon, and downloaded started at
                            // the partial file's length. Example: icon 1000000, a 400000-byte
                            // partial file and 100000 new bytes give 50 percent.
                            progressListener.onProgress((downloaded2 * 100) / totalSize, formatMegabytes(downloaded2), sizeFormat);
                        }
                    }
                    // published false makes finishDownload skip installing, so the partial zip
                    // stays for a later resume.
                    if (cancelled) {
                        downloadSettings.setPublished(false);
                    } else {
                        downloadSettings.setPublished(true);
                    }
                    bos.flush();
                    bos.close();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Closed before waiting, so each retry opens a fresh connection.
            closeQuietly(connection, input);
            if (retryCount < 4) {
                try {
                    Log.d(logTag, "retryCount::::" + retryCount + e);
                    Thread.sleep(3000);
                    return downloadZip(urlStr, packageName, retryCount + 1);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            } else {
                reportError("Service is not giving Response,Try later");
            }
            return false;
        } finally {
            closeQuietly(connection, input);
        }
    }

    /**
     * Replaces HandlerThread's own run, so only Looper.prepare is done and no message loop is
     * entered. visible picks the update path through the stored course list; otherwise the
     * download uses the settings already held.
     */
    @Override
    public void run() {
        Looper.prepare();
        if (downloadSettings.getVisible()) {
            fetchCourseList();
        } else {
            finishDownload();
        }
    }

}
