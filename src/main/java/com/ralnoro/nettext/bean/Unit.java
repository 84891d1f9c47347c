/*
 * Holds one teaching unit: descriptive text fields, a sequence and id, and a list of Course items.
 * fromJson fills the unit's own fields first, and any failure there throws out of the method. It
 * then walks the unit_item array and builds a Course for each entry, with its LearningItem images
 * and, where present, an ExamPaper with Exam_Questions and Question answers, a CourseSettings and
 * a Layout. Each entry is parsed inside its own try, so a bad entry is logged and either skipped
 * or left half-filled while later entries continue. getSortedItems reorders the item list in
 * place.
 */
package com.ralnoro.nettext.bean;

import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Unit extends BaseBean implements Serializable {

    private String title;
    private String tags;
    private int sequence;
    private String subject;
    private String iconFileName;
    private String grades;
    private int unitId;
    /**
     * Course items in the order they were added, by fromJson or by callers of addItem, until
     * getSortedItems reorders this same vector.
     */
    private Vector<Course> items;
    private String description;

    /**
     * Creates the list eagerly, so addItem and getSortedItems work on a unit that was never loaded
     * from JSON.
     */
    public Unit() {
        items = new Vector<Course>();
    }

    public String getDescription() {
        return description;
    }

    public void setSequence(final int sequence) {
        this.sequence = sequence;
    }

    public void addItem(final Course item) {
        this.items.add(item);
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Each call appends Courses to items without clearing them. Loading the same JSON twice
     * therefore duplicates every item, while the unit's scalar fields are simply overwritten.
     */
    public void fromJson(final JSONObject json) throws JSONException {
            // getString throws JSONException when a key is absent and turns numbers or booleans
            // into their text; a null result would be replaced by a single space. A throw anywhere
            // before the unit_item loop leaves the setters that already ran in effect.
            String temp = json.getString("desc");
            if (temp == null) {
                temp = " ";
            }
            this.setDescription(temp);

            String temp1 = json.getString("grades");
            if (temp1 == null) {
                temp1 = " ";
            }
            this.setGrades(temp1);

            String temp2 = json.getString("icon_file_name");
            if (temp2 == null) {
                temp2 = " ";
            }
            this.setIconFileName(temp2);


            // getInt accepts a number or a numeric string and truncates fractions, so 3.9 becomes
            // 3. Anything else throws and ends fromJson, with the earlier fields already set.
            this.setSequence(json.getInt("sequence"));

            String temp3 = json.getString("subject");
            if (temp3 == null) {
                temp3 = " ";
            }
            this.setSubject(temp3);

            String temp4 = json.getString("tags");
            if (temp4 == null) {
                temp4 = " ";
            }
            this.setTags(temp4);

            String temp5 = json.getString("title");
            if (temp5 == null) {
                temp5 = " ";
            }
            this.setTitle(temp5);

            this.setUnitId(json.getInt("unit_id"));

            // a JSON null comes back as the text "null"
            final String items_format = json.getString("unit_item");
            // The key must exist, or the getString above throws. Only the text "null" skips the
            // loop, which leaves items empty.
            if (!"null".equals(items_format)) {
                // A value that is present but not an array, such as an object, throws here. This
                // is outside the per-item try, so it ends fromJson.
                final JSONArray unitItems = json.getJSONArray("unit_item");

                // Indexes run from 0 to length minus 1; an empty array adds no items.
                for (int index = 0; index < unitItems.length(); index++) {

                    // Each entry gets its own try. A JSONException inside abandons only this
                    // entry, and the loop goes on to the next index.
                    try {
                        // Only JSONException is caught below, so an element that is not an object
                        // raises ClassCastException here and ends fromJson for all later entries.
                        final JSONObject unit_item = (JSONObject) unitItems.get(index);

                        final Course item = new Course(this);

                        // In this block a null result becomes a single space for the first five
                        // text keys and an empty string from item_questions onward. A missing key
                        // throws and drops the entry, because it has not been added to items yet.
                        String temp0 = unit_item.getString("copy_url");
                        if (temp0 == null) {
                            temp0 = " ";
                        }
                        item.setTitle(temp0);

                        String temp1a = unit_item.getString("copyright");
                        if (temp1a == null) {
                            temp1a = " ";
                        }
                        item.setCode(temp1a);

                        String temp2a = unit_item.getString("desc");
                        if (temp2a == null) {
                            temp2a = " ";
                        }
                        item.setDescription(temp2a);

                        String temp3a = unit_item.getString("file_name");
                        if (temp3a == null) {
                            temp3a = " ";
                        }
                        item.setImage(temp3a);

                        String temp4a = unit_item.getString("icon_file_name");
                        if (temp4a == null) {
                            temp4a = " ";
                        }
                        item.setIcon(temp4a);

                        // getBoolean accepts true, false, or the strings "true" and "false" in any
                        // letter case; other values throw.
                        item.setLocked(unit_item.getBoolean("is_private"));

                        item.setLevel(unit_item.getInt("item_id"));

                        // Uses the same "null" text test as unit_item. A null item_image skips the
                        // images, while a non-array value throws from getJSONArray and drops the
                        // entry.
                        final String image_format = unit_item.getString("item_image");
                        if (!"null".equals(image_format)) {
                            final JSONArray images = unit_item.getJSONArray("item_image");

                            // Images are attached in array order, each through a new LearningItem
                            // and its loadFromJson; a JSONException there drops the whole entry.
                            for (int imageIndex = 0; imageIndex < images.length(); imageIndex++) {
                                // Cast as in the outer loop, so a non-object image element escapes
                                // the JSONException catch.
                                final JSONObject item_image = (JSONObject) images.get(imageIndex);
                                final LearningItem learningItem = new LearningItem();
                                learningItem.loadFromJson(item_image);
                                item.addItem(learningItem);
                            }
                        }

                        String temp7a = unit_item.getString("item_questions");
                        if (temp7a == null) {
                            temp7a = "";
                        }
                        item.setTag(temp7a);

                        item.setCount(unit_item.getInt("sequence"));

                        String temp8a = unit_item.getString("source");
                        if (temp8a == null) {
                            temp8a = "";
                        }
                        item.setSummary(temp8a);

                        String temp9a = unit_item.getString("subject");
                        if (temp9a == null) {
                            temp9a = "";
                        }
                        item.setNote(temp9a);

                        String temp10a = unit_item.getString("tags");
                        if (temp10a == null) {
                            temp10a = "";
                        }
                        item.setRemark(temp10a);

                        String temp11a = unit_item.getString("teacher");
                        if (temp11a == null) {
                            temp11a = "";
                        }
                        item.setPrefix(temp11a);

                        String temp12a = unit_item.getString("title");
                        if (temp12a == null) {
                            temp12a = "";
                        }
                        item.setSuffix(temp12a);

                        item.setSequence(unit_item.getInt("type_id"));
                        // The entry joins items here, after every field above has parsed. From
                        // this point a failure no longer removes it: if exam_questions is missing,
                        // for example, the Course stays in items with its ExamPaper attached but
                        // with no settings or layout.
                        addItem(item);

                        JSONObject item_exam = null;

                        // getJSONObject throws for a missing key and for a value that is not an
                        // object, JSON null included. Catching every Exception turns all of those
                        // cases into null, so the exam section is skipped quietly.
                        try {
                            item_exam = unit_item.getJSONObject("item_exam");
                        } catch (Exception e) {
                            item_exam = null;
                        }
                        if (item_exam != null) {
                            final ExamPaper exam = new ExamPaper(item);

                            // Null results here fall back to an empty string for copy_url and from
                            // item_html onward, and to a single space for the keys in between.
                            String temp0b = item_exam.getString("copy_url");
                            if (temp0b == null) {
                                temp0b = "";
                            }
                            exam.setName(temp0b);

                            String temp1b = item_exam.getString("copyright");
                            if (temp1b == null) {
                                temp1b = " ";
                            }
                            exam.setTitle(temp1b);

                            String temp2b = item_exam.getString("desc");
                            if (temp2b == null) {
                                temp2b = " ";
                            }
                            exam.setSubject(temp2b);

                            String temp3b = item_exam.getString("icon_file_name");
                            if (temp3b == null) {
                                temp3b = " ";
                            }
                            exam.setDescription(temp3b);

                            exam.setGraded(item_exam.getBoolean("is_private"));

                            String temp5b = item_exam.getString("item_application");
                            if (temp5b == null) {
                                temp5b = " ";
                            }
                            exam.setAuthor(temp5b);

                            String temp6b = item_exam.getString("item_exam");
                            if (temp6b == null) {
                                temp6b = " ";
                            }
                            exam.setCover(temp6b);

                            String temp7b = item_exam.getString("item_html");
                            if (temp7b == null) {
                                temp7b = "";
                            }
                            exam.setInstructions(temp7b);

                            exam.setTimeLimit(item_exam.getInt("item_id"));

                            String temp9b = item_exam.getString("item_image");
                            if (temp9b == null) {
                                temp9b = "";
                            }
                            exam.setCategory(temp9b);

                            String temp10b = item_exam.getString("item_questions");
                            if (temp10b == null) {
                                temp10b = "";
                            }
                            exam.setLevel(temp10b);

                            // A non-numeric sequence throws after the exam fields above are set
                            // but before the exam is attached to the item, so the item ends up
                            // with no exam.
                            exam.setAttempts(item_exam.getInt("sequence"));

                            String temp12b = item_exam.getString("source");
                            if (temp12b == null) {
                                temp12b = "";
                            }
                            exam.setTags(temp12b);

                            String temp13b = item_exam.getString("subject");
                            if (temp13b == null) {
                                temp13b = "";
                            }
                            exam.setStatus(temp13b);

                            String temp14b = item_exam.getString("tags");
                            if (temp14b == null) {
                                temp14b = "";
                            }
                            exam.setNote(temp14b);

                            String temp15b = item_exam.getString("teacher");
                            if (temp15b == null) {
                                temp15b = "";
                            }
                            exam.setFeedback(temp15b);

                            String temp16b = item_exam.getString("title");
                            if (temp16b == null) {
                                temp16b = "";
                            }
                            exam.setSummary(temp16b);

                            exam.setMaxScore(item_exam.getInt("type_id"));

                            exam.setQuestionCount(item_exam.getInt("exam_id"));

                            // The exam is attached before its questions are read, so a later
                            // failure still leaves the item holding an exam with only the
                            // questions added so far.
                            item.setStyle(exam);

                            // exam_questions is required once item_exam is an object; a missing
                            // key or a non-array value throws and abandons the rest of this entry.
                            JSONArray exam_questions = item_exam.getJSONArray("exam_questions");
                            // The raw array is stored on the item, and it is also turned into
                            // Exam_Questions objects below.
                            item.setExamQuestions(exam_questions);

                            // Questions are parsed in array order and are not sorted here;
                            // ordering by sequence is left to QuestionSequenceComparator.
                            for (int questionIndex = 0; questionIndex < exam_questions.length(); questionIndex++) {
                                final Exam_Questions questions = new Exam_Questions();

                                // Cast, not getJSONObject, so a non-object question element raises
                                // ClassCastException, which escapes the per-item catch.
                                JSONObject entry = (JSONObject) exam_questions.get(questionIndex);

                                // Question fields have no null fallback and are stored as
                                // returned. A missing key throws before this question reaches
                                // exam, while questions added earlier remain.
                                String feedback_text = entry.getString("feedback_text");
                                questions.setFeedbackText(feedback_text);

                                String height = entry.getString("height");
                                questions.setHeight(height);

                                String hint_text = entry.getString("hint_text");
                                questions.setHintText(hint_text);

                                String max_chars = entry.getString("max_chars");
                                questions.setMaxChars(max_chars);

                                String page = entry.getString("page");
                                questions.setPage(page);

                                String points = entry.getString("points");
                                questions.setPoints(points);

                                String question_id = entry.getString("question_id");
                                questions.setQuestionId(question_id);

                                String question_text = entry.getString("question_text");
                                questions.setQuestionText(question_text);

                                // The only int on a question; QuestionSequenceComparator sorts
                                // questions by it.
                                final int sequence = entry.getInt("sequence");
                                questions.setSequence(sequence);

                                String type_id = entry.getString("type_id");
                                questions.setTypeId(type_id);

                                String width = entry.getString("width");
                                questions.setWidth(width);

                                String x = entry.getString("x");
                                questions.setX(x);

                                String y = entry.getString("y");
                                questions.setY(y);

                                // Required for every question; an empty array yields a question
                                // with no answers.
                                JSONArray question_answers = entry.getJSONArray("question_answers");

                                // Each answer needs answer_id, is_correct, sequence and title.
                                // is_correct is kept as text, so a JSON true arrives as "true".
                                for (int answerIndex = 0; answerIndex < question_answers.length(); answerIndex++) {
                                    final Question answers = new Question();

                                    // getJSONObject throws JSONException for a non-object element.
                                    // Unlike the casts above, this failure is caught, and it ends
                                    // work on this entry.
                                    JSONObject answerEntry = question_answers.getJSONObject(answerIndex);
                                    final String answer_id = answerEntry.getString("answer_id");
                                    answers.setText(answer_id);

                                    final String is_correct = answerEntry.getString("is_correct");
                                    answers.setHint(is_correct);

                                    int answer_sequence = answerEntry.getInt("sequence");
                                    answers.setSequence(answer_sequence);

                                    String title = answerEntry.getString("title");
                                    answers.setAnswer(title);

                                    // Answers are added in array order; getSortedAnswers on the
                                    // question can reorder them later.
                                    questions.addAnswer(answers);
                                }

                                // A question is added only after all its answers parse, so the
                                // exam never holds a question with only part of its answers.
                                exam.addQuestion(questions);
                            }
                        }

                        JSONObject item_application = null;

                        // Same pattern as item_exam: a missing key or a non-object value gives
                        // null, and the settings section is skipped.
                        try {
                            item_application = unit_item.getJSONObject("item_application");
                        } catch (Exception e) {
                            item_application = null;
                        }
                        if (item_application != null) {
                            final CourseSettings settings = new CourseSettings(item);

                            // Fallbacks follow the item_exam pattern: an empty string for copy_url
                            // and from item_html on, and a single space for the keys in between.
                            String temp0c = item_application.getString("copy_url");
                            if (temp0c == null) {
                                temp0c = "";
                            }
                            settings.setHeaderText(temp0c);

                            String temp1c = item_application.getString("copyright");
                            if (temp1c == null) {
                                temp1c = " ";
                            }
                            settings.setFooterText(temp1c);

                            String temp2c = item_application.getString("desc");
                            if (temp2c == null) {
                                temp2c = " ";
                            }
                            settings.setBackground(temp2c);

                            String temp3c = item_application.getString("file_name");
                            if (temp3c == null) {
                                temp3c = " ";
                            }
                            settings.setBorder(temp3c);

                            String temp4c = item_application.getString("icon_file_name");
                            if (temp4c == null) {
                                temp4c = " ";
                            }
                            settings.setBorder(temp4c);

                            settings.setVisible(item_application.getBoolean("is_private"));

                            String temp6c = item_application.getString("item_application");
                            if (temp6c == null) {
                                temp6c = " ";
                            }
                            settings.setColor(temp6c);

                            String temp7c = item_application.getString("item_exam");
                            if (temp7c == null) {
                                temp7c = " ";
                            }
                            settings.setFont(temp7c);

                            String temp8c = item_application.getString("item_html");
                            if (temp8c == null) {
                                temp8c = "";
                            }
                            settings.setAlign(temp8c);

                            // The getInt reads in this section (item_id, sequence, type_id)
                            // truncate fractions and throw on non-numeric text, which leaves the
                            // settings unattached.
                            settings.setColumns(item_application.getInt("item_id"));

                            String temp10c = item_application.getString("item_image");
                            if (temp10c == null) {
                                temp10c = "";
                            }
                            settings.setMargin(temp10c);

                            String temp11c = item_application.getString("item_questions");
                            if (temp11c == null) {
                                temp11c = "";
                            }
                            settings.setPadding(temp11c);

                            settings.setSequence(item_application.getInt("sequence"));

                            String temp13c = item_application.getString("source");
                            if (temp13c == null) {
                                temp13c = "";
                            }
                            settings.setSpacing(temp13c);

                            String temp14c = item_application.getString("subject");
                            if (temp14c == null) {
                                temp14c = "";
                            }
                            settings.setWidth(temp14c);

                            String temp15c = item_application.getString("tags");
                            if (temp15c == null) {
                                temp15c = "";
                            }
                            settings.setHeight(temp15c);

                            String temp16c = item_application.getString("teacher");
                            if (temp16c == null) {
                                temp16c = "";
                            }
                            settings.setOpacity(temp16c);

                            String temp17c = item_application.getString("title");
                            if (temp17c == null) {
                                temp17c = "";
                            }
                            settings.setShadow(temp17c);

                            settings.setRows(item_application.getInt("type_id"));

                            // A null result becomes an empty string; otherwise the key is read a
                            // second time and that value is stored.
                            String temp1c1 = item_application.getString("app_icon_file_name");
                            settings.setLabel(temp1c1 == null ? "" : item_application.getString("app_icon_file_name"));

                            String temp2c1 = item_application.getString("app_id");
                            settings.setHint(temp2c1 == null ? "" : item_application.getString("app_id"));

                            // app_name has no fallback. Because it is read before setSettings, a
                            // missing app_name leaves the item with no settings, even though its
                            // exam may already be attached.
                            settings.setCaption(item_application.getString("app_name"));
                            item.setSettings(settings);
                            item.setLevel(unit_item.getInt("item_id"));
                            item.setSettings(settings);
                        }
                        JSONObject item_html = null;

                        // The same optional-object test again: only an object value under
                        // item_html builds a Layout.
                        try {
                            item_html = unit_item.getJSONObject("item_html");
                        } catch (Exception e) {
                            item_html = null;
                        }
                        if (item_html != null) {
                            final Layout layout = new Layout(item);

                            // Fallbacks match the exam and settings sections. text_file_name,
                            // which is read only in this section, falls back to an empty string.
                            String temp0d = item_html.getString("copy_url");
                            if (temp0d == null) {
                                temp0d = "";
                            }
                            layout.setHeader(temp0d);

                            String temp1d = item_html.getString("copyright");
                            if (temp1d == null) {
                                temp1d = " ";
                            }
                            layout.setNotes(temp1d);

                            String temp2d = item_html.getString("desc");
                            if (temp2d == null) {
                                temp2d = " ";
                            }
                            layout.setSubheadline(temp2d);

                            String temp3d = item_html.getString("icon_file_name");
                            if (temp3d == null) {
                                temp3d = " ";
                            }
                            layout.setFooterLink(temp3d);

                            // Like is_private in the other sections, a non-boolean value throws,
                            // and the layout is never attached.
                            layout.setEnabled(item_html.getBoolean("is_private"));

                            String temp5d = item_html.getString("item_application");
                            if (temp5d == null) {
                                temp5d = " ";
                            }
                            layout.setIconPath(temp5d);

                            String temp6d = item_html.getString("item_exam");
                            if (temp6d == null) {
                                temp6d = " ";
                            }
                            layout.setPlaceholder(temp6d);

                            String temp7d = item_html.getString("item_html");
                            if (temp7d == null) {
                                temp7d = "";
                            }
                            layout.setFooter(temp7d);

                            layout.setMinItems(item_html.getInt("item_id"));

                            String temp9d = item_html.getString("item_image");
                            if (temp9d == null) {
                                temp9d = "";
                            }
                            layout.setBackdrop(temp9d);

                            String temp10d = item_html.getString("item_questions");
                            if (temp10d == null) {
                                temp10d = "";
                            }
                            layout.setHint(temp10d);

                            layout.setMaxItems(item_html.getInt("sequence"));

                            String temp12d = item_html.getString("source");
                            if (temp12d == null) {
                                temp12d = "";
                            }
                            layout.setTemplate(temp12d);

                            String temp13d = item_html.getString("subject");
                            if (temp13d == null) {
                                temp13d = "";
                            }
                            layout.setBody(temp13d);

                            String temp14d = item_html.getString("tags");
                            if (temp14d == null) {
                                temp14d = "";
                            }
                            layout.setHeadline(temp14d);

                            String temp15d = item_html.getString("teacher");
                            if (temp15d == null) {
                                temp15d = "";
                            }
                            layout.setTooltip(temp15d);

                            String temp16d = item_html.getString("text_file_name");
                            if (temp16d == null) {
                                temp16d = "";
                            }
                            layout.setStyle(temp16d);

                            String temp17d = item_html.getString("title");
                            if (temp17d == null) {
                                temp17d = "";
                            }
                            layout.setTheme(temp17d);

                            layout.setColumns(item_html.getInt("type_id"));
                            // Attached last, so any failure above leaves the item without a layout
                            // while keeping any exam and settings already set.
                            item.setLayout(layout);
                        }
                    } catch (final JSONException e) {
                        // The stack trace goes to standard error and nothing is rethrown, so the
                        // caller of fromJson cannot tell that an entry was skipped or left
                        // partial.
                        e.printStackTrace();
                    }
                }

            }
    }

    public String getGrades() {
        return grades;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setGrades(String grades) {
        this.grades = grades;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sorts items in place with UnitItemComparator, by each Course's count, and returns the same
     * vector rather than a copy. The new order stays for every later reader, and ties keep their
     * current order because Collections.sort is stable.
     */
    public Vector<Course> getSortedItems() {
        Collections.sort(items, new UnitItemComparator(this));
        return items;
    }


}
