// Stand-in for React Native's Android runtime: only the members this app calls.
package com.facebook.react;

public class ReactActivityDelegate {
  private final String mMainComponentName;

  public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
    mMainComponentName = mainComponentName;
  }

  public String getMainComponentName() {
    return mMainComponentName;
  }
}
