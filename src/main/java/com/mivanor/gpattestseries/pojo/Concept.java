/*
 * Serializable holder for a concept's title, details and publication date, each kept as a plain
 * string with no parsing or checks, so the date keeps whatever format the setter received.
 */
package com.mivanor.gpattestseries.pojo;

import java.io.Serializable;

public class Concept implements Serializable {
	private String conceptTitle, conceptDetails, conceptPubDate;

	public String getConceptTitle() {
		return conceptTitle;
	}

	public void setConceptTitle(String conceptTitle) {
		this.conceptTitle = conceptTitle;
	}

	public String getConceptDetails() {
		return conceptDetails;
	}

	public void setConceptDetails(String conceptDetails) {
		this.conceptDetails = conceptDetails;
	}

	public String getConceptPubDate() {
		return conceptPubDate;
	}

	public void setConceptPubDate(String conceptPubDate) {
		this.conceptPubDate = conceptPubDate;
	}

}
