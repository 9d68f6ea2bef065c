/*
 * Receives events from NetManager: onStart, then onSuccess or onFailure, then onComplete.
 */
package com.branodor.hospital.base.net;

public interface NetManagerCallack<T> {

    void onStart(NetRequest request);

    void onComplete();

    void onFailure(String errorMsg, String code);

    void onSuccess(NetRequest request, T t);
}
