// Stands in for JPush's cn.jpush.android.api.JPushMessage (not served): the result of an alias, tag or
// mobile-number operation.
package cn.jpush.android.api;

public class JPushMessage {
    public int sequence;
    public int errorCode;
    public String alias;
    public String mobileNumber;

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", alias='" + alias
                + "', mobileNumber='" + mobileNumber + "'}";
    }
}
