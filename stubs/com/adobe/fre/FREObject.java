package com.adobe.fre;

import java.util.Map;

/**
 * Stand-in for the AIR runtime's Java API: an ActionScript value that holds a String, a boolean,
 * an int, or an object with named properties.
 */
public class FREObject {

	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	/** An object whose named properties are the map's entries. */
	public static FREObject newObject(Map<String, FREObject> properties) throws FREWrongThreadException {
		return new FREObject(properties);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return as(String.class);
	}

	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return as(Boolean.class);
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return as(Integer.class);
	}

	/** Null when the object has no property of that name. */
	public FREObject getProperty(String name) throws FRETypeMismatchException, FREInvalidObjectException,
		FREASErrorException, FRENoSuchNameException, FREWrongThreadException {
		return (FREObject) as(Map.class).get(name);
	}

	private <T> T as(Class<T> type) throws FRETypeMismatchException {
		if (!type.isInstance(value)) {
			throw new FRETypeMismatchException("not a " + type.getSimpleName() + ": " + this);
		}
		return type.cast(value);
	}

	@Override
	public String toString() {
		return value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
	}
}
