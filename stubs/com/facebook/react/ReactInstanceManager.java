// Stand-in for React Native's Android runtime: only the type that ReactNativeFlipper names.
package com.facebook.react;

public class ReactInstanceManager {}
