/*
 * Registers the "oven" route group. loadInto writes twenty RouteMeta entries into the router's
 * map: nineteen activities under "/oven/activity/" and one fragment, OvenFunctionFragment, under
 * "/oven/fragment/". Every entry names its target class from the ovenmain packages, stores the
 * lower-cased path and uses group "oven". It also declares no parameter types and uses priority -1
 * and extra Integer.MIN_VALUE. No state is kept between calls; the only output is the map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallelin.ovenmain.activity.AQKFunctionParamActivity;
import com.rallelin.ovenmain.activity.AQKOvenHomeActivity;
import com.rallelin.ovenmain.activity.FoodActivity;
import com.rallelin.ovenmain.activity.FunctionActivity;
import com.rallelin.ovenmain.activity.GeneralOvenTimerActivity;
import com.rallelin.ovenmain.activity.HeatActivity;
import com.rallelin.ovenmain.activity.OvenFunctionParamActivity;
import com.rallelin.ovenmain.activity.OvenHomeActivity;
import com.rallelin.ovenmain.activity.OvenMainActivity;
import com.rallelin.ovenmain.activity.OvenOrderActivity;
import com.rallelin.ovenmain.activity.OvenSettingActivity;
import com.rallelin.ovenmain.activity.OvenTimerReservationActivity;
import com.rallelin.ovenmain.activity.OvenTimerSettingActivity;
import com.rallelin.ovenmain.activity.OvenTimerWorkActivity;
import com.rallelin.ovenmain.activity.ParamSetActivity;
import com.rallelin.ovenmain.activity.PreHeatActivity;
import com.rallelin.ovenmain.activity.ReservationActivity;
import com.rallelin.ovenmain.activity.SteamOvenHomeActivity;
import com.rallelin.ovenmain.activity.WorkActivity;
import com.rallelin.ovenmain.fragment.OvenFunctionFragment;

import java.util.Map;

/**
 * The class has no fields; its entire effect is the map writes in loadInto.
 */
public class ARouter$$Group$$oven implements IRouteGroup {
  /**
   * Called with the map to fill. Map.put replaces any value already stored under the same key, so
   * loading the group again leaves the same twenty entries rather than duplicates.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the class-name casing ("AQKFunctionParamActivity"), while the third argument
    // stores it lower-cased ("aqkfunctionparamactivity"). Callers must pass the key's mixed-case
    // form, because the map compares strings exactly.
    atlas.put("/oven/activity/AQKFunctionParamActivity", RouteMeta.build(RouteType.ACTIVITY, AQKFunctionParamActivity.class, "/oven/activity/aqkfunctionparamactivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/AQKOvenHomeActivity", RouteMeta.build(RouteType.ACTIVITY, AQKOvenHomeActivity.class, "/oven/activity/aqkovenhomeactivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/FoodActivity", RouteMeta.build(RouteType.ACTIVITY, FoodActivity.class, "/oven/activity/foodactivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/FunctionActivity", RouteMeta.build(RouteType.ACTIVITY, FunctionActivity.class, "/oven/activity/functionactivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/GeneralOvenTimerActivity", RouteMeta.build(RouteType.ACTIVITY, GeneralOvenTimerActivity.class, "/oven/activity/generaloventimeractivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/HeatActivity", RouteMeta.build(RouteType.ACTIVITY, HeatActivity.class, "/oven/activity/heatactivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/OvenFunctionParamActivity", RouteMeta.build(RouteType.ACTIVITY, OvenFunctionParamActivity.class, "/oven/activity/ovenfunctionparamactivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/OvenHomeActivity", RouteMeta.build(RouteType.ACTIVITY, OvenHomeActivity.class, "/oven/activity/ovenhomeactivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/OvenMainActivity", RouteMeta.build(RouteType.ACTIVITY, OvenMainActivity.class, "/oven/activity/ovenmainactivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/OvenOrderActivity", RouteMeta.build(RouteType.ACTIVITY, OvenOrderActivity.class, "/oven/activity/ovenorderactivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/OvenSettingActivity", RouteMeta.build(RouteType.ACTIVITY, OvenSettingActivity.class, "/oven/activity/ovensettingactivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/OvenTimerReservationActivity", RouteMeta.build(RouteType.ACTIVITY, OvenTimerReservationActivity.class, "/oven/activity/oventimerreservationactivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/OvenTimerSettingActivity", RouteMeta.build(RouteType.ACTIVITY, OvenTimerSettingActivity.class, "/oven/activity/oventimersettingactivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/OvenTimerWorkActivity", RouteMeta.build(RouteType.ACTIVITY, OvenTimerWorkActivity.class, "/oven/activity/oventimerworkactivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/ParamSetActivity", RouteMeta.build(RouteType.ACTIVITY, ParamSetActivity.class, "/oven/activity/paramsetactivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/PreHeatActivity", RouteMeta.build(RouteType.ACTIVITY, PreHeatActivity.class, "/oven/activity/preheatactivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/ReservationActivity", RouteMeta.build(RouteType.ACTIVITY, ReservationActivity.class, "/oven/activity/reservationactivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/SteamOvenHomeActivity", RouteMeta.build(RouteType.ACTIVITY, SteamOvenHomeActivity.class, "/oven/activity/steamovenhomeactivity", "oven", null, -1, Integer.MIN_VALUE));
    atlas.put("/oven/activity/WorkActivity", RouteMeta.build(RouteType.ACTIVITY, WorkActivity.class, "/oven/activity/workactivity", "oven", null, -1, Integer.MIN_VALUE));
    // This is the only fragment route here and the only key whose second segment is "/fragment/".
    // Its group is still "oven", because the group follows the first path segment, not the second.
    atlas.put("/oven/fragment/OvenFunctionFragment", RouteMeta.build(RouteType.FRAGMENT, OvenFunctionFragment.class, "/oven/fragment/ovenfunctionfragment", "oven", null, -1, Integer.MIN_VALUE));
  }
}
