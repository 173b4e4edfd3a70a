/*
 * Pairs a category list with a video list from one response; Gson fills both fields, and there are
 * getters only.
 */
package com.mn.assamese.model;

import java.util.ArrayList;

public class CategoryVideo {

    private ArrayList<Category> categories;
    private ArrayList<Video> videos;

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }
}
