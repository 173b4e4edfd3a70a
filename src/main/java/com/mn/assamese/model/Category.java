/*
 * Numeric id and name pair that Gson fills from category lists.
 */
package com.mn.assamese.model;

public class Category {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
