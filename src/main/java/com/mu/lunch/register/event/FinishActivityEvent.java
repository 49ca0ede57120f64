package com.mu.lunch.register.event;

/**
 * ClassName: FinishActivityEvent
 * Description: 引导页展示完成  关闭启动页
 */

public class FinishActivityEvent {

    /**
     * Carries no data; the event type alone is the signal to close the launch screen.
     */
    public FinishActivityEvent() {}

}
