/*
 * Holds a two-level goods category; the constructor fills only the second level, leaving
 * first_level_id at 0 and first_level_name null.
 */
package com.velrerel.shoppingcat.pages.home.data.beans;

public class GoodsCategory {
    public int first_level_id;
    public String first_level_name;
    public int second_level_id;
    public String second_level_name;

    public GoodsCategory(int id, String name) {
        this.second_level_id = id;
        this.second_level_name = name;
    }
}
