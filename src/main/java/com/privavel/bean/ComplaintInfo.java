package com.privavel.bean;

/** One complaint reason as the list shows it: the code sent as errid and its text. */
public class ComplaintInfo {
    private int id;
    private String name;

    public ComplaintInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
