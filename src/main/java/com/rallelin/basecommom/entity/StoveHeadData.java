/*
 * Holds only the stove index, start value and delay of a stove head, the same three values
 * StoveHead stores alongside its id, device serial and task link.
 */
package com.rallelin.basecommom.entity;

public class StoveHeadData {
    private int delay_time;

    private int start;

    private int stove_sn;

    public int getDelay_time() {
        return this.delay_time;
    }

    public int getStart() {
        return this.start;
    }

    public int getStove_sn() {
        return this.stove_sn;
    }

    public void setDelay_time(int delay_time) {
        this.delay_time = delay_time;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStove_sn(int stove_sn) {
        this.stove_sn = stove_sn;
    }
}
