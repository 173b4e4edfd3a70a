package com.mn.assamese.model;

import java.util.ArrayList;

/**
 * Whether a video is one of the user's favourites, with the videos suggested beside it.
 */
public class Favourite {

    private boolean favourite;
    private ArrayList<Video> videos;

    public boolean isFavourite() {
        return favourite;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }
}
