/*
 * Registers the "timer" route group with one activity route. It maps
 * "/timer/activity/TimerHomeActivity" to TimerHomeActivity with group "timer", no parameter types,
 * priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallelin.controltimer.activity.TimerHomeActivity;

import java.util.Map;

public class ARouter$$Group$$timer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/timer/activity/TimerHomeActivity", RouteMeta.build(RouteType.ACTIVITY, TimerHomeActivity.class, "/timer/activity/timerhomeactivity", "timer", null, -1, Integer.MIN_VALUE));
  }
}
