package com.ralnoro.nettext.bean;

import java.io.Serializable;

/**
 * Each setter shares one field with the getter of the same name, so values round-trip by accessor
 * name.
 */
public class Attachment extends BaseBean implements Serializable{
    private String title, path, url, kind;

    public String getPath()
    {
        return path;
    }



    public void setPath(String path)
    {
        this.path = path;
    }

    public String getUrl()
    {
        return this.url;
    }



    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getTitle()
    {
        return this.title;
    }



    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getKind()
    {
        return this.kind;
    }



    public void setKind(String kind)
    {
        this.kind = kind;
    }


}
