/*
 * Runs a test of choice and typed-answer questions. onCreateView loads the exam group and its
 * questions from CourseDatabase for the unit in the activity intent, and populateQuestions
 * inflates one page view per question into pageViews. Navigation alternates pages between the
 * page1 and page2 containers inside a ViewFlipper, tracked by the 1-based pageIndex, and each page
 * shown reports its 0-based index to the listener. markAnswered flags a question and refreshes the
 * progress bar and answeredCount. submit checks the exam status over HTTP, requires every question
 * answered, and posts a hand-built JSON array through PostQuestionsTask, first launching a login
 * activity when no account is stored.
 */
package com.galvalin.activity.phone.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import com.galvalin.activity.GoogleAuthenticateActivity;
import com.galvalin.activity.R;
import com.galvalin.activity.phone.MyNotesActivity;
import com.galvalin.activity.phone.customview.CustomTextView;
import com.galvalin.activity.phone.prefs.Utils;
import com.galvalin.activity.phone.vo.AnswerVO;
import com.galvalin.activity.phone.vo.QuestionGroupVO;
import com.galvalin.activity.phone.vo.QuestionVO;
import com.galvalin.activity.phone.vo.UnitVO;
import com.ralnoro.nettext.bean.ApiError;
import com.ralnoro.nettext.connection.request.PostQuestionsTask;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.data.CourseDatabase;
import com.ralnoro.nettext.data.SlideAnimations;
import com.ralnoro.nettext.listeners.ValueListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

public class TestSelectAnswerFragment extends Fragment implements View.OnClickListener, ValueListener {
	/**
	 * Holds one inflated page per question, in the same order as questions.
	 */
	private Vector<View> pageViews;
	private ValueListener listener;
	/**
	 * Holds the 1-based number of the page on screen; populateQuestions sets it to 1 after showing
	 * index 0.
	 */
	private int pageIndex;
	private CourseDatabase repository;
	ArrayList<QuestionVO> questions;
	ApiError statusBean;
	private int totalPoints = 0;
	private QuestionGroupVO exam;
	private CustomTextView submitButton;
	/**
	 * Holds the number of questions whose required flag is set, recomputed by updateProgress;
	 * submit compares it with questions.size().
	 */
	private int answeredCount;
	private ImageButton nextButton, prevButton, expandButton, calendarButton, notesButton;
	private View functionsPanel;
	boolean authPending = false;
	/**
	 * Records whether the functions panel has been slid open by the course_plus button.
	 */
	private boolean functionsOpen = false;
	private ViewFlipper questionFlipper;

	public TestSelectAnswerFragment() {
		this.pageViews = new Vector<View>();
	}

	/**
	 * Fills up to four fixed checkbox slots with the question's answers in order, ignoring any
	 * answer beyond the fourth. Only the first and third slots also have their parent row made
	 * visible here. Each box starts checked from AnswerVO.isCorrect(), and its listener receives
	 * the page index, the page view and the whole answer list.
	 */
	private void addOptions(final int index, final View parentView, final QuestionVO question) {
		ArrayList<AnswerVO> answerList = repository.getAnswers(question.getQuestionId());
		for (int i = 0; i < answerList.size(); i++) {
			final AnswerVO answer = answerList.get(i);
			if (i == 0) {
				CheckBox option1Box = (CheckBox) parentView.findViewById(R.id.option1Check);
				((ViewGroup) option1Box.getParent()).setVisibility(View.VISIBLE);
				option1Box.setVisibility(View.VISIBLE);
				option1Box.setChecked(answer.isCorrect());
				CustomTextView option1View = (CustomTextView) parentView.findViewById(R.id.option1);
				option1View.setText(answer.getTitle());
				option1Box.setOnClickListener(new Option1ClickListener(TestSelectAnswerFragment.this, index, parentView,
						answerList));
			} else if (i == 1) {
				CheckBox option2Box = (CheckBox) parentView.findViewById(R.id.option2Check);
				option2Box.setVisibility(View.VISIBLE);

				CustomTextView option2View = (CustomTextView) parentView.findViewById(R.id.option2);
				option2View.setText(answer.getTitle());
				option2Box.setChecked(answer.isCorrect());
				option2Box.setOnClickListener(new Option2ClickListener(TestSelectAnswerFragment.this, index, parentView,
						answerList));
			} else if (i == 2) {
				CheckBox option3Box = (CheckBox) parentView.findViewById(R.id.option3Check);
				((ViewGroup) option3Box.getParent()).setVisibility(View.VISIBLE);
				option3Box.setVisibility(View.VISIBLE);

				CustomTextView option3View = (CustomTextView) parentView.findViewById(R.id.option3);
				option3View.setText(answer.getTitle());
				option3Box.setChecked(answer.isCorrect());
				option3Box.setOnClickListener(new Option3ClickListener(TestSelectAnswerFragment.this, index, answerList,
						parentView));
			} else if (i == 3) {
				CheckBox option4Box = (CheckBox) parentView.findViewById(R.id.option4Check);
				option4Box.setVisibility(View.VISIBLE);

				CustomTextView option4View = (CustomTextView) parentView.findViewById(R.id.option4);
				option4View.setText(answer.getTitle());
				option4Box.setChecked(answer.isCorrect());
				option4Box.setOnClickListener(new Option4ClickListener(TestSelectAnswerFragment.this, index, parentView,
						answerList));
			}
		}
	}

