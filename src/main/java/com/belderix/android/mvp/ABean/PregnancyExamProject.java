/*
 * Holds the text for one pregnancy exam or inoculation item in six String fields, each null until
 * set. The getters and setters do no checking.
 */
package com.belderix.android.mvp.ABean;

public class PregnancyExamProject {
    private String inoculateThings;
    private String introduction;
    private String notices;
    private String inoculate_taboo;
    private String examTitle;
    private String examContent;

    public String getInoculateThings() {
        return inoculateThings;
    }

    public void setInoculateThings(String inoculateThings) {
        this.inoculateThings = inoculateThings;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNotices() {
        return notices;
    }

    public void setNotices(String notices) {
        this.notices = notices;
    }

    public String getInoculate_taboo() {
        return inoculate_taboo;
    }

    public void setInoculate_taboo(String inoculate_taboo) {
        this.inoculate_taboo = inoculate_taboo;
    }

    public String getExamTitle() {
        return examTitle;
    }

    public void setExamTitle(String examTitle) {
        this.examTitle = examTitle;
    }

    public String getExamContent() {
        return examContent;
    }

    public void setExamContent(String examContent) {
        this.examContent = examContent;
    }

    /**
     * Only examTitle and examContent are printed; the other four fields never appear in this
     * output.
     */
    @Override
    public String toString() {
        return "PregnancyExamProject{" +
                "examTitle='" + examTitle + '\'' +
                ", examContent='" + examContent + '\'' +
                '}';
    }
}
