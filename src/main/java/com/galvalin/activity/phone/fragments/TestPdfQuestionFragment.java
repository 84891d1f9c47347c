/*
 * Shows a test's page images as a scrolling list and scrolls it to whichever question is selected.
 * onCreateView stores the screen size in shared AppUtils fields. setupQuestions then finds the
 * exam group for the unit in the activity intent, builds page file names from the course Content
 * folder and derives a scale from the first page image. onValueChanged later uses that scale,
 * AppUtils.pageHeight and AppUtils.questionIndex to scroll to a question and move its border
 * highlight. onPositionChanged only forwards positions to the registered listener.
 */
package com.galvalin.activity.phone.fragments;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.adapters.TestPdfPageAdapter;
import com.galvalin.activity.phone.vo.QuestionGroupVO;
import com.galvalin.activity.phone.vo.QuestionVO;
import com.galvalin.activity.phone.vo.UnitVO;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.data.CourseDatabase;
import com.ralnoro.nettext.listeners.PositionListener;
import com.ralnoro.nettext.listeners.ValueListener;

import java.io.File;
import java.util.ArrayList;

public class TestPdfQuestionFragment extends Fragment implements PositionListener,ValueListener {
	
	private ValueListener listener;
	private ListView questionList;
	CourseDatabase dataManager;
	private ArrayList<String> pageNames;
	ArrayList<QuestionVO> questions;
	private UnitVO unit;
	private QuestionGroupVO exam;

	private void setupQuestions(final View view) {
		String code=getActivity().getIntent().getStringExtra("code");
		int position=getActivity().getIntent().getIntExtra("item_number", 0);
		// An item_number of -1 leaves unit null, so exam is null and nothing below runs.
		if(position!=-1)
		unit=getActivity().getIntent().getParcelableExtra("Unit_item");
		exam=unit==null?null:dataManager.findGroupByItemId(unit.getItemId());		
		if(exam!=null)
		{
			int groupId=exam.getGroupId();
			loadPageNames(code,groupId+"");
			questions=dataManager.findQuestions(groupId);
			// Without page names no adapter is set and questionList stays null, which makes
			// onValueChanged a no-op.
			if(pageNames!=null && pageNames.size()>0){
				File file=new File(AppUtils.getExternalDataPath(getActivity())+"/"+code+"/Content/"+pageNames.get(0));
				if(file.exists())
				{
					// scale of the page image to the screen width
					Bitmap image=BitmapFactory.decodeFile(file.getAbsolutePath());
					// Maps image pixels to screen pixels, e.g. a 1080-pixel screen and a
					// 540-pixel-wide image give 2.0. This needs AppUtils.screenWidth, which
					// onCreateView sets before calling here.
					AppUtils.scale=AppUtils.screenWidth/(float)image.getWidth();
					AppUtils.pageHeight=image.getHeight();
				}
				questionList=(ListView) view.findViewById(R.id.lv_questions);
				
				TestPdfPageAdapter questionAdapter=new TestPdfPageAdapter(getActivity(),pageNames,code,TestPdfQuestionFragment.this,questions);
				questionList.setAdapter(questionAdapter);
				
				// scroll to the first question's page, offset by its position on the page
				int page=Integer.parseInt(questions.get(0).getPage())-1;
				int pos=(int) (-Float.parseFloat(questions.get(0).getY())*AppUtils.scale*AppUtils.pageHeight) + 10;

				questionList.setSelectionFromTop(page, pos);
			}
			
		}
	}

	/**
	 * Counts the files whose names start with groupId_ and then generates names numbered from 1
	 * rather than reading them. For example, three matches for group 12 give 12_1.jpg, 12_2.jpg
	 * and 12_3.jpg. With no matches pageNames is left unchanged.
	 */
	private void loadPageNames(final String code,final String groupId) {
		File file=new File(AppUtils.getExternalDataPath(getActivity())+"/"+code+"/Content");
		if(file.isDirectory())
		{
			int count=0;
			File[] files=file.listFiles();
			for(int i=0;i<files.length;i++)
			{

				if(files[i].getName().startsWith(groupId+"_"))
					count++;
			}
			if(count>0)
			{
				pageNames=new ArrayList<String>();
				for(int i=1;i<=count;i++)
				{
					pageNames.add(groupId+"_"+i+".jpg");
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View questionView = inflater.inflate(R.layout.test_assesment_pdf_fragment, container,false);
		DisplayMetrics display=new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
		dataManager=CourseDatabase.getInstance(getActivity().getApplicationContext());
		// These values are stored before setupQuestions because the scale computed there divides
		// AppUtils.screenWidth by the image width.
		AppUtils.screenWidth=display.widthPixels;
		AppUtils.screenHeight=display.heightPixels;
		setupQuestions(questionView);
		return questionView;
	}
	private void setNormalBorder(View view) {
		if(view!=null)
		view.setBackgroundResource(R.drawable.test_white_border);
	}
	private void setHighlightBorder(View view) {
		if(view!=null)
		view.setBackgroundResource(R.drawable.test_red_border);
	}
	/**
	 * Clears the border on the previously selected question (AppUtils.questionIndex), scrolling to
	 * its page only when that row is neither the first nor the last visible one. It then stores
	 * value as the new index, scrolls to it and highlights it. The list item at a page's row is
	 * treated as the page view, and a question's border view is looked up by an id equal to its
	 * question index.
	 */
	@Override
	public void onValueChanged(int value) {
		if(questionList!=null){
			int currentPage=Integer.parseInt(questions.get(AppUtils.questionIndex).getPage())-1;
			if(currentPage==questionList.getFirstVisiblePosition() || currentPage==questionList.getLastVisiblePosition()){
				
			}else{
				questionList.setSelection(currentPage);
			}
			View view=(View) questionList.getItemAtPosition(currentPage);
			if(view!=null){
				setNormalBorder(view.findViewById(AppUtils.questionIndex));
			}
			AppUtils.questionIndex=value;
			if(questions.size()>0){
				int page=Integer.parseInt(questions.get(value).getPage())-1;
				int pos=(int) (-Float.parseFloat(questions.get(value).getY())*AppUtils.scale*AppUtils.pageHeight) + 10;
				questionList.setSelectionFromTop(page, pos);
				View nextView=(View) questionList.getItemAtPosition(page);
				if(nextView!=null)
					setHighlightBorder(nextView.findViewById(value));
			}			
		}
	}
	public void setListener(ValueListener listener)
	{
		this.listener=listener;
	}

	@Override
	public void onPositionChanged(int position) {
		// Passes list positions straight to the registered listener, or drops them if none is set.
		if(listener!=null)
		listener.onValueChanged(position);
		
	}
	
}
