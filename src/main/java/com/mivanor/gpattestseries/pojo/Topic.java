package com.mivanor.gpattestseries.pojo;

/**
 * One topic of a test; the link is "" when the topic has no PDF.
 */
public class Topic {
	private String topicName, topicLink;

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getTopicLink() {
		return topicLink;
	}

	public void setTopicLink(String topicLink) {
		this.topicLink = topicLink;
	}
}
