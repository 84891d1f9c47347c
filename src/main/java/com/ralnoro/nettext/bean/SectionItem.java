/*
 * Holds one entry of a SectionGroup: counts such as sortOrder, duration, views and rating, text
 * fields such as url, title, caption and note, and an enabled flag. The owning SectionGroup is
 * fixed at construction. Every other field changes only through its setter, which stores the value
 * as given.
 */
package com.ralnoro.nettext.bean;

public class SectionItem {
    /**
     * Any int is accepted, including negatives, and each starts at 0 until set.
     */
    private int sortOrder, duration, level, views, rating;
    private String url, label, cover, thumb, description, author, caption, keywords,
            link, subtitle, title, note;

    /**
     * Boxed Boolean, so getEnabled returns null until setEnabled runs. Unboxing that null into a
     * boolean throws NullPointerException.
     */
    private Boolean enabled;
    final SectionGroup owner;

    public SectionItem(final SectionGroup owner_) {
        owner = owner_;
    }

    /**
     * Returns null until setTitle is called, as do the other String getters.
     */
    public String getTitle() {
        return title;
    }

    /**
     * sortOrder is only stored; this class does not sort by it.
     */
    public void setSortOrder(final int sortOrder_) {
        sortOrder = sortOrder_;
    }

    public void setEnabled(final Boolean enabled_) {
        enabled = enabled_;
    }

    public void setTitle(final String title_) {
        title = title_;
    }

    public int getDuration() {
        return duration;
    }

    public void setUrl(final String url_) {
        url = url_;
    }

    public void setDuration(final int duration_) {
        duration = duration_;
    }

    public String getCaption() {
        return caption;
    }

    public void setViews(final int views_) {
        views = views_;
    }

    public void setCover(final String cover_) {
        cover = cover_;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setRating(final int rating_) {
        rating = rating_;
    }

    public void setCaption(final String caption_) {
        caption = caption_;
    }

    public String getNote() {
        return note;
    }

    public void setLevel(final int level_) {
        level = level_;
    }

    public void setNote(final String note_) {
        note = note_;
    }

    public int getViews() {
        return views;
    }

    public void setSubtitle(final String subtitle_) {
        subtitle = subtitle_;
    }

    public String getDescription() {
        return description;
    }

    public void setKeywords(final String keywords_) {
        keywords = keywords_;
    }

    public String getLink() {
        return link;
    }

    public void setAuthor(final String author_) {
        author = author_;
    }

    public String getLabel() {
        return label;
    }

    public void setDescription(final String description_) {
        description = description_;
    }

    public void setThumb(final String thumb_) {
        thumb = thumb_;
    }

    public void setLink(final String link_) {
        link = link_;
    }

    public void setLabel(final String label_) {
        label = label_;
    }

}
