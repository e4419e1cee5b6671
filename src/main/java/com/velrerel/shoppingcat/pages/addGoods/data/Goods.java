/*
 * One goods entry from the list response plus two screen fields; being Serializable lets a list of
 * them travel in an Intent extra.
 */
package com.velrerel.shoppingcat.pages.addGoods.data;

import java.io.Serializable;

public class Goods implements Serializable {
    public String clickUrl;
    public String zkPrice;
    public String title;
    public String pic;
    public String zkPriceWap;
    public int volume;  //30天销量
    public String startTime; //开始时间
    public String endTime; //结束时间
    public int mallType;
    public String itemUrl;
    public long itemId;
    public boolean isLoaded;
    public boolean check;
    /**
     * check marks selection in the add-goods grid, and indexInList is the grid position recorded
     * when the item was checked.
     */
    public int indexInList;

}
