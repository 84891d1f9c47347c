/*
 * Shows the downloaded courses as a grid of cards and deletes course files left by incomplete
 * downloads. Both scans visit each folder under the external data path and take its .json and .txt
 * files, with the last listed of each kind winning. A .txt with no .json is deleted, and both
 * files are deleted when the .json is empty. onCreateView runs collectCourseCodes first, so its
 * deletions happen before loadCourseList reads each remaining .txt as properties into a card
 * showing icon, code, title, grade and subject.
 */
package com.ralnoro.nettext.fragments;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalin.activity.R;
import com.ralnoro.custom.layout.UnitListLinearLayout;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Fragment listing the downloaded courses.
 */
public class MyCoursesFragment extends Fragment {
    /**
     * Returns the codes of complete courses joined by commas and prints them; it also applies the
     * deletion rules above.
     */
    private StringBuilder collectCourseCodes() {
        String path = AppUtils.getExternalDataPath(getActivity());
        File downloadFolder = new File(path);
        StringBuilder codesString = new StringBuilder();
        if (downloadFolder.isDirectory()) {
            File[] courses = downloadFolder.listFiles();
            for (int i = 0; i < courses.length; i++) {
                File[] courseFile = courses[i].listFiles();
                String textFilePath = null;
                String jsonFilePath = null;
                for (int f = 0; courseFile != null && f < courseFile.length; f++) {
                    if (courseFile[f].getName().endsWith(".json")) {
                        jsonFilePath = courseFile[f].getAbsolutePath();
                    }
                    if (courseFile[f].getName().endsWith(".txt")) {
                        textFilePath = courseFile[f].getAbsolutePath();
                    }
                }
                // Folders without a .txt are left alone; only folders that have one are cleaned up
                // or counted.
                if (textFilePath != null) {
                    if (jsonFilePath == null) {
                        File textFile = new File(textFilePath);
                        textFile.delete();
                    } else {
                        File jsonFile = new File(jsonFilePath);
                        // An empty .json counts as a failed download, so both files go and the
                        // course is not listed.
                        if (jsonFile.length() < 1) {
                            jsonFile.delete();
                            File textFile = new File(textFilePath);
                            textFile.delete();
                        } else {
                            try {
                                FileInputStream is = new FileInputStream(textFilePath);
                                Properties properties = new Properties();
                                properties.load(is);
                                String courseCode = properties.getProperty("code");
                                codesString.append(courseCode);
                                // The comma follows every folder except the last in listing order,
                                // whether or not a later folder adds a code. With folders A, B and
                                // an incomplete C, the result is "A,B,".
                                if (i < (courses.length - 1)) {
                                    codesString.append(",");
                                }
                                is.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }

            }
        }
        System.out.println("codesString: " + codesString);
        return codesString;
    }

    /**
     * Repeats the same deletion checks, so it does not depend on collectCourseCodes having run
     * first.
     */
    private void loadCourseList(View view) {
        String path = AppUtils.getExternalDataPath(getActivity());
        File file = new File(path);
        GridLayout unitGridLayout = (GridLayout) view.findViewById(R.id.unit_item);
        if (file.isDirectory()) {
            File[] courses = file.listFiles();
            for (int i = 0; i < courses.length; i++) {
                File[] courseFile = courses[i].listFiles();
                String jsonFilePath = null;
                String textFilePath = null;
                for (int f = 0; courseFile != null && f < courseFile.length; f++) {
                    if (courseFile[f].getName().endsWith(".json")) {
                        jsonFilePath = courseFile[f].getAbsolutePath();
                    }
                    if (courseFile[f].getName().endsWith(".txt")) {
                        textFilePath = courseFile[f].getAbsolutePath();
                    }
                }
                if (textFilePath != null) {
                    if (jsonFilePath == null) {
                        File textFile = new File(textFilePath);
                        textFile.delete();
                    } else {
                        File jsonFile = new File(jsonFilePath);
                        if (jsonFile.length() < 1) {
                            jsonFile.delete();
                            File textFile = new File(textFilePath);
                            textFile.delete();
                        } else {
                            try {
                                FileInputStream is = new FileInputStream(textFilePath);
                                Properties properties = new Properties();
                                properties.load(is);
                                String code = properties.getProperty("code");
                                String iconFileName = properties.getProperty("icon_file_name");
                                String courseTitle = properties.getProperty("courses_title");
                                String grades = properties.getProperty("grades");
                                String subject = properties.getProperty("courses_subject");
                                String modifiedDtm = properties.getProperty("modified_dtm");
                                String lockItem = properties.getProperty("lock_item");
                                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                                View courseItem = layoutInflater.inflate(R.layout.my_course_fragment,
                                        null, false);
                                // The inflated root is itself the UnitListLinearLayout that later
                                // receives the modified date and code.
                                UnitListLinearLayout linearLayout = (UnitListLinearLayout) courseItem;
                                // A missing icon_file_name throws here inside the try, so that
                                // course gets no card.
                                String imageName = iconFileName.substring(iconFileName
                                        .lastIndexOf("/") + 1);
                                // An empty icon name leaves the layout's own image. Otherwise the
                                // properties stream is closed and the variable is reused for the
                                // icon file under Content, which is closed at the end.
                                if (!iconFileName.equals("")) {
                                    File coursePath = new File(courses[i].getAbsolutePath()
                                            + "/Content" +
                                            "/" + imageName);

                                    is.close();
                                    is = new FileInputStream(coursePath);
                                    ImageView image = (ImageView) courseItem
                                            .findViewById(R.id.course_item_image);
                                    Drawable drawable = Drawable.createFromStream(is,
                                            is.toString());
                                    image.setImageDrawable(drawable);
                                }
                                // parseBoolean is true only for "true", ignoring case; null or any
                                // other value leaves the lock hidden.
                                if (Boolean.parseBoolean(lockItem)) {
                                    courseItem.findViewById(R.id.lock_image).setVisibility(View.VISIBLE);
                                }

                                TextView courseCode = (TextView) courseItem
                                        .findViewById(R.id.course_item_code);
                                courseCode.setText(code);
                                TextView title = (TextView) courseItem
                                        .findViewById(R.id.course_item_title);
                                title.setText(courseTitle);
                                TextView gradesData = (TextView) courseItem
                                        .findViewById(R.id.course_item_grades);
                                gradesData.setText("Grade:" + grades);
                                TextView subjectData = (TextView) courseItem
                                        .findViewById(R.id.course_item_subject);
                                subjectData.setText("Subject:" + subject);
                                // Hands the modified date and code to the card, which these
                                // methods do not read again.
                                linearLayout.setModifiedDtmAndCode(modifiedDtm, code);

                                // Added last, so any earlier failure leaves the card out of the
                                // grid.
                                unitGridLayout.addView(courseItem);
                                is.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        View myCourseGridView = inflater.inflate(R.layout.my_course_grid_fragment, viewGroup,
                false);
        // Called for its deletions; the returned string is not used here.
        collectCourseCodes();
        loadCourseList(myCourseGridView);
        return myCourseGridView;
    }
}
