package com.bririrex.app.sdk.bz.paiyouq.model;

import java.io.Serializable;

/**
 * A photo or video of a story fragment: its file name, where it is on the phone and on the
 * server, and its average colour (shown while it loads).
 */
public class ResObj implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String localPath;
    public String remotePath;
    public String averageColor;
}
