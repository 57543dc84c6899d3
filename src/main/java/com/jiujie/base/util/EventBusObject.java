package com.jiujie.base.util;

/**
 * Holder of EventBus event classes; apps extend it with their own nested event classes, so all
 * events are reached as EventBusObject.XxxEvent.
 */
public class EventBusObject {
}
