/*
 * Declares an empty class with no fields and no methods of its own.
 */
package com.velrerel.shoppingcat.datasource;

public class ConfigDataSource {

}
