package org.pritazo.byBedrosova.go.exception;

/**
 * Unchecked, so reader, writer and BoardPoint throw it without declaring it.
 */
public class GoException extends RuntimeException {
	/**
	 * Just generic exception responsible for everything bad happened in Go application
	 */

	public GoException() {
		super();
	}
	
	public GoException(String str) {
		super(str);
	}

}
