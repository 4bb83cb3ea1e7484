/*
 * A serializable holder that Jackson fills from the banner and category answers. topResFrag starts
 * empty, so a section whose JSON omits the field still has a list.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A section of the on-road plaza (or its banner): a title and its top stories.
 */
public class ResfragCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;

    public String name;

    public ArrayList<Resfrag> topResFrag = new ArrayList<Resfrag>();
}
