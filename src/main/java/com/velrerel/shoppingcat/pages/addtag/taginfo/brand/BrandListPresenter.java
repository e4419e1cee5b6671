/*
 * Declares a public class with no fields or methods.
 */
package com.velrerel.shoppingcat.pages.addtag.taginfo.brand;

public class BrandListPresenter {
}
