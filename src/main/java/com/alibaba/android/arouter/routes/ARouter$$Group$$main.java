/*
 * Registers the "main" route group. When loadInto runs, it puts one RouteMeta per screen into the
 * map it is handed, keyed by a "/main/smart_home/<ClassName>" path. Thirty-five entries are
 * activities and four (FragmentHome, FragmentMe, FragmentMsg, FragmentTimer) are fragments. Each
 * entry carries the target class, a lower-cased copy of the path, the group name "main", no
 * parameter-type map, priority -1 and extra Integer.MIN_VALUE. The class holds no state, so a
 * call's only effect is the writes into the caller's map, and a second call overwrites the same
 * keys with equal entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallelin.SmartHome.activity.AboutUsActivity;
import com.rallelin.SmartHome.activity.ApplyPermissionActivity;
import com.rallelin.SmartHome.activity.BindDeviceGuideActivity;
import com.rallelin.SmartHome.activity.BindDeviceListActivity;
import com.rallelin.SmartHome.activity.ColorModeActivity;
import com.rallelin.SmartHome.activity.CreateFamilyActivity;
import com.rallelin.SmartHome.activity.DeviceClassificationActivity;
import com.rallelin.SmartHome.activity.DeviceNotifyListActivity;
import com.rallelin.SmartHome.activity.EditActivity;
import com.rallelin.SmartHome.activity.FamilyActivity;
import com.rallelin.SmartHome.activity.FamilyMemberActivity;
import com.rallelin.SmartHome.activity.FamilyMemberInfoActivity;
import com.rallelin.SmartHome.activity.FeedBackActivity;
import com.rallelin.SmartHome.activity.ForgetPwActivity;
import com.rallelin.SmartHome.activity.H5Activity;
import com.rallelin.SmartHome.activity.InviteMemberInfoActivity;
import com.rallelin.SmartHome.activity.LoginActivity;
import com.rallelin.SmartHome.activity.MainActivity;
import com.rallelin.SmartHome.activity.ModifyMobileActivity;
import com.rallelin.SmartHome.activity.ModifyMobileNextActivity;
import com.rallelin.SmartHome.activity.MsgActivity;
import com.rallelin.SmartHome.activity.MsgInfoActivity;
import com.rallelin.SmartHome.activity.MsgListActivity;
import com.rallelin.SmartHome.activity.MyDeviceActivity;
import com.rallelin.SmartHome.activity.MyFamilyActivity;
import com.rallelin.SmartHome.activity.MyScanActivity;
import com.rallelin.SmartHome.activity.NotifySetActivity;
import com.rallelin.SmartHome.activity.PickCountryActivity;
import com.rallelin.SmartHome.activity.RegisterActivity;
import com.rallelin.SmartHome.activity.ServiceCenterActivity;
import com.rallelin.SmartHome.activity.SettingActivity;
import com.rallelin.SmartHome.activity.SmartConfigActivity;
import com.rallelin.SmartHome.activity.StartActivity;
import com.rallelin.SmartHome.activity.UserInfoActivity;
import com.rallelin.SmartHome.activity.VirtualExperienceActivity;
import com.rallelin.SmartHome.fragment.FragmentHome;
import com.rallelin.SmartHome.fragment.FragmentMe;
import com.rallelin.SmartHome.fragment.FragmentMsg;
import com.rallelin.SmartHome.fragment.FragmentTimer;

import java.util.Map;

/**
 * Implements ARouter's IRouteGroup so the router can fill its route map with this group's entries.
 * The class has no fields, so everything it does happens inside loadInto.
 */
