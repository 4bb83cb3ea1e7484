package com.igexin.sdk;

/**
 * Stands for the Getui push SDK's Tag: a plain stand-in holding the tag's name.
 */
public class Tag {

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
