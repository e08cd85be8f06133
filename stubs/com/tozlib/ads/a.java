/*
 * Stand-in for the ad service's interstitial call: an ad service is not rebuilt here, so d() only
 * logs that an ad would show.
 */
package com.tozlib.ads;

import com.badlogic.gdx.Gdx;

public final class a {
   private a() {
   }

   public static void d() {
      Gdx.app.log("ads", "an interstitial ad would show here");
   }
}
