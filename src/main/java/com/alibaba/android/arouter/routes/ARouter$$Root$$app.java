/*
 * Route root index that maps two group names to their group classes for ARouter to load on demand.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key names a route group; a repeated key replaces the earlier class.
    routes.put("com", ARouter$$Group$$com.class);
    routes.put("main", ARouter$$Group$$main.class);
  }
}
