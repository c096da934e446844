/*
 * Keeps one shared table of 21 descriptors for obstacles, money and power-ups, each with a
 * texture, a size, four texture coordinates and a tall flag, and refills it when the level
 * changes. loadLevel creates the array on its first loading call, then on every change of level it
 * loads images, assigns sizes and sets coordinates through setUv. The entries are changed in
 * place, so any ObstacleType reference taken from types shows the new level's data after a reload.
 * A repeat call with the current level returns without changing anything.
 */
package dormerix.gameplay;

import dormerix.graphics.Assets;
import dormerix.graphics.Texture;

public final class ObstacleType {
   /**
    * Size is assigned for each entry in loadLevel; for example, entry 0 is 96 by 96 and entry 1 is
    * 128 by 256.
    */
   public float width;
   public float height;
   /**
    * u1, v1, u2 and v2 are written together, either by setUv or by copying all four from another
    * entry, and hold the float default 0 until then.
    */
   public float u1;
   public float v1;
   public float u2;
   public float v2;
   /**
    * Entries 5 to 7 share one Texture object, and entries 15 to 17 share another, by assignment
    * instead of a separate load.
    */
   public Texture texture;
   /**
    * Set explicitly for each entry, not derived from height: entries 10 and 13 are both 96 by 192,
    * but only entry 13 is true. Entries that are never assigned keep the default false.
    */
   public boolean tall;
   /**
    * Starts at -1, so the first call with any level of 0 or above does a full load, while a call
    * with -1 before that does nothing and leaves types null.
    */
   private static int loadedLevel = -1;
   /**
    * Null until the first loading call; after that it is the same 21-element array, indexed by
    * entry number.
    */
   public static ObstacleType[] types = null;

