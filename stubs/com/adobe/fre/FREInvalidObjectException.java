package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's Java API: a checked exception that its calls declare.
 */
public class FREInvalidObjectException extends Exception {
}
