/*
 * Generic envelope for event-bus messages: a MsgType tag says what happened and the typed payload
 * travels with it, so a receiver can branch on the tag and read the payload without a cast.
 */
package com.rallelin.ovenmain.entity;

public class EventBusMsg<T> {

    private MsgType msgType; // 消息类型
    private T obj; // 带有泛型 在发布和接受消息的时候可以直接拿到对应模型的对象 而不需要cast来强转 这样方便许多

    public MsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public EventBusMsg() {

    }

    public EventBusMsg(MsgType msgType, T obj) {
        this.msgType = msgType;
        this.obj = obj;
    }
}
