package com.mivanor.gpattestseries.custom;

/**
 * Thrown by a validator that cannot check a value; Validate shows its message as the field error.
 */
public class ValidatorException extends Exception {

	public ValidatorException(String message) {
		super(message);
	}
}
