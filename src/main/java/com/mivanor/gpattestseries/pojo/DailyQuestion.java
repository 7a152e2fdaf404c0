/*
 * Holds a question post's title, publication date and body text as plain strings, each null until
 * its setter runs; it is Serializable, so it can be put into an Intent or Bundle.
 */
package com.mivanor.gpattestseries.pojo;

import java.io.Serializable;

/**
 * One post of the question-of-the-day feed.
 */
public class DailyQuestion implements Serializable {
	private String title, pubDate, discription;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getDiscription() {
		return discription;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}
}
