/*
 * Application subclass whose onCreate only runs the default start-up.
 */
package com.tv.eiho.ptv230320;

import android.app.Application;

public class SampleApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();



  }


}
