package com.ralnoro.nettext.bean;

import java.io.Serializable;

/**
 * Each setter shares one field with the getter of the same name, so values round-trip by accessor
 * name. The backing field names do not match the accessor names.
 */
public class Attachment extends BaseBean implements Serializable{
    private String url, kind, path, title;

    public String getPath()
    {
        return kind;
    }



    public void setPath(String path)
    {
        this.kind = path;
    }

    public String getUrl()
    {
        return this.path;
    }



    public void setUrl(String path)
    {
        this.path = path;
    }

    public String getTitle()
    {
        return this.url;
    }



    public void setTitle(String title)
    {
        this.url = title;
    }

    public String getKind()
    {
        return this.title;
    }



    public void setKind(String kind)
    {
        this.title = kind;
    }


}
