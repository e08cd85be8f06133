/*
 * Reads and writes the game's progress in the shooter preferences. loadAll() reads the level,
 * newGame, the high score and thirteen achievement flags, with defaults for a first run. save()
 * writes only the level and newGame; the high score and each achievement are written and flushed
 * by their own setters.
 */
package com.dorbefen.shooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class SaveData {
   public static String prefsName = "shooter";
   private static final boolean[] achievements = new boolean[13];
   private static int highScore;

   private SaveData() {
   }

   public static Preferences getPrefs(String name) {
      return Gdx.app.getPreferences(name);
   }

   public static void loadAll() {
      Preferences prefs = getPrefs(prefsName);
      Assets.level = (byte)prefs.getInteger("level", 0);
      Assets.newGame = prefs.getBoolean("newGame", true);
      highScore = prefs.getInteger("highScore", 0);
      for(int index = 0; index < achievements.length; ++index) {
         achievements[index] = prefs.getBoolean("achievement" + index, false);
      }

   }

   public static void save() {
      Preferences prefs = getPrefs(prefsName);
      prefs.putInteger("level", Assets.level);
      prefs.putBoolean("newGame", Assets.newGame);
      prefs.flush();
   }

   public static boolean hasAchievement(int index) {
      // The index must be 0 to 12; any other throws.
      return achievements[index];
   }

   public static void unlockAchievement(int index) {
      achievements[index] = true;
      Preferences prefs = getPrefs(prefsName);
      prefs.putBoolean("achievement" + index, true);
      prefs.flush();
   }

   public static int getHighScore() {
      return highScore;
   }

   public static void setHighScore(int score) {
      // Stores whatever is passed; comparing it with the old high score is left to the caller.
      highScore = score;
      Preferences prefs = getPrefs(prefsName);
      prefs.putInteger("highScore", score);
      prefs.flush();
   }
}
