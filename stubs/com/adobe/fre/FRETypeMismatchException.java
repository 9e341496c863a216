package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's Java API: thrown when an FREObject is read as another type.
 */
public class FRETypeMismatchException extends Exception {

	public FRETypeMismatchException(String message) {
		super(message);
	}
}
