// Stands in for EspTouch's com.espressif.iot.esptouch.IEsptouchListener (not served): told of each
// device as soon as it answers, on the task's thread.
package com.espressif.iot.esptouch;

public interface IEsptouchListener {

    void onEsptouchResultAdded(IEsptouchResult result);
}
