/*
 * Groups nested View and Action interfaces that declare no methods.
 */
package com.velrerel.shoppingcat.pages.addtag.taginfo.brand;

public interface Contact {

    interface View {

    }

    interface Action {

    }
}
