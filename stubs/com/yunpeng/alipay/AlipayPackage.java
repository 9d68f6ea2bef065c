/*
 * Stand-in for an Alipay React Native package (a React Native package served by no registry here): it gives
 * JavaScript no modules and no views.
 */
package com.yunpeng.alipay;

import com.facebook.react.ReactPackage;

public class AlipayPackage implements ReactPackage {
}
