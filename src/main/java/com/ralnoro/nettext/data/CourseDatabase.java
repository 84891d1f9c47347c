/*
 * Keeps one shared SQLite database that caches the search filter lists and the course trees:
 * courses, their units, unit items, item exams, questions and answers. Every insert goes through
 * put, which replaces any row whose primary or unique key already exists, and reads go through
 * select, whose rows are copied into value objects. The school, subject and collection tables are
 * keyed only by an auto _id, so reinserting adds duplicates unless the matching clear method runs
 * first. The course tree tables are keyed by server ids, so reinserting overwrites. The recent
 * lists rank courses by touched, in milliseconds, and units by opened, in seconds.
 */
package com.ralnoro.nettext.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.galvalin.activity.phone.vo.AnswerVO;
import com.galvalin.activity.phone.vo.CourseUnitVO;
import com.galvalin.activity.phone.vo.CourseVO;
import com.galvalin.activity.phone.vo.QuestionGroupVO;
import com.galvalin.activity.phone.vo.QuestionVO;
import com.galvalin.activity.phone.vo.UnitVO;

import java.util.ArrayList;

/**
 * Local cache: the search filters (schools, subjects, collections) and, on the phone, the course
 * trees read from the server with the recently viewed marks.
 */
public class CourseDatabase extends SQLiteOpenHelper {

	/**
	 * The one shared helper, created lazily by getInstance and kept for the life of the process.
	 */
	private static CourseDatabase instance;

	/**
	 * Synchronized so two threads asking at once cannot build two helpers on the same file.
	 */
	public static synchronized CourseDatabase getInstance(Context context) {
		if (instance == null) {
			// The application context is held rather than the caller's, so the singleton does not
			// keep an activity alive.
			instance = new CourseDatabase(context.getApplicationContext());
		}
		return instance;
	}

