/*
 * Splits a line into its first character as name and each following character, as a one-character
 * string, into numbers. A line of one character gives an empty list.
 */
package com.bririrex.app.ui.handlerview;

import java.util.ArrayList;

/**
 * One line of the plate asset: the province's short name (its first character) followed by the
 * letters its plates use, e.g. "粤ABCDEF".
 */
class PlateNumber {
    final String name;
    final ArrayList<String> numbers = new ArrayList<String>();

    PlateNumber(PlateNumberHandler handler, String line) {
        name = line.substring(0, 1);
        for (int i = 1; i < line.length(); i++) {
            numbers.add(line.substring(i, i + 1));
        }
    }
}
