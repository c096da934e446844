/*
 * Models one placed track object: a hazard, a coin or a pickup, with its look and hit box taken
 * from `ObstacleType.types[idx]`. `spawn` puts it at the track height under x, with a per-type
 * vertical lift whose sign flips with `Level.forward`. `update` animates a few types, and
 * `checkHit` tests it against the runner's drawn bounds and applies the outcome. `draw` maps world
 * coordinates to the screen for either orientation. The shared `Level` and `Score` state is both
 * read and changed here.
 */
package dormerix.gameplay;

import dormerix.core.Effect;
import dormerix.graphics.Draw;

public final class Obstacle {
   private ObstacleType type;
   public float x;
   private float y;
   private int typeIndex;
   private boolean active;
   private boolean visible;
   private float offset;
   /**
    * Shrinks the type's horizontal hit extents to 90%.
    */
   private static float hitScale = 0.9F;
   /**
    * Is trimmed from each side of the runner's box, making horizontal contact more forgiving.
    */
   private static float margin = 15.0F;
   private static int cycle = 0;
   private Effect cmd = null;

   public final void spawn(int idx, float posX) {
      this.type = ObstacleType.types[idx];
      this.x = posX;
      this.y = Level.track.heightAt(this.x);
      // In forward mode, objects are raised by subtracting from the ground height. Otherwise the
      // same offsets are added, mirroring the layout.
      if(Level.forward) {
         if(idx == 5) {
            this.y -= 50.0F;
         } else if(idx == 6) {
            this.y -= 150.0F;
         } else if(idx == 7) {
            this.y -= 220.0F;
         } else if(idx == 18) {
            this.y -= 150.0F;
            this.cmd = null;
         } else if(idx == 19) {
            this.y -= 150.0F;
            this.cmd = null;
         } else if(idx == 20) {
            this.y -= 150.0F;
         } else if(idx == 15) {
            this.y -= 100.0F;
         } else if(idx == 16) {
            this.y -= 155.0F;
         } else if(idx == 17) {
            this.y -= 210.0F;
         } else if(idx == 14) {
            this.y -= this.type.height;
            this.y += this.type.height / 2.0F;
         } else if(this.type.tall) {
            this.y -= 260.0F;
         } else {
            this.y -= this.type.height;
         }
      } else if(idx == 5) {
         this.y += 50.0F;
      } else if(idx == 6) {
         this.y += 150.0F;
      } else if(idx == 7) {
         this.y += 220.0F;
      } else if(idx == 18) {
         this.y += 150.0F;
         this.cmd = null;
      } else if(idx == 19) {
         this.y += 150.0F;
         this.cmd = null;
      } else if(idx == 20) {
         this.y += 150.0F;
      } else if(idx == 15) {
         this.y += 100.0F;
      } else if(idx == 16) {
         this.y += 155.0F;
      } else if(idx == 17) {
         this.y += 210.0F;
      } else if(idx == 14) {
         this.y += this.type.height;
         this.y -= this.type.height / 2.0F;
      } else if(this.type.tall) {
         this.y += 260.0F;
      } else {
         this.y += this.type.height;
      }

      this.typeIndex = idx;
      this.active = true;
      this.visible = true;
      this.offset = 0.0F;
   }

   private float topBound() {
      // `v1` and `v2` are fractions of the height, measured from y in the current direction. For
      // example, with height 100, v1 0.2 and v2 0.8 in forward mode, the band is y+20 to y+80.
      return Level.forward?this.y + this.type.height * this.type.v1:this.y - this.type.height * this.type.v1;
   }

   private float bottomBound() {
      return Level.forward?this.y + this.type.height * this.type.v2:this.y - this.type.height * this.type.v2;
   }

   public final void update(int dt) {
      if(this.typeIndex == 14) {
         // Type 14 starts moving only once the runner is within 1000 units. It then moves left at
         // 300 units per second, so dt = 16 moves it 4.8.
         if(Level.runner.distance + 1000.0F > this.x) {
            this.x -= 300.0F * dt / 1000.0F;
            this.offset += 60.0F * dt / 1000.0F;
         }
      } else if(this.typeIndex == 12) {
         // Over a 3-second cycle, type 12 shows when the remainder is above 1500 and type 13 shows
         // otherwise, so the two alternate.
         if(Level.elapsed % 3000 > 1500) {
            this.visible = true;
            return;
         }

         this.visible = false;
      } else if(this.typeIndex == 13) {
         if(Level.elapsed % 3000 > 1500) {
            this.visible = false;
            return;
         }

         this.visible = true;
      } else if(this.typeIndex == 12) {
         if(Level.elapsed % 3000 > 1500) {
            this.visible = true;
            return;
         }

         this.visible = false;
      }

   }

