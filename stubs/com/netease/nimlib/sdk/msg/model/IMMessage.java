/*
 * Stand-in for the NIM SDK's IMMessage (served by no registry here); MessageBuilder makes them.
 */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public interface IMMessage extends Serializable {
}