public class ARouter$$Group$$main implements IRouteGroup {
  /**
   * Each line uses Map.put, so a repeated key would replace the earlier RouteMeta rather than add
   * a second one. No two lines here share a key, so the order of the lines has no effect on the
   * result.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The RouteMeta.build arguments are, in order: route type, destination class, path, group,
    // parameter-type map, priority and extra. The parameter-type map is null here, so no parameter
    // types are recorded. For example, the key "/main/smart_home/AboutUsActivity" maps to
    // AboutUsActivity.class with the stored path "/main/smart_home/aboutusactivity". String keys
    // are case-sensitive, so looking up the lower-case form in this map would not find the entry.
    atlas.put("/main/smart_home/AboutUsActivity", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/main/smart_home/aboutusactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/ApplyPermissionActivity", RouteMeta.build(RouteType.ACTIVITY, ApplyPermissionActivity.class, "/main/smart_home/applypermissionactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/BindDeviceGuideActivity", RouteMeta.build(RouteType.ACTIVITY, BindDeviceGuideActivity.class, "/main/smart_home/binddeviceguideactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/BindDeviceListActivity", RouteMeta.build(RouteType.ACTIVITY, BindDeviceListActivity.class, "/main/smart_home/binddevicelistactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/ColorModeActivity", RouteMeta.build(RouteType.ACTIVITY, ColorModeActivity.class, "/main/smart_home/colormodeactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/CreateFamilyActivity", RouteMeta.build(RouteType.ACTIVITY, CreateFamilyActivity.class, "/main/smart_home/createfamilyactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/DeviceClassificationActivity", RouteMeta.build(RouteType.ACTIVITY, DeviceClassificationActivity.class, "/main/smart_home/deviceclassificationactivity", "main", null, -1, Integer.MIN_VALUE));
    // The key and the stored path end in "Activty", not the "Activity" of the class name. Code
    // that navigates here has to use the key exactly as written, because a key spelled like the
    // class name matches nothing in this group.
    atlas.put("/main/smart_home/DeviceNotifyListActivty", RouteMeta.build(RouteType.ACTIVITY, DeviceNotifyListActivity.class, "/main/smart_home/devicenotifylistactivty", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/EditActivity", RouteMeta.build(RouteType.ACTIVITY, EditActivity.class, "/main/smart_home/editactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/FamilyActivity", RouteMeta.build(RouteType.ACTIVITY, FamilyActivity.class, "/main/smart_home/familyactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/FamilyMemberActivity", RouteMeta.build(RouteType.ACTIVITY, FamilyMemberActivity.class, "/main/smart_home/familymemberactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/FamilyMemberInfoActivity", RouteMeta.build(RouteType.ACTIVITY, FamilyMemberInfoActivity.class, "/main/smart_home/familymemberinfoactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/FeedBackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/main/smart_home/feedbackactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/ForgetPwActivity", RouteMeta.build(RouteType.ACTIVITY, ForgetPwActivity.class, "/main/smart_home/forgetpwactivity", "main", null, -1, Integer.MIN_VALUE));
    // RouteType.FRAGMENT, rather than ACTIVITY, marks the four Fragment* entries. With ARouter,
    // navigating to such a path returns a fragment instance for the caller to place instead of
    // starting a screen.
    atlas.put("/main/smart_home/FragmentHome", RouteMeta.build(RouteType.FRAGMENT, FragmentHome.class, "/main/smart_home/fragmenthome", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/FragmentMe", RouteMeta.build(RouteType.FRAGMENT, FragmentMe.class, "/main/smart_home/fragmentme", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/FragmentMsg", RouteMeta.build(RouteType.FRAGMENT, FragmentMsg.class, "/main/smart_home/fragmentmsg", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/FragmentTimer", RouteMeta.build(RouteType.FRAGMENT, FragmentTimer.class, "/main/smart_home/fragmenttimer", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/H5Activity", RouteMeta.build(RouteType.ACTIVITY, H5Activity.class, "/main/smart_home/h5activity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/InviteMemberInfoActivity", RouteMeta.build(RouteType.ACTIVITY, InviteMemberInfoActivity.class, "/main/smart_home/invitememberinfoactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/main/smart_home/loginactivity", "main", null, -1, Integer.MIN_VALUE));
    // The "/main/" prefix is the group segment and has nothing to do with MainActivity. Every key
    // in this file starts with it and every entry passes "main" as the group, so each path's first
    // segment and its group stay equal.
    atlas.put("/main/smart_home/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/smart_home/mainactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/ModifyMobileActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyMobileActivity.class, "/main/smart_home/modifymobileactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/ModifyMobileNextActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyMobileNextActivity.class, "/main/smart_home/modifymobilenextactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/MsgActivity", RouteMeta.build(RouteType.ACTIVITY, MsgActivity.class, "/main/smart_home/msgactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/MsgInfoActivity", RouteMeta.build(RouteType.ACTIVITY, MsgInfoActivity.class, "/main/smart_home/msginfoactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/MsgListActivity", RouteMeta.build(RouteType.ACTIVITY, MsgListActivity.class, "/main/smart_home/msglistactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/MyDeviceActivity", RouteMeta.build(RouteType.ACTIVITY, MyDeviceActivity.class, "/main/smart_home/mydeviceactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/MyFamilyActivity", RouteMeta.build(RouteType.ACTIVITY, MyFamilyActivity.class, "/main/smart_home/myfamilyactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/MyScanActivity", RouteMeta.build(RouteType.ACTIVITY, MyScanActivity.class, "/main/smart_home/myscanactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/NotifySetActivity", RouteMeta.build(RouteType.ACTIVITY, NotifySetActivity.class, "/main/smart_home/notifysetactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/PickCountryActivity", RouteMeta.build(RouteType.ACTIVITY, PickCountryActivity.class, "/main/smart_home/pickcountryactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/RegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/main/smart_home/registeractivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/ServiceCenterActivity", RouteMeta.build(RouteType.ACTIVITY, ServiceCenterActivity.class, "/main/smart_home/servicecenteractivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/main/smart_home/settingactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/SmartConfigActivity", RouteMeta.build(RouteType.ACTIVITY, SmartConfigActivity.class, "/main/smart_home/smartconfigactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/StartActivity", RouteMeta.build(RouteType.ACTIVITY, StartActivity.class, "/main/smart_home/startactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/smart_home/UserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/main/smart_home/userinfoactivity", "main", null, -1, Integer.MIN_VALUE));
    // This is the last entry. The lines run in alphabetical order of class name, which only helps
    // reading, since the map finds entries by string key, not by position.
    atlas.put("/main/smart_home/VirtualExperienceActivity", RouteMeta.build(RouteType.ACTIVITY, VirtualExperienceActivity.class, "/main/smart_home/virtualexperienceactivity", "main", null, -1, Integer.MIN_VALUE));
  }
}
