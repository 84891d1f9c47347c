/*
 * Holds one module's name, label, note, score and maximum score, plus a JSONArray of options,
 * under an owning ModuleGroup fixed at construction.
 */
package com.ralnoro.nettext.bean;

import org.json.JSONArray;

public class ModuleItem
{
    private String name;
    private String label;
    private String note;
    /**
     * score and maxScore are typed as Number, so they may hold any numeric subtype or null.
     * Nothing compares score with maxScore.
     */
    private Number maxScore;
    private Number score;
    private  JSONArray options;
    final ModuleGroup owner;

    public ModuleItem(ModuleGroup owner_)
    {
        owner = owner_;
    }

    public Number getScore()
    {
        return score;
    }


    public void setScore(Number score)
    {
        this.score = score;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Keeps the caller's array reference, so later edits to that array show here.
     */
    public void setOptions(JSONArray options)
    {
        this.options = options;
    }

    public String getName()
    {
        return name;
    }

    public void setMaxScore(Number maxScore)
    {
        this.maxScore = maxScore;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public Number getMaxScore()
    {
        return maxScore;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public String getLabel()
    {
        return label;
    }

    public String getNote()
    {
        return note;
    }


}
