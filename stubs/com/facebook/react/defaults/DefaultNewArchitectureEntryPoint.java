// Stand-in for React Native's Android runtime: the new architecture is not loaded here, so Fabric
// stays off.
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {
  private DefaultNewArchitectureEntryPoint() {}

  public static boolean getFabricEnabled() {
    return false;
  }
}
