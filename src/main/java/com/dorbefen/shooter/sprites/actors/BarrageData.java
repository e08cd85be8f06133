/*
 * Holds one enemy barrage; the row {2, 270, 5} fires bullet type 2 straight down at 5 px a frame.
 */
package com.dorbefen.shooter.sprites.actors;

/**
 * One barrage: a row per enemy bullet of bullet type index, angle in degrees and speed.
 */
public final class BarrageData {
   public int[][] patterns;
}
