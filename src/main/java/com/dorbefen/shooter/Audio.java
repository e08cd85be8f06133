/*
 * Cycles through a fixed list of looping music tracks, one playing at a time; Game creates the
 * shared instance with two tracks.
 */
package com.dorbefen.shooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * The music that plays while a view covers the play.
 */
public final class Audio {
   public static Audio musicTrack;
   private final Music[] tracks;
   private int current;
   private boolean enabled;

   /**
    * Needs at least one name: with none, setEnabled() indexes an empty array and next() takes a
    * remainder by zero.
    */
   public Audio(String... names) {
      this.tracks = new Music[names.length];
      for(int index = 0; index < names.length; ++index) {
         this.tracks[index] = Gdx.audio.newMusic(Gdx.files.internal(Assets.soundDir + names[index]));
         this.tracks[index].setLooping(true);
      }

   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
      if(enabled) {
         this.tracks[this.current].play();
      } else {
         this.tracks[this.current].pause();
      }

   }

   public final void next() {
      // Stop rather than pause, so a track starts over when its turn comes again; with two tracks,
      // current goes 0, 1, 0.
      this.tracks[this.current].stop();
      this.current = (this.current + 1) % this.tracks.length;
      if(this.enabled) {
         this.tracks[this.current].play();
      }

   }
}
