/*
 * Plays one-shot sounds and keeps a single current music track; musicEnabled only gates
 * resumeMusic().
 */
package com.dorbefen.shooter.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.dorbefen.shooter.Assets;

public final class SoundPlayer {
   private static Music music;
   private static boolean musicEnabled = true;

   private SoundPlayer() {
   }

   public static void play(Sound sound) {
      // A null sound is skipped, as happens when a sound name is missing from Assets.sounds.
      if(sound != null) {
         sound.play();
      }

   }

   /**
    * Plays a file of the sound folder as the current music, in place of the one before.
    */
   public static void play(String name) {
      // The previous track is stopped and disposed before its replacement loads.
      if(music != null) {
         music.stop();
         music.dispose();
      }

      music = Gdx.audio.newMusic(Gdx.files.internal(Assets.soundDir + name));
      // Starting a track turns music back on, even after setMusicEnabled(false).
      musicEnabled = true;
      music.play();
   }

   public static void stopMusic() {
      if(music != null) {
         music.stop();
      }

   }

   public static void pauseMusic() {
      if(music != null) {
         music.pause();
      }

   }

   public static void resumeMusic() {
      if(musicEnabled && music != null) {
         music.play();
      }

   }

   public static void setMusicEnabled(boolean enabled) {
      // Only the flag changes; a track that is playing keeps playing.
      musicEnabled = enabled;
   }
}
