// Stands in for EspTouch's com.espressif.iot.esptouch.IEsptouchTask (not served).
package com.espressif.iot.esptouch;

import java.util.List;

public interface IEsptouchTask {

    void setEsptouchListener(IEsptouchListener esptouchListener);

    void interrupt();

    /** Blocks until the expected number of devices answered (all that answer, if it is 0 or less), the timeout, or interrupt(). */
    List<IEsptouchResult> executeForResults(int expectTaskResultCount);

    void setPackageBroadcast(boolean broadcast);
}
