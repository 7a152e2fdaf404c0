/*
 * Checks a value against the platform's e-mail address pattern, which must match the whole string;
 * on failure the validator_email string resource is shown.
 */
package com.mivanor.gpattestseries.custom;

import android.content.Context;
import android.util.Patterns;

import com.mivanor.gpattestseries.R;

/**
 * Accepts an e-mail address.
 */
public class EmailValidator extends AbstractValidator {

	public EmailValidator(Context c) {
		super(c);
	}

	@Override
	public boolean isValid(String value) throws ValidatorException {
		return Patterns.EMAIL_ADDRESS.matcher(value).matches();
	}

	@Override
	public String getMessage() {
		return mContext.getString(R.string.validator_email);
	}
}
