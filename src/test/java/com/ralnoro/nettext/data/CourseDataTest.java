/*
 * Builds one sample course in server JSON and checks the app's data code against it under
 * Robolectric. ResultParser and the phone VO constructors must read the expected values from it.
 * CourseDatabase must store the course, unit, items, exam, questions and answers and return them.
 * The CourseDatabase singleton is cleared before each test so that a new helper is made. Other
 * tests cover the lock password, the external data folder and the search filter tables.
 */
package com.ralnoro.nettext.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.galvalin.activity.phone.vo.AnswerVO;
import com.galvalin.activity.phone.vo.CourseUnitVO;
import com.galvalin.activity.phone.vo.CourseVO;
import com.galvalin.activity.phone.vo.QuestionVO;
import com.galvalin.activity.phone.vo.UnitVO;
import com.ralnoro.nettext.bean.Course;
import com.ralnoro.nettext.bean.CourseInfo;
import com.ralnoro.nettext.bean.Unit;
import com.ralnoro.nettext.connection.parser.ResultParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The course JSON (server form, E1) through the parsers, the lock password, the data folder and the phone's cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CourseDataTest {

	/**
	 * If CourseDatabase renames its instance field, getDeclaredField throws NoSuchFieldException
	 * here and every test in this class fails.
	 */
	@Before
	public void freshDatabase() throws Exception {
		// the helper is a static singleton that outlives each test's database file
		java.lang.reflect.Field instance = CourseDatabase.class.getDeclaredField("instance");
		// set(null, null) writes the static field and ignores the owner argument, so the next
		// getInstance builds a new helper.
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** An item with every key the parsers read; the sections are JSON null. */
	private static JSONObject item(int id, int type, String title) throws JSONException {
		// Each key gets its own name plus the id, so item 105 has desc "desc105".
		JSONObject o = new JSONObject();
		for (String key : "copy_url copyright desc file_name icon_file_name item_questions source subject tags teacher".split(" ")) {
			o.put(key, key + id);
		}
		// The four sections start as JSON nulls; sampleCourse swaps in the one section each item
		// uses.
		return o.put("is_private", false).put("item_id", id).put("sequence", id).put("type_id", type).put("title", title)
				.put("item_image", JSONObject.NULL).put("item_exam", JSONObject.NULL)
				.put("item_application", JSONObject.NULL).put("item_html", JSONObject.NULL);
	}

	private static JSONObject question(int id, int sequence, int page) throws JSONException {
		// Answer ids are string joins, so question 9001 gets "90012" (Dark, sequence 2) and then
		// "90011" (Light, sequence 1), put in that order.
		JSONArray answers = new JSONArray()
				.put(new JSONObject().put("answer_id", id + "2").put("is_correct", false).put("sequence", 2).put("title", "Dark"))
				.put(new JSONObject().put("answer_id", id + "1").put("is_correct", true).put("sequence", 1).put("title", "Light"));
		return new JSONObject().put("question_id", id).put("sequence", sequence).put("page", page).put("type_id", 1)
				.put("question_text", "Q" + id).put("hint_text", "hint").put("feedback_text", "fb").put("max_chars", 0)
				.put("points", 2).put("x", 0.1).put("y", 0.25).put("width", 0.5).put("height", 0.1)
				.put("question_answers", answers);
	}

	/** Course 1001: one unit with an html page, a slide show and a two-question test. */
	static JSONObject sampleCourse() throws JSONException {
		// The section is a full item with the same id, plus its own key, text_file_name.
		JSONObject html = item(106, 7, "Photosynthesis").put("item_html", item(106, 7, "Photosynthesis").put("text_file_name", "photo.html"));
		JSONObject slides = item(105, 5, "Parts of a plant").put("item_image", new JSONArray()
				.put(item(105, 5, "s1").put("caption", "Roots").put("image_file_name", "slide_1.png").put("slide_sequence", 1))
				.put(item(105, 5, "s2").put("caption", "Leaves").put("image_file_name", "slide_2.png").put("slide_sequence", 2)));
		// 9002 (sequence 2) comes before 9001 (sequence 1); the database test inserts them in this
		// order and expects 9001 back first.
		JSONObject test = item(107, 9, "Plant quiz").put("item_exam", item(107, 9, "Plant quiz").put("exam_id", 501)
				.put("exam_questions", new JSONArray().put(question(9002, 2, 2)).put(question(9001, 1, 1))));
		// The unit_item order is the html page (sequence 106), then the slides (105), then the
		// test (107), and the tests index into this order.
		JSONObject unit = new JSONObject().put("unit_id", 12).put("title", "Practice").put("desc", "Slides and a test")
				.put("grades", "3,4").put("icon_file_name", "unit_12.png").put("sequence", 1).put("subject", "Science")
				.put("tags", "practice").put("unit_item", new JSONArray().put(html).put(slides).put(test));
		return new JSONObject().put("code", "NTX1001").put("collection_count", 1).put("course_id", 1001)
				.put("desc", "How green plants use sunlight.").put("grades", "3,4").put("has_locked_items", true)
				.put("icon_file_name", "course_1001.png").put("modified_dtm", 1700000500)
				.put("password", "5EF50BDFAEBA5BE9DABDC9804099A663").put("resource", "http://files.example/1001.zip")
				.put("school", "Hillside Primary").put("sequence", 1).put("subject", "Science").put("teacher", "Ms Rowe")
				.put("title", "Plants and Light").put("zip_size", 4096).put("course_unit", new JSONArray().put(unit));
	}

	@Test
	public void lockPasswordIsTheMd5OfTheTypedWord() throws Exception {
		ResultParser parser = new ResultParser(sampleCourse().toString());
		parser.parse();
		String password = ((CourseInfo) parser.getResult()).getPassword();
		// equalsIgnoreCase accepts either letter case in signString's hex against the upper-case
		// stored value.
		assertTrue(AppUtils.signString("secret").equalsIgnoreCase(password));
		assertTrue(AppUtils.signString("secret").equalsIgnoreCase(new CourseVO(sampleCourse()).getPassword()));
		// Changing the case of one letter must break the match, so signString keeps the word's
		// case.
		assertFalse(AppUtils.signString("Secret").equalsIgnoreCase(password));
	}

	@Test
	public void dataPathIsAFolderOnExternalStorage() {
		// The path must be the NetText folder under external storage, and the call must have
		// created it, because isDirectory is false for a missing path.
		String path = AppUtils.getExternalDataPath(RuntimeEnvironment.getApplication());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "NetText").getAbsolutePath(), path);
		assertTrue(new File(path).isDirectory());
	}

	@Test
	public void courseJsonParsesIntoBeansAndVos() throws Exception {
		ResultParser parser = new ResultParser(sampleCourse().toString());
		parser.parse();
		CourseInfo course = (CourseInfo) parser.getResult();
		assertEquals("NTX1001", course.getCode());
		assertEquals(1700000500L, course.getModifiedDate());
		assertEquals("http://files.example/1001.zip", course.getResource());
		Vector<Course> items = ((Unit) course.getUnits().get(0)).getSortedItems();
		// The expected 5, 7 and 9 are the type_id values of the slides, the html page and the
		// test; their sequences 105, 106 and 107 give the same order, so either could be the sort
		// key.
		assertEquals("[5, 7, 9]", "[" + items.get(0).getSequence() + ", " + items.get(1).getSequence() + ", " + items.get(2).getSequence() + "]");
		assertEquals("slide_2.png", items.get(0).getItems().get(1).getImageFileName());
		// For the html page, getLayout().getStyle() gives the section's text_file_name.
		assertEquals("photo.html", items.get(1).getLayout().getStyle());
		// 501 is the exam_id of item 107, so getQuestionCount() returns that id here; the number
		// of questions, 2, is the next check.
		assertEquals(501, items.get(2).getStyle().getQuestionCount());
		assertEquals(2, items.get(2).getExamQuestions().length());

		CourseVO phone = new CourseVO(sampleCourse());
		assertEquals(4096, phone.getZipSize());
		assertEquals("http://files.example/1001.zip", phone.getResource());
		JSONArray json = sampleCourse().getJSONArray("course_unit").getJSONObject(0).getJSONArray("unit_item");
		// UnitVO takes one unit_item entry at a time: index 0 (the html page) gives text_file_name
		// from item_html, and index 1 gives the slide file names in JSON order.
		assertEquals("photo.html", new UnitVO(json.getJSONObject(0)).getTextFileName());
		assertEquals("[slide_1.png, slide_2.png]", new UnitVO(json.getJSONObject(1)).getImages().toString());
	}

	/** What CourseDetailFragment.write stores, read back as the phone's course, unit and test screens read it. */
	@Test
	public void phoneCourseTreeRoundTrip() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CourseDatabase db = CourseDatabase.getInstance(context);
		JSONObject response = sampleCourse();
		db.insertCourse(new CourseVO(response));
		// The arguments run description, zip size, course id, resource and modified value; the
		// later reads of 8192 and of the new resource show that they replace what insertCourse
		// stored.
		db.updateCourseDetails("New desc", 8192, 1001, "http://files.example/1001b.zip", 1700000600);
		JSONObject unitJson = response.getJSONArray("course_unit").getJSONObject(0);
		CourseUnitVO unit = new CourseUnitVO(unitJson);
		db.insertCourseUnit(unit, 1001);
		ArrayList<UnitVO> items = new ArrayList<UnitVO>();
		JSONArray itemsJson = unitJson.getJSONArray("unit_item");
		for (int i = 0; i < itemsJson.length(); i++) {
			items.add(new UnitVO(itemsJson.getJSONObject(i)));
		}
		JSONObject exam = itemsJson.getJSONObject(2).getJSONObject("item_exam");
		// Links item 107 to exam 501, which findGroupByItemId(107) returns as its group id; item
		// 106 has no link and gives null.
		db.insertItemExam(107, exam.getInt("exam_id"));
		for (int k = 0; k < 2; k++) {
			QuestionVO question = new QuestionVO(exam.getJSONArray("exam_questions").getJSONObject(k));
			db.insertQuestion(question, 501);
			JSONArray answers = exam.getJSONArray("exam_questions").getJSONObject(k).getJSONArray("question_answers");
			for (int l = 0; l < answers.length(); l++) {
				db.insertAnswer(question.getQuestionId(), new AnswerVO(answers.getJSONObject(l)));
			}
		}
		db.insertUnitItems(items, 12);
		// Only a non-zero unit state is checked later, so any non-zero value that markUnitOpened
		// writes passes.
		db.markUnitOpened(1001, 12);

		CourseVO course = db.getCourse(1001);
		assertEquals("NTX1001", course.getCode());
		assertEquals(8192, course.getZipSize());
		assertEquals("http://files.example/1001b.zip", course.getResource());
		assertEquals("5EF50BDFAEBA5BE9DABDC9804099A663", course.getPassword());
		assertTrue(course.getHasLockedItems());
		assertEquals(null, db.getCourse(9999));
		ArrayList<CourseUnitVO> units = db.getCourseUnits(1001);
		assertEquals("Practice", units.get(0).getTitle());
		assertTrue(units.get(0).getState() != 0);

		ArrayList<UnitVO> stored = db.getUnitItems(12);
		assertEquals(3, stored.size());
		// Index 0 is the html page (sequence 106), ahead of the slides (105), so getUnitItems is
		// expected to keep insertion order rather than sort by sequence or id.
		assertEquals("photo.html", stored.get(0).getTextFileName());
		assertEquals("[slide_1.png, slide_2.png]", stored.get(1).getImages().toString());
		assertEquals(9, stored.get(2).getTypeId());

		assertEquals(501, db.findGroupByItemId(107).getGroupId());
		assertEquals(null, db.findGroupByItemId(106));
		ArrayList<QuestionVO> questions = db.findQuestions(501);
		// 9001 was inserted after 9002 yet comes first, so findQuestions orders by sequence or id,
		// not by insertion.
		assertEquals(9001, questions.get(0).getQuestionId());
		// page was a JSON int, but getPage gives a String.
		assertEquals("1", questions.get(0).getPage());
		// A delta of 0 holds because 0.25 is exact as a float.
		assertEquals(0.25f, Float.parseFloat(questions.get(0).getY()), 0f);
		ArrayList<AnswerVO> answers = db.getAnswers(9001);
		// Light (sequence 1, id 90011) was inserted after Dark, so getAnswers also orders by
		// sequence or id.
		assertEquals("Light", answers.get(0).getTitle());
		assertEquals("90011", answers.get(0).getAnswerId());
		assertFalse(answers.get(0).isCorrect());
	}

	/** The search screens' filter cache: subjects by name, collections looked up by their shown name. */
	@Test
	public void searchFiltersRoundTrip() {
		CourseDatabase db = CourseDatabase.getInstance(RuntimeEnvironment.getApplication());
		db.insertSubject("2", "Science");
		db.insertSubject("1", "Mathematics");
		// Ordered by name, Mathematics comes first even though it was inserted second, so the
		// first row has id "1".
		Cursor subjects = db.getSubjects("name");
		subjects.moveToFirst();
		assertEquals("1", subjects.getString(subjects.getColumnIndex("subject_id")));
		// getCollectionNames lists the fifth argument, and getCollectionId maps that shown name
		// back to the first argument, id "3".
		db.insertCollection("3", 3, "maths", "Number Fun", "Counting with pictures");
		assertEquals("Counting with pictures", db.getCollectionNames()[0]);
		assertEquals("3", db.getCollectionId("Counting with pictures"));
		// A null argument returns all rows; the id is expected in column 2, so any change in the
		// query's column order breaks this check.
		Cursor collections = db.queryCollections(null);
		collections.moveToFirst();
		assertEquals("3", collections.getString(2));
		db.clearCollections();
		// Once cleared, the names come back as an empty array, not null.
		assertEquals(0, db.getCollectionNames().length);
	}
}
