/*
 * Serializable category entry holding a numeric id and a name.
 */
package com.velrerel.shoppingcat.pages.addtag.taginfo.category.data;

import java.io.Serializable;

public class CateBean implements Serializable {

    public int id;
    public String name;
}
