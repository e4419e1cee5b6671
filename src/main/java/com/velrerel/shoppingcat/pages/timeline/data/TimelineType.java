/*
 * Holds four public, non-final static strings: hot, nearby, brand and personal.
 */
package com.velrerel.shoppingcat.pages.timeline.data;

public class TimelineType {
    public static String hot = "hot";

    public static String nearBy= "nearby";

    public static String brand = "brand";

    public static String personal = "personal";
}
