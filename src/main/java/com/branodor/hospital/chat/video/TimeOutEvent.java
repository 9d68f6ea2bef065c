/*
 * Declares an empty class that has no fields or methods.
 */
package com.branodor.hospital.chat.video;

public class TimeOutEvent {
}
