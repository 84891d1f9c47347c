package com.ralnoro.nettext.bean;

import java.io.Serializable;

public class Question implements Serializable {
    /**
     * Read directly by AnswerSequenceComparator. Changing it after a sort leaves the list out
     * of order until it is sorted again.
     */
    public int sequence;
    public String text, answer, hint;
    /**
     * marked starts false. hint has no getter in this class.
     */
    private boolean marked;

    public String getText()
    {
        return text;
    }

    public void setSequence(int sequence)
    {
        this.sequence = sequence;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setMarked(boolean marked)
    {
        this.marked = marked;
    }

    public String getAnswer()
    {
        return answer;
    }

    public void setHint(String hint)
    {
        this.hint = hint;
    }

    public void setAnswer(String answer)
    {
        this.answer = answer;
    }

    public boolean getMarked()
    {
        return marked;
    }


}
