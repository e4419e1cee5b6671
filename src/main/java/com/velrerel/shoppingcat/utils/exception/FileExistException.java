/*
 * Unchecked exception type that adds no fields or behaviour to RuntimeException.
 */
package com.velrerel.shoppingcat.utils.exception;

public class FileExistException extends RuntimeException {

}
