package com.mivanor.gpattestseries.pojo;

import java.io.Serializable;

/**
 * One answer option of a question; the image URL is "" for a text option.
 */
public class Option implements Serializable {
	private String optionId, optionName, optionImageUrl;

	public String getOptionId() {
		return optionId;
	}

	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}

	public String getOptionName() {
		return optionName;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}

	public String getOptionImageUrl() {
		return optionImageUrl;
	}

	public void setOptionImageUrl(String optionImageUrl) {
		this.optionImageUrl = optionImageUrl;
	}
}
