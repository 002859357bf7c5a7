/*
 * Route root index that registers the single group "timer", whose routes ARouter loads from its
 * group class on first lookup.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$controltimer implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("timer", ARouter$$Group$$timer.class);
  }
}
