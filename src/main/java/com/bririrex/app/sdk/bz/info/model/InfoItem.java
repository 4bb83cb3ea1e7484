package com.bririrex.app.sdk.bz.info.model;

/**
 * An item of information shown for a story.
 */
public class InfoItem {
}
