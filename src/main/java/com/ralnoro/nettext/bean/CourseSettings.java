/*
 * Holds display settings for one Course: grid rows and columns, a sequence number, a visibility
 * flag and a set of style and text values. Values enter only through setters, and the owner Course
 * is fixed at construction. Until a setter runs, numbers stay 0, visible stays false and every
 * string stays null.
 */
package com.ralnoro.nettext.bean;

import java.io.Serializable;

public class CourseSettings implements Serializable {
     private  int rows;
     private  int columns;
     private  int sequence;
     private  boolean visible;
     /**
      * Sizes such as width and height, and values such as opacity and spacing, are kept as
      * Strings, so no unit, number format or range is checked.
      */
     private  String label, hint, caption, width, height, headerText, footerText;
     private  String color, background, opacity, shadow, spacing, margin, padding;
     private  String align, font, border;
     final Course owner;


     public CourseSettings(final Course owner_) {
          owner = owner_;
     }

     /**
      * Any int is stored, including 0 or a negative, and nothing ties columns to rows.
      */
     public void setColumns(final int columns_) {
          columns = columns_;
     }

     public void setHeaderText(final String headerText_) {
          headerText = headerText_;
     }

     /**
      * visible reads false until this is called with true.
      */
     public void setVisible(final boolean visible_) {
          visible = visible_;
     }

     public void setRows(final int rows_) {
          rows = rows_;
     }

     public void setFooterText(final String footerText_) {
          footerText = footerText_;
     }

     public void setBackground(final String background_) {
          background = background_;
     }

     public  void setBorder(final String border_) {
           border = border_;
      }

     public  void setColor(final String color_) {
           color = color_;
      }

     public  void setFont(final String font_) {
           font = font_;
      }

     public  void setAlign(final String align_) {
           align = align_;
      }

     public  void setMargin(final String margin_) {
           margin = margin_;
      }

     public  void setPadding(final String padding_) {
           padding = padding_;
      }

     public  void setSpacing(final String spacing_) {
           spacing = spacing_;
      }

     public  void setWidth(final String width_) {
           width = width_;
      }

     public  void setHeight(final String height_) {
           height = height_;
      }

     public  void setOpacity(final String opacity_) {
           opacity = opacity_;
      }

     public  void setShadow(final String shadow_) {
           shadow = shadow_;
      }

     public  void setLabel(final String label_) {
           label = label_;
      }

     public  void setHint(final String hint_) {
           hint = hint_;
      }

     public  void setCaption(final String caption_) {
           caption = caption_;
      }

     public  void setSequence(final int sequence_) {
           sequence = sequence_;
      }
}