	private CourseDatabase(Context context) {
		// Schema version 1 with no cursor factory; onCreate runs only when the file does not exist
		// yet.
		super(context, "nettext.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// schools, subjects and collections have no unique column besides _id, so each insert adds
		// a new row.
		db.execSQL("CREATE TABLE schools (_id INTEGER PRIMARY KEY, school_id TEXT, school_name TEXT)");
		db.execSQL("CREATE TABLE subjects (_id INTEGER PRIMARY KEY, subject_id TEXT, name TEXT)");
		db.execSQL("CREATE TABLE collections (_id INTEGER PRIMARY KEY, id TEXT, group_id INTEGER,"
				+ " code TEXT, description TEXT, name TEXT)");
		// course_id is the primary key, so insertCourse with an existing id replaces the whole
		// row, including touched.
		db.execSQL("CREATE TABLE courses (course_id INTEGER PRIMARY KEY, code TEXT, collection_count INTEGER,"
				+ " grades TEXT, has_locked_items INTEGER, icon_file_name TEXT, modified_dtm INTEGER,"
				+ " password TEXT, school TEXT, sequence INTEGER, subject TEXT, teacher TEXT, title TEXT,"
				+ " zip_size INTEGER, desc TEXT, resource TEXT, touched INTEGER)");
		// unit_id is UNIQUE, so reinserting a unit deletes the old row and adds a new one with a
		// fresh _id, which moves it to the end of the _id order and resets opened.
		db.execSQL("CREATE TABLE course_units (_id INTEGER PRIMARY KEY, unit_id INTEGER UNIQUE, course_id INTEGER, desc TEXT,"
				+ " icon_file_name TEXT, subject TEXT, title TEXT, opened INTEGER)");
		// item_id is UNIQUE in the same way, and images holds the image names joined by newlines.
		db.execSQL("CREATE TABLE unit_items (_id INTEGER PRIMARY KEY, item_id INTEGER UNIQUE, unit_id INTEGER, copy_url TEXT,"
				+ " copyright TEXT, desc TEXT, file_name TEXT, icon_file_name TEXT, is_private INTEGER,"
				+ " text_file_name TEXT, source TEXT, subject TEXT, teacher TEXT, title TEXT,"
				+ " type_id INTEGER, images TEXT)");
		// item_id is the key, so an item maps to at most one exam, and a later insert replaces it.
		db.execSQL("CREATE TABLE item_exams (item_id INTEGER PRIMARY KEY, exam_id INTEGER)");
		db.execSQL("CREATE TABLE questions (question_id INTEGER PRIMARY KEY, exam_id INTEGER,"
				+ " feedback_text TEXT, height TEXT, hint_text TEXT, max_chars TEXT, page TEXT, points TEXT,"
				+ " question_text TEXT, sequence INTEGER, type_id TEXT, width TEXT, x TEXT, y TEXT)");
		// answer_id is TEXT, unlike the integer ids of the other tables.
		db.execSQL("CREATE TABLE answers (answer_id TEXT PRIMARY KEY, question_id INTEGER,"
				+ " is_correct TEXT, sequence INTEGER, title TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * CONFLICT_REPLACE deletes any row clashing on a primary or unique key before inserting, so
	 * callers can resave server data without deleting it first.
	 */
	private void put(String table, ContentValues values) {
		getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Passing null columns returns every column, which is what lets the readers look columns up by
	 * name.
	 */
	private Cursor select(String table, String selection, String[] args, String orderBy) {
		return getReadableDatabase().query(table, null, selection, args, null, null, orderBy);
	}

	// ---- schools: _id, school_id, school_name

	public Cursor querySchools(String selection) {
		// The selection is used as the WHERE clause with no bound arguments, so any values must
		// already be in the text; null returns every school in insertion order.
		return select("schools", selection, null, "_id");
	}

	public void clearSchools() {
		// Needed before a fresh download, because insertSchool never replaces an existing row.
		getWritableDatabase().delete("schools", null, null);
	}

	public void insertSchool(String schoolId, String schoolName) {
		ContentValues values = new ContentValues();
		values.put("school_id", schoolId);
		values.put("school_name", schoolName);
		put("schools", values);
	}

	// ---- subjects: _id, subject_id, name

	public Cursor querySubjects(String selection) {
		return select("subjects", selection, null, "_id");
	}

	public Cursor getSubjects(String orderBy) {
		return select("subjects", null, null, orderBy);
	}

	public void clearSubjects() {
		getWritableDatabase().delete("subjects", null, null);
	}

	public void insertSubject(String subjectId, String name) {
		ContentValues values = new ContentValues();
		values.put("subject_id", subjectId);
		values.put("name", name);
		put("subjects", values);
	}

	// ---- collections: _id, id, group_id, code, description, name

	public Cursor queryCollections(String selection) {
		return select("collections", selection, null, "_id");
	}

	public void clearCollections() {
		getWritableDatabase().delete("collections", null, null);
	}

	public void insertCollection(String id, int groupId, String code, String description, String name) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("group_id", groupId);
		values.put("code", code);
		values.put("description", description);
		values.put("name", name);
		put("collections", values);
	}

	public String[] getCollectionNames() {
		Cursor c = select("collections", null, null, "_id");
		String[] names = new String[c.getCount()];
		// The array is sized from getCount and filled in _id order, so an empty table gives a
		// zero-length array.
		for (int i = 0; c.moveToNext(); i++) {
			names[i] = c.getString(c.getColumnIndex("name"));
		}
		c.close();
		return names;
	}

	/** Id of the collection shown under that name, "" when there is none. */
	public String getCollectionId(String name) {
		// If several collections share a name, the one inserted first wins because of the _id
		// order.
		Cursor c = select("collections", "name = ?", new String[] { name }, "_id");
		String id = c.moveToFirst() ? c.getString(c.getColumnIndex("id")) : "";
		c.close();
		return id;
	}

	// ---- courses

	public CourseVO getCourse(int courseId) {
		// Returns null when the course is not cached, so callers must check before use.
		Cursor c = select("courses", "course_id = ?", new String[] { String.valueOf(courseId) }, null);
		CourseVO course = null;
		if (c.moveToFirst()) {
			course = new CourseVO();
			course.setCourseId(courseId);
			course.setCode(text(c, "code"));
			course.setCollectionCount(c.getInt(c.getColumnIndex("collection_count")));
			course.setGrades(text(c, "grades"));
			// Stored as 1 or 0 by insertCourse; any other value reads as false.
			course.setHasLockedItems(c.getInt(c.getColumnIndex("has_locked_items")) == 1);
			course.setIconFileName(text(c, "icon_file_name"));
			course.setModifiedDtm(c.getInt(c.getColumnIndex("modified_dtm")));
			course.setPassword(text(c, "password"));
			course.setSchool(text(c, "school"));
			course.setSequence(c.getInt(c.getColumnIndex("sequence")));
			course.setSubject(text(c, "subject"));
			course.setTeacher(text(c, "teacher"));
			course.setTitle(text(c, "title"));
			course.setZipSize(c.getLong(c.getColumnIndex("zip_size")));
			course.setDesc(text(c, "desc"));
			course.setResource(text(c, "resource"));
		}
		c.close();
		return course;
	}

	public void insertCourse(CourseVO course) {
		ContentValues values = new ContentValues();
		values.put("course_id", course.getCourseId());
		values.put("code", course.getCode());
		values.put("collection_count", course.getCollectionCount());
		values.put("grades", course.getGrades());
		values.put("has_locked_items", course.getHasLockedItems() ? 1 : 0);
		values.put("icon_file_name", course.getIconFileName());
		values.put("modified_dtm", course.getModifiedDtm());
		values.put("password", course.getPassword());
		values.put("school", course.getSchool());
		values.put("sequence", course.getSequence());
		values.put("subject", course.getSubject());
		values.put("teacher", course.getTeacher());
		values.put("title", course.getTitle());
		values.put("zip_size", course.getZipSize());
		values.put("desc", course.getDesc());
		values.put("resource", course.getResource());
		// A newly saved course is stamped as viewed now, so it shows up in getRecentCourses at
		// once.
		values.put("touched", System.currentTimeMillis());
		put("courses", values);
	}

	public void updateCourseDetails(String desc, long zipSize, int courseId, String resource, long modifiedDtm) {
		ContentValues values = new ContentValues();
		values.put("desc", desc);
		values.put("zip_size", zipSize);
		values.put("resource", resource);
		values.put("modified_dtm", modifiedDtm);
		// Updates only these four columns and leaves touched alone; if no row has that id, nothing
		// changes.
		getWritableDatabase().update("courses", values, "course_id = ?", new String[] { String.valueOf(courseId) });
	}

	/** Marks the course as viewed now. */
	public void touchCourse(int courseId) {
		ContentValues values = new ContentValues();
		values.put("touched", System.currentTimeMillis());
		// Milliseconds since the epoch; getRecentCourses sorts on this value.
		getWritableDatabase().update("courses", values, "course_id = ?", new String[] { String.valueOf(courseId) });
	}

	// ---- units of a course

	public ArrayList<CourseUnitVO> getCourseUnits(int courseId) {
		// Sorted by _id, which is insertion order, so a unit that was resaved moves to the end.
		Cursor c = select("course_units", "course_id = ?", new String[] { String.valueOf(courseId) }, "_id");
		ArrayList<CourseUnitVO> units = new ArrayList<CourseUnitVO>();
		while (c.moveToNext()) {
			CourseUnitVO unit = new CourseUnitVO();
			unit.setUnitId(c.getInt(c.getColumnIndex("unit_id")));
			unit.setDesc(text(c, "desc"));
			unit.setIconFileName(text(c, "icon_file_name"));
			unit.setSubject(text(c, "subject"));
			unit.setTitle(text(c, "title"));
			// The state is 0 for a unit never opened, else the seconds value written by
			// markUnitOpened.
			unit.setState(c.getInt(c.getColumnIndex("opened")));
			units.add(unit);
		}
		c.close();
		return units;
	}

	public void insertCourseUnit(CourseUnitVO unit, int courseId) {
		ContentValues values = new ContentValues();
		values.put("unit_id", unit.getUnitId());
		values.put("course_id", courseId);
		values.put("desc", unit.getDesc());
		values.put("icon_file_name", unit.getIconFileName());
		values.put("subject", unit.getSubject());
		values.put("title", unit.getTitle());
		// Saving a unit, even resaving an opened one, clears its opened time and takes it off the
		// recent units list.
		values.put("opened", 0);
		put("course_units", values);
	}

	/** Marks the unit as opened now (its state is the time it was opened). */
	public void markUnitOpened(int courseId, int unitId) {
		ContentValues values = new ContentValues();
		// Seconds, not milliseconds, so it fits an int: for example 1,700,000,000,000 ms / 1000 =
		// 1,700,000,000, below the int maximum of 2,147,483,647.
		values.put("opened", (int) (System.currentTimeMillis() / 1000));
		getWritableDatabase().update("course_units", values, "course_id = ? AND unit_id = ?",
				new String[] { String.valueOf(courseId), String.valueOf(unitId) });
	}

	// ---- items of a unit

	public void insertUnitItems(ArrayList<UnitVO> items, int unitId) {
		// Each item is a separate replace-insert keyed on item_id, with unitId overriding whatever
		// unit the item came from.
		for (UnitVO item : items) {
			ContentValues values = new ContentValues();
			values.put("item_id", item.getItemId());
			values.put("unit_id", unitId);
			values.put("copy_url", item.getCopyUrl());
			values.put("copyright", item.getCopyright());
			values.put("desc", item.getDesc());
			values.put("file_name", item.getFileName());
			values.put("icon_file_name", item.getIconFileName());
			values.put("is_private", item.isPrivateItem() ? 1 : 0);
			values.put("text_file_name", item.getTextFileName());
			values.put("source", item.getSource());
			values.put("subject", item.getSubject());
			values.put("teacher", item.getTeacher());
			values.put("title", item.getTitle());
			values.put("type_id", item.getTypeId());
			// For example, images a.png and b.png are stored as "a.png\nb.png", and getUnitItems
			// splits them back on the newline.
			values.put("images", TextUtils.join("\n", item.getImages()));
			put("unit_items", values);
		}
	}

	public ArrayList<UnitVO> getUnitItems(int unitId) {
		Cursor c = select("unit_items", "unit_id = ?", new String[] { String.valueOf(unitId) }, "_id");
		ArrayList<UnitVO> items = new ArrayList<UnitVO>();
		while (c.moveToNext()) {
			UnitVO item = new UnitVO();
			item.setItemId(c.getInt(c.getColumnIndex("item_id")));
			item.setCopyUrl(text(c, "copy_url"));
			item.setCopyright(text(c, "copyright"));
			item.setDesc(text(c, "desc"));
			item.setFileName(text(c, "file_name"));
			item.setIconFileName(text(c, "icon_file_name"));
			item.setPrivateItem(c.getInt(c.getColumnIndex("is_private")) == 1);
			item.setTextFileName(text(c, "text_file_name"));
			item.setSource(text(c, "source"));
			item.setSubject(text(c, "subject"));
			item.setTeacher(text(c, "teacher"));
			item.setTitle(text(c, "title"));
			item.setTypeId(c.getInt(c.getColumnIndex("type_id")));
			String images = text(c, "images");
			// The length check matters because splitting an empty string gives one empty element,
			// which would add a blank image.
			if (images != null && images.length() > 0) {
				for (String image : images.split("\n")) {
					item.addImage(image);
				}
			}
			items.add(item);
		}
		c.close();
		return items;
	}

	// ---- exams, questions, answers

	public void insertItemExam(int itemId, int examId) {
		ContentValues values = new ContentValues();
		values.put("item_id", itemId);
		values.put("exam_id", examId);
		put("item_exams", values);
	}

	/** The exam of a test item (groupId = exam id), null when the item has none. */
	public QuestionGroupVO findGroupByItemId(int itemId) {
		// The item's exam id is carried in the group's groupId; no other field is filled.
		Cursor c = select("item_exams", "item_id = ?", new String[] { String.valueOf(itemId) }, null);
		QuestionGroupVO group = null;
		if (c.moveToFirst()) {
			group = new QuestionGroupVO();
			group.setGroupId(c.getInt(c.getColumnIndex("exam_id")));
		}
		c.close();
		return group;
	}

	public void insertQuestion(QuestionVO question, int examId) {
		ContentValues values = new ContentValues();
		values.put("question_id", question.getQuestionId());
		values.put("exam_id", examId);
		values.put("feedback_text", question.getFeedbackText());
		values.put("height", question.getHeight());
		values.put("hint_text", question.getHintText());
		values.put("max_chars", question.getMaxChars());
		values.put("page", question.getPage());
		values.put("points", question.getPoints());
		values.put("question_text", question.getQuestionText());
		values.put("sequence", question.sequence);
		values.put("type_id", question.getTypeId());
		values.put("width", question.getWidth());
		values.put("x", question.getX());
		values.put("y", question.getY());
		put("questions", values);
	}

	/** The exam's questions in their sequence. */
	public ArrayList<QuestionVO> findQuestions(int examId) {
		// Ordered by the sequence column; questions with the same sequence come back in no set
		// order.
		Cursor c = select("questions", "exam_id = ?", new String[] { String.valueOf(examId) }, "sequence");
		ArrayList<QuestionVO> questions = new ArrayList<QuestionVO>();
		while (c.moveToNext()) {
			QuestionVO question = new QuestionVO();
			question.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
			question.setFeedbackText(text(c, "feedback_text"));
			question.setHeight(text(c, "height"));
			question.setHintText(text(c, "hint_text"));
			question.setMaxChars(text(c, "max_chars"));
			question.setPage(text(c, "page"));
			question.setPoints(text(c, "points"));
			question.setQuestionText(text(c, "question_text"));
			question.setSequence(c.getInt(c.getColumnIndex("sequence")));
			question.setTypeId(text(c, "type_id"));
			question.setWidth(text(c, "width"));
			question.setX(text(c, "x"));
			question.setY(text(c, "y"));
			questions.add(question);
		}
		c.close();
		return questions;
	}

	public void insertAnswer(int questionId, AnswerVO answer) {
		ContentValues values = new ContentValues();
		values.put("answer_id", answer.getAnswerId());
		values.put("question_id", questionId);
		values.put("is_correct", answer.isCorrectText);
		values.put("sequence", answer.getSequence());
		values.put("title", answer.getTitle());
		put("answers", values);
	}

	/** The question's answers in their sequence, none of them chosen yet. */
	public ArrayList<AnswerVO> getAnswers(int questionId) {
		// Ordered by sequence, with is_correct read back as the text that was stored.
		Cursor c = select("answers", "question_id = ?", new String[] { String.valueOf(questionId) }, "sequence");
		ArrayList<AnswerVO> answers = new ArrayList<AnswerVO>();
		while (c.moveToNext()) {
			AnswerVO answer = new AnswerVO();
			answer.setAnswerId(text(c, "answer_id"));
			answer.setIsCorrectText(text(c, "is_correct"));
			answer.setSequence(c.getInt(c.getColumnIndex("sequence")));
			answer.setTitle(text(c, "title"));
			answers.add(answer);
		}
		c.close();
		return answers;
	}

	// ---- recently viewed (phone start screen)

	/** The ten courses viewed last, the latest first. */
	public ArrayList<CourseVO> getRecentCourses() {
		// Only course_id is fetched, read at index 0, and each course is then loaded in full by
		// its own getCourse query; rows with touched 0 are left out, and at most ten are returned.
		Cursor c = getReadableDatabase().query("courses", new String[] { "course_id" }, "touched > 0", null, null, null,
				"touched DESC", "10");
		ArrayList<CourseVO> courses = new ArrayList<CourseVO>();
		while (c.moveToNext()) {
			// getCourse could give null only if the row vanished between the two queries.
			courses.add(getCourse(c.getInt(0)));
		}
		c.close();
		return courses;
	}

	/** The ten units opened last, the latest first, each as { CourseUnitVO, its CourseVO }. */
	public ArrayList<Object[]> getRecentUnits() {
		// Units with opened 0, meaning never opened since they were saved, are skipped; at most
		// ten come back, newest first.
		Cursor c = getReadableDatabase().query("course_units", null, "opened > 0", null, null, null, "opened DESC", "10");
		ArrayList<Object[]> units = new ArrayList<Object[]>();
		while (c.moveToNext()) {
			CourseUnitVO unit = new CourseUnitVO();
			unit.setUnitId(c.getInt(c.getColumnIndex("unit_id")));
			unit.setDesc(text(c, "desc"));
			unit.setIconFileName(text(c, "icon_file_name"));
			unit.setTitle(text(c, "title"));
			// The second element comes from getCourse and is null when the unit's course is not in
			// the courses table.
			units.add(new Object[] { unit, getCourse(c.getInt(c.getColumnIndex("course_id"))) });
		}
		c.close();
		return units;
	}

	private static String text(Cursor c, String column) {
		// Returns null for a NULL column value, which is why the image reader checks for null.
		return c.getString(c.getColumnIndex(column));
	}
}
