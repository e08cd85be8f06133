/*
 * Global settings kept as statics. Screen uses keepAspect for its viewport, and Game sets paused
 * on pause and resume and skips screen updates while it is true.
 */
package com.dorbefen.shooter;

public final class Config {
   public static boolean keepAspect = true;
   public static boolean paused;
   // first frame number and the map row the camera starts on
   public static int baseY = 0;
   // entries of states 1, 3, 4 and 7 before the overlay music steps on
   public static int every1 = 3;
   public static int every3 = 1;
   public static int every4 = 1;
   public static int every7 = 2;
   public static boolean effectsOn = true;
   // modes 2 and 3 take the skill view as continue view
   public static int mode = 0;
   // {level, frame} of the boss intro
   public static int[] bossTriggers = new int[]{1, 900};

   private Config() {
   }
}
