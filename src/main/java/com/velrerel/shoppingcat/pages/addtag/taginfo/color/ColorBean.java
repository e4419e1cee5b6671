/*
 * Serializable colour option: an id, a display name, and a hex code stored without the leading
 * hash.
 */
package com.velrerel.shoppingcat.pages.addtag.taginfo.color;

import java.io.Serializable;

public class ColorBean implements Serializable{

    public int id;
    public String color;
    public String colorHex;
}
