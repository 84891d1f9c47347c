/*
 * Shows an exam's question page images as a scrolling list and keeps that list in step with the
 * selected question. onCreateView stores the screen size in AppUtils before setupPdfView runs.
 * setupPdfView picks the exam from UnitListFragment.visibleUnits, gathers the page image names,
 * sizes the pages from the first image and scrolls to the first question. onValueChanged moves the
 * red border and the scroll position to a new question index, and onPositionChanged forwards a
 * position to the registered listener. The question data, the current index, the scale and the
 * page height are static fields on AppUtils that other code shares.
 */
package com.ralnoro.nettext.fragments;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galvalin.activity.R;
import com.ralnoro.custom.QuestionPageAdapter;
import com.ralnoro.nettext.bean.Course;
import com.ralnoro.nettext.bean.ExamPaper;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.listeners.PositionListener;
import com.ralnoro.nettext.listeners.ValueListener;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

public class TestPdfQuestionFragment extends Fragment implements
        PositionListener, ValueListener {

    private Course examItem;
    private ListView listView;
    private ValueListener listener;
    private ExamPaper examDetails;
    private ArrayList<String> pageNames;

    // : CALLED FROM ON_CREATE:
    private void setupPdfView(View view) {
        String courseCode = PasswordConfig.course.getCode();
        // here we build the pdf surfaces
        int position = getActivity().getIntent().getIntExtra(
                "item_number", 0);
        // An item_number of -1 leaves examItem unset, so no list is built. When the extra is
        // absent it defaults to 0, the first visible unit.
        if (position != -1) {
            examItem = UnitListFragment.visibleUnits.get(position);
        }
        examDetails = examItem != null ? examItem.getStyle() : null;
        if (examDetails != null) {
            // The paper's getQuestionCount value, as text, is the prefix of every page image name.
            // For example, 12 gives 12_1.jpg, 12_2.jpg and so on.
            String itemUri = String.valueOf(examDetails.getQuestionCount());
            AppUtils.examQuestions = examItem.getExamQuestions();
            loadPageNames(courseCode, itemUri);
            if (pageNames != null && pageNames.size() > 0) {
                String path = AppUtils.getExternalDataPath(getActivity()) + "/"
                        + courseCode + "/Content/" + pageNames.get(0);
                File refFile = new File(path);
                // Only the first page image is measured. Scale maps image width to screen width: a
                // 540 px wide image on a 1080 px screen gives 2.0. pageHeight keeps the unscaled
                // height, and both keep their earlier values when the file is absent.
                if (refFile.exists()) {
                    Bitmap bm = BitmapFactory.decodeFile(refFile
                            .getAbsolutePath());
                    AppUtils.scale = ((float) AppUtils.screenWidth)
                            / bm.getWidth();
                    AppUtils.pageHeight = bm.getHeight();
                }
                listView = (ListView) view.findViewById(R.id.lv_questions);
                QuestionPageAdapter adapter = new QuestionPageAdapter(
                        getActivity(), pageNames, courseCode, TestPdfQuestionFragment.this);
                listView.setAdapter(adapter);
                try {
                    // The JSON page number is 1-based and y is used as a fraction of the page
                    // height. For y 0.25, scale 2.0 and height 1000, the offset is
                    // -(0.25*2.0*1000)+10 = -490, which puts the question 10 px below the top of
                    // the list.
                    int page = AppUtils.examQuestions.getJSONObject(0).getInt("page") - 1;
                    int y = (int) -(Float.parseFloat(AppUtils.examQuestions.getJSONObject(0).getString("y")) *
                            AppUtils.scale * AppUtils.pageHeight) + 10;
                    listView.setSelectionFromTop(page, y);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counts the files in the course Content folder whose names start with the prefix and an
     * underscore. It then builds names from that count alone, so 3 matches give prefix_1.jpg to
     * prefix_3.jpg. When nothing matches, pageNames is left unchanged, which setupPdfView treats
     * as having no pages.
     */
    private void loadPageNames(String code, String prefix) {
        String bookLocation = AppUtils.getExternalDataPath(getActivity()) + "/" + code + "/Content";
        File file = new File(bookLocation);
        File[] existingFiles = null;
        int count = 0;
        if (file.isDirectory()) {
            existingFiles = file.listFiles();
            int i = 0;
            while (i < existingFiles.length) {
                String fileName = existingFiles[i].getName();
                if (fileName.startsWith(prefix + "_"))
                    count++;
                i++;
            }
        }
        if (count > 0) {
            pageNames = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                pageNames.add(prefix + "_" + i + ".jpg");
            }
        }
    }

    private void unhighlight(View form) {
        if (form != null)
            form.setBackgroundResource(R.drawable.test_white_border);
    }

    private void highlight(View form) {
        if (form != null)
            form.setBackgroundResource(R.drawable.test_red_border);
    }

    @Override
    public void onValueChanged(int value) {
        // The old question's page is scrolled into view when it is at neither end of the visible
        // range, and then its border is cleared. The holder is found by a view id equal to the
        // question index.
        if (listView != null) {
            try {
                int previous = AppUtils.examQuestions.getJSONObject(AppUtils.questionIndex).getInt("page") - 1;
                if (previous != listView.getFirstVisiblePosition() && previous != listView.getLastVisiblePosition()) {
                    listView.setSelection(previous);
                }
                View previousForm = (View) listView.getItemAtPosition(previous);
                if (previousForm != null) {
                    View holder = previousForm.findViewById(AppUtils.questionIndex);
                    unhighlight(holder);
                }
                // The shared index changes here, so the next call treats this question as the one
                // to unhighlight.
                AppUtils.questionIndex = value;
                if (null != AppUtils.examQuestions && AppUtils.examQuestions.length() > 0) {
                    // This uses the same page and offset formula as the initial scroll in
                    // setupPdfView.
                    int page = AppUtils.examQuestions.getJSONObject(value).getInt("page") - 1;
                    int y = (int) -(Float.parseFloat(AppUtils.examQuestions.getJSONObject(value).getString("y")) *
                            AppUtils.scale * AppUtils.pageHeight) + 10;
                    listView.setSelectionFromTop(page, y);
                    View form = (View) listView.getItemAtPosition(page);
                    if (form != null) {
                        View holder = form.findViewById(value);
                        highlight(holder);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(ValueListener l) {
        listener = l;
    }

    @Override
    public void onPositionChanged(int val) {
            // Nothing is forwarded until setListener has been called.
            if (listener != null) {
                listener.onValueChanged(val);
            }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.test_assesment_pdf_fragment,
                container, false);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager()
                .getDefaultDisplay();
        display.getMetrics(metrics);
        // The width must be stored before setupPdfView, because the scale is computed from it.
        AppUtils.screenWidth = metrics.widthPixels;
        AppUtils.screenHeight = metrics.heightPixels;
        setupPdfView(view);

        return view;
    }

}
