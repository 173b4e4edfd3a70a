/*
 * Id and title of one video as Gson reads it; MainActivity lists the titles.
 */
package com.mn.assamese.model;

public class Video {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
