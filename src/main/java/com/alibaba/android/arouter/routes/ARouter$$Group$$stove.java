/*
 * Registers the "stove" route group. loadInto puts two activity routes, StoveHomeActivity and
 * StoveSettingActivity, into the router's map. Each has its mixed-case "/stove/activity/" key,
 * lower-cased stored path, group "stove", no parameter types, priority -1 and extra
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallelin.stove.activity.StoveHomeActivity;
import com.rallelin.stove.activity.StoveSettingActivity;

import java.util.Map;

public class ARouter$$Group$$stove implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/stove/activity/StoveHomeActivity", RouteMeta.build(RouteType.ACTIVITY, StoveHomeActivity.class, "/stove/activity/stovehomeactivity", "stove", null, -1, Integer.MIN_VALUE));
    atlas.put("/stove/activity/StoveSettingActivity", RouteMeta.build(RouteType.ACTIVITY, StoveSettingActivity.class, "/stove/activity/stovesettingactivity", "stove", null, -1, Integer.MIN_VALUE));
  }
}
