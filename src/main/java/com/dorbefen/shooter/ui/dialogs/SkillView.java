/*
 * Extends ContinueView with the title for game modes 2 and 3.
 */
package com.dorbefen.shooter.ui.dialogs;

import com.dorbefen.shooter.GameScene;

/**
 * The continue view of game modes 2 and 3.
 */
public final class SkillView extends ContinueView {
   public SkillView(GameScene scene) {
      super(scene, "USE YOUR SKILL AND GO ON?");
   }
}
