/*
 * Static item stock kept across runs, plus the index of the item chosen last. save() writes the
 * four counts to the game's preferences and flushes them; it does not write selected.
 */
package com.dorbefen.shooter;

import com.badlogic.gdx.Preferences;

/**
 * The stored item stock, spent after the stock picked up in a run.
 */
public final class ItemCounts {
   public static int selected;
   public static int bombNum;
   public static int bombScoreNum;
   public static int bombTimeNum;
   public static int shieldNum;

   private ItemCounts() {
   }

   public static void save() {
      Preferences prefs = SaveData.getPrefs(SaveData.prefsName);
      prefs.putInteger("bombNum", bombNum);
      prefs.putInteger("bombScoreNum", bombScoreNum);
      prefs.putInteger("bombTimeNum", bombTimeNum);
      // GameScene.show() reads the shield count under this spelling
      prefs.putInteger("shiledNum", shieldNum);
      prefs.flush();
   }
}
