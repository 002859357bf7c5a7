package com.rallelin.SmartHome.entity;

/**
 * A feedback category offered by app/getFeedbackCategorys.
 */
public class FeedbackCategory {

	/**
	 * The id identifies the category; name is display text only.
	 */
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