	/**
	 * Does nothing when the activity has no focused view, since there is no window token to hide
	 * the keyboard from.
	 */
	private void hideKeyboard(final Activity activity) {
		InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (input != null && activity.getCurrentFocus() != null)
			input.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}

	/**
	 * Points of "0" hide the row with INVISIBLE, so the row still keeps its space in the layout.
	 */
	private void showPoints(final View parentView, final int index) {
		String points = questions.get(index).getPoints();
		if (points.equals("0")) {
			parentView.findViewById(R.id.ll_exam_points).setVisibility(View.INVISIBLE);
		} else {
			parentView.findViewById(R.id.ll_exam_points).setVisibility(View.VISIBLE);
			((CustomTextView) parentView.findViewById(R.id.question_points)).setText(points);
		}
	}

	/**
	 * Clears the container before adding the pre-inflated page. Because callers choose the
	 * container by index parity, each page always lands in the same container, so clearing it
	 * detaches any earlier copy. The listener then receives the 0-based index of the page now
	 * shown.
	 */
	private void showPage(final View parentView, final int index, final int layoutId) {
		LinearLayout page = (LinearLayout) parentView.findViewById(layoutId);
		page.removeAllViewsInLayout();
		View pageView = pageViews.get(index);
		page.addView(pageView);
		if (listener != null)
			listener.onValueChanged(index);

		showPoints(parentView, index);
		if (getView() != null)
			getView().invalidate();
	}

