/*
 * Route root index that adds one entry, mapping group "stove" to the class ARouter loads that
 * group's routes from.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$stove implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("stove", ARouter$$Group$$stove.class);
  }
}
