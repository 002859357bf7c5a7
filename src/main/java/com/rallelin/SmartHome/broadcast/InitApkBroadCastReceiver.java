/*
 * Logs a line for each package install, removal or replacement broadcast it receives; it keeps no
 * state and takes no other action on the event.
 */
package com.rallelin.SmartHome.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallelin.basecommom.utils.L;

public class InitApkBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context paramContext, Intent intent) {
            // The three checks are independent ifs, so an action matching none of them falls
            // through with nothing logged.
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                //接收安装广播
                L.e("tag","-----------监听到系统广播添加------------------->");
            }
            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                //接收卸载广播
                L.e("tag","-----------监听到系统广播移除------------------->");
            }
            if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                //接收替换广播
                L.e("tag","-----------监听到系统广播替换------------------->");
            }
        }
    }
