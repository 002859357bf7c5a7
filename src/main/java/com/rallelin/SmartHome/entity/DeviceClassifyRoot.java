package com.rallelin.SmartHome.entity;

import java.util.List;

/**
 * A product category from app/getDevices with its products.
 */
public class DeviceClassifyRoot {

	private String name;
	/**
	 * Null when the reply carries no products; there is no setter.
	 */
	private List<DeviceClassifyData> products;

	public String getName() {
		return name;
	}

	public List<DeviceClassifyData> getProducts() {
		return products;
	}
}
