package com.ralnoro.custom;

import android.content.Context;

import com.galvalin.activity.phone.adapters.TestPdfPageAdapter;
import com.galvalin.activity.phone.vo.QuestionVO;
import com.ralnoro.nettext.data.AppUtils;

import java.util.ArrayList;

/**
 * The question pages of the tablet test: the page adapter of the phone test, with the question
 * regions read from the exam questions in AppUtils.examQuestions. A touched region is told to the
 * listener, a PositionListener.
 */
public class QuestionPageAdapter extends TestPdfPageAdapter {

    public QuestionPageAdapter(Context context, ArrayList<String> pageNames, String folderName,
                               Object listener) {
        super(context, pageNames, folderName, listener, questions());
    }

    private static ArrayList<QuestionVO> questions() {
        ArrayList<QuestionVO> questions = new ArrayList<QuestionVO>();
        for (int i = 0; i < AppUtils.examQuestions.length(); i++) {
            questions.add(new QuestionVO(AppUtils.examQuestions.optJSONObject(i)));
        }
        return questions;
    }
}
