/*
 * Stand-in for Realm's React Native package (a React Native package served by no registry here): it gives
 * JavaScript no modules and no views.
 */
package io.realm.react;

import com.facebook.react.ReactPackage;

public class RealmReactPackage implements ReactPackage {
}
