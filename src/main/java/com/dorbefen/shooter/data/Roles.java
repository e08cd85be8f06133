/*
 * A shared list of role names; it may hold repeats and names with no template, and Background.init
 * skips both.
 */
package com.dorbefen.shooter.data;

import java.util.Vector;

/**
 * The role names of the current level, filled by Background.setLevel.
 */
public final class Roles {
   public static final Vector<String> names = new Vector<String>();

   private Roles() {
   }

   public static void clear() {
      names.clear();
   }
}
