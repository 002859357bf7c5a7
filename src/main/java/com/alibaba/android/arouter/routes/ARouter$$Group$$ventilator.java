/*
 * Registers the "ventilator" route group. loadInto puts four activity routes into the router's
 * map: ACSlidingVentilatorHomeActivity, SlidingVentilatorHomeActivity, VentilatorHomeActivity and
 * VentilatorSettingActivity. Each has its mixed-case key, lower-cased stored path, group
 * "ventilator", no parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallelin.ventilator.activity.ACSlidingVentilatorHomeActivity;
import com.rallelin.ventilator.activity.SlidingVentilatorHomeActivity;
import com.rallelin.ventilator.activity.VentilatorHomeActivity;
import com.rallelin.ventilator.activity.VentilatorSettingActivity;

import java.util.Map;

public class ARouter$$Group$$ventilator implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Some keys differ only by a prefix, such as "ACSlidingVentilatorHomeActivity" and
    // "SlidingVentilatorHomeActivity". Each key is matched as a whole string, so one never
    // resolves to the other.
    atlas.put("/ventilator/activity/ACSlidingVentilatorHomeActivity", RouteMeta.build(RouteType.ACTIVITY, ACSlidingVentilatorHomeActivity.class, "/ventilator/activity/acslidingventilatorhomeactivity", "ventilator", null, -1, Integer.MIN_VALUE));
    atlas.put("/ventilator/activity/SlidingVentilatorHomeActivity", RouteMeta.build(RouteType.ACTIVITY, SlidingVentilatorHomeActivity.class, "/ventilator/activity/slidingventilatorhomeactivity", "ventilator", null, -1, Integer.MIN_VALUE));
    atlas.put("/ventilator/activity/VentilatorHomeActivity", RouteMeta.build(RouteType.ACTIVITY, VentilatorHomeActivity.class, "/ventilator/activity/ventilatorhomeactivity", "ventilator", null, -1, Integer.MIN_VALUE));
    atlas.put("/ventilator/activity/VentilatorSettingActivity", RouteMeta.build(RouteType.ACTIVITY, VentilatorSettingActivity.class, "/ventilator/activity/ventilatorsettingactivity", "ventilator", null, -1, Integer.MIN_VALUE));
  }
}
