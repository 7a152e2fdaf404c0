package com.mivanor.gpattestseries.custom;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Main validation class.
 * This inherits from AbstractValidate and implements the isValid method.
 * 
 */
public class Validate extends AbstractValidate {
	

	/** This keep list of custom validator*/
	private List<AbstractValidator> mValidators = new ArrayList <AbstractValidator>();
	/** This is source view where we apply validation*/
	private TextView mSourceView;
	
	/**
	 * Constructor.
	 * @param source
	 */
	public Validate(TextView source){
		mSourceView = source;
		
	}
	
	/**
	 * Add validator.
	 * @param v
	 */
	public void addValidator(AbstractValidator v){
		mValidators.add(v);
		
	}
	
	
	/**
	 * Check for validation.
	 *@return true if text proper otherwise false
	 */
	@Override
	public boolean isValid() {
		boolean ret = false;
		//take each valitor one by one and check
		for(AbstractValidator v : mValidators){
			try {
				// Stops at the first failing validator, so only its message is shown and later
				// validators never run.
				if (v.isValid(mSourceView.getText().toString()) == false){
					
					mSourceView.setError(v.getMessage());
					return ret;
				}
			} catch (ValidatorException e) {
				// A validator that throws counts as a failure, and the exception's message becomes
				// the field error.
				e.printStackTrace();
				mSourceView.setError(e.getMessage());
				return ret;
			}
		}
		// Reached only when every validator passed; with no validators added the field is always
		// valid.
		ret = true;
		mSourceView.setError(null);
		return ret;
	}

	/**
	 * Return source view.
	 * @return the validated view
	 */
	public TextView getSource(){
		return mSourceView;
	}

}
