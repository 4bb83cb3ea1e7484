/*
 * A plain record of one media file of a story fragment. It must stay Serializable because Resfrag
 * writes its list of these into a Parcel with writeSerializable.
 */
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

    /** 1 image, 2 video. */
    public int type;

    /** A video's quality level and whether the server keeps it compressed. */
    public int quality;
    public boolean isCompressed;

    /** A video's length (ms) and its thumbnail's address. */
    public long duration;
    public String thumbPath;

    /** When it was taken (ms). */
    public long createTime;
}
