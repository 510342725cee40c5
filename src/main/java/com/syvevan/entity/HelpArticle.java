/*
 * Read-only help article record with an id, a title and a content string.
 */
package com.syvevan.entity;

public class HelpArticle {
    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

}