   public final int checkHit() {
      if(this.active && this.visible) {
         // The step is the negative distance gained since last frame. Each pass adds 10 and clamps
         // at 0, so a gain of 25 gives -15, -5, 0, which is three passes; with no gain there is a
         // single pass.
         float step = Level.runner.lastDistance - Level.runner.distance;

         // repeats the overlap test while stepping through the distance moved since the last frame
         do {
            if((step += 10.0F) > 0.0F) {
               step = 0.0F;
            }

            float runnerRight = Level.runner.drawRight - margin;
            if(runnerRight >= this.x + this.type.width * this.type.u1 * hitScale) {
               float runnerLeft = Level.runner.drawLeft + margin;
               // Vertical contact holds if either runner edge lies inside the obstacle band or
               // either band edge lies strictly inside the runner.
               if(runnerLeft <= this.x + this.type.width * this.type.u2 * hitScale && (Level.runner.drawTop <= this.bottomBound() && Level.runner.drawTop >= this.topBound() || Level.runner.drawBottom <= this.bottomBound() && Level.runner.drawBottom >= this.topBound() || this.bottomBound() > Level.runner.drawTop && this.bottomBound() < Level.runner.drawBottom || this.topBound() > Level.runner.drawTop && this.topBound() < Level.runner.drawBottom)) {
                  // Coins (types 5–7) are collected. In mode 0, each coin adds a point, and the
                  // awards fire when the points equal exactly 1000, 5000 or 10000, each reached
                  // once as points grow by one.
                  if(this.typeIndex >= 5 && this.typeIndex <= 7) {
                     if(Level.mode == 0) {
                        cycle = cycle % 4 + 1;
                        if(++Score.points == 1000) {
                           Score.award(2);
                        } else if(Score.points == 5000) {
                           Score.award(3);
                        } else if(Score.points == 10000) {
                           Score.award(4);
                        }
                     }

                     int coinValue = 1;
                     Input.bonus += coinValue;
                     this.active = false;
                  } else if(this.typeIndex >= 18 && this.typeIndex <= 20) {
                     this.active = false;
                     if(this.typeIndex == 18) {
                        Level.runner.startDimFlash(10000);
                        if(this.cmd != null) {
                        }
                     } else if(this.typeIndex == 19) {
                        Level.runner.startShield(10000);
                        if(this.cmd != null) {
                        }
                     }
                  } else if(Level.runner.isFlashOff()) {
                     // Any other type kills the runner only while `isFlashOff()` holds.
                     Level.runner.die(false);
                  }

                  // Returns 1 for any contact, including collection, and returns 0 if the object
                  // is inactive, hidden or untouched.
                  return 1;
               }
            }
         } while(step < 0.0F);
      }

      return 0;
   }

   public final void draw() {
      if(this.active && this.visible) {
         if(this.typeIndex == 14) {
            float left = this.x - this.type.width / 2.0F - Level.viewX;
            // Screen y is shifted down by 200. For y 300, height 80 and viewY 100, the top is 360
            // and the bottom is 440.
            float top = this.y - this.type.height / 2.0F - Level.viewY + 200.0F;
            float bottom = this.y + this.type.height / 2.0F - Level.viewY + 200.0F;
            if(Level.landscape) {
               // Landscape rotates the view: screen x is 480 minus the bottom, and screen y is the
               // left edge.
               Draw.drawSprite(this.type.texture, Level.offsetX + Level.scale * (480.0F - bottom), Level.offsetY + Level.scale * left, 0.0F, 0.0F, 1.0F, 1.0F);
               return;
            }

            Draw.drawSprite(this.type.texture, Level.offsetX + Level.scale * left, Level.offsetY + Level.scale * top, 0.0F, 0.0F, 1.0F, 1.0F);
         } else {
            float left = this.x - Level.viewX;
            float top = this.y - Level.viewY + 200.0F;
            float bottom = this.y + this.type.height - Level.viewY + 200.0F;
            if(!Level.landscape) {
               Draw.drawSprite(this.type.texture, Level.offsetX + Level.scale * left, Level.offsetY + Level.scale * top, 0.0F, 0.0F, 1.0F, 1.0F);
               return;
            }

            Draw.drawSprite(this.type.texture, Level.offsetX + Level.scale * (480.0F - bottom), Level.offsetY + Level.scale * left, 0.0F, 0.0F, 1.0F, 1.0F);
         }
      }

   }
}
