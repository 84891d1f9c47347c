/*
 * Runs an exam's answer sheet one question per page and submits the answers. onCreateView finds
 * the exam from UnitListFragment.visibleUnits, builds one page view per question in
 * populateQuestions and wires the arrow and submit buttons. A page is shown by moving its view
 * into one of two containers inside a ViewFlipper and then flipping; currentPage is a 1-based
 * counter. Each shown page index goes to the registered listener, and onValueChanged lets outside
 * code jump to a page. Answering sets a question's required flag, which updateProgress counts.
 * submitTest checks the exam status, requires every question answered, authenticates when no
 * account is stored, and then posts the answers as JSON.
 */
package com.ralnoro.nettext.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galvalin.activity.GoogleAuthenticateActivity;
import com.galvalin.activity.R;
import com.ralnoro.nettext.bean.ApiError;
import com.ralnoro.nettext.bean.Course;
import com.ralnoro.nettext.bean.ExamPaper;
import com.ralnoro.nettext.bean.Exam_Questions;
import com.ralnoro.nettext.bean.Question;
import com.ralnoro.nettext.connection.request.PostQuestionsTask;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.data.SlideAnimations;
import com.ralnoro.nettext.listeners.ValueListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class TestSelectAnswerFragment extends Fragment implements ValueListener {

    ArrayList<Exam_Questions> questions;
    private ViewFlipper questionFlipper;
    private ValueListener listener;
    /**
     * This is the 1-based number of the page on screen, kept between 1 and pageViews.size() once
     * populateQuestions has run.
     */
    private int currentPage;
    private ImageButton nextButton;
    private ImageButton previousButton;
    private ImageButton submitButton;
    /**
     * Holds one inflated page per question in question order, so the page on screen is at index
     * currentPage - 1.
     */
    private Vector<View> pageViews = new Vector<>();
    private ExamPaper exam;
    /**
     * The sum of every question's points, rebuilt by populateQuestions.
     */
    private int totalPoints = 0;
    boolean authPending = false;
    ApiError answerSheet;
    /**
     * The number of questions whose required flag is set. updateProgress refreshes it and
     * submitTest compares it with the question count.
     */
    private int answeredCount;
    /**
     * Fills up to four option rows from the question's sorted answers, and answers after the
     * fourth get no row. Each checkbox shows the answer's marked state and gets a listener that
     * holds this page's index and view. Rows one and three also make their parent group visible.
     */
    private void bindOptions(final int pageIndex, View pageView, Exam_Questions question) {
        List<Question> answers = question.getSortedAnswers();
        for (int index = 0; index < answers.size(); index++) {
            Question option = answers.get(index);
            if (index == 0) {
                CheckBox checkBox = (CheckBox) pageView.findViewById(R.id.option1Check);
                ((ViewGroup) checkBox.getParent()).setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(option.getMarked());
                TextView choiceText = (TextView) pageView.findViewById(R.id.option1);
                choiceText.setText(option.getAnswer());
                checkBox.setOnClickListener(new Option1ClickListener(this, pageIndex, pageView));
            }
            if (index == 1) {
                CheckBox checkBox = (CheckBox) pageView
                        .findViewById(R.id.option2Check);
                checkBox.setVisibility(View.VISIBLE);
                TextView choiceText = (TextView) pageView.findViewById(R.id.option2);
                choiceText.setText(option.getAnswer());
                checkBox.setChecked(option.getMarked());
                checkBox.setOnClickListener(new Option2ClickListener(this, pageIndex, pageView));
            }
            if (index == 2) {
                CheckBox checkBox = (CheckBox) pageView
                        .findViewById(R.id.option3Check);
                ((ViewGroup) checkBox.getParent()).setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                TextView choiceText = (TextView) pageView.findViewById(R.id.option3);
                choiceText.setText(option.getAnswer());
                checkBox.setChecked(option.getMarked());
                checkBox.setOnClickListener(new Option3ClickListener(this, pageIndex, pageView));
            }
            if (index == 3) {
                CheckBox checkBox = (CheckBox) pageView
                        .findViewById(R.id.option4Check);
                checkBox.setVisibility(View.VISIBLE);
                TextView choiceText = (TextView) pageView.findViewById(R.id.option4);
                choiceText.setText(option.getAnswer());
                checkBox.setChecked(option.getMarked());
                checkBox.setOnClickListener(new Option4ClickListener(this, pageIndex, pageView));
            }
        }

    }

    /**
     * The keyboard is hidden only when an input manager exists and a view has focus. This way,
     * paging away from a text answer does not leave the keyboard open.
     */
    private void hideKeyboard(Activity activity) {
        InputMethodManager mgr = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null
                && activity.getCurrentFocus() != null) {
            mgr.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * A points value of exactly "0" hides the row with INVISIBLE, so its space is kept. Any other
     * text is shown as it is.
     */
    private void showPoints(View view, int page) {
        String points = questions.get(page).getPoints();
        if (points.equals("0"))
            view.findViewById(R.id.ll_exam_points).setVisibility(View.INVISIBLE);
        else {
            view.findViewById(R.id.ll_exam_points).setVisibility(View.VISIBLE);

            TextView questionPoints = (TextView) view.findViewById(R.id.question_points);
            questionPoints.setText(points);
        }

    }

    /**
     * The container is emptied first because a view can have only one parent, and this page view
     * may still sit in the other container. The listener gets the 0-based index so a linked view
     * can follow. getView() is null while onCreateView is still running, so the null check is
     * needed.
     */
    private void showPage(View view, int pageIndex, int containerId) {
        LinearLayout layout = (LinearLayout) view.findViewById(containerId);
        layout.removeAllViewsInLayout();
        layout.addView(pageViews.get(pageIndex));
        if (listener != null) {
            listener.onValueChanged(pageIndex);
        }
        showPoints(view, pageIndex);
        if (getView() != null) {
            getView().invalidate();
        }
    }
    /**
     * Shows the hint text in a dialog whose window is moved by fixed x and y offsets before
     * showing.
     */
    void showHint(Exam_Questions currentQuestion) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity(), R.style.CustomStyle);

        alertDialogBuilder.setMessage("Hint:"
                + currentQuestion.getHintText());
        alertDialogBuilder.setInverseBackgroundForced(true);

        AlertDialog alertDialog = alertDialogBuilder.create();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();

        params.x = 320;
        params.y = 80;
        alertDialog.getWindow().setAttributes(params);
        alertDialog.show();
    }

    /**
     * Builds the JSON array by hand, one object per question in order. The caption goes in
     * unquoted as answer_id, next to exam_id from getQuestionCount and the question id.
     * answer_text is quoted with newlines turned into spaces, and is_correct is 1 or 0 from the
     * flagged state. The account and token are quoted, and only the last object closes the array,
     * so two questions give [{...},{...}].
     */
    private String buildAnswersJson(String statusCode, String accountName) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int sequence = 0; sequence < questions.size(); sequence++) {
            Exam_Questions question = questions.get(sequence);
            builder.append("{");
            question.getSortedAnswers();
            builder.append("\"answer_id\":" + question.getCaption()
                    + ",");

            builder.append("\"exam_id\":" + exam.getQuestionCount()
                    + ",");
            builder.append("\"question_id\":"
                    + question.getQuestionId() + ",");
            // answer text is quoted and escaped so the JSON stays valid
            if (question.getExplanation() != null &&
                    (question.getExplanation().equalsIgnoreCase("False") ||
                            question.getExplanation().equalsIgnoreCase("True"))) {
                builder.append("\"answer_text\":"
                        + JSONObject.quote(question.getExplanation()
                        .replace("\n", " ")) + ",");
            } else {
                builder.append("\"answer_text\":"
                        + JSONObject.quote(question.getExplanation()
                        .replace("\n", " ")) + ",");
            }
            builder.append("\"is_correct\":"
                    + (question.isFlagged() ? 1 : 0) + ",");
            builder.append("\"auth_user\":" + JSONObject.quote(accountName) + ",");
            builder.append("\"auth_token\":" + JSONObject.quote(statusCode) + ",");
            builder.append("\"auth_name\":\"\" ");
            if (sequence < questions.size() - 1) {
                builder.append("},");
            } else {
                builder.append("}]");
            }
        }
        return builder.toString();
    }

    /**
     * The required flag serves as the answered mark. Answering the same question again sets
     * nothing new, but the count is still refreshed.
     */
    void markAnswered(int id) {
        if (!questions.get(id).isRequired()) {

            questions.get(id).setRequired(true);
        }
        updateProgress(getView());
    }

    /**
     * Recounts all the flags on every call instead of keeping a running total, so repeated calls
     * stay correct. The view is passed in because getView() is still null when populateQuestions
     * calls this.
     */
    void updateProgress(View v) {
        int count = 0;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).isRequired()) {
                count++;
            }
        }
        answeredCount = count;
        ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.download_progress_bar);
        progressBar.setProgress(count);
        TextView textView = (TextView) v.findViewById(R.id.number_question);
        textView.setText(String.valueOf(count) + " of " + " " + questions.size());
    }

    /**
     * Uses request code 1. The result comes back in onActivityResult, which submits when both
     * credentials are returned.
     */
    private void startAuthentication() {
        Intent intent = new Intent(getActivity().getApplicationContext(),
                GoogleAuthenticateActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Advances only while currentPage is below the page count. The page goes into page2 when the
     * new currentPage is even and into page1 when it is odd, alternating between the two
     * containers. For example, going from 1 to 2 puts index 1 in page2 and then flips forward. The
     * next arrow hides on the last page, and the previous arrow hides on the first.
     */
    protected void nextPage() {
        if (currentPage < pageViews.size()) {
            hideKeyboard(getActivity());
            currentPage++;
            if (currentPage % 2 == 0) {
                showPage(getView(), currentPage - 1, R.id.page2);
            } else {
                showPage(getView(), currentPage - 1, R.id.page1);
            }
            questionFlipper.setInAnimation(SlideAnimations.nextInAnimation());
            questionFlipper.setOutAnimation(SlideAnimations.nextOutAnimation());
            questionFlipper.showNext();
            if (currentPage == pageViews.size())
                nextButton.setVisibility(View.INVISIBLE);
            else
                nextButton.setVisibility(View.VISIBLE);

            if (currentPage == 1)
                previousButton.setVisibility(View.INVISIBLE);
            else
                previousButton.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Position is a 0-based page index, and the code steps one page at a time until currentPage
     * equals position + 1, so each step animates and notifies the listener. With currentPage 4 and
     * position 1, i runs 3 then 2, giving two previousPage calls and ending at 2. With currentPage
     * 2 and position 3, i runs 1 then 2, giving two nextPage calls and ending at 4.
     */
    @Override
    public void onValueChanged(int position) {
        if (position < currentPage) {
            for (int i = currentPage - 1; i > position; i--) {
                previousPage();
            }
        } else {
            for (int i = currentPage - 1; i < position; i++) {
                nextPage();
            }
        }
    }

    /**
     * Inflates one page per question and numbers its text from 1. Points are summed with
     * Integer.parseInt, so a points value that is not a number throws. Types 1 to 3 get checkbox
     * options, types 4 and 5 get a free-text field, and any other type gets neither. The method
     * ends by showing page index 0 in page1 and setting currentPage to 1.
     */
    public void populateQuestions(View view) {
        totalPoints = 0;
        TextView textView = (TextView) view.findViewById(R.id.number_question);
        textView.setText("0" + " of " + " " + questions.size());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        for (int i = 0; i < questions.size(); i++) {
            LinearLayout pageView = (LinearLayout) inflater.inflate(
                    R.layout.test_assesment_mcq_layout, null, false);
            Exam_Questions currentQuestion = questions.get(i);
            if (i == 0) {
                TextView questionPoints = (TextView) view.findViewById(R.id.question_points);
                questionPoints.setText(currentQuestion.getPoints());
            }
            totalPoints = totalPoints + Integer.parseInt(currentQuestion.getPoints());

            TextView questionText = (TextView) pageView
                    .findViewById(R.id.mcq_question);
            questionText.setText(String.valueOf((i + 1) + "."
                    + currentQuestion.getQuestionText()));
            String typeId = currentQuestion.getTypeId();
            if (typeId != null) {
                if (typeId.equalsIgnoreCase("1") || typeId.equalsIgnoreCase("2")
                        || typeId.equalsIgnoreCase("3")) {
                    bindOptions(i, pageView, currentQuestion);
                } else if (typeId.equalsIgnoreCase("4") ||
                        typeId.equalsIgnoreCase("5")) {
                    EditText answerText = (EditText) pageView.findViewById(R.id.answerTxt);
                    ((ViewGroup) answerText.getParent()).setVisibility(View.VISIBLE);
                    // For text types, the first sorted answer's text becomes the caption, which
                    // buildAnswersJson sends as answer_id. Text typed earlier is kept in the
                    // explanation and is put back only when the question is already marked
                    // required.
                    String msqAnswer = currentQuestion.getSortedAnswers().get(0).getText();
                    currentQuestion.setCaption(msqAnswer);
                    if (currentQuestion.isRequired()) {
                        answerText.setText(currentQuestion.getExplanation());
                    }
                    answerText.addTextChangedListener(new AnswerTextWatcher(this, currentQuestion));
                }
            }

            ImageButton hintImage = (ImageButton) pageView.findViewById(R.id.hint_image);
            hintImage.setOnClickListener(new QuestionClickListener(this, currentQuestion));
            pageViews.add(pageView);

        }
        TextView examTotalPoints = (TextView) view.findViewById(R.id.exam_total_points);
        examTotalPoints.setText(String.valueOf(totalPoints));
        showPage(view, 0, R.id.page1);
        updateProgress(view);
        currentPage = 1;
    }

    public void setListener(ValueListener l) {
        listener = l;
    }

    /**
     * The JSON is posted only when a network connection is found, and the response goes to
     * TestSubmitResponseListener with the same credentials. Without a connection nothing is sent
     * and authPending is cleared.
     */
    protected void submitAnswers(String accountName, String statusCode) {
        PostQuestionsTask profileTask = new PostQuestionsTask(getActivity(), new TestSubmitResponseListener(
                this, accountName, statusCode));
        if (PostQuestionsTask.checkNetworkConnection(getActivity())) {  // check for network connectivity ..
            profileTask.setPostData(buildAnswersJson(statusCode, accountName));
            profileTask.execute("");
        } else {
            authPending = false;
        }
    }

    /**
     * This mirrors nextPage: it goes back only from page 2 onward and uses the same even/odd
     * container choice. For example, going from 3 to 2 puts index 1 back in page2, then flips
     * backward and updates both arrows.
     */
    protected void previousPage() {
        if (currentPage > 1) {
            hideKeyboard(getActivity());
            currentPage--;
            if (currentPage % 2 == 0) {
                showPage(getView(), currentPage - 1, R.id.page2);
            } else {
                showPage(getView(), currentPage - 1, R.id.page1);
            }
            questionFlipper.setInAnimation(SlideAnimations.previousInAnimation());
            questionFlipper.setOutAnimation(SlideAnimations.previousOutAnimation());
            questionFlipper.showPrevious();
            if (currentPage == 1)
                previousButton.setVisibility(View.INVISIBLE);
            else
                previousButton.setVisibility(View.VISIBLE);

            if (currentPage == pageViews.size())
                nextButton.setVisibility(View.INVISIBLE);
            else
                nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the first line of the exam status response as an integer, and a line that is not a
     * number throws NumberFormatException. A value of 1 shows a warning and submits nothing. Any
     * other value requires answeredCount to equal the question count. The stored account and
     * status code are then used, or authentication starts if either one is missing.
     */
    protected void submitTest() throws IOException {
        URL url = new URL("http://admin.example/Service.svc/exam/status/" + exam.getQuestionCount());
        URLConnection connection = url.openConnection();
        BufferedReader in = new BufferedReader(
                new InputStreamReader(
                        (InputStream)connection.getContent()));
        String responseInputLine = in.readLine();
        int returnCode =Integer.parseInt(responseInputLine);
        if(returnCode == 1) {
            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.CustomStyle);
            adb.setTitle("Warning");
            adb.setMessage("You will not be able to submit this \n test because it is no longer active.");
            adb.setCancelable(false);
            adb.setPositiveButton("OK", new CancelSubmitListener(this));
            AlertDialog alert = adb.create();
            alert.show();
            LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(150, 60);
            // BUTTON1 is the positive button. Its size is set after show(), because the dialog
            // creates its buttons only when it is shown.
            Button okButton = alert.getButton(DialogInterface.BUTTON1);
            okButton.setLayoutParams(parameters);
        } else {
            System.err.println("count=" + answeredCount);
            if (answeredCount == questions.size()) {
                if (AppUtils.collectionInfo.getAccountName() == null
                        || AppUtils.collectionInfo.getStatusCode() == null) {
                    startAuthentication();
                } else {
                    submitAnswers(AppUtils.collectionInfo.getAccountName(), AppUtils.collectionInfo.getStatusCode());
                }

            } else {
                AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.CustomStyle);
                adb.setTitle("Questions Incomplete");
                adb.setMessage("You have not answered all question in this test.Please attempt all the questions.");
                adb.setCancelable(false);
                adb.setNegativeButton("Cancel", new DismissSubmitListener(this));
                AlertDialog alert = adb.create();
                alert.show();
                LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(150, 60);
                // BUTTON2 is the negative button, and it is resized after show() for the same
                // reason.
                Button cancelButton = alert.getButton(DialogInterface.BUTTON2);
                cancelButton.setLayoutParams(parameters);
            }
        }
    }


    /**
     * A result that carries both extras is saved in AppUtils.collectionInfo, so later submits skip
     * authentication. The request and result codes are not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((data != null) && null != data.getStringExtra("accountName")
                && null != data.getStringExtra("statusCode")) {
            String accountName = data.getStringExtra("accountName");
            String statusCode = data.getStringExtra("statusCode");
            AppUtils.collectionInfo.setAccountName(accountName);
            AppUtils.collectionInfo.setStatusCode(statusCode);
            submitAnswers(accountName,statusCode);
        } else {
            authPending = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Permits everything on this thread, so blocking network reads such as the one in
        // submitTest run here without StrictMode penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        View view = inflater.inflate(R.layout.test_assesment_mcq, container,
                false);
        questionFlipper = (ViewFlipper) view
                .findViewById(R.id.question_switcher);

        TextView textView = (TextView)view.findViewById(R.id.activity_headertxt);
        String unitItemTitle = getActivity().getIntent().getStringExtra("unit_item_title");
        textView.setText(unitItemTitle);

        int position = getActivity().getIntent().getIntExtra(
                "item_number", 0);
        Course examItem = null;
        if (position != -1) {
            examItem = UnitListFragment.visibleUnits.get(position);
        }
        // An item_number of -1 or a unit without an exam leaves questions null, with no pages
        // built and no buttons wired.
        exam = examItem != null ? examItem.getStyle() : null;
        if (exam != null) {
            questions = exam.getQuestions();
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.download_progress_bar);
            // Progress counts answered questions, so the maximum is the question count.
            progressBar.setMax(questions.size());
            float cornerRadius = 5;
            // A rounded shape wrapped in a left-anchored horizontal ClipDrawable draws only the
            // filled part of the bar.
            ShapeDrawable shape = new ShapeDrawable(
                    new RoundRectShape(new float[]{
                            cornerRadius, cornerRadius, cornerRadius,
                            cornerRadius, cornerRadius, cornerRadius,
                            cornerRadius, cornerRadius
                    },
                            null, null));
            shape.getPaint().setColor(Color.parseColor("#e73e2b"));
            ClipDrawable progress = new ClipDrawable(shape, Gravity.LEFT,
                    ClipDrawable.HORIZONTAL);
            progressBar.setProgressDrawable(progress);

            // This must run after the progress bar is set up, because populateQuestions ends by
            // calling updateProgress.
            populateQuestions(view);
            submitButton = (ImageButton) view.findViewById(R.id.submit_test);
            submitButton.setOnClickListener(new SubmitTestClickListener(this));
            nextButton = (ImageButton) view.findViewById(R.id.arrow_right);
            nextButton.setOnClickListener(new NextPageClickListener(this));
            previousButton = (ImageButton) view.findViewById(R.id.arrow_left);
            previousButton.setOnClickListener(new PreviousPageClickListener(this));
            // The first page is on screen, so there is no previous page to go to yet.
            previousButton.setVisibility(View.INVISIBLE);

        }
        return view;
    }

    }
