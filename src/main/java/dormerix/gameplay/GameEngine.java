/*
 * Runs one play session for the scene, with all game state held in static `Level` fields.
 * `loadResources` loads shared images and the HUD and seeds the random source. `loadLevel` builds
 * the layout for `Level.mode`, loads the obstacle types and resets the stepwise loader. `loadNext`
 * must therefore follow `loadLevel`, and it takes one step per call until the level is started.
 * `start` activates the level and installs a `GameScreen`. After that, `update` and `render`
 * forward each frame to `Level`, and `onTouch` and `onKey` turn input into runner slides, jumps
 * and shield use.
 */
package dormerix.gameplay;

import dormerix.core.Effect;
import dormerix.core.Listener;
import dormerix.core.Log;
import dormerix.core.RandomSource;
import dormerix.core.Viewport;
import dormerix.scene.SceneNode;
import dormerix.system.ResourceLoader;
import dormerix.ui.GameScreen;
import dormerix.ui.SceneManager;
import java.io.DataInputStream;
import java.io.InputStream;

public final class GameEngine extends SceneNode {
   private DataInputStream stream = null;
   private int loadStep = 0;

   public final int loadResources() {
      Scenery.load();
      Stone.loadImages();
      Hud.load();
      RandomSource.init();
      // The cast binds before `%`, so only the low 32 bits of the clock are reduced, and the seed
      // can fall anywhere from -999 to 999.
      int seed = (int)System.currentTimeMillis() % 1000;
      RandomSource.setSeed(seed);
      return 1;
   }

   public final int loadLevel() {
      if(Level.mode == 1) {
         LevelGenerator.buildForMode1();
      } else if(Level.mode == 2) {
         LevelGenerator.buildForMode2();
      } else {
         LevelGenerator.buildDefault();
      }

      ObstacleType.loadLevel(Level.levelIndex);
      // Clearing the step and the stream makes the next `loadNext` call begin again at step 0 for
      // the new level.
      this.stream = null;
      this.loadStep = 0;
      return 1;
   }

   // Loads the engine in steps, one step per call.
   public final int loadNext(String name) {
      try {
         if(this.loadStep == 0) {
            DataInputStream dataStream;
            InputStream input;
            if((input = ResourceLoader.openStream(name)) != null) {
               dataStream = new DataInputStream(input);
            } else {
               dataStream = null;
            }

            // A missing resource still advances to step 1, so the caller gets 0 once and later
            // calls go on without a stream.
            if(dataStream == null) {
               this.loadStep = 1;
               return 0;
            }

            this.stream = dataStream;
            this.loadStep = 1;
         } else if(this.loadStep == 1) {
            this.loadStep = 2;
         } else if(this.loadStep == 2) {
            Level.updateViewport();
            this.loadStep = 3;
         } else if(this.loadStep == 3) {
            Level.startLevel();
            this.loadStep = 4;
         }

         return 1;
      } catch (Exception e) {
         Log.write(16, (new StringBuffer()).append("Engine ").append(name).append(" loading error!!!").toString());
         return 0;
      }
   }

   public final int start() {
      Level.active = true;
      SceneManager.setCurrent(new GameScreen());
      return 1;
   }

   public final void update(long time) {
      Level.update((int)time);
   }

   public final void render() {
      Level.render();
   }

   public final void onTouch(Listener touch) {
      try {
         // Only action 1 triggers moves. Action 0 lifts the shield and, while sliding (state 2),
         // sets `slideCount` to 1. Any other action is ignored.
         if(touch.action != 1) {
            if(touch.action == 0) {
               Level.runner.shielded = false;
               if(Level.runner.state == 2) {
                  Level.runner.slideCount = 1;
               }
            }

            return;
         }

         // Refreshes the viewport first, so the halving below uses the current screen size.
         Viewport.refresh();
         if(!Level.landscape) {
            // Portrait splits the screen by x: the left half slides and the right half jumps or
            // shields. A touch exactly on the midline matches neither side; for example, with
            // width 480, x = 240 does nothing.
            if(touch.x < Viewport.width / 2) {
               if(Level.runner.state != 0) {
                  return;
               }

               Level.runner.startSlide();
               Level.runner.slideCount = 0;
               return;
            }

            if(touch.x <= Viewport.width / 2) {
               return;
            }

            // An available shield takes priority over jumping. A jump starts from state 0, and a
            // second one is allowed from state 1 while `jumpCount` is below 2.
            if(Level.runner.isShielded()) {
               Level.runner.shielded = true;
               return;
            }

            if(Level.runner.state == 0) {
               Level.runner.jump();
               return;
            }

            if(Level.runner.state == 1 && Level.runner.jumpCount < 2) {
               Level.runner.jump();
               return;
            }

            return;
         }

         // Landscape splits by y instead: the upper half slides and the lower half jumps or
         // shields, following the same rules as portrait.
         if(touch.y < Viewport.height / 2) {
            if(Level.runner.state != 0) {
               return;
            }

            Level.runner.startSlide();
            Level.runner.slideCount = 0;
            return;
         }

         if(touch.y <= Viewport.height / 2) {
            return;
         }

         if(Level.runner.isShielded()) {
            Level.runner.shielded = true;
            return;
         }

         if(Level.runner.state == 0) {
            Level.runner.jump();
            return;
         }

         if(Level.runner.state == 1 && Level.runner.jumpCount < 2) {
            Level.runner.jump();
            return;
         }
      } catch (Exception e) {
         Log.write(8, "Warning: Exception when processing touch commands");
         e.printStackTrace();
      }

   }

   public final void onKey(Effect cmd) {
      if(cmd.pressed) {
         System.out.println((new StringBuffer()).append("cmd.keyCode = ").append(cmd.keyCode).toString());
         if(cmd.keyCode == 56) {
            if(Level.runner.state != 0) {
               return;
            }

            Level.runner.startSlide();
            Level.runner.slideCount = 0;
            return;
         }

         if(cmd.keyCode == 50) {
            if(Level.runner.isShielded()) {
               Level.runner.shielded = true;
               return;
            }

            if(Level.runner.state == 0) {
               Level.runner.jump();
               return;
            }

            if(Level.runner.state == 1 && Level.runner.jumpCount < 2) {
               Level.runner.jump();
               return;
            }

            return;
         }
      } else {
         Level.runner.shielded = false;
         if(Level.runner.state == 2) {
            Level.runner.slideCount = 1;
            return;
         }
      }

   }
}
