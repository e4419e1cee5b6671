/*
 * Declares an empty class with no fields or methods.
 */
package com.velrerel.shoppingcat.utils.bussiness;

public class RecyclerViewLoadMoreHelper {
}
