/*
 * Plain bean for one lesson. It has text fields such as name, title, summary, body and content,
 * link fields such as url, image and icon, and four flags: visible, locked, completed and
 * published. Each setter writes one field with no check or conversion, and the flag getters use
 * the get prefix rather than is.
 */
package com.ralnoro.nettext.bean;

public class Lesson extends BaseBean
{
    private String name;
    private String title;
    private String summary;
    private String body;
    private String content;
    private String url;
    private String image;
    private String icon;
    /**
     * All four boolean flags default to false, so a new Lesson reads as hidden, unlocked, not
     * completed and unpublished until its setters run.
     */
    private boolean visible;
    private String tag;
    private  boolean locked;
    private String link;
    private String footer;
    private String remark;

    private boolean completed;

    private boolean published;

    /**
     * Returns null until setName is called; the same holds for every String getter here.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Stores the value as given, including null or an empty string.
     */
    public void setName(String value)
    {
        name = value;
    }

    public void setVisible(boolean value)
    {
        visible = value;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String value)
    {
        title = value;
    }

    public void setLocked(boolean value)
    {
        locked = value;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setBody(String value)
    {
        body = value;
    }

    public void setCompleted(boolean value)
    {
        completed = value;
    }

    public String getContent()
    {
        return content;
    }

    public void setSummary(String value)
    {
        summary = value;
    }

    public void setPublished(boolean value)
    {
        published = value;
    }

    public String getUrl()
    {
        return url;
    }

    public void setContent(String value)
    {
        content = value;
    }

    public String getImage()
    {
        return image;
    }

    public void setUrl(String value)
    {
        url = value;
    }

    public String getIcon()
    {
        return icon;
    }

    public void setImage(String value)
    {
        image = value;
    }

    public void setIcon(String value)
    {
        icon = value;
    }

    public boolean getVisible()
    {
        return visible;
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String value)
    {
        tag = value;
    }

    public void setLink(String value)
    {
        link = value;
    }

    public boolean getLocked()
    {
        return locked;
    }

    public String getFooter()
    {
        return footer;
    }

    public void setFooter(String value)
    {
        footer = value;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String value)
    {
        remark = value;
    }

    public boolean getCompleted()
    {
        return completed;
    }

    public boolean getPublished()
    {
        return published;
    }
}
