/*
 * Shows every downloaded course folder as a grid card and lets the user remove or re-sync the
 * courses they mark. loadCourses reads each folder's .txt properties file into a card whose remove
 * and sync CustomViewFlippers both store that file's path. The arrow buttons flip these, and a
 * flipper showing its next view counts as selected. The toolbar buttons open confirmation dialogs
 * whose Yes handlers call removeSelectedCourses or syncSelectedCourses. Both rescan the grid's
 * cards, skip any course whose code is a key in DownloadService.tasks, and then either delete the
 * folder and report the removed codes, or start DownloadService with the course's download
 * details.
 */
package com.ralnoro.nettext.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvalin.activity.R;
import com.ralnoro.custom.layout.CustomLinearLayout;
import com.ralnoro.custom.layout.CustomViewFlipper;
import com.ralnoro.nettext.connection.DownloadService;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Fragment class for managing course like remove,sync.
 */
@SuppressLint("InflateParams")
public class ManageCourseFragment extends Fragment {
    /**
     * Properties of the last course file read by loadCourses; a fresh instance is made for each
     * file.
     */
    private Properties properties;
    private Context context;

    /**
     * Uses getView, so it must run after onCreateView. Every card whose remove flipper shows its
     * next view is handled.
     */
    final void removeSelectedCourses() {
        GridLayout unitGridLayout = (GridLayout) getView().findViewById(R.id.unit_item);
        // Collects codes of every selected course whose file was read, including courses that are
        // kept because a sync is running.
        String code = "";
        // Cards are gathered and removed after the loop, because removing a child during the index
        // loop would shift later children down and skip one.
        List<LinearLayout> removeView = new ArrayList<LinearLayout>();
        for (int i = 0; i < unitGridLayout.getChildCount(); i++) {
            LinearLayout courseItem = (LinearLayout) unitGridLayout.getChildAt(i);
            CustomViewFlipper viewFlipper = (CustomViewFlipper) courseItem
                    .findViewById(R.id.layoutswitcher_remove);
            // A new instance for each card, so a failed read leaves it empty instead of carrying
            // the previous card's code forward.
            Properties courseProperties = new Properties();
            if (viewFlipper.isNextShown()) {
                String txtFilePath = viewFlipper.getData();
                File file = new File(txtFilePath);
                // A sync renames the course's .txt file; its folder holds the current one.
                File[] current = file.getParentFile().listFiles();
                for (int f = 0; !file.exists() && current != null && f < current.length; f++) {
                    if (current[f].getName().endsWith(".txt")) file = current[f];
                }
                InputStream is;
                try {
                    is = new FileInputStream(file);
                    courseProperties.load(is);
                    String courseCode = courseProperties.getProperty("code");
                    // The first three characters are dropped, so a code of "ABC123" adds "123," to
                    // the list.
                    code += courseCode.substring(3) + ",";
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An unread file gives no code; "" then matches no task (the table takes no null key).
                System.err.println(DownloadService.tasks.containsKey(courseProperties.getProperty("code", "")));
                if (DownloadService.tasks != null
                        && DownloadService.tasks.containsKey(courseProperties.getProperty("code", ""))) {
                    Toast.makeText(getActivity(), "Sync is in progress", Toast.LENGTH_LONG)
                            .show();
                } else {
                    // The folder is taken from the stored path, so the whole course folder goes
                    // even when the .txt inside it has been renamed.
                    String courseDirPath = txtFilePath.substring(0, txtFilePath.lastIndexOf('/'));
                    File contentFile = new File(courseDirPath);
                    deleteRecursively(contentFile);
                    removeView.add(courseItem);
                }

            }
        }
        // Only cards whose folders were deleted are taken off the grid; cards skipped for a
        // running sync stay.
        for (int i = 0; i < removeView.size(); i++) {
            unitGridLayout.removeView(removeView.get(i));
        }
        // The report is sent only when at least one card was removed.
        if (removeView.size() != 0) {
            String intentCode = getActivity().getIntent().getStringExtra("statusCode");
            String version = getActivity().getResources().getString(R.string.application_version);
            // Keeps the text after the last colon, or the whole string when it has no colon,
            // because lastIndexOf gives -1 and adding 1 gives 0.
            version = version.substring(version.lastIndexOf(":") + 1);
            if (intentCode == null) {
                intentCode = "0";
            }
            // The trailing comma is cut off, so "123,456," becomes "123,456". An empty list gives
            // "", because Math.max turns the -1 from lastIndexOf into 0.
            String description1 = version + "&desint1=" + intentCode + "&description3="
                    + code.subSequence(0, Math.max(0, code.lastIndexOf(",")));
            String url = "http://admin.coursehub.example/CourseService.svc/log/3?source_id=2&course_id=0&description1="
                    + description1 + "&device_id=" + AppUtils.pushRegistrationId;
            System.err.println(url);
            // The response is not read here.
            AppUtils.fetchUrlContent(url);
        }
    }

    /**
     * Builds one card per course folder from the .txt properties file inside it; the path saved on
     * the card is what removal and sync later rely on.
     */
    private void loadCourses(View view) {
        String path = AppUtils.getExternalDataPath(getActivity());
        File file = new File(path);
        GridLayout unitGridLayout = (GridLayout) view.findViewById(R.id.unit_item);
        if (file.isDirectory()) {
            File[] courses = file.listFiles();
            for (int i = 0; i < courses.length; i++) {
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                View courseItem = layoutInflater.inflate(R.layout.manage_course_fragment, null,
                        false);
                CustomLinearLayout customLinearLayout = (CustomLinearLayout) courseItem
                        .findViewById(R.id.custom_linear_layout);
                File[] courseFile = courses[i].listFiles();
                // A null listing, such as a plain file in the data folder, adds nothing.
                for (int f = 0; courseFile != null && f < courseFile.length; f++) {
                    if (courseFile[f].getName().endsWith(".txt")) {
                        String filePath = courseFile[f].getAbsolutePath();
                        InputStream is;
                        try {
                            is = new FileInputStream(filePath);
                            properties = new Properties();
                            properties.load(is);
                            String code = properties.getProperty("code");
                            customLinearLayout.setData(filePath);
                            String iconFileName = properties.getProperty("icon_file_name");
                            String courseTitle = properties.getProperty("courses_title");
                            String lockItem = properties.getProperty("lock_item");
                            // Only the file-name part of icon_file_name is used, and the image is
                            // read from Content inside the course folder, so "img/a.png" loads
                            // Content/a.png.
                            String imageName = iconFileName.substring(iconFileName.lastIndexOf("/") + 1);
                            File coursePath = new File(courses[i].getAbsolutePath() + "/Content"
                                    + "/" + imageName);
                            FileInputStream inputStream = new FileInputStream(coursePath);
                            ImageView image = (ImageView) customLinearLayout
                                    .findViewById(R.id.course_item_image);
                            Drawable drawable = Drawable.createFromStream(inputStream,
                                    inputStream.toString());
                            image.setImageDrawable(drawable);
                            Log.d("Tag", "this ios file data" + properties);
                            TextView courseCode = (TextView) customLinearLayout
                                    .findViewById(R.id.course_item_code);
                            courseCode.setText(code);
                            // A missing lock_item or icon file, or any other failure, throws
                            // inside the try. Because addView is the last step, the card is then
                            // never added.
                            if (lockItem.equals("true")) {
                                customLinearLayout.findViewById(R.id.lock_image).setVisibility(View.VISIBLE);
                            }
                            TextView title = (TextView) customLinearLayout
                                    .findViewById(R.id.course_item_title);
                            title.setText(courseTitle);
                            CustomViewFlipper flipper_remove = (CustomViewFlipper) courseItem
                                    .findViewById(R.id.layoutswitcher_remove);
                            CustomViewFlipper flipper_sync = (CustomViewFlipper) courseItem
                                    .findViewById(R.id.layoutswitcher_sync);
                            // Both flippers keep the .txt path so removal and sync can find the
                            // course again from the card alone.
                            flipper_remove.setData(filePath);
                           flipper_sync.setData(filePath);
                            // collaps and expand step the remove flipper forward and back, marking
                            // or unmarking the course for removal; collapssyn and expandsyn do the
                            // same for the sync flipper.
                            courseItem.findViewById(R.id.collaps).setOnClickListener(
                                    new FlipperNextClickListener(this, flipper_remove));
                            courseItem.findViewById(R.id.expand).setOnClickListener(
                                    new FlipperPreviousClickListener(this, flipper_remove));
                            courseItem.findViewById(R.id.collapssyn).setOnClickListener(
                                    new SyncFlipperNextClickListener(this, flipper_sync));
                            courseItem.findViewById(R.id.expandsyn).setOnClickListener(
                                    new SyncFlipperPreviousClickListener(this, flipper_sync));
                            unitGridLayout.addView(courseItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    /**
     * Children are deleted before their folder because File.delete fails on a non-empty directory.
     * delete results are ignored, so anything that cannot be deleted stays in place.
     */
    private void deleteRecursively(File directory) {
        if (directory.isDirectory()) {
            for (File child : directory.listFiles())
                deleteRecursively(child);
            directory.delete();
        } else
            directory.delete();
    }

    /**
     * Runs over the grid like removeSelectedCourses, but reads the sync flipper and starts one
     * DownloadService request for each selected course with no running task.
     */
    final void syncSelectedCourses() {
        GridLayout unitGridLayout = (GridLayout) getView().findViewById(R.id.unit_item);
        for (int i = 0; i < unitGridLayout.getChildCount(); i++) {
            LinearLayout courseItem = (LinearLayout) unitGridLayout.getChildAt(i);
            CustomViewFlipper viewFlipper = (CustomViewFlipper) courseItem
                    .findViewById(R.id.layoutswitcher_sync);
            if (viewFlipper.isNextShown()) {
                String txtFilePath = viewFlipper.getData();
                File file = new File(txtFilePath);
                InputStream is;
                Properties courseProperties = new Properties();

                try {
                    is = new FileInputStream(file);
                    courseProperties.load(is);

                    // The catalogue URL uses the code without its first three characters and the
                    // stored modified_dtm, so code "ABC123" with modified_dtm m gives
                    // course/123?since=m.
                    String url = "http://admin.coursehub.example/CourseService.svc/course/"
                            + courseProperties.getProperty("code").substring(3) + "?since="
                            + courseProperties.getProperty("modified_dtm") + "&list=''";
                    System.err.println("manage=" + url);
                    // A null task table is treated as no sync running; otherwise a course whose
                    // code is already a key is skipped with a toast.
                    if (DownloadService.tasks == null
                            || !DownloadService.tasks.containsKey(courseProperties.getProperty("code"))) {
                        Intent navIntent = new Intent(getActivity(), DownloadService.class);
                        String jsonDirPath = txtFilePath.substring(0,
                                txtFilePath.lastIndexOf("/"));
                        File jsonDirFile = new File(jsonDirPath);
                        // If the folder holds several .json files, the last one listed wins,
                        // because each putExtra overwrites the same key.
                        File[] jsonFiles = jsonDirFile.listFiles();
                        for (int j = 0; j < jsonFiles.length; j++) {
                            if (jsonFiles[j].getName().endsWith(".json")) {
                                String jsonFilePath = jsonFiles[j].getAbsolutePath();
                                navIntent.putExtra("localJSONFilePath", jsonFilePath);
                            }
                        }
                        // Without zip_file_url, the archive URL is built from course_id and
                        // modified_dtm and names the file modified_dtm.zip.
                        if (courseProperties.getProperty("zip_file_url") == null) {
                            String urlPath = "http://fileserver.coursehub.example/downloads/"
                                    + courseProperties.getProperty("course_id") + "/"
                                    + courseProperties.getProperty("modified_dtm") + ".zip";
                            navIntent.putExtra("downloadFileUrl", urlPath);
                        } else {
                            navIntent.putExtra("downloadFileUrl",
                                    courseProperties.getProperty("zip_file_url"));
                        }
                        navIntent.putExtra("downloadJsonUrl", url);
                        navIntent.putExtra("fileName",
                                courseProperties.getProperty("modified_dtm") + "");
                        navIntent.putExtra("code", courseProperties
                                .getProperty("code"));
                        navIntent.putExtra("image",
                                courseProperties.getProperty("icon_file_name"));
                        navIntent.putExtra("grade",
                                courseProperties.getProperty("grades"));
                        navIntent.putExtra("title",
                                courseProperties.getProperty("courses_title"));
                        navIntent.putExtra("subject",
                                courseProperties.getProperty("courses_subject"));
                        navIntent.putExtra("zipsize",
                                courseProperties.getProperty("zip_size"));
                        // Every sync started from this screen sets isForce to true.
                        navIntent.putExtra("isForce", true);
                        getActivity().startService(navIntent);
                        is.close();
                    } else {
                        Toast.makeText(getActivity(), "Sync is in progress", Toast.LENGTH_LONG)
                                .show();
                        continue;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * @param context the context to set
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        // Courses are loaded before the buttons are wired; both confirm listeners keep this
        // fragment and call back into it.
        View courseGridView = inflater.inflate(R.layout.manage_course_grid_fragment, viewGroup,
                false);
        ImageButton sync = (ImageButton) courseGridView.findViewById(R.id.sync_selected);
        ImageButton remove = (ImageButton) courseGridView.findViewById(R.id.remove_selected);
        loadCourses(courseGridView);
        sync.setOnClickListener(new SyncConfirmClickListener(this));
        remove.setOnClickListener(new RemoveConfirmClickListener(this));
        return courseGridView;
    }
}
