package com.rallelin.basecommom.entity;

import java.util.List;

/**
 * Reply of a stove to a query: the child lock state and every burner.
 */
public class StoveAllData {

    private boolean child_lock;

    /**
     * This is null until set, so check it before iterating. child_lock is false until set.
     */
    private List<StoveHeadData> stoves;

    public boolean isChild_lock() {
        return child_lock;
    }

    public void setChild_lock(boolean child_lock) {
        this.child_lock = child_lock;
    }

    public List<StoveHeadData> getStoves() {
        return stoves;
    }

    public void setStoves(List<StoveHeadData> stoves) {
        this.stoves = stoves;
    }
}
