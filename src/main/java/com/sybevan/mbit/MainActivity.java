package com.sybevan.mbit;

import android.content.IntentFilter;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;

public class MainActivity extends ReactActivity {

  private final BLEReceiver mBLEReceiver = new BLEReceiver();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_layout);
    registerReceiver(mBLEReceiver, new IntentFilter(BLEReceiver.ACTION));
    mBLEReceiver.connect(this);
  }

  @Override
  protected void onDestroy() {
    unregisterReceiver(mBLEReceiver);
    mBLEReceiver.close();
    super.onDestroy();
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is
   * used to schedule rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    // This string must match the name registered on the JavaScript side with AppRegistry, or no
    // root component is found to render.
    return "com.sybevan.mbit";
  }

  /**
   * Provides a ReactActivityDelegate from which your MainActivity will get
   * lifecycle method calls. The root view is the component specified by
   * getMainComponentName().
   */
  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    // Fabric is enabled only when the New Architecture entry point reports it.
    return new DefaultReactActivityDelegate(this, getMainComponentName(), DefaultNewArchitectureEntryPoint.getFabricEnabled()); // If you opted-in for the New Architecture, we enable the Fabric Renderer.
  }
}
