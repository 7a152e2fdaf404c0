/*
 * Base type whose subclasses answer whether they hold valid input.
 */
package com.mivanor.gpattestseries.custom;

public abstract class AbstractValidate {

	public abstract boolean isValid();
}
