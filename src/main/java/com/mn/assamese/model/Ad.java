/*
 * Ad record that Gson fills from the ads call, holding an id, an image and a link, with getters
 * only.
 */
package com.mn.assamese.model;

public class Ad {

    private String id;
    private String image;
    private String link;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
