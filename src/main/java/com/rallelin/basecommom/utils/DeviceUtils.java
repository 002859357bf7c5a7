/*
 * Resets a device's stored state to off. The method looks up each of four task records by the
 * device serial: oven, oven timer, ventilator and stove. For each record it finds, it zeroes or
 * clears the state fields and writes the record back through DatabaseManager. For a stove it also
 * resets and saves every burner row.
 */
package com.rallelin.basecommom.utils;

import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.OvenTask;
import com.rallelin.basecommom.entity.OvenTimerTask;
import com.rallelin.basecommom.entity.StoveHead;
import com.rallelin.basecommom.entity.StoveTask;
import com.rallelin.basecommom.entity.VentilatorTask;

import java.util.List;

/**
 * Device data points kept in the local database.
 */
public class DeviceUtils {

    /**
     * Resets the reported state (data points) of the device with this serial to "off", in
     * whichever task tables hold a row for it. Called when the device is reported offline. The
     * user's choices (temperature unit, recipe, cook temperature) are kept.
     */
    public static void deviceDPRest(String device_sn) {
        DatabaseManager db = DatabaseManager.getInstance(BaseApplication.getContext());
        // Each lookup here and below is null-checked; only records that exist are changed, so a
        // serial with none of them does nothing.
        OvenTask ovenTask = db.findOvenTask(device_sn);
        if (ovenTask != null) {
            ovenTask.setStart(false);
            ovenTask.setPause(false);
            ovenTask.setLight(false);
            ovenTask.setChild_lock(false);
            // Every counter, time and status field is written as 0, and every flag as false.
            ovenTask.setCookType(0);
            ovenTask.setOrder_time(0);
            ovenTask.setLast_time(0);
            ovenTask.setCurrent_temp(0);
            ovenTask.setCook_time(0);
            ovenTask.setStart_time(0);
            ovenTask.setEnd_time(0);
            ovenTask.setTotal_time(0);
            ovenTask.setDoor_status(0);
            ovenTask.setAlarm(0);
            db.updateOvenTask(ovenTask);
        }
        OvenTimerTask timerTask = db.findOvenTimerTask(device_sn);
        if (timerTask != null) {
            // The timer record's run flags and times are cleared the same way as the oven task's
            // above.
            timerTask.setStart(false);
            timerTask.setPause(false);
            timerTask.setCook_time(0);
            timerTask.setStart_time(0);
            timerTask.setEnd_time(0);
            db.updateOvenTimerTask(timerTask);
        }
        VentilatorTask ventilatorTask = db.findVentilatorTask(device_sn);
        if (ventilatorTask != null) {
            // Fan, light, delay, mode, time and clean values are all set to 0, and the child lock
            // is turned off.
            ventilatorTask.setFan_level(0);
            ventilatorTask.setLight_brightness(0);
            ventilatorTask.setLight_color(0);
            ventilatorTask.setChild_lock(false);
            ventilatorTask.setDelay_shutdown(0);
            ventilatorTask.setMode(0);
            ventilatorTask.setLast_time(0);
            ventilatorTask.setClean_status(0);
            db.updateVentilatorTask(ventilatorTask);
        }
        StoveTask stoveTask = db.findStoveTask(device_sn);
        if (stoveTask != null) {
            stoveTask.setChild_lock(false);
            // Only the child lock is stored on the stove record itself, so it is saved here before
            // the burners.
            db.updateStoveTask(stoveTask);
            List<StoveHead> heads = stoveTask.getStoveHeads();
            // A stove with no burner list skips the loop.
            if (heads != null) {
                for (StoveHead head : heads) {
                    // Each burner is set to start 0 and delay 0, then saved on its own through
                    // updateStoveHead.
                    head.setStart(0);
                    head.setDelay_time(0);
                    db.updateStoveHead(head);
                }
            }
        }
    }
}
