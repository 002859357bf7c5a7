package com.rallelin.controltimer.contract;

import com.rallelin.basecommom.view2.UiCallback;

/**
 * HomeView
 * 计时器
 */

public interface TimerHomeView extends UiCallback {

}
