/*
 * Builds a list of note previews for one course from text files under the app's external data
 * folder. onCreateView takes the course code from the launching intent and the title from the
 * static PasswordConfig.course, then loadNotes walks dataPath/code/Notes. It reads the
 * course-level file first, then each unit folder's unit_notes.txt, then each item subfolder's
 * unit_item_notes.txt. Each add method inflates its own row layout, shows only the file's first
 * line, tags the row's AllNotesLinearLayout with the course code, a name and a level of 0, 1 or 2,
 * and appends the row, so rows follow directory-listing order.
 */
package com.ralnoro.nettext.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalin.activity.R;
import com.ralnoro.custom.layout.AllNotesLinearLayout;
import com.ralnoro.nettext.bean.Unit;
import com.ralnoro.nettext.data.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

/**
 * Fragment Class for load all notes .
 */
@SuppressWarnings("ALL")
public class AllNotesFragment extends Fragment {
    /**
     * Units of the shared course, copied in onCreateView.
     */
    Vector<Unit> notes;
    /**
     * Both are set in onCreateView before loadNotes runs, and every add method reads them, so
     * calling loadNotes earlier would build paths and titles from null.
     */
    private String courseTitle, courseCode;

    /**
     * Returns the first line with a newline appended. It returns null when the file cannot be
     * opened or is empty, because readLine then gives null and the exception from calling toString
     * on it is caught here. The callers pass that null straight to setText.
     */
    private String readFirstLine(String filePath) {
        String fileContent = null;
        try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
            fileContent = br.readLine().toString();
            fileContent = fileContent + "\n";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileContent;
    }

