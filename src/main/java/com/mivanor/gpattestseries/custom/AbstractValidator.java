package com.mivanor.gpattestseries.custom;

import android.content.Context;

/**
 * One rule that Validate applies to the text of its view; getMessage is the field error shown when
 * the rule fails.
 */
public abstract class AbstractValidator {

	protected Context mContext;

	public AbstractValidator(Context c) {
		mContext = c;
	}

	public abstract boolean isValid(String value) throws ValidatorException;

	public abstract String getMessage();
}
