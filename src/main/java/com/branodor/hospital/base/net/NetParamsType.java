/*
 * Names two ways to encode request parameters: JSON or FORM.
 */
package com.branodor.hospital.base.net;

public enum NetParamsType {
    JSON,
    FORM,
}
