package com.rallelin.SmartHome.entity;

/**
 * A device or product type offered to the factory stock entry.
 */
public class SelectDeviceData {

	/**
	 * The id is kept as text; name is for display only.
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
