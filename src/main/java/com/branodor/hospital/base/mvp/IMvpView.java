/*
 * Marker interface with no members, serving as the bound for view types.
 */
package com.branodor.hospital.base.mvp;

public interface IMvpView {

}