    private void loadNotes(View view) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        LinearLayout allNotesContainer = (LinearLayout) view
                .findViewById(R.id.all_notes_container);
        // The course file sits directly in Notes and is named code_title.txt, so code "C1" and
        // title "Maths" give Notes/C1_Maths.txt.
        String courseNotePath = AppUtils.getExternalDataPath(getActivity()) + "/" + courseCode
                + "/Notes";
        File courseNotes = new File(courseNotePath);
        File courseNotesFile = new File(courseNotes.getAbsolutePath() + "/" + courseCode + "_"
                + courseTitle + ".txt");
        // Added before the loop so the course row heads the list ahead of every unit row.
        addCourseNotes(courseNotesFile, layoutInflater, allNotesContainer);
        // listFiles returns null when Notes is missing or not a directory, and then no unit rows
        // are added. Plain files in Notes, such as the course file, fail the isDirectory test and
        // are skipped.
        File[] unit = courseNotes.listFiles();
        if (unit != null) {
            for (int unitRowIndex = 0; unitRowIndex < unit.length; unitRowIndex++) {
                if (unit[unitRowIndex].isDirectory()) {
                    File unitNotesFile = new File(unit[unitRowIndex].getAbsolutePath() + "/"
                            + "unit_notes.txt");
                    // The unit row is added before its items, so each unit's items follow it
                    // directly in the list.
                    addUnitNotes(unitNotesFile, layoutInflater, allNotesContainer);
                    File[] unitItemDirectory = unit[unitRowIndex].listFiles();
                    // Unlike the outer listing, this one is not null-checked; it comes from a
                    // folder that has just passed isDirectory.
                    for (int unitItemIndex = 0; unitItemIndex < unitItemDirectory.length; unitItemIndex++) {
                        if (unitItemDirectory[unitItemIndex].isDirectory()) {
                            File unitItemFile = new File(
                                    unitItemDirectory[unitItemIndex].getAbsolutePath() + "/"
                                            + "unit_item_notes.txt");
                            addItemNotes(unitItemFile, layoutInflater, allNotesContainer);
                        }
                    }

                }

            }
        }
    }

    private void addItemNotes(File itemFile, LayoutInflater layoutInflater, LinearLayout container) {
        if (itemFile.exists()) {
            LinearLayout allNotes = (LinearLayout) layoutInflater.inflate(
                    R.layout.all_notes_unit_item_layout, null, false);
            AllNotesLinearLayout linearLayout = (AllNotesLinearLayout) allNotes
                    .findViewById(R.id.all_notes_linear_layout);
            // Names come from the path. For .../UNIT_3/UNIT_ITEM_2/unit_item_notes.txt, itemDir
            // ends in UNIT_ITEM_2 and unitDir ends in UNIT_3, which gives item name "2" and unit
            // header "3". replace removes the marker wherever it occurs, not only as a prefix.
            String itemDir = itemFile.toString().substring(0, itemFile.toString().lastIndexOf("/"));
            String unitDir = itemDir.substring(0, itemDir.lastIndexOf("/"));
            String unitHeader = unitDir.substring(unitDir.lastIndexOf("/") + 1)
                    .replace("UNIT_", "");
            String itemName = itemDir.substring(itemDir.lastIndexOf("/") + 1)
                    .replace("UNIT_ITEM_", "");
            TextView courseNotesTitle = (TextView) allNotes
                    .findViewById(R.id.title_description);
            courseNotesTitle.setText(Html.fromHtml("<b>Item"
                    + "  " + ":</b>" + itemName));
            TextView courseItemNotes = (TextView) allNotes
                    .findViewById(R.id.notes_description);
            final String firstLine = readFirstLine(itemFile.getAbsolutePath());
            courseItemNotes.setText(firstLine);
            // Level 2 marks an item row, and this is the only call that also passes the unit
            // header; unit rows pass 1 and the course row passes 0.
            linearLayout.setNoteDetails(courseCode, itemName, 2, unitHeader);
            container.addView(allNotes);

        }
    }

    private void addUnitNotes(File unitFile, LayoutInflater layoutInflater, LinearLayout container) {
        if (unitFile.exists()) {
            LinearLayout noteUnit = (LinearLayout) layoutInflater.inflate(
                    R.layout.all_notes_unit_layout, null, false);
            AllNotesLinearLayout linearLayout = (AllNotesLinearLayout) noteUnit
                    .findViewById(R.id.all_notes_unit_lenear_layout);
            String unitDir = unitFile.toString().substring(0, unitFile.toString().lastIndexOf("/"));
            String unitName = unitDir.substring(unitDir.lastIndexOf("/") + 1)
                    .replace("UNIT_", "");
            TextView courseNotesTitle = (TextView) noteUnit
                    .findViewById(R.id.title_description);
            courseNotesTitle.setText(Html.fromHtml("<b>Unit"
                    + " :</b>" + unitName));
            TextView courseNotes = (TextView) noteUnit
                    .findViewById(R.id.notes_description);
            final String firstLine = readFirstLine(unitFile.getAbsolutePath());
            courseNotes.setText(firstLine);
            linearLayout.setNoteDetails(courseCode, unitName, 1);
            container.addView(noteUnit);
        }
    }

    private void addCourseNotes(File courseFile, LayoutInflater layoutInflater,
                                LinearLayout container) {
        if (courseFile.exists()) {
            LinearLayout noteLinearLayout = (LinearLayout) layoutInflater.inflate(
                    R.layout.all_notes_layout, null, false);
            AllNotesLinearLayout linearLayoutParam = (AllNotesLinearLayout) noteLinearLayout
                    .findViewById(R.id.all_notes_linear_layout);
            TextView courseNotesTitle = (TextView) noteLinearLayout
                    .findViewById(R.id.title_description);
            courseNotesTitle
                    .setText(Html.fromHtml("<b>Course"
                            + " :</b>" + courseTitle));
            TextView courseNotes = (TextView) noteLinearLayout
                    .findViewById(R.id.notes_description);
            final String firstLine = readFirstLine(courseFile.getAbsolutePath());
            courseNotes.setText(firstLine);
            // The course row is keyed by the course title instead of a folder name.
            linearLayoutParam.setNoteDetails(courseCode, courseTitle,
                    0);
            container.addView(noteLinearLayout);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View allNotesView = inflater.inflate(R.layout.all_notes, viewGroup, false);
        Intent intent = getActivity().getIntent();
        courseCode = intent.getStringExtra("course_code");
        // PasswordConfig.course must already be set when this view is created, or these two lines
        // throw.
        notes = PasswordConfig.course.getUnits();
        courseTitle = PasswordConfig.course.getTitle();
        loadNotes(allNotesView);
        return allNotesView;
    }
}
