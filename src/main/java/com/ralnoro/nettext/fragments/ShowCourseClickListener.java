/*
 * Click handler for the show-course button. It turns the grade, subject, collection and keyword
 * fields into a query string and opens SearchResultActivity with it. Subject names and the
 * collection name are mapped back to ids and scores through the fragment's filters, so those lists
 * must match what the labels show. The raw label texts are also passed as extras and to logSearch.
 */
package com.ralnoro.nettext.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvalin.activity.SearchResultActivity;
import com.ralnoro.nettext.bean.ModuleItem;
import com.ralnoro.nettext.bean.Subject;

import java.util.List;

class ShowCourseClickListener implements android.view.View.OnClickListener {
	final SearchCourseFragment fragment;
	private final TextView gradeLabel;
	private final EditText keywords;
	private final TextView moduleLabel;
	private final TextView courseCollection;

	ShowCourseClickListener(SearchCourseFragment parent, TextView gradeLabel, EditText keyword, TextView moduleFilter, TextView collection) {
		this.fragment = parent;
		this.gradeLabel = gradeLabel;
		this.keywords = keyword;
		this.moduleLabel = moduleFilter;
		this.courseCollection = collection;
	}

	@Override
	public void onClick(View view) {
// A non-empty grade label is trimmed and its spaces become %20, e.g. "Grade 5" gives
// ?grades=Grade%205; an empty label gives just ?grades=.
String grade="?grades="+this.gradeLabel.getText().toString();
		if(grade.equals("?grades="))
		{
			grade="?grades=";
		}else
		{
			grade="?grades="+this.gradeLabel.getText().toString().trim().replace(" ", "%20");
		}

			String query = "&keyword=" + this.keywords.getText().toString().replace(" ", "%20");
			String subjectParam = "&subject=";


		if (this.fragment.filters.getSubjects() != null) {


				List<Subject> subjects = this.fragment.filters.getSubjects().getSortedSubjects();

				String[] toParse = this.moduleLabel.getText().toString().split(",");

				// Each comma-separated label part that exactly equals a subject name adds that
				// subject's id and a comma, e.g. "Math,Art" with ids 3 and 7 gives &subject=3,7,
				// with a trailing comma.
				for (int index = 0; index < toParse.length; index++) {
					for (int j = 0; j < subjects.size(); j++) {
						Subject subject = subjects.get(j);
						subjectParam = subject.getName().equals(toParse[index]) ? subjectParam + subject.getId() + "," : subjectParam;
					}
				}
			}
			String collectionParam = "&collection=";
		if (this.fragment.filters.getModules() != null) {

				List<ModuleItem> collection = this.fragment.filters.getModules().getModules();

				String collectionName = this.courseCollection.getText().toString();
				// None, or no matching name, leaves the value empty; every case-insensitive name
				// match adds that item's score.
				if (collectionName.equals("None"))
					collectionParam = collectionParam + "";
				else {
					for (int k = 0; k < collection.size(); k++) {
						ModuleItem item = collection.get(k);
						if (item.getName().equalsIgnoreCase(collectionName))
							collectionParam = collectionParam + item.getScore();
					}
				}
			}

		// The result reads
		// ?grades=…&school=&title=&teacher=&subject=…&progress=&collection=…&keyword=…, with
		// school, title, teacher and progress always empty.
		String url = grade + "&school=" + "&title=" +  "&teacher=" + subjectParam + "&progress=" + collectionParam + query;
		// start search result

		Intent intent = new Intent(fragment.getActivity().getApplicationContext(), SearchResultActivity.class);
		intent.putExtra("keyword", keywords.getText().toString());
		intent.putExtra("subject", moduleLabel.getText().toString());
		intent.putExtra("grade", gradeLabel.getText().toString());
		intent.putExtra("collection", courseCollection.getText().toString());
		intent.putExtra("accountName", fragment.getActivity().getIntent().getStringExtra("accountName"));

		intent.putExtra("statusCode", fragment.getActivity().getIntent().getStringExtra("statusCode"));
		intent.putExtra("URL", url);
		fragment.startActivity(intent);
		// The search is logged with the raw label texts after the results screen has been started.
		fragment.logSearch(gradeLabel.getText().toString(), keywords.getText().toString(), moduleLabel.getText().toString(), courseCollection.getText().toString());
	}
}
