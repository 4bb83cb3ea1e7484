/*
 * Holds report kind codes and turns a code into its table key by adding a prefix.
 */
package com.bririrex.app.sdk.bz.report.model;

/**
 * Kinds of traffic report.
 */
public class ReportTypeCode {

    public static final int OTHER = 0;

    /** The key of a report kind, as the report tables name it ("report_0" for OTHER). */
    public static String getKeyByTypeCode(int code) {
        return "report_" + code;
    }
}
