/*
 * Callback that takes a message as two strings: tops and the message text.
 */
package com.rallelin.basecommom.mqtt;

public interface IGetMessageCallBack {
    void setMessage(String tops, String message);
}
