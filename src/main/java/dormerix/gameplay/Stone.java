/*
 * Simulates a bouncing stone that rolls along the track. `loadImages` must run before any `draw`,
 * because the static sprite array starts as null. `launch` places a stone 120 units off the ground
 * with a forward speed and a random sprite. `update` then applies drag, gravity and bouncing
 * against `Level.track`, mirroring vertical motion when `Level.forward` is false.
 */
package dormerix.gameplay;

import dormerix.core.RandomSource;
import dormerix.graphics.Assets;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;

public final class Stone {
   private float x;
   private float y;
   private float prevX;
   private float vy;
   private float vx;
   private static Texture[] images = null;
   private int frame;
   /**
    * Counts milliseconds since launch. It jumps by 20000 once the stone stops advancing.
    */
   public int age;
   private float rotation;

   public static void loadImages() {
      images = new Texture[4];
      images[0] = Assets.loadImage("/gameplay/STONES/stone_1.png");
      images[1] = Assets.loadImage("/gameplay/STONES/stone_2.png");
      images[2] = Assets.loadImage("/gameplay/STONES/stone_3.png");
      images[3] = Assets.loadImage("/gameplay/STONES/stone_4.png");
   }

   public final void launch(float startX, float startSpeed) {
      this.x = startX;
      this.prevX = this.x;
      if(Level.forward) {
         this.y = Level.track.heightAt(this.x) - 120.0F;
      } else {
         this.y = Level.track.heightAt(this.x) + 120.0F;
      }

      // For example, a `startSpeed` of 1 gives 900 units per second. Drag of 370 per second
      // squared turns that backward after about 2.4 s.
      this.vx = 900.0F * startSpeed;
      this.vy = 0.0F;
      this.age = 0;
      this.frame = RandomSource.nextInt(4);
   }

   public final void update(int dt) {
      this.age += dt;
      float seconds = dt / 1000.0F;
      this.vx += -370.0F * seconds;
      this.x += this.vx * seconds;
      // The stone never moves backward. Once the velocity turns negative, x stays put and `age` is
      // pushed up by 20000.
      if(this.prevX > this.x) {
         this.x = this.prevX;
         this.age += 20000;
      }

      float groundY = Level.track.heightAt(this.x);
      if(Level.forward) {
         if(groundY > this.y) {
            this.vy += 500.0F * seconds;
            this.y += this.vy * seconds;
         } else if(this.vy > 0.0F) {
            this.vy = Math.abs(this.vy);
            this.vy = -this.vy;
         }

         if(this.y >= groundY) {
            // Held 1 unit off the ground, the stone rebounds at 70% speed; for example, a vy of
            // 200 becomes -140.
            this.y = groundY - 1.0F;
            this.vy = Math.abs(this.vy);
            this.vy *= -0.7F;
         }
      } else {
         if(groundY < this.y) {
            this.vy += 500.0F * seconds;
            this.y -= this.vy * seconds;
         } else if(this.vy > 0.0F) {
            this.vy = Math.abs(this.vy);
            this.vy = -this.vy;
         }

         if(this.y <= groundY) {
            this.y = groundY + 1.0F;
            this.vy = Math.abs(this.vy);
            this.vy *= -0.7F;
         }
      }

      this.prevX = this.x;
      this.rotation += 270.0F * seconds;
   }

   public final void draw() {
      // The sprite's left edge is 12 units left of x, its top is 24 units above y and its bottom
      // is at y, with the same 200-unit offset and landscape rotation as obstacles.
      float left = this.x - 12.0F - Level.viewX;
      float top = this.y - 24.0F - Level.viewY + 200.0F;
      float bottom = this.y - Level.viewY + 200.0F;
      if(!Level.landscape) {
         Draw.drawSprite(images[this.frame], Level.offsetX + Level.scale * left, Level.offsetY + Level.scale * top, 0.0F, 0.0F, 1.0F, 1.0F);
      } else {
         Draw.drawSprite(images[this.frame], Level.offsetX + Level.scale * (480.0F - bottom), Level.offsetY + Level.scale * left, 0.0F, 0.0F, 1.0F, 1.0F);
      }
   }
}