	/**
	 * Shows the question's hint in a dialog whose window is moved by fixed x and y offsets.
	 */
	void showHint(final QuestionVO question) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomStyle);
		builder.setMessage("Hint:" + question.getHintText());
		builder.setInverseBackgroundForced(true);
		AlertDialog hintDialog = builder.create();
		WindowManager.LayoutParams param = hintDialog.getWindow().getAttributes();
		param.x = 320;
		param.y = 80;
		hintDialog.getWindow().setAttributes(param);
		hintDialog.show();
	}

	// builds the JSON array of answers sent to the server
	private String buildAnswerJson(final String authToken, final String accountName) {
		StringBuilder answerBuffer = new StringBuilder();
		answerBuffer.append("[");

		for (int i = 0; i < questions.size(); i++) {
			QuestionVO question = questions.get(i);

			answerBuffer.append("{");
			ArrayList<AnswerVO> answers = repository.getAnswers(question.getQuestionId());

			// For typed questions, populateQuestions stores the first stored answer's id in the
			// explanation field, and that id is sent here as answer_id.
			answerBuffer.append("\"answer_id\":" + question.getExplanation() + ",");
			answerBuffer.append("\"exam_id\":" + this.exam.getGroupId() + ",");
			answerBuffer.append("\"question_id\":" + question.getQuestionId() + ",");

			if (question.getExtra() != null
					&& (question.getExtra().equalsIgnoreCase("False") || question.getExtra().equalsIgnoreCase("True"))) {
				// Backslashes and quotes are escaped and newlines become spaces, so the typed text
				// stays inside a single JSON string.
				answerBuffer.append("\"answer_text\":\""
						+ question.getExtra().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", " ") + "\",");
			} else
				answerBuffer.append("\"answer_text\":\""
						+ question.getExtra().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", " ") + "\",");
			// Sends isScored() as 1 or 0 rather than as a JSON boolean.
			answerBuffer.append("\"is_correct\":" + (question.isScored() ? 1 : 0) + ",");
			answerBuffer.append("\"auth_user\":\"" + accountName + "\",");
			answerBuffer.append("\"auth_token\":\"" + authToken + "\",");
			answerBuffer.append("\"auth_name\":\"\" ");
			// The comma goes after every object except the last, and the last one also closes the
			// array.
			if (i < questions.size() - 1) {
				answerBuffer.append("},");
			} else {
				answerBuffer.append("}]");
			}
		}
		return answerBuffer.toString();
	}

	/**
	 * updateProgress counts the required flag as answered. Because it recounts instead of
	 * incrementing, marking the same question twice still counts it once.
	 */
	void markAnswered(final int index) {
		if (!questions.get(index).isRequired())
			questions.get(index).setRequired(true);
		updateProgress(getView());

	}

	/**
	 * Recounts from scratch. For example, 3 flagged out of 10 sets the progress to 3 against a max
	 * of 10 set in onCreateView, and sets the label to "3 of  10".
	 */
	void updateProgress(final View parentView) {
		int count = 0;
		for (int i = 0; i < questions.size(); i++) {
			if (questions.get(i).isRequired()) {
				count++;
			}
		}
		answeredCount = count;
		ProgressBar progress = (ProgressBar) parentView.findViewById(R.id.download_progress_bar);
		progress.setProgress(count);
		((CustomTextView) parentView.findViewById(R.id.number_question)).setText(count + " of  " + questions.size());
	}

	/**
	 * Request code 1; the result arrives in onActivityResult, which does not check the code.
	 */
	private void authenticate() {
		Intent loginIntent = new Intent(getActivity().getApplicationContext(), GoogleAuthenticateActivity.class);
		startActivityForResult(loginIntent, 1);
	}

	/**
	 * The event starts at the current hour with minute 0 and ends an hour later, so at 14:37 it
	 * spans 14:00 to 15:00. set() leaves the current seconds in place. At hour 23, adding 1 gives
	 * 24, which the lenient default Calendar rolls into the next day.
	 */
	private void addToCalendar() {
		Calendar beginTime = Calendar.getInstance();
		beginTime.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar
				.getInstance().get(Calendar.DATE), Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 0);
		Calendar endTime = Calendar.getInstance();
		endTime.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar
				.getInstance().get(Calendar.DATE), Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1, 0);
		Intent intent = new Intent(Intent.ACTION_INSERT).setData(Events.CONTENT_URI)
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
				.putExtra(Events.TITLE, getActivity().getIntent().getStringExtra("title"))
				.putExtra(Events.DESCRIPTION, getActivity().getIntent().getStringExtra("desc"));
		startActivity(intent);
	}

	/**
	 * The guard stops at the last page. After the increment, page pageIndex shows index
	 * pageIndex-1, in page2 when even and page1 when odd; going from page 1 to 2 puts index 1 in
	 * page2 before the flipper advances.
	 */
	protected void goToNextPage() {
		if (pageIndex < pageViews.size()) {
			hideKeyboard(getActivity());
			pageIndex++;
			if (pageIndex % 2 == 0) {
				showPage(getView(), pageIndex - 1, R.id.page2);
			} else {
				showPage(getView(), pageIndex - 1, R.id.page1);
			}
			questionFlipper.setInAnimation(SlideAnimations.nextInAnimation());
			questionFlipper.setOutAnimation(SlideAnimations.nextOutAnimation());
			questionFlipper.showNext();

			// Arrow visibility is recomputed after every move, so the next arrow hides on the last
			// page and the previous arrow hides on the first.
			if (pageIndex == pageViews.size())
				nextButton.setVisibility(View.INVISIBLE);
			else
				nextButton.setVisibility(View.VISIBLE);

			if (pageIndex == 1)
				prevButton.setVisibility(View.INVISIBLE);
			else
				prevButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * counter is a 0-based index and pageIndex is 1-based, so the loops step one page at a time
	 * until pageIndex-1 equals counter. From pageIndex 2 to counter 4, i runs 1 to 3, giving three
	 * forward steps and ending at pageIndex 5. From pageIndex 5 to counter 1, i runs 4 to 2,
	 * giving three back steps and ending at pageIndex 2. Every step calls showPage, which notifies
	 * the listener again.
	 */
	@Override
	public void onValueChanged(int counter) {
		if (counter < pageIndex) {
			for (int i = (pageIndex - 1); i > counter; i--) {
				goToPreviousPage();
			}
		} else {
			for (int i = pageIndex - 1; i < counter; i++) {
				goToNextPage();
			}
		}
	}

	/**
	 * Each getPoints() must parse as an integer or Integer.parseInt throws. The parsed points are
	 * summed into the total shown in exam_total_points; for example, 2, 3 and 5 show 10.
	 */
	public void populateQuestions(final View parentView) {
		totalPoints = 0;
		((CustomTextView) parentView.findViewById(R.id.number_question)).setText("0 of  " + questions.size());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		for (int i = 0; i < questions.size(); i++) {
			ScrollView inflatedView = (ScrollView) inflater.inflate(R.layout.test_assesment_mcq_layout, null, false);
			final QuestionVO question = questions.get(i);
			if (i == 0)
				((CustomTextView) parentView.findViewById(R.id.question_points)).setText(question.getPoints());
			totalPoints += Integer.parseInt(question.getPoints());

			((CustomTextView) inflatedView.findViewById(R.id.mcq_question)).setText((i + 1) + "." + question.getQuestionText());
			String type = question.getTypeId();
			if (type != null) {

				// types 1-3 are choice questions, 4 and 5 take a typed answer
				if (type.equalsIgnoreCase("1") || type.equalsIgnoreCase("2") || type.equalsIgnoreCase("3")) {
					addOptions(i, inflatedView, question);
				} else if (type.equalsIgnoreCase("4") || type.equalsIgnoreCase("5")) {

					EditText answerInput = (EditText) inflatedView.findViewById(R.id.answerTxt);
					((ViewGroup) answerInput.getParent()).setVisibility(View.VISIBLE);
					ArrayList<AnswerVO> answers = repository.getAnswers(question.getQuestionId());
					// A typed question with no stored answers makes get(0) throw here.
					question.setExplanation(answers.get(0).getAnswerId());
					// A question already flagged gets back its earlier text, which is kept in
					// getExtra().
					if (question.isRequired())
						answerInput.setText(question.getExtra());

					answerInput.addTextChangedListener(new AnswerTextWatcher(TestSelectAnswerFragment.this, question));
				}

			}

			ImageButton hintImage = (ImageButton) inflatedView.findViewById(R.id.hint_image);
			hintImage.setOnClickListener(new HintClickListener(TestSelectAnswerFragment.this, question));
			pageViews.add(inflatedView);
		}
		((CustomTextView) parentView.findViewById(R.id.exam_total_points)).setText(totalPoints + "");
		showPage(parentView, 0, R.id.page1);
		updateProgress(parentView);
		pageIndex = 1;
	}

	public void setListener(ValueListener listener) {
		this.listener = listener;
	}

	/**
	 * Posts only when the network check passes; otherwise nothing is sent and no message is shown
	 * here.
	 */
	protected void submitAnswers(final String accountName, final String authToken) {
		PostQuestionsTask task = new PostQuestionsTask(getActivity(), new SubmitCallback(this, accountName, authToken));
		if (PostQuestionsTask.checkNetworkConnection(getActivity())) {
			task.setPostData(buildAnswerJson(authToken, accountName));
			task.execute("");
		}
	}

	/**
	 * Mirrors goToNextPage: going from page 3 to 2 shows index 1 in page2 and flips the
	 * ViewFlipper back, with the guard keeping pageIndex at least 1.
	 */
	protected void goToPreviousPage() {

		if (pageIndex > 1) {
			hideKeyboard(getActivity());
			pageIndex--;
			if (pageIndex % 2 == 0) {
				showPage(getView(), pageIndex - 1, R.id.page2);
			} else {
				showPage(getView(), pageIndex - 1, R.id.page1);
			}
			questionFlipper.setInAnimation(SlideAnimations.previousInAnimation());
			questionFlipper.setOutAnimation(SlideAnimations.previousOutAnimation());
			questionFlipper.showPrevious();
			if (pageIndex == 1)
				prevButton.setVisibility(View.INVISIBLE);
			else
				prevButton.setVisibility(View.VISIBLE);
			if (pageIndex == pageViews.size())
				nextButton.setVisibility(View.INVISIBLE);
			else
				nextButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the first line of the status response as an integer, and a value of 1 blocks
	 * submission. The read runs on the calling thread, which the permitAll StrictMode policy set
	 * in onCreateView allows on the main thread.
	 */
	protected void submit() throws IOException {
		String url = "http://admin.exams.example/ExamService.svc/exam/status/" + exam.getGroupId();
		URL urls = new URL(url);
		URLConnection urlConn = urls.openConnection();
		BufferedReader bufferedIn = new BufferedReader(new InputStreamReader((InputStream) urlConn.getContent()));
		int statusCode = Integer.parseInt(bufferedIn.readLine());

		if (statusCode == 1) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
			alertDialog.setTitle("Warning");
			alertDialog.setMessage("You will not be able to submit this \n test because it is no longer active.");
			alertDialog.setCancelable(false);
			alertDialog.setPositiveButton("OK", new DialogDismissListener(this));
			alertDialog.create().show();
		}

		else {
			System.err.println("count=" + answeredCount);
			// Every question must be flagged. A stored account and token are reused; otherwise
			// authenticate starts the login, and onActivityResult continues the submission.
			if (answeredCount == questions.size()) {
				if (AppUtils.collectionInfo.getAccountName() != null && AppUtils.collectionInfo.getAuthToken() != null)
					submitAnswers(AppUtils.collectionInfo.getAccountName(), AppUtils.collectionInfo.getAuthToken());
				else
					authenticate();
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
				alertDialog.setTitle("Questions Incomplete");
				alertDialog.setMessage("You have not answered all question in this test.Please attempt all the questions.");
				alertDialog.setCancelable(false);
				alertDialog.setNegativeButton("Cancel", new ConfirmDismissListener(this));
				alertDialog.create().show();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked. Any result carrying accountName and
		// statusCode extras stores the account and token in AppUtils.collectionInfo for later
		// submits and posts at once.
		if (data != null && data.getStringExtra("accountName") != null && data.getStringExtra("statusCode") != null) {
			String accountName = data.getStringExtra("accountName");
			String authToken = data.getStringExtra("authToken");
			AppUtils.collectionInfo.setAccountName(accountName);
			AppUtils.collectionInfo.setAuthToken(authToken);
			submitAnswers(accountName, authToken);
		} else {
			authPending = false;
		}
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.course_plus:
			// Each toggle slides the panel 66 dp over 200 ms, left to open and right to close,
			// starting from the offset applied in onCreateView.
			if (functionsOpen) {
				ObjectAnimator animator = ObjectAnimator.ofFloat(functionsPanel, "x", functionsPanel.getX()
						+ Utils.dpToPx(getResources(), 66));
				animator.setDuration(200);
				animator.start();
				expandButton.setImageResource(R.drawable.btn_add);
				functionsOpen = false;
			} else {
				ObjectAnimator animator = ObjectAnimator.ofFloat(functionsPanel, "x", functionsPanel.getX()
						- Utils.dpToPx(getResources(), 66));
				animator.setDuration(200);
				animator.start();
				expandButton.setImageResource(R.drawable.btn_close);
				functionsOpen = true;
			}
			break;
		case R.id.course_calendar:
			addToCalendar();

			break;
		case R.id.course_notes:
			// The notes screen receives the title, course code and unit title from this activity's
			// intent, with FOR_SCREEN set to 2.
			Intent notesIntent = new Intent(getActivity().getApplicationContext(), MyNotesActivity.class);
			notesIntent.putExtra("title", getActivity().getIntent().getStringExtra("title"));
			notesIntent.putExtra("FOR_SCREEN", 2);
			notesIntent.putExtra("course_code", getActivity().getIntent().getStringExtra("code"));
			notesIntent.putExtra("unit_title", getActivity().getIntent().getStringExtra("unit_item_title"));
			startActivity(notesIntent);
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		// Permitting everything lets submit's blocking HTTP read run on the main thread without a
		// StrictMode violation.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		View questionView = inflater.inflate(R.layout.test_assesment_mcq, container, false);
		questionFlipper = (ViewFlipper) questionView.findViewById(R.id.question_switcher);
		((CustomTextView) questionView.findViewById(R.id.unit_title)).setText(getActivity().getIntent().getStringExtra(
				"unit_item_title"));
		int position = getActivity().getIntent().getIntExtra("item_number", 0);
		repository = CourseDatabase.getInstance(getActivity().getApplicationContext());
		final UnitVO unit;
		if (position != -1)
			unit = getActivity().getIntent().getParcelableExtra("Unit_item");
		else
			unit = null;

		expandButton = (ImageButton) questionView.findViewById(R.id.course_plus);
		calendarButton = (ImageButton) questionView.findViewById(R.id.course_calendar);
		notesButton = (ImageButton) questionView.findViewById(R.id.course_notes);
		functionsPanel = questionView.findViewById(R.id.course_functions);

		expandButton.setOnClickListener(this);
		calendarButton.setOnClickListener(this);
		notesButton.setOnClickListener(this);
		// Starts the panel 66 dp to the right, the position the close slide returns it to,
		// matching functionsOpen being false.
		functionsPanel.setX(functionsPanel.getX() + Utils.dpToPx(getResources(), 66));

		// With item_number -1 or no matching group, exam is null. No questions load and the
		// navigation and submit buttons are never looked up.
		exam = unit == null ? null : repository.findGroupByItemId(unit.getItemId());
		if (exam != null) {
			questions = repository.findQuestions(exam.getGroupId());
			ProgressBar progressBar = (ProgressBar) questionView.findViewById(R.id.download_progress_bar);
			// The max is set before populateQuestions so the count that updateProgress sets there
			// is measured against the question total.
			progressBar.setMax(questions.size());

			// Eight radii give x and y for each of the four corners. The ClipDrawable reveals the
			// shape from the left in proportion to the progress level.
			ShapeDrawable draw = new ShapeDrawable(new RoundRectShape(new float[] { 5, 5, 5, 5, 5, 5, 5, 5 }, null, null));
			draw.getPaint().setColor(Color.parseColor("#e73e2b"));

			ClipDrawable clip = new ClipDrawable(draw, Gravity.LEFT, ClipDrawable.HORIZONTAL);
			progressBar.setProgressDrawable(clip);
			populateQuestions(questionView);
			submitButton = (CustomTextView) questionView.findViewById(R.id.submit_test);

			submitButton.setOnClickListener(new SubmitClickListener(TestSelectAnswerFragment.this));
			nextButton = (ImageButton) questionView.findViewById(R.id.arrow_right);
			nextButton.setOnClickListener(new NextQuestionClickListener(TestSelectAnswerFragment.this));
			prevButton = (ImageButton) questionView.findViewById(R.id.arrow_left);
			prevButton.setOnClickListener(new PreviousQuestionClickListener(TestSelectAnswerFragment.this));
			// The test opens on page 1, so the previous arrow starts hidden.
			prevButton.setVisibility(View.INVISIBLE);
		}

		return questionView;
	}
}
