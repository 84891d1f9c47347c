/*
 * Parses one learning item from a JSON object. loadFromJson reads each key in a fixed order and
 * passes it to a setter, mapping is_private to restricted and several item_ keys to shorter field
 * names. A missing key throws JSONException and stops the load with the earlier fields already
 * set.
 */
package com.ralnoro.nettext.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LearningItem extends BaseBean implements Serializable {
     /**
      * These strings hold text from the JSON keys of similar name, after the null fallback applied
      * in loadFromJson.
      */
     private String desc, copyUrl, copyright, exam, application, title,
               subject;
     private String fileName, imageFileName;
     private String source;
     private String html, image, questions, tags, teacher;
     /**
      * Filled from slide_sequence, separately from sequence.
      */
     private int slideSequence;
     /**
      * Filled from item_id, sequence and type_id. Any int is accepted, with no range check.
      */
     private int itemId, sequence, typeId;

     private String caption;
     private boolean restricted;

     public String getImageFileName() {
          return imageFileName;
     }

    public void setItemId(final int itemId) {
          this.itemId = itemId;
     }

    public void setCopyUrl(final String copyUrl) {
          this.copyUrl = copyUrl;
     }

     public void loadFromJson(final JSONObject obj) throws JSONException {
          String tmp;
          // Copy URL - start
          tmp = obj.getString("copy_url");
          setCopyUrl(tmp == null ? "" : tmp);
          // Copy URL - end

          // Copyright - start
          tmp = obj.getString("copyright");
          setCopyright(tmp == null ? " " : tmp);
          // Copyright - end

          // Description - start
          tmp = obj.getString("desc");
          setDesc(tmp == null ? " " : tmp);
          // Description - end

          // File Name - start
          tmp = obj.getString("file_name");
          setFileName(tmp == null ? " " : tmp);
          // File Name - end

          // Icon File Name - start
          tmp = obj.getString("icon_file_name");
          setFileName(tmp == null ? " " : tmp);
          // Icon File Name - end



          setRestricted(obj.getBoolean("is_private"));

          // Item Application - start
          tmp = obj.getString("item_application");
          setApplication(tmp == null ? " " : tmp);
          // Item Application - end

          // Item Exam - start
          tmp = obj.getString("item_exam");
          setExam(tmp == null ? " " : tmp);
          // Item Exam - end

          // Item HTML - start
          tmp = obj.getString("item_html");
          setHtml(tmp == null ? "" : tmp);
          // Item HTML - end

          setItemId(obj.getInt("item_id"));

          // Item Image - start
          tmp = obj.getString("item_image");
          setImage(tmp == null ? "" : tmp);
          // Item Image - end

          // Item Questions - start
          tmp = obj.getString("item_questions");
          // item_questions is kept as raw text; nothing here parses it into Question objects.
          setQuestions(tmp == null ? "" : tmp);
          // Item Questions - end



          setSequence(obj.getInt("sequence"));
          // Source - start
          tmp = obj.getString("source");
          setSource(tmp == null ? "" : tmp);
          // Source - end

          // Subject - start
          tmp = obj.getString("subject");
          setSubject(tmp == null ? "" : tmp);
          // Subject - end

          // Tags - start
          tmp = obj.getString("tags");
          setTags(tmp == null ? "" : tmp);
          // Tags - end

          // Teacher - start
          tmp = obj.getString("teacher");
          setTeacher(tmp == null ? "" : tmp);
          // Teacher - end

          // Title - start
          tmp = obj.getString("title");
          setTitle(tmp == null ? "" : tmp);
          // Title - end

          setTypeId(obj.getInt("type_id"));



          // caption is read twice, once for the null test and once for the value. Both calls throw
          // if the key is missing.
          setCaption(obj.getString("caption") == null ? ""
                    : obj.getString("caption"));
          setImageFileName(obj.getString("image_file_name") == null ? ""
                    : obj.getString("image_file_name"));
          // slide_sequence is read last, so an item missing only this key still fails after every
          // other field has been set.
          setSlideSequence(obj.getInt("slide_sequence"));


     }

     /**
      * Set from the is_private key during loadFromJson.
      */
     public void setRestricted(final boolean restricted) {
          this.restricted = restricted;
     }


     public void setSequence(final int sequence) {
          this.sequence = sequence;
     }


    public void setCopyright(final String copyright) {
          this.copyright = copyright;
     }

    public void setTypeId(final int typeId) {
          this.typeId = typeId;
     }

    public void setDesc(final String desc) {
          this.desc = desc;
     }

    public void setSlideSequence(final int slideSequence) {
          this.slideSequence = slideSequence;
     }

    public void setFileName(final String fileName) {
          this.fileName = fileName;
     }

    public void setApplication(final String application) {
          this.application = application;
     }

    public void setExam(final String exam) {
          this.exam = exam;
     }

    public void setHtml(final String html) {
          this.html = html;
     }

    public void setImage(final String image) {
          this.image = image;
     }

    public void setQuestions(final String questions) {
          this.questions = questions;
     }

    public void setSource(final String source) {
          this.source = source;
     }

    public void setSubject(final String subject) {
          this.subject = subject;
     }

    public void setTags(final String tags) {
          this.tags = tags;
     }

    public void setTeacher(final String teacher) {
          this.teacher = teacher;
     }

    public void setTitle(final String title) {
          this.title = title;
     }

    public void setCaption(final String caption) {
          this.caption = caption;
     }

    /**
     * Takes imageName but writes imageFileName, the field that getImageFileName returns.
     */
    public void setImageFileName(final String imageName) {
          this.imageFileName = imageName;
     }

}
