/*
 * Holds layout values for one Course: column and item counts, an enabled flag and many text
 * settings such as template, theme, header and footer. The owner Course is fixed at construction.
 * Every other field starts at 0, false or null and changes only through its setter.
 */
package com.ralnoro.nettext.bean;

import java.io.Serializable;

public class Layout implements Serializable {
    /**
     * minItems and maxItems are stored as given. Nothing checks that the minimum is at most the
     * maximum or that either is non-negative.
     */
    private int columns, minItems, maxItems;
    private  boolean enabled;
    private  String template, style, theme, header, footer;
    private String headline, subheadline, body, notes;
    private  String backdrop, footerLink, iconPath, tooltip, hint, placeholder;

    final Course owner;

    public Layout(final Course owner_) {
        owner = owner_;
    }

    /**
     * Returns null until setStyle is called.
     */
    public String getStyle() {
        return style;
    }

    /**
     * Accepts any int, including 0 or a negative.
     */
    public void setColumns(final int columns) {
        this.columns = columns;
    }

    public void setHeadline(final String headline) {
        this.headline = headline;
    }

    /**
     * enabled stays false until this is called with true.
     */
    public void setEnabled(final boolean enabled_) {
        enabled = enabled_;
    }

    public void setMaxItems(final int maxItems) {
        this.maxItems = maxItems;
    }

    public void setSubheadline(final String subheadline) {
        this.subheadline = subheadline;
    }

    public void setMinItems(final int minItems) {
        this.minItems = minItems;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public void setFooter(final String footer) {
        this.footer = footer;
    }

    public void setNotes(final String notes) {
        this.notes = notes;
    }

    public void setTheme(final String theme) {
        this.theme = theme;
    }

    public void setBackdrop(final String backdrop) {
        this.backdrop = backdrop;
    }

    public void setStyle(final String style) {
        this.style = style;
    }

    public void setTemplate(final String template) {
        this.template = template;
    }

    public void setHeader(final String header) {
        this.header = header;
    }

    public void setFooterLink(final String footerLink) {
        this.footerLink = footerLink;
    }

    public void setIconPath(final String iconPath) {
        this.iconPath = iconPath;
    }

    public void setTooltip(final String tooltip) {
        this.tooltip = tooltip;
    }

    public void setHint(final String hint) {
        this.hint = hint;
    }

    public void setPlaceholder(final String placeholder) {
        this.placeholder = placeholder;
    }
}
