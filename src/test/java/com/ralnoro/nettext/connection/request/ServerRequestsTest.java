/*
 * Runs the app's request task classes against CourseServer in this JVM and checks the beans they
 * deliver. run executes a task, blocks on get for up to 20 seconds, idles the main looper so
 * callbacks delivered on the main thread reach results, and then requires exactly one result; any
 * onError fails the test with its message. Every test starts and resets the server before it
 * changes the server's lists, so changes made by one test do not carry into the next. The last
 * test uses SearchManager instead of run and polls results itself.
 */
package com.ralnoro.nettext.connection.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralnoro.nettext.bean.ApiError;
import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.bean.FilterData;
import com.ralnoro.nettext.bean.Course;
import com.ralnoro.nettext.bean.CourseInfo;
import com.ralnoro.nettext.bean.ExamPaper;
import com.ralnoro.nettext.bean.GroupItem;
import com.ralnoro.nettext.bean.ItemGroup;
import com.ralnoro.nettext.bean.SectionGroup;
import com.ralnoro.nettext.bean.Unit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.CourseServer;

/** The app's request classes against the course server stand-in started in this JVM. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {

	/**
	 * Callbacks may add from another thread while the test thread reads, which is why a
	 * CopyOnWriteArrayList is used.
	 */
	private final List<BaseBean> results = new CopyOnWriteArrayList<>();

	private final ResultCallback callback = new ResultCallback() {
		@Override
		public void onSuccess(BaseBean data) {
			results.add(data);
		}

		@Override
		public void onError(String message) {
			// fail throws an AssertionError in whichever thread calls onError.
			fail(message);
		}
	};

	private BaseBean run(BaseConnectionTask task) throws Exception {
		results.clear();
		// The empty string is only the argument execute requires; each task gets its inputs from
		// its constructor or a setter.
		task.execute("");
		task.get(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one result is required, so a task that calls back twice, or not at all, fails
		// here.
		assertEquals(1, results.size());
		return results.get(0);
	}

	@Test
	public void courseSearchCollectionsAndAnswersComeFromTheServer() throws Exception {
		CourseServer.start();
		CourseServer.reset();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		CourseInfo course = (CourseInfo) run(new CourseTask(activity, callback, "1001"));
		assertEquals("NTX1001", course.getCode());
		Set<Integer> types = new TreeSet<>();
		ExamPaper exam = null;
		for (Unit unit : course.getUnits()) {
			for (Course item : unit.getSortedItems()) {
				// Item sequences go into a sorted set, which drops repeats, and the exam kept is
				// that of the last item with a non-null style.
				types.add(item.getSequence());
				if (item.getStyle() != null) exam = item.getStyle();
			}
		}
		assertEquals("[1, 2, 3, 4, 5, 7, 9]", types.toString());
		// The exam reports 501 as its question count while holding only 3 questions, and both
		// numbers are checked as given.
		assertEquals(501, exam.getQuestionCount());
		assertEquals(3, exam.getQuestions().size());

		SearchCourseTask search = new SearchCourseTask(activity, callback);
		// The query is already URL-encoded, so %20 is a space: grade "Grade 3", subject "2," and
		// keyword "green plants".
		search.setQuery("?grades=Grade%203&school=&title=&teacher=&subject=2,&progress=&collection=&keyword=green%20plants");
		SectionGroup found = (SectionGroup) run(search);
		assertEquals(1, found.getItems().size());
		// Here the title of each found item holds the course code.
		assertEquals("NTX1001", found.getItems().get(0).getTitle());

		ItemGroup collections = (ItemGroup) run(new SchoolCollectionTask(activity, callback, 2));
		List<String> titles = new ArrayList<>();
		for (GroupItem group : collections.getItems()) {
			titles.add(group.getDescription() + ":" + group.getDetails().get(0).getName());
		}
		// Each entry is a collection's description followed by the name of its first detail, in
		// the order the server returned them.
		assertEquals("[Reading Corner:RDG1003, Number Fun:NTX1002]", titles.toString());

		PostQuestionsTask post = new PostQuestionsTask(activity, callback);
		post.setPostData("[{\"answer_id\":1,\"exam_id\":501,\"question_id\":9001,\"answer_text\":\"Light\","
				+ "\"is_correct\":1,\"auth_user\":\"learner@mail.example\",\"auth_token\":\"5\",\"auth_name\":\"\"}]");
		// Posting one answer must return status "0" and leave exactly one stored answer.
		assertEquals("0", ((ApiError) run(post)).getStatusCode());
		assertEquals(1, CourseServer.answers.size());
		// question_id is compared as 9001L because the stored value is a Long.
		assertEquals(9001L, CourseServer.answers.get(0).get("question_id"));
	}

	/** A search that matches more than sixty courses returns every one. */
	@Test
	public void searchReturnsEveryMatchPastTheSixtieth() throws Exception {
		CourseServer.start();
		CourseServer.reset();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Map<String, Object>> courses = CourseServer.list("courses");
		// Ids 5001 to 5061 make 61 copies; with the 3 courses already listed, an empty search must
		// return 3 + 61 = 64.
		for (long id = 5001; id <= 5061; id++) {
			// Each copy of the third course gets its own id and a code built from it, such as
			// "RDG5001".
			Map<String, Object> copy = new LinkedHashMap<>(courses.get(2));
			copy.put("course_id", id);
			copy.put("code", "RDG" + id);
			courses.add(copy);
		}
		SearchCourseTask search = new SearchCourseTask(activity, callback);
		search.setQuery("?grades=&school=&title=&teacher=&subject=&progress=&collection=&keyword=");
		assertEquals(64, ((SectionGroup) run(search)).getItems().size());
	}

	/** Text in a multi-byte script arrives whole, wherever the reads of a reply end. */
	@Test
	public void multiByteTextArrivesWhole() throws Exception {
		CourseServer.start();
		CourseServer.reset();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// new String(new char[80]) is 80 NUL characters, and replacing each gives 80 copies of a
		// 17-character sentence: 1,360 characters, three bytes each if sent as UTF-8.
		String text = new String(new char[80]).replace("\0", "植物は日光を使って養分を作ります。");
		CourseServer.list("courses").get(0).put("desc", text);
		// The same long text goes into the first course and the first collection, covering both
		// the course reply and the search filter reply.
		CourseServer.list("collections").get(0).put("desc", text);
		assertEquals(text, ((CourseInfo) run(new CourseTask(activity, callback, "1001"))).getDescription());

		results.clear();
		// SearchManager is not run through run, so results is cleared by hand and polled up to 400
		// times 50 ms, 20 seconds in all.
		new SearchManager(activity, callback).startLoading();
		for (int i = 0; i < 400 && results.isEmpty(); i++) {
			Thread.sleep(50);
		}
		// results.get(0) throws if nothing arrived within the wait; otherwise the first module's
		// name must equal the whole text.
		assertEquals(text, ((FilterData) results.get(0)).getModules().getModules().get(0).getName());
	}
}
