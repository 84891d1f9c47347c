/*
 * Plain data holder for one entry's text, flag and numeric fields, with no logic beyond its
 * accessors; GroupItem keeps a list of them. Numeric fields are typed Number, so they accept any
 * boxed numeric type and stay null until set.
 */
package com.ralnoro.nettext.bean;

public class Detail extends BaseBean {
    private String code;
    /**
     * Public as well as exposed through getTotal and setTotal, so code can read or write it either
     * way.
     */
    public Number total;
    /**
     * Starts false until setActive is called.
     */
    private boolean active;
    private String cover;
    private String name;
    private String edition;
    private String publisher;
    private String format;
    private String language;
    private String region;
    /**
     * Unset Number fields are null rather than zero, so callers that unbox them must check for
     * null first.
     */
    private Number weight;
    private Number score;
    private Number pageCount;
    private String url;
    /**
     * Like the other Number fields, price keeps the exact boxed object given to setPrice: an
     * Integer stays an Integer and a Double stays a Double.
     */
    private Number price;
    private String author;
    private String summary;

    public String getName() {
        return name;
    }

    public void setScore(Number score) {
        this.score = score;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Number getTotal() {
        return total;
    }

    public void setTotal(Number total) {
        this.total = total;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getEdition() {
        return edition;
    }

    public void setPrice(Number price) {
        this.price = price;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setPageCount(Number pageCount) {
        this.pageCount = pageCount;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public boolean isActive() {
        return active;
    }

    public String getSummary() {
        return summary;
    }

    public void setWeight(Number weight) {
        this.weight = weight;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Number getPrice() {
        return price;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUrl() {
        return url;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getRegion() {
        return region;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