   public static void loadLevel(int level) {
      // This guard makes repeat calls for the current level cost nothing; only a different level
      // reloads textures and resets coordinates.
      if(loadedLevel != level) {
         loadedLevel = level;
         // The array and its objects are created once and reused across levels, so any field that
         // a later step does not overwrite keeps its value from the earlier level.
         if(types == null) {
            types = new ObstacleType[21];

            for(int i = 0; i < 21; ++i) {
               types[i] = new ObstacleType();
            }
         }

         // Level-specific image paths use level + 1, so level 0 gives
         // /gameplay/lvl1_obstacle_1.png and level 2 gives /gameplay/lvl3_obstacle_1.png.
         types[0].texture = Assets.loadImage((new StringBuffer()).append("/gameplay/lvl").append(level + 1).append("_obstacle_1.png").toString());
         types[0].width = 96.0F;
         types[0].height = 96.0F;
         types[0].tall = false;
         types[1].texture = Assets.loadImage((new StringBuffer()).append("/gameplay/lvl").append(level + 1).append("_obstacle_2.png").toString());
         types[1].width = 128.0F;
         types[1].height = 256.0F;
         types[1].tall = true;
         types[2].texture = Assets.loadImage((new StringBuffer()).append("/gameplay/lvl").append(level + 1).append("_obstacle_4_1.png").toString());
         types[2].width = 32.0F;
         types[2].height = 256.0F;
         types[2].tall = true;
         types[3].texture = Assets.loadImage((new StringBuffer()).append("/gameplay/lvl").append(level + 1).append("_obstacle_4_2.png").toString());
         types[3].width = 64.0F;
         types[3].height = 256.0F;
         types[3].tall = true;
         types[4].texture = Assets.loadImage((new StringBuffer()).append("/gameplay/lvl").append(level + 1).append("_obstacle_4_3.png").toString());
         types[4].width = 64.0F;
         types[4].height = 256.0F;
         types[4].tall = true;
         // The money and power-up images, for entries 5 and 18 to 20, have no level number in
         // their path and are the same on every level.
         types[5].texture = Assets.loadImage("/gameplay/money.png");
         types[5].width = 32.0F;
         types[5].height = 32.0F;
         // Entries 6 and 7 reuse entry 5's texture and copy its four coordinates field by field,
         // so they take whatever values entry 5 holds at this point in the method.
         types[6].texture = types[5].texture;
         types[6].width = 32.0F;
         types[6].height = 32.0F;
         types[6].u1 = types[5].u1;
         types[6].v1 = types[5].v1;
         types[6].u2 = types[5].u2;
         types[6].v2 = types[5].v2;
         types[7].texture = types[5].texture;
         types[7].width = 32.0F;
         types[7].height = 32.0F;
         types[7].u1 = types[5].u1;
         types[7].v1 = types[5].v1;
         types[7].u2 = types[5].u2;
         types[7].v2 = types[5].v2;
         types[8].texture = Assets.loadImage((new StringBuffer()).append("/gameplay/lvl").append(level + 1).append("_obstacle_1_1.png").toString());
         types[8].width = 96.0F;
         types[8].height = 96.0F;
         types[8].tall = false;
         types[9].texture = Assets.loadImage((new StringBuffer()).append("/gameplay/lvl").append(level + 1).append("_obstacle_2_1.png").toString());
         types[9].width = 128.0F;
         types[9].height = 256.0F;
         types[9].tall = true;
         types[12].texture = Assets.loadImage((new StringBuffer()).append("/gameplay/lvl").append(level + 1).append("_obstacle_7.png").toString());
         types[12].width = 96.0F;
         types[12].height = 96.0F;
         types[12].tall = false;
         types[13].texture = Assets.loadImage((new StringBuffer()).append("/gameplay/lvl").append(level + 1).append("_obstacle_6.png").toString());
         types[13].width = 96.0F;
         types[13].height = 192.0F;
         types[13].tall = true;
         types[10].texture = Assets.loadImage((new StringBuffer()).append("/gameplay/lvl").append(level + 1).append("_obstacle_3.png").toString());
         types[10].width = 96.0F;
         types[10].height = 192.0F;
         types[10].tall = false;
         types[11].texture = Assets.loadImage((new StringBuffer()).append("/gameplay/lvl").append(level + 1).append("_obstacle_3_1.png").toString());
         types[11].width = 96.0F;
         types[11].height = 192.0F;
         types[11].tall = false;
         types[14].texture = Assets.loadImage((new StringBuffer()).append("/gameplay/lvl").append(level + 1).append("_obstacle_5.png").toString());
         types[14].width = 96.0F;
         types[14].height = 96.0F;
         types[14].tall = false;
         types[15].texture = Assets.loadImage((new StringBuffer()).append("/gameplay/lvl").append(level + 1).append("_obstacle_8.png").toString());
         types[15].width = 48.0F;
         types[15].height = 48.0F;
         // Entries 16 and 17 copy entry 15's texture and coordinates here, and for levels 0 to 2
         // their own setUv calls in the level branches overwrite those coordinates.
         types[16].texture = types[15].texture;
         types[16].width = 48.0F;
         types[16].height = 48.0F;
         types[16].u1 = types[15].u1;
         types[16].v1 = types[15].v1;
         types[16].u2 = types[15].u2;
         types[16].v2 = types[15].v2;
         types[17].texture = types[15].texture;
         types[17].width = 48.0F;
         types[17].height = 48.0F;
         types[17].u1 = types[15].u1;
         types[17].v1 = types[15].v1;
         types[17].u2 = types[15].u2;
         types[17].v2 = types[15].v2;
         types[18].texture = Assets.loadImage("/gameplay/powerup_1.png");
         types[18].width = 32.0F;
         types[18].height = 32.0F;
         types[19].texture = Assets.loadImage("/gameplay/powerup_2.png");
         types[19].width = 32.0F;
         types[19].height = 32.0F;
         types[20].texture = Assets.loadImage("/gameplay/powerup_3.png");
         types[20].width = 32.0F;
         types[20].height = 32.0F;
         // Per-level coordinates cover entries 0 to 4 and 8 to 17. Only levels 0, 1 and 2 have a
         // branch, so for any other level these entries keep the coordinates from the previous
         // load, or 0 on a first load.
         if(level == 0) {
            // Coordinates are passed as fractions; for entry 0 on this level, 5/32 = 0.15625 and
            // 63/64 = 0.984375.
            types[0].setUv(5.0F / 32.0F, 5.0F / 32.0F, 26.0F / 32.0F, 63.0F / 64.0F);
            types[1].setUv(0.125F, 0.0F, 53.0F / 64.0F, 0.7421875F);
            types[2].setUv(0.0F, 0.0F, 60.0F / 64.0F, 49.0F / 64.0F);
            types[3].setUv(0.0F, 0.0F, 62.0F / 64.0F, 49.0F / 64.0F);
            types[4].setUv(0.0F, 0.0078125F, 60.0F / 64.0F, 49.0F / 64.0F);
            types[8].setUv(0.1875F, 0.1875F, 51.0F / 64.0F, 63.0F / 64.0F);
            types[9].setUv(0.125F, 0.0F, 27.0F / 32.0F, 0.75F);
            types[12].setUv(0.0F, 0.0F, 63.0F / 64.0F, 63.0F / 64.0F);
            types[13].setUv(0.0F, 0.0F, 63.0F / 64.0F, 127.0F / 128.0F);
            types[10].setUv(0.0F, 17.0F / 64.0F, 63.0F / 64.0F, 127.0F / 128.0F);
            types[11].setUv(0.0F, 33.0F / 128.0F, 63.0F / 64.0F, 127.0F / 128.0F);
            types[14].setUv(0.0F, 0.0F, 63.0F / 64.0F, 63.0F / 64.0F);
            types[15].setUv(0.0F, 0.0F, 31.0F / 32.0F, 31.0F / 32.0F);
            types[16].setUv(0.0F, 0.0F, 31.0F / 32.0F, 31.0F / 32.0F);
            types[17].setUv(0.0F, 0.0F, 31.0F / 32.0F, 31.0F / 32.0F);
         } else if(level == 1) {
            types[0].setUv(6.0F / 32.0F, 6.0F / 32.0F, 55.0F / 64.0F, 63.0F / 64.0F);
            types[1].setUv(5.0F / 64.0F, 0.0F, 7.0F / 8.0F, 47.0F / 64.0F);
            types[2].setUv(0.0F, 0.0F, 60.0F / 64.0F, 49.0F / 64.0F);
            types[3].setUv(0.0F, 0.0F, 0.96875F, 0.7734375F);
            types[4].setUv(0.0F, 0.0F, 60.0F / 64.0F, 49.0F / 64.0F);
            types[8].setUv(5.0F / 32.0F, 6.0F / 32.0F, 53.0F / 64.0F, 63.0F / 64.0F);
            types[9].setUv(5.0F / 64.0F, 0.0F, 59.0F / 64.0F, 97.0F / 128.0F);
            types[12].setUv(4.0F / 32.0F, 0.0F, 7.0F / 8.0F, 63.0F / 64.0F);
            types[13].setUv(0.0F, 0.0F, 63.0F / 64.0F, 127.0F / 128.0F);
            types[10].setUv(1.0F / 32.0F, 35.0F / 128.0F, 15.0F / 16.0F, 127.0F / 128.0F);
            types[11].setUv(0.015625F, 33.0F / 128.0F, 63.0F / 64.0F, 127.0F / 128.0F);
            types[14].setUv(0.0F, 0.0F, 63.0F / 64.0F, 63.0F / 64.0F);
            types[15].setUv(0.0F, 0.0F, 31.0F / 32.0F, 31.0F / 32.0F);
            types[16].setUv(0.0F, 0.0F, 31.0F / 32.0F, 31.0F / 32.0F);
            types[17].setUv(0.0F, 0.0F, 31.0F / 32.0F, 31.0F / 32.0F);
         } else if(level == 2) {
            types[0].setUv(5.0F / 32.0F, 5.0F / 32.0F, 53.0F / 64.0F, 63.0F / 64.0F);
            types[1].setUv(0.125F, 0.0F, 53.0F / 64.0F, 0.7421875F);
            types[2].setUv(0.0F, 0.0F, 60.0F / 64.0F, 49.0F / 64.0F);
            types[3].setUv(0.0F, 0.7421875F, 62.0F / 64.0F, 49.0F / 64.0F);
            types[4].setUv(0.0F, 0.0F, 60.0F / 64.0F, 49.0F / 64.0F);
            types[8].setUv(0.1875F, 0.1875F, 51.0F / 64.0F, 63.0F / 64.0F);
            types[9].setUv(0.125F, 0.0F, 27.0F / 32.0F, 0.75F);
            types[12].setUv(0.0F, 0.0F, 63.0F / 64.0F, 63.0F / 64.0F);
            types[13].setUv(0.0F, 0.0F, 63.0F / 64.0F, 127.0F / 128.0F);
            types[10].setUv(0.0F, 17.0F / 64.0F, 63.0F / 64.0F, 127.0F / 128.0F);
            types[11].setUv(0.0F, 33.0F / 128.0F, 63.0F / 64.0F, 127.0F / 128.0F);
            types[14].setUv(0.0F, 0.0F, 63.0F / 64.0F, 63.0F / 64.0F);
            types[15].setUv(0.0F, 0.0F, 31.0F / 32.0F, 31.0F / 32.0F);
            types[16].setUv(0.0F, 0.0F, 31.0F / 32.0F, 31.0F / 32.0F);
            types[17].setUv(0.0F, 0.0F, 31.0F / 32.0F, 31.0F / 32.0F);
         }

         // Entries 5 and 18 to 20 get the same coordinates on every level, set outside the level
         // branches, running from 0 to 31/32 = 0.96875 on both axes.
         types[5].setUv(0.0F, 0.0F, 31.0F / 32.0F, 31.0F / 32.0F);
         types[18].setUv(0.0F, 0.0F, 31.0F / 32.0F, 31.0F / 32.0F);
         types[19].setUv(0.0F, 0.0F, 31.0F / 32.0F, 31.0F / 32.0F);
         types[20].setUv(0.0F, 0.0F, 31.0F / 32.0F, 31.0F / 32.0F);
      }
   }

   /**
    * Private helper that stores all four coordinates in one call; it does no range or ordering
    * checks, so values are kept exactly as given.
    */
   private void setUv(float u1, float v1, float u2, float v2) {
      this.u1 = u1;
      this.v1 = v1;
      this.u2 = u2;
      this.v2 = v2;
   }
}
