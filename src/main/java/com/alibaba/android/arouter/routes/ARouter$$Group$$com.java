package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallelin.SmartHome.activity.TestWifi;

import java.util.Map;

/**
 * Route group "com": its one key sits under a path whose first segment is "com", which is also the
 * group name passed to every entry.
 */
public class ARouter$$Group$$com implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key keeps mixed case ("/com/arda/SmartHome/...") while the stored path is all lower case;
    // the package segment "arda" differs from the class package "rallelin".
    atlas.put("/com/arda/SmartHome/activity/TestWifi", RouteMeta.build(RouteType.ACTIVITY, TestWifi.class, "/com/arda/smarthome/activity/testwifi", "com", null, -1, Integer.MIN_VALUE));
  }
}
