/*
 * Holds a post's title and description as plain strings, each null until set; it is Serializable,
 * so it can be put into an Intent or Bundle.
 */
package com.mivanor.gpattestseries.pojo;

import java.io.Serializable;

/**
 * One post of the news feed.
 */
public class News implements Serializable {
	private String title, description;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
