/*
 * Tags carried by EventBusMsg; the parameter page posts param_null when it has no parameters to
 * show.
 */
package com.rallelin.ovenmain.entity;

public enum MsgType {
    param_null, param_set, popular_set
}
