/*
 * Common parent type for the messages posted over EventBus.
 */
package com.branodor.hospital.base.base.eventbus;

public class EventMessage {
}
