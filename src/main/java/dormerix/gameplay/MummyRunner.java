/*
 * Simulates and draws the runner as a state machine stepped by update(dt), with dt in
 * milliseconds, moving it along Level.track and keeping its height on the heightAt profile.
 * loadFrames must run first; restart then puts the runner at a start distance in the running
 * state. The public actions only switch state and reset timers, while update does physics, frame
 * choice, level-end and score checks, the flash and shield countdowns, and then the public draw*
 * bounds. draw uses the same state, frame, distance and height to place one sprite, or three
 * falling pieces after death. Level.forward flips the sense of height, so every ground test has a
 * mirrored branch.
 */
package dormerix.gameplay;

import dormerix.core.Effect;
import dormerix.core.RandomSource;
import dormerix.graphics.Assets;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;

// state: 0 run, 1 jump, 2 slide in, 3 slide out, 4 fall, 5 fly, 6 win, 7 dead
public final class MummyRunner {
    /**
     * Upper speed limit, applied by accelerate only when Level.mode is 0; in other modes speed
     * keeps growing at lowAccel.
     */
    static float speedCap = 700.0f;
    /**
     * Speed given by restart, and the threshold in accelerate between the fast and slow
     * acceleration rates.
     */
    public static float baseSpeed = 580.0f;
    /**
     * Per-second speed change used only in the dead state; from baseSpeed 580 the runner stops
     * after about 0.97 s (580 / 600).
     */
    private static float decelRate = -600.0f;
    /**
     * Per-second speed change while sliding in or out; decelerate floors the result at 50, so a
     * slide from 580 reaches that floor after about 5.9 s.
     */
    private static float slideDecel = -90.0f;
    /**
     * Accelerations in units per second squared: highAccel below baseSpeed, lowAccel at or above
     * it. Recovering from the slide floor of 50 to 580 takes about 0.76 s at 700, while climbing
     * from 580 to the 700 cap at 2 takes 60 s.
     */
    private static float lowAccel = 2.0f;
    private static float highAccel = 700.0f;
    /**
     * Initial speed and gravity of the jump arc: the apex comes at 900 / 3400 ≈ 0.26 s, about 119
     * units (900² / (2 · 3400)) from the take-off height, and the arc is back at that height after
     * about 0.53 s.
     */
    private static float jumpSpeed = 900.0f;
    private static float jumpAccel = 3400.0f;
    /**
     * Sprite box in world units, recomputed at the end of each update from distance, height and
     * the current frame's fractions; the dead state has no branch there, so the box keeps its last
     * value after death.
     */
    public float drawLeft;
    public float drawTop;
    public float drawRight;
    public float drawBottom;
    public int state;
    /**
     * Frame totals for state indices 0 to 6, filled by loadFrames; the dead state has no entry and
     * uses a fixed ten frames instead.
     */
    private int[] frameCounts;
    /**
     * Milliseconds since the current state began; every state entry resets it to 0, and frame
     * choice and the jump and fall arcs are computed from it.
     */
    private int stateTime;
    private int frameIndex;
    /**
     * Position along the track and the horizontal center of the sprite; for height, a jump
     * subtracts from it when Level.forward is true, so there smaller values are higher up, and the
     * opposite holds otherwise.
     */
    public float distance;
    public float height;
    /**
     * Distance at the end of the previous update, used to detect threshold crossings and to
     * measure how far each sliding step went.
     */
    public float lastDistance;
    /**
     * Height where the current jump or fall began; both arcs are closed-form offsets from it
     * rather than integrated step by step.
     */
    private float jumpStartHeight;
    /**
     * Whether the jump is still climbing, judged by comparing each new height with the one from
     * the previous step.
     */
    private boolean rising;
    /**
     * Jumps since last touching down; jump only accepts a new one at 0 or 1, which allows one
     * extra jump in the air.
     */
    public int jumpCount = 0;
    private float jumpGravity;
    private float jumpVelocity;
    /**
     * Position at the moment of death, used to seed all three falling pieces.
     */
    private float deathDistance;
    private float deathHeight;
    /**
     * Per-piece state for the three death sprites: vertical velocity, speed multiplier, height and
     * distance, each advanced independently after die.
     */
    private float[] layerVelocity;
    private float[] layerSpeed;
    private float[] layerHeight;
    private float[] layerDistance;
    /**
     * Once true, die ignores further calls, and the dead step keeps moving the pieces past its
     * six-second cut-off.
     */
    private boolean deathLocked;
    private SpriteFrame[] runFrames = null;
    private SpriteFrame[] slideInFrames = null;
    private SpriteFrame[] slideOutFrames = null;
    private SpriteFrame[] jumpFrames = null;
    private SpriteFrame[] landFrames = null;
    private SpriteFrame[] flyFrames = null;
    private SpriteFrame[] winFrames = null;
    private Texture[] runImages = null;
    private Texture[] slideInImages = null;
    private Texture[] slideOutImages = null;
    private Texture[] jumpImages = null;
    private Texture[] landImages = null;
    private Texture[] flyImages = null;
    private Texture[] winImages = null;
    /**
     * Three sets of ten death frames, one set per falling piece.
     */
    private Texture[][] deadImages = null;
    /**
     * Read by the slide-in step: while it is 0 the slide holds its last crouched frame, and once
     * it is positive slide-out begins; restart resets it to 0.
     */
    public int slideCount = 0;
    /**
     * Forward speed in units per second; every moving state adds speed · dt / 1000 to distance,
     * e.g. 580 over a 33 ms step adds about 19.1 units.
     */
    public float speed = 10.0f;
    private int elapsedTime = 0;
    /**
     * Brightness eased toward targetTint each update (0.4 dimmed, 1.0 normal), and set directly
     * during the blinking part of a flash.
     */
    private float tint = 1.0f;
    private float targetTint = 1.0f;
    /**
     * Remaining milliseconds of the dim flash, -1 when none runs; draw blinks the sprite while it
     * is positive.
     */
    private int flashTimer;
    /**
     * Remaining milliseconds of the shield, -1 when off; a value of 0 or more lets a descending
     * jump turn into flight.
     */
    private int shieldTimer;
    /**
     * Downward speed during unshielded flight, reset to 0 on entering flight.
     */
    private float dropVelocity;
    /**
     * Chooses between the two flight modes: true climbs at a steady 150 units per second, false
     * sinks with growing acceleration; startShield, restart, land and the win switch all set it
     * false and no method here sets it true.
     */
    public boolean shielded;
    /**
     * Flips between 0 and 1 twice per run or win animation cycle, at fixed frames.
     */
    private int stepToggle = 0;
    private Effect effect;

    /**
     * Must run before restart, update, die or draw: it loads every texture, fills each frame's
     * bounds and allocates the arrays that die writes into. Files are numbered from 1 while array
     * slots start at 0, so slot i loads file i + 1.
     */
    public final void loadFrames() {
        // Seven entries, indexed by state number for states 0 to 6.
        this.frameCounts = new int[7];
        this.frameCounts[0] = 30;
        this.frameCounts[1] = 21;
        this.frameCounts[2] = 5;
        this.frameCounts[3] = 5;
        this.frameCounts[4] = 2;
        this.frameCounts[5] = 1;
        this.frameCounts[6] = 15;
        this.runImages = new Texture[this.frameCounts[0]];
        int i = 0;
        while (i < this.frameCounts[0]) {
            this.runImages[i] = Assets.loadImage(new StringBuffer().append("/gameplay/MUMMY/RUN/mummy_run_").append(i + 1).append(".png").toString());
            i++;
        }
        this.runFrames = new SpriteFrame[this.frameCounts[0]];
        for (i = 0; i < this.frameCounts[0]; i++) {
            this.runFrames[i] = new SpriteFrame();
        }
        // Each set stores one frame's visible box as fractions of the square sprite; update
        // multiplies them by the 85-unit sprite size, so a fraction of 0.125 becomes 10.625 units
        // from that edge.
        this.runFrames[0].set(0.125f, 0.015625f, 0.875f, 0.984375f);
        this.runFrames[1].set(0.125f, 0.0f, 0.875f, 0.984375f);
        this.runFrames[2].set(0.140625f, 0.0f, 0.859375f, 0.9375f);
        this.runFrames[3].set(0.109375f, 0.0f, 0.875f, 0.875f);
        this.runFrames[4].set(0.109375f, 0.0f, 0.890625f, 0.875f);
        this.runFrames[5].set(0.109375f, 0.0f, 0.90625f, 0.875f);
        this.runFrames[6].set(0.0625f, 0.0f, 0.921875f, 0.875f);
        this.runFrames[7].set(0.0f, 0.0f, 0.921875f, 0.859375f);
        this.runFrames[8].set(0.015625f, 0.0f, 0.90625f, 0.921875f);
        this.runFrames[9].set(0.046875f, 0.0f, 0.890625f, 0.96875f);
        this.runFrames[10].set(0.078125f, 0.0f, 0.859375f, 0.984375f);
        this.runFrames[11].set(0.09375f, 0.0f, 0.84375f, 0.984375f);
        this.runFrames[12].set(0.125f, 0.0f, 0.84375f, 0.984375f);
        this.runFrames[13].set(0.125f, 0.015625f, 0.84375f, 0.984375f);
        this.runFrames[14].set(0.125f, 0.015625f, 0.84375f, 0.984375f);
        this.runFrames[15].set(0.125f, 0.03125f, 0.859375f, 0.984375f);
        this.runFrames[16].set(0.125f, 0.015625f, 0.875f, 0.984375f);
        this.runFrames[17].set(0.140625f, 0.0f, 0.875f, 0.984375f);
        this.runFrames[18].set(0.109375f, 0.0f, 0.890625f, 0.984375f);
        this.runFrames[19].set(0.109375f, 0.0f, 0.90625f, 0.984375f);
        this.runFrames[20].set(0.109375f, 0.0f, 0.921875f, 0.96875f);
        this.runFrames[21].set(0.0625f, 0.0f, 0.9375f, 0.9375f);
        this.runFrames[22].set(0.0f, 0.0f, 0.9375f, 0.90625f);
        this.runFrames[23].set(0.03125f, 0.0f, 0.921875f, 0.953125f);
        this.runFrames[24].set(0.0625f, 0.0f, 0.890625f, 0.96875f);
        this.runFrames[25].set(0.09375f, 0.0f, 0.875f, 0.984375f);
        this.runFrames[26].set(0.109375f, 0.0f, 0.875f, 0.984375f);
        this.runFrames[27].set(0.140625f, 0.0f, 0.875f, 0.984375f);
        this.runFrames[28].set(0.125f, 0.0f, 0.875f, 0.984375f);
        this.runFrames[29].set(0.125f, 0.015625f, 0.875f, 0.984375f);
        // The slide-out bounds below run nearly in reverse of these, going from the deepest crouch
        // back to the standing frame.
        this.slideInImages = new Texture[this.frameCounts[2]];
        for (i = 0; i < this.frameCounts[2]; i++) {
            this.slideInImages[i] = Assets.loadImage(new StringBuffer().append("/gameplay/MUMMY/SLIDE_IN/mummy_slide_").append(i + 1).append(".png").toString());
        }
        this.slideInFrames = new SpriteFrame[this.frameCounts[2]];
        for (i = 0; i < this.frameCounts[2]; i++) {
            this.slideInFrames[i] = new SpriteFrame();
        }
        this.slideInFrames[0].set(0.15625f, 0.03125f, 0.890625f, 0.984375f);
        this.slideInFrames[1].set(0.03125f, 0.125f, 0.9375f, 0.984375f);
        this.slideInFrames[2].set(0.03125f, 0.296875f, 0.96875f, 0.984375f);
        this.slideInFrames[3].set(0.0625f, 0.484375f, 0.984375f, 0.984375f);
        this.slideInFrames[4].set(0.0625f, 0.484375f, 0.984375f, 0.984375f);
        this.slideOutImages = new Texture[this.frameCounts[3]];
        for (i = 0; i < this.frameCounts[3]; i++) {
            this.slideOutImages[i] = Assets.loadImage(new StringBuffer().append("/gameplay/MUMMY/SLIDE_OUT/mummy_slide_").append(i + 1).append(".png").toString());
        }
        this.slideOutFrames = new SpriteFrame[this.frameCounts[3]];
        for (i = 0; i < this.frameCounts[3]; i++) {
            this.slideOutFrames[i] = new SpriteFrame();
        }
        this.slideOutFrames[0].set(0.0625f, 0.484375f, 0.984375f, 0.984375f);
        this.slideOutFrames[1].set(0.0625f, 0.484375f, 0.984375f, 0.984375f);
        this.slideOutFrames[2].set(0.015625f, 0.296875f, 0.96875f, 0.984375f);
        this.slideOutFrames[3].set(0.03125f, 0.125f, 0.9375f, 0.984375f);
        this.slideOutFrames[4].set(0.15625f, 0.03125f, 0.890625f, 0.984375f);
        this.jumpImages = new Texture[this.frameCounts[1]];
        for (i = 0; i < this.frameCounts[1]; i++) {
            this.jumpImages[i] = Assets.loadImage(new StringBuffer().append("/gameplay/MUMMY/JUMP/mummy_jump_").append(i + 1).append(".png").toString());
        }
        this.jumpFrames = new SpriteFrame[this.frameCounts[1]];
        for (i = 0; i < this.frameCounts[1]; i++) {
            this.jumpFrames[i] = new SpriteFrame();
        }
        this.jumpFrames[0].set(0.125f, 0.015625f, 0.875f, 0.984375f);
        this.jumpFrames[1].set(0.109375f, 0.015625f, 0.84375f, 0.984375f);
        this.jumpFrames[2].set(0.09375f, 0.046875f, 0.8125f, 0.984375f);
        this.jumpFrames[3].set(0.109375f, 0.0f, 0.84375f, 0.984375f);
        this.jumpFrames[4].set(0.078125f, 0.0f, 0.921875f, 0.96875f);
        this.jumpFrames[5].set(0.0625f, 0.015625f, 0.984375f, 0.984375f);
        this.jumpFrames[6].set(0.046875f, 0.0625f, 0.984375f, 0.96875f);
        this.jumpFrames[7].set(0.0f, 0.09375f, 0.984375f, 0.953125f);
        this.jumpFrames[8].set(0.0f, 0.09375f, 0.984375f, 0.953125f);
        this.jumpFrames[9].set(0.0f, 0.09375f, 0.984375f, 0.953125f);
        this.jumpFrames[10].set(0.0f, 0.09375f, 0.984375f, 0.953125f);
        this.jumpFrames[11].set(0.0f, 0.09375f, 0.984375f, 0.953125f);
        this.jumpFrames[12].set(0.0f, 0.09375f, 0.984375f, 0.953125f);
        this.jumpFrames[13].set(0.0f, 0.09375f, 0.984375f, 0.953125f);
        this.jumpFrames[14].set(0.046875f, 0.0625f, 0.984375f, 0.96875f);
        this.jumpFrames[15].set(0.0625f, 0.015625f, 0.984375f, 0.984375f);
        this.jumpFrames[16].set(0.078125f, 0.0f, 0.921875f, 0.96875f);
        this.jumpFrames[17].set(0.09375f, 0.0f, 0.84375f, 0.984375f);
        this.jumpFrames[18].set(0.109375f, 0.03125f, 0.828125f, 0.984375f);
        this.jumpFrames[19].set(0.109375f, 0.015625f, 0.859375f, 0.984375f);
        this.jumpFrames[20].set(0.125f, 0.015625f, 0.875f, 0.984375f);
        // Landing reuses run images 1 and 2, with the same bounds as the first two run frames.
        this.landImages = new Texture[this.frameCounts[4]];
        for (i = 0; i < this.frameCounts[4]; i++) {
            this.landImages[i] = Assets.loadImage(new StringBuffer().append("/gameplay/MUMMY/RUN/mummy_run_").append(i + 1).append(".png").toString());
        }
        this.landFrames = new SpriteFrame[this.frameCounts[4]];
        for (i = 0; i < this.frameCounts[4]; i++) {
            this.landFrames[i] = new SpriteFrame();
        }
        this.landFrames[0].set(0.125f, 0.015625f, 0.875f, 0.984375f);
        this.landFrames[1].set(0.125f, 0.0f, 0.875f, 0.984375f);
        this.flyImages = new Texture[this.frameCounts[5]];
        for (i = 0; i < this.frameCounts[5]; i++) {
            this.flyImages[i] = Assets.loadImage(new StringBuffer().append("/gameplay/MUMMY/FLY/mummy_fly_").append(i + 1).append(".png").toString());
        }
        this.flyFrames = new SpriteFrame[this.frameCounts[5]];
        for (i = 0; i < this.frameCounts[5]; i++) {
            this.flyFrames[i] = new SpriteFrame();
        }
        this.flyFrames[0].set(0.03125f, 0.015625f, 0.984375f, 0.984375f);
        this.winImages = new Texture[this.frameCounts[6]];
        for (i = 0; i < this.frameCounts[6]; i++) {
            this.winImages[i] = Assets.loadImage(new StringBuffer().append("/gameplay/MUMMY/WIN/mummy_win_").append(i + 1).append(".png").toString());
        }
        this.winFrames = new SpriteFrame[this.frameCounts[6]];
        for (i = 0; i < this.frameCounts[6]; i++) {
            this.winFrames[i] = new SpriteFrame();
        }
        this.winFrames[0].set(0.0234375f, 0.046875f, 0.921875f, 0.9921875f);
        this.winFrames[1].set(0.046875f, 0.0f, 0.9140625f, 0.921875f);
        this.winFrames[2].set(0.0078125f, 0.0078125f, 0.8671875f, 0.8515625f);
        this.winFrames[3].set(0.0f, 0.0078125f, 0.890625f, 0.84375f);
        this.winFrames[4].set(0.0078125f, 0.03125f, 0.890625f, 0.8984375f);
        this.winFrames[5].set(0.0f, 0.03125f, 0.828125f, 0.9765625f);
        this.winFrames[6].set(0.0f, 0.0390625f, 0.859375f, 0.9921875f);
        this.winFrames[7].set(0.0f, 0.0546875f, 0.8828125f, 0.9921875f);
        this.winFrames[8].set(0.015625f, 0.046875f, 0.9140625f, 0.9921875f);
        this.winFrames[9].set(0.0234375f, 0.03125f, 0.921875f, 0.9921875f);
        this.winFrames[10].set(0.0078125f, 0.0234375f, 0.9140625f, 0.9375f);
        this.winFrames[11].set(0.0f, 0.03125f, 0.921875f, 0.875f);
        this.winFrames[12].set(0.0f, 0.0234375f, 0.90625f, 0.984375f);
        this.winFrames[13].set(0.0078125f, 0.03125f, 0.9140625f, 0.9921875f);
        this.winFrames[14].set(0.015625f, 0.0390625f, 0.9140625f, 0.9921875f);
        // File names carry the piece number and then the frame number, each counted from 1.
        this.deadImages = new Texture[3][10];
        for (i = 0; i < 3; i++) {
            for (int j = 0; j < 10; j++) {
                this.deadImages[i][j] = Assets.loadImage(new StringBuffer().append("/gameplay/MUMMY/DEAD/mummy_dead_").append(i + 1).append("_").append(j + 1).append(".png").toString());
            }
        }
        // Allocated once here so that die only overwrites their contents on each death.
        this.layerVelocity = new float[3];
        this.layerSpeed = new float[3];
        this.layerHeight = new float[3];
        this.layerDistance = new float[3];
        this.effect = null;
    }

    /**
     * Puts the runner on the ground at startDistance in the running state at baseSpeed, with flash
     * and shield off and no death lock. Level.track must already be set, because the starting
     * height is read from it.
     */
    public final void restart(float startDistance) {
        this.state = 0;
        this.stateTime = 0;
        this.distance = startDistance;
        this.height = Level.track.heightAt(this.distance);
        this.slideCount = 0;
        this.jumpCount = 0;
        this.speed = baseSpeed;
        this.elapsedTime = 0;
        this.deathLocked = false;
        this.tint = 1.0f;
        this.targetTint = 1.0f;
        // -1 marks both timers as inactive; startDimFlash and startShield only start when they
        // find a negative value.
        this.flashTimer = -1;
        this.shieldTimer = -1;
        this.shielded = false;
    }

    /**
     * Starts a dim-and-blink period of duration milliseconds unless one is already running; a call
     * during a flash is ignored rather than extending it. The tint first eases toward 0.4 and the
     * countdown in update does the blinking.
     */
    public final void startDimFlash(int duration) {
        if (this.flashTimer < 0) {
            this.targetTint = 0.4f;
            this.flashTimer = duration;
        }
    }

    /**
     * Starts the shield countdown unless it is already running, resetting shielded and arming
     * Input.shieldBonus, which update checks when the countdown runs out.
     */
    public final void startShield(int duration) {
        if (this.shieldTimer < 0) {
            this.shieldTimer = duration;
            this.shielded = false;
            Input.shieldBonus = true;
        }
    }

    /**
     * True from startShield until the countdown drops below zero or land cancels it.
     */
    public final boolean isShielded() {
        if (this.shieldTimer >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns to running after a jump, fall, flight or slide-out. It also ends any shield at once
     * by setting the timer to -1, which bypasses the countdown in update and so never awards the
     * shield bonus.
     */
    private void land() {
        this.state = 0;
        this.stateTime = 0;
        this.frameIndex = 0;
        this.jumpCount = 0;
        this.shieldTimer = -1;
        this.shielded = false;
    }

    /**
     * Adds speed in proportion to dt: at 300 with a 33 ms step, 700 · 33 / 1000 = 23.1 is added,
     * but at 600 only 0.066. The fast rate can overshoot baseSpeed by up to one step's worth
     * before the slow rate takes over.
     */
    private void accelerate(int dt) {
        this.elapsedTime += dt;
        if (this.speed < baseSpeed) {
            this.speed += (highAccel * dt) / 1000.0f;
        } else {
            this.speed += (lowAccel * dt) / 1000.0f;
        }
        if (Level.mode == 0 && this.speed > speedCap) {
            this.speed = speedCap;
        }
    }

    /**
     * Slides never bring the runner to a stop because of the floor of 50.
     */
    private void decelerate(int dt) {
        this.speed += (slideDecel * dt) / 1000.0f;
        if (this.speed < 50.0f) {
            this.speed = 50.0f;
        }
    }

    /**
     * Enters slide-in with no check of the current state and resets jumpCount; if called in the
     * air, the next slide step sees the gap to the ground and starts a fall.
     */
    public final void startSlide() {
        this.state = 2;
        this.stateTime = 0;
        this.frameIndex = 0;
        this.jumpCount = 0;
        this.effect = null;
    }

    /**
     * Each accepted jump restarts the arc from the current height at full upward speed, so a
     * second jump launches from wherever the first had reached.
     */
    public final void jump() {
        if (this.jumpCount == 0 || this.jumpCount == 1) {
            this.state = 1;
            this.stateTime = 0;
            this.frameIndex = 0;
            this.jumpStartHeight = this.height;
            this.rising = true;
            this.jumpGravity = jumpAccel;
            this.jumpVelocity = jumpSpeed;
            this.jumpCount++;
        }
    }

    /**
     * Starts a free fall from the current height with no initial vertical speed; the drop itself
     * is computed in the state 4 step.
     */
    private void fall() {
        this.state = 4;
        this.stateTime = 0;
        this.frameIndex = 0;
        this.jumpStartHeight = this.height;
    }

    /**
     * Disables input and cancels the shield bonus. The first call sets up the death pieces; after
     * that, a call only acts if lock is true and the death is not locked yet, which sets the lock
     * and calls Level.triggerFail. So die(false) then die(true) fails the level once, and repeated
     * die(false) calls change nothing.
     */
    public final void die(boolean lock) {
        if (this.state != 7 || (this.state == 7 && lock && !this.deathLocked)) {
            Input.enabled = false;
            Input.shieldBonus = false;
            if (this.state != 7) {
                this.state = 7;
                this.stateTime = 0;
                this.frameIndex = 0;
                this.deathDistance = this.distance;
                this.deathHeight = this.height;
                // All three pieces start at rest at the death point; only their speed multipliers
                // differ.
                this.layerVelocity[0] = this.layerVelocity[1] = this.layerVelocity[2] = 0.0f;
                this.layerHeight[0] = this.layerHeight[1] = this.layerHeight[2] = this.deathHeight;
                this.layerDistance[0] = this.layerDistance[1] = this.layerDistance[2] = this.deathDistance;
                this.layerSpeed[0] = 1.0f;
                // Pieces 1 and 2 swap the 1.2 and 1.4 multipliers depending on whether
                // RandomSource.nextInt(10) exceeds 5, so the pieces spread apart in one of two
                // orders.
                if (RandomSource.nextInt(10) > 5) {
                    this.layerSpeed[1] = 1.2f;
                    this.layerSpeed[2] = 1.4f;
                } else {
                    this.layerSpeed[1] = 1.4f;
                    this.layerSpeed[2] = 1.2f;
                }
            }
            this.deathLocked = lock;
            if (this.deathLocked) {
                Level.triggerFail(false);
            }
        }
    }

    /**
     * Runs in a fixed order: state physics and frame choice, the level-end check, score checks,
     * lastDistance, the flash and shield countdowns, tint easing, then the draw* bounds. The
     * bounds step indexes the frame table of the current state, so every state change above resets
     * frameIndex to 0 before it runs.
     */
    public final void update(int dt) {
        // leaving this block early skips the frame animation for the current state
        stateUpdate: {
            if (this.state == 0) {
                this.stateTime += dt;
                accelerate(dt);
                this.distance += (this.speed * dt) / 1000.0f;
                // The ground is read at the new distance. In forward mode a ground lower than the
                // runner starts a fall, a ground more than 1 unit higher is a wall that kills, and
                // a ground within that 1-unit band snaps the runner onto it; the reverse branch
                // mirrors each test.
                float ground = Level.track.heightAt(this.distance);
                if (Level.forward) {
                    if (this.height < ground) {
                        fall();
                        break stateUpdate;
                    } else if (this.height - 1.0f > ground) {
                        die(false);
                        break stateUpdate;
                    } else {
                        this.height = ground;
                    }
                } else if (this.height > ground) {
                    fall();
                    break stateUpdate;
                } else if (ground > this.height + 1.0f) {
                    die(false);
                    break stateUpdate;
                } else {
                    this.height = ground;
                }
                // 30 run frames at 33 ms give a 990 ms cycle, e.g. stateTime 429 gives (429 / 33)
                // % 30 = 13. Comparing with the previous index flips stepToggle only on the step
                // that first reaches frame 13 or 28.
                int previousFrame = this.frameIndex;
                this.frameIndex = (this.stateTime / 33) % this.frameCounts[this.state];
                if ((this.frameIndex >= 13 && previousFrame < 13) || (this.frameIndex >= 28 && previousFrame < 28)) {
                    this.stepToggle++;
                    this.stepToggle %= 2;
                }
            } else {
                if (this.state == 6) {
                    this.stateTime += dt;
                    accelerate(dt);
                    this.distance += (this.speed * dt) / 1000.0f;
                    float ground = Level.track.heightAt(this.distance);
                    // The ground tests are one chain here, so a fall or death skips the frame
                    // update. Frames last 66 ms, so the 15 win frames loop every 990 ms, flipping
                    // stepToggle at frames 4 and 14.
                    if (Level.forward ? this.height < ground : this.height > ground) {
                        fall();
                    } else if (Level.forward ? this.height - 1.0f > ground : ground > this.height + 1.0f) {
                        die(false);
                    } else {
                        this.height = ground;
                        int previousFrame = this.frameIndex;
                        this.frameIndex = (this.stateTime / 66) % this.frameCounts[this.state];
                        if ((this.frameIndex >= 4 && previousFrame < 4) || (this.frameIndex >= 14 && previousFrame < 14)) {
                            this.stepToggle++;
                            this.stepToggle %= 2;
                        }
                    }
                } else if (this.state == 2) {
                    // Sliding in slows the runner instead of speeding it up, with the same ground
                    // rules as running.
                    this.stateTime += dt;
                    decelerate(dt);
                    this.distance += (this.speed * dt) / 1000.0f;
                    float ground = Level.track.heightAt(this.distance);
                    if (Level.forward) {
                        if (this.height < ground) {
                            fall();
                            break stateUpdate;
                        } else if (this.height - 1.0f > ground) {
                            die(false);
                            break stateUpdate;
                        } else {
                            this.height = ground;
                        }
                    } else if (this.height > ground) {
                        fall();
                        break stateUpdate;
                    } else if (ground > this.height + 1.0f) {
                        die(false);
                        break stateUpdate;
                    } else {
                        this.height = ground;
                    }
                    // Five frames at 33 ms finish the crouch after 165 ms; after that the slide
                    // hands over to slide-out if slideCount is positive, or holds the last
                    // crouched frame for as long as slideCount stays 0.
                    this.frameIndex = this.stateTime / 33;
                    if (this.frameIndex >= this.frameCounts[2]) {
                        if (this.slideCount > 0) {
                            this.state = 3;
                            this.stateTime = 0;
                            this.frameIndex = 0;
                            this.jumpCount = 0;
                        } else {
                            this.frameIndex = this.frameCounts[2] - 1;
                        }
                    }
                } else if (this.state == 3) {
                    this.stateTime += dt;
                    decelerate(dt);
                    this.distance += (this.speed * dt) / 1000.0f;
                    float ground = Level.track.heightAt(this.distance);
                    if (Level.forward) {
                        if (this.height < ground) {
                            fall();
                            break stateUpdate;
                        } else if (this.height - 1.0f > ground) {
                            die(false);
                            break stateUpdate;
                        } else {
                            this.height = ground;
                        }
                    } else if (this.height > ground) {
                        fall();
                        break stateUpdate;
                    } else if (ground > this.height + 1.0f) {
                        die(false);
                        break stateUpdate;
                    } else {
                        this.height = ground;
                    }
                    // After its five frames (165 ms) slide-out ends through land, back to running.
                    this.frameIndex = this.stateTime / 33;
                    if (this.frameIndex >= this.frameCounts[3]) {
                        land();
                    }
                } else if (this.state == 1) {
                    this.stateTime += dt;
                    // stateTime is an int, so t moves in whole milliseconds.
                    float t = this.stateTime / 1000.0f;
                    accelerate(dt);
                    this.distance += (this.speed * dt) / 1000.0f;
                    // Height is the closed-form arc start ∓ (v · t − g · t² / 2), with the rise
                    // subtracted in forward mode. Example: at t = 0.1 s the rise is 900 · 0.1 −
                    // 3400 · 0.01 / 2 = 73 units.
                    float gravityTerm = (this.jumpGravity * t) * t;
                    float newHeight;
                    if (Level.forward) {
                        newHeight = this.jumpStartHeight - ((t * this.jumpVelocity) - (gravityTerm / 2.0f));
                    } else {
                        newHeight = this.jumpStartHeight + ((this.jumpVelocity * t) - (gravityTerm / 2.0f));
                    }
                    // Judged from the change since the previous step, so after a second jump it
                    // turns true again as soon as the new arc starts climbing.
                    float previousHeight = this.height;
                    if (Level.forward) {
                        if (newHeight > previousHeight) {
                            this.rising = false;
                        } else {
                            this.rising = true;
                        }
                    } else if (newHeight < previousHeight) {
                        this.rising = false;
                    } else {
                        this.rising = true;
                    }
                    this.height = newHeight;
                    // The 21 jump frames cover 693 ms; longer airtime holds the last one.
                    this.frameIndex = this.stateTime / 33;
                    if (this.frameIndex >= this.frameCounts[1]) {
                        this.frameIndex = this.frameCounts[1] - 1;
                    }
                    // Crossing the ground while still climbing counts as hitting it from below and
                    // kills; crossing it on the way down snaps onto the ground and lands.
                    float ground = Level.track.heightAt(this.distance);
                    if (Level.forward) {
                        if (this.height > ground) {
                            if (this.rising) {
                                die(false);
                            } else {
                                this.height = ground;
                                land();
                            }
                        }
                    } else if (this.height < ground) {
                        if (this.rising) {
                            die(false);
                        } else {
                            this.height = ground;
                            land();
                        }
                    }
                    // land has already cleared shieldTimer on touchdown, so only a jump still in
                    // the air turns into flight, on its first descending step while the shield is
                    // active.
                    if (!this.rising && this.shieldTimer >= 0) {
                        this.state = 5;
                        this.stateTime = 0;
                        this.frameIndex = 0;
                        this.dropVelocity = 0.0f;
                    }
                } else if (this.state == 4) {
                    this.stateTime += dt;
                    float t = this.stateTime / 1000.0f;
                    accelerate(dt);
                    this.distance += (this.speed * dt) / 1000.0f;
                    // Gravity 2250 with zero initial speed makes the drop 1125 · t², e.g. 45 units
                    // after 0.2 s; a fall ends only by reaching the ground, never by death.
                    float gravityTerm = (2250.0f * t) * t;
                    if (Level.forward) {
                        this.height = this.jumpStartHeight - ((t * 0.0f) - (gravityTerm / 2.0f));
                    } else {
                        this.height = this.jumpStartHeight + ((t * 0.0f) - (gravityTerm / 2.0f));
                    }
                    // Only two fall frames; the second is held from 33 ms on.
                    this.frameIndex = this.stateTime / 33;
                    if (this.frameIndex >= this.frameCounts[4]) {
                        this.frameIndex = this.frameCounts[4] - 1;
                    }
                    float ground = Level.track.heightAt(this.distance);
                    if (Level.forward) {
                        if (this.height > ground) {
                            this.height = ground;
                            land();
                        }
                    } else if (this.height < ground) {
                        this.height = ground;
                        land();
                    }
                } else if (this.state == 5) {
                    this.stateTime += dt;
                    float step = dt / 1000.0f;
                    accelerate(dt);
                    // Flight moves 10% faster than the current speed, e.g. 638 instead of 580.
                    float flySpeed = this.speed * 1.1f;
                    this.distance += (flySpeed * dt) / 1000.0f;
                    if (this.shielded) {
                        float rise = (150.0f * dt) / 1000.0f;
                        if (Level.forward) {
                            this.height -= rise;
                        } else {
                            this.height += rise;
                        }
                        // The ceiling test height − 85 < ground − 270 means more than 185 units
                        // above the ground in forward mode, mirrored in reverse, and kills.
                        // Touching the ground lands one unit short of it on the runner's side.
                        float ground = Level.track.heightAt(this.distance);
                        if (Level.forward) {
                            if (this.height > ground) {
                                this.height = ground - 1.0f;
                                land();
                            } else if (this.height - 85.0f < ground - 270.0f) {
                                die(false);
                            } else {
                                this.dropVelocity = 0.0f;
                            }
                        } else if (this.height < ground) {
                            this.height = ground + 1.0f;
                            land();
                        } else if (this.height + 85.0f > ground + 270.0f) {
                            die(false);
                        } else {
                            this.dropVelocity = 0.0f;
                        }
                    } else {
                        // Unshielded flight sinks with an acceleration of twice the elapsed
                        // milliseconds, capped at 1100 from 550 ms on; e.g. at 200 ms the
                        // acceleration is 400, and each step adds its share to dropVelocity.
                        float dropAccel = this.stateTime * 2.0f;
                        if (dropAccel > 1100.0f) {
                            dropAccel = 1100.0f;
                        }
                        this.dropVelocity += dropAccel * step;
                        if (Level.forward) {
                            this.height += this.dropVelocity * step;
                        } else {
                            this.height -= this.dropVelocity * step;
                        }
                        this.frameIndex = this.stateTime / 33;
                        this.frameIndex %= 4;
                        float ground = Level.track.heightAt(this.distance);
                        if (Level.forward) {
                            if (this.height > ground) {
                                this.height = ground - 1.0f;
                                land();
                            } else if (this.height - 85.0f < ground - 270.0f) {
                                die(false);
                            }
                        } else if (this.height < ground) {
                            this.height = ground + 1.0f;
                            land();
                        } else if (this.height + 85.0f > ground + 270.0f) {
                            die(false);
                        }
                    }
                } else if (this.state == 7) {
                    this.stateTime += dt;
                    // Speed falls by 600 per second to 0, and each piece moves at its multiplier
                    // of this shrinking speed.
                    this.speed += (decelRate * dt) / 1000.0f;
                    if (this.speed < 0.0f) {
                        this.speed = 0.0f;
                    }
                    // The pieces keep moving while the death is locked, during the first 6000 ms,
                    // or while speed is above 0; only an unlocked death past 6 s with the runner
                    // stopped reaches the else branch, which ends any dim flash.
                    if (this.deathLocked || this.stateTime <= 6000 || this.speed > 0.0f) {
                        this.distance += (this.speed * dt) / 1000.0f;
                        // Each piece falls under gravity 2000 only while the track under it lies
                        // beyond it in the falling direction; reaching or passing the ground
                        // clamps it there and zeroes its fall speed. Example: at speed 300 a piece
                        // with multiplier 1.4 covers 420 · dt / 1000.
                        for (int layer = 0; layer < 3; layer++) {
                            this.layerDistance[layer] += ((this.layerSpeed[layer] * this.speed) * dt) / 1000.0f;
                            float step = dt / 1000.0f;
                            float ground = Level.track.heightAt(this.layerDistance[layer]);
                            if (Level.forward) {
                                if (ground > this.layerHeight[layer]) {
                                    this.layerVelocity[layer] += 2000.0f * step;
                                    this.layerHeight[layer] += this.layerVelocity[layer] * step;
                                } else {
                                    this.layerVelocity[layer] = 0.0f;
                                }
                                if (this.layerHeight[layer] > ground) {
                                    this.layerHeight[layer] = ground;
                                }
                            } else {
                                if (ground < this.layerHeight[layer]) {
                                    this.layerVelocity[layer] += 2000.0f * step;
                                    this.layerHeight[layer] -= this.layerVelocity[layer] * step;
                                } else {
                                    this.layerVelocity[layer] = 0.0f;
                                }
                                if (this.layerHeight[layer] < ground) {
                                    this.layerHeight[layer] = ground;
                                }
                            }
                        }
                    } else {
                        this.targetTint = 1.0f;
                        this.flashTimer = -1;
                    }
                    // Ten death frames at 50 ms each; the last is held from 450 ms on.
                    this.frameIndex = this.stateTime / 50;
                    if (this.frameIndex >= 9) {
                        this.frameIndex = 9;
                    }
                }
            }
        }
        // In mode 0 with the level active, running or sliding in within 1000 units of the track
        // end switches to winning; jumps, falls, flight and slide-out are not checked, so the
        // switch waits until one of those two states.
        if (Level.mode == 0 && Level.active && ((this.state == 0 || this.state == 2) && this.distance + 1000.0f > Level.track.endX)) {
            this.state = 6;
            this.stateTime = 0;
            this.frameIndex = 0;
            this.jumpCount = 0;
            this.shieldTimer = -1;
            this.shielded = false;
        }
        // Mode 1 awards 7 and 8 when distance first crosses 40000 and 100000; comparing
        // lastDistance with distance makes each fire only on the crossing step.
        if (Level.mode == 1) {
            if (this.lastDistance < 40000.0f && this.distance >= 40000.0f) {
                Score.award(7);
            } else if (this.lastDistance < 100000.0f && this.distance >= 100000.0f) {
                Score.award(8);
            }
        } else if (Level.mode == 0 && this.state == 2) {
            // The running total is truncated to int each step, so the fraction of each step is
            // lost, e.g. a 9.67-unit step adds 9. Once past 50000, Score.award(0) is called on
            // every further sliding step.
            Score.slideDistance = (int) (Score.slideDistance + (this.distance - this.lastDistance));
            if (Score.slideDistance > 50000.0f) {
                Score.award(0);
            }
        }
        // Must come after the score checks, which compare against the previous step's distance.
        this.lastDistance = this.distance;
        // Above 4000 ms left the tint only eases toward 0.4; between 4000 and 2000 it switches
        // between full and dim every 500 ms, below 2000 every 250 ms. E.g. at 3700 left, 3700 %
        // 1000 = 700 > 500 gives full brightness.
        if (this.flashTimer >= 0) {
            this.flashTimer -= dt;
            if (this.flashTimer < 2000) {
                if (this.flashTimer % 500 > 250) {
                    this.targetTint = 1.0f;
                    this.tint = 1.0f;
                } else {
                    this.targetTint = 0.4f;
                    this.tint = 0.4f;
                }
            } else if (this.flashTimer < 4000) {
                if (this.flashTimer % 1000 > 500) {
                    this.targetTint = 1.0f;
                    this.tint = 1.0f;
                } else {
                    this.targetTint = 0.4f;
                    this.tint = 0.4f;
                }
            }
            // Running out restores full brightness and marks the flash as off with -1.
            if (this.flashTimer < 0) {
                this.targetTint = 1.0f;
                this.tint = 1.0f;
                this.flashTimer = -1;
            }
        }
        // The bonus is awarded only in mode 0 and only if Input.shieldBonus is still set when the
        // countdown expires; die clears that flag, and land ends the shield without reaching this
        // point.
        if (this.shieldTimer >= 0) {
            this.shieldTimer -= dt;
            if (this.shieldTimer < 0) {
                if (Level.mode == 0 && Input.shieldBonus) {
                    Score.award(1);
                }
                this.shieldTimer = -1;
            }
        }
        // Brightens at 0.5 per second and dims at 1.0 per second, so a fresh flash dims from 1.0
        // to 0.4 in 0.6 s, and a return from 0.4 to 1.0 takes 1.2 s.
        if (this.tint < this.targetTint) {
            this.tint += (0.5f * dt) / 1000.0f;
            if (this.tint > this.targetTint) {
                this.tint = this.targetTint;
            }
        } else if (this.tint > this.targetTint) {
            this.tint -= (1.0f * dt) / 1000.0f;
            if (this.tint < this.targetTint) {
                this.tint = this.targetTint;
            }
        }
        // Boxes of an 85-by-85 sprite centered on distance and spanning height to 85 units beyond
        // it: in forward mode the top edge is at height − 85, in reverse it is at height + 85 with
        // fractions subtracted. Example: run frame 0 at distance 1000 gives left 1000 − 42.5 +
        // 0.125 · 85 = 968.125.
        if (Level.forward) {
            if (this.state == 0) {
                this.drawLeft = (this.distance - 42.5f) + (this.runFrames[this.frameIndex].left * 85.0f);
                this.drawTop = (this.height - 85.0f) + (this.runFrames[this.frameIndex].top * 85.0f);
                this.drawRight = (this.distance - 42.5f) + (this.runFrames[this.frameIndex].right * 85.0f);
                this.drawBottom = (this.height - 85.0f) + (this.runFrames[this.frameIndex].bottom * 85.0f);
            } else if (this.state == 2) {
                this.drawLeft = (this.distance - 42.5f) + (this.slideInFrames[this.frameIndex].left * 85.0f);
                this.drawTop = (this.height - 85.0f) + (this.slideInFrames[this.frameIndex].top * 85.0f);
                this.drawRight = (this.distance - 42.5f) + (this.slideInFrames[this.frameIndex].right * 85.0f);
                this.drawBottom = (this.height - 85.0f) + (this.slideInFrames[this.frameIndex].bottom * 85.0f);
            } else if (this.state == 3) {
                this.drawLeft = (this.distance - 42.5f) + (this.slideOutFrames[this.frameIndex].left * 85.0f);
                this.drawTop = (this.height - 85.0f) + (this.slideOutFrames[this.frameIndex].top * 85.0f);
                this.drawRight = (this.distance - 42.5f) + (this.slideOutFrames[this.frameIndex].right * 85.0f);
                this.drawBottom = (this.height - 85.0f) + (this.slideOutFrames[this.frameIndex].bottom * 85.0f);
            } else if (this.state == 1) {
                this.drawLeft = (this.distance - 42.5f) + (this.jumpFrames[this.frameIndex].left * 85.0f);
                this.drawTop = (this.height - 85.0f) + (this.jumpFrames[this.frameIndex].top * 85.0f);
                this.drawRight = (this.distance - 42.5f) + (this.jumpFrames[this.frameIndex].right * 85.0f);
                // The forward jump box uses two thirds of the bottom fraction, e.g. 0.984375 gives
                // 55.8 units instead of 83.7, so the box is shorter; the reverse jump branch uses
                // the full value.
                this.drawBottom = (this.height - 85.0f) + (((this.jumpFrames[this.frameIndex].bottom * 2.0f) * 85.0f) / 3.0f);
            } else if (this.state == 4) {
                this.drawLeft = (this.distance - 42.5f) + (this.landFrames[this.frameIndex].left * 85.0f);
                this.drawTop = (this.height - 85.0f) + (this.landFrames[this.frameIndex].top * 85.0f);
                this.drawRight = (this.distance - 42.5f) + (this.landFrames[this.frameIndex].right * 85.0f);
                this.drawBottom = (this.height - 85.0f) + (this.landFrames[this.frameIndex].bottom * 85.0f);
            } else if (this.state == 5) {
                // Flight has a single frame, so the index is forced to 0 whatever the flight step
                // chose.
                this.frameIndex = 0;
                this.drawLeft = (this.distance - 42.5f) + (this.flyFrames[this.frameIndex].left * 85.0f);
                this.drawTop = (this.height - 85.0f) + (this.flyFrames[this.frameIndex].top * 85.0f);
                this.drawRight = (this.distance - 42.5f) + (this.flyFrames[this.frameIndex].right * 85.0f);
                this.drawBottom = (this.height - 85.0f) + (this.flyFrames[this.frameIndex].bottom * 85.0f);
            } else if (this.state == 6) {
                this.drawLeft = (this.distance - 42.5f) + (this.winFrames[this.frameIndex].left * 85.0f);
                this.drawTop = (this.height - 85.0f) + (this.winFrames[this.frameIndex].top * 85.0f);
                this.drawRight = (this.distance - 42.5f) + (this.winFrames[this.frameIndex].right * 85.0f);
                this.drawBottom = (this.height - 85.0f) + (this.winFrames[this.frameIndex].bottom * 85.0f);
            }
        } else if (this.state == 0) {
            this.drawLeft = (this.distance - 42.5f) + (this.runFrames[this.frameIndex].left * 85.0f);
            this.drawTop = (this.height + 85.0f) - (this.runFrames[this.frameIndex].top * 85.0f);
            this.drawRight = (this.distance - 42.5f) + (this.runFrames[this.frameIndex].right * 85.0f);
            this.drawBottom = (this.height + 85.0f) - (this.runFrames[this.frameIndex].bottom * 85.0f);
        } else if (this.state == 2) {
            this.drawLeft = (this.distance - 42.5f) + (this.slideInFrames[this.frameIndex].left * 85.0f);
            this.drawTop = (this.height + 85.0f) - (this.slideInFrames[this.frameIndex].top * 85.0f);
            this.drawRight = (this.distance - 42.5f) + (this.slideInFrames[this.frameIndex].right * 85.0f);
            this.drawBottom = (this.height + 85.0f) - (this.slideInFrames[this.frameIndex].bottom * 85.0f);
        } else if (this.state == 3) {
            this.drawLeft = (this.distance - 42.5f) + (this.slideOutFrames[this.frameIndex].left * 85.0f);
            this.drawTop = (this.height + 85.0f) - (this.slideOutFrames[this.frameIndex].top * 85.0f);
            this.drawRight = (this.distance - 42.5f) + (this.slideOutFrames[this.frameIndex].right * 85.0f);
            this.drawBottom = (this.height + 85.0f) - (this.slideOutFrames[this.frameIndex].bottom * 85.0f);
        } else if (this.state == 1) {
            this.drawLeft = (this.distance - 42.5f) + (this.jumpFrames[this.frameIndex].left * 85.0f);
            this.drawTop = (this.height + 85.0f) - (this.jumpFrames[this.frameIndex].top * 85.0f);
            this.drawRight = (this.distance - 42.5f) + (this.jumpFrames[this.frameIndex].right * 85.0f);
            this.drawBottom = (this.height + 85.0f) - (this.jumpFrames[this.frameIndex].bottom * 85.0f);
        } else if (this.state == 4) {
            this.drawLeft = (this.distance - 42.5f) + (this.landFrames[this.frameIndex].left * 85.0f);
            this.drawTop = (this.height + 85.0f) - (this.landFrames[this.frameIndex].top * 85.0f);
            this.drawRight = (this.distance - 42.5f) + (this.landFrames[this.frameIndex].right * 85.0f);
            this.drawBottom = (this.height + 85.0f) - (this.landFrames[this.frameIndex].bottom * 85.0f);
        } else if (this.state == 5) {
            this.frameIndex = 0;
            this.drawLeft = (this.distance - 42.5f) + (this.flyFrames[this.frameIndex].left * 85.0f);
            this.drawTop = (this.height + 85.0f) - (this.flyFrames[this.frameIndex].top * 85.0f);
            this.drawRight = (this.distance - 42.5f) + (this.flyFrames[this.frameIndex].right * 85.0f);
            this.drawBottom = (this.height + 85.0f) - (this.flyFrames[this.frameIndex].bottom * 85.0f);
        } else if (this.state == 6) {
            this.drawLeft = (this.distance - 42.5f) + (this.winFrames[this.frameIndex].left * 85.0f);
            this.drawTop = (this.height + 85.0f) - (this.winFrames[this.frameIndex].top * 85.0f);
            this.drawRight = (this.distance - 42.5f) + (this.winFrames[this.frameIndex].right * 85.0f);
            this.drawBottom = (this.height + 85.0f) - (this.winFrames[this.frameIndex].bottom * 85.0f);
        }
    }

    /**
     * Converts world position to screen: subtract the view origin, shift by 200, then scale and
     * offset. In landscape the axes are swapped, taking screen x from 480 minus the base height
     * and screen y from the left edge, which rotates the view.
     */
    public final void draw() {
        // Each of the three death pieces is drawn from its own position, piece i using image set 2
        // − i.
        if (this.state == 7) {
            for (int i = 0; i < 3; i++) {
                float left = (this.layerDistance[i] - 42.5f) - Level.viewX;
                float top = ((this.layerHeight[i] - 85.0f) - Level.viewY) + 200.0f;
                float base = (this.layerHeight[i] - Level.viewY) + 200.0f;
                if (Level.landscape) {
                    Draw.drawSprite(this.deadImages[2 - i][this.frameIndex], Level.offsetX + (Level.scale * (480.0f - base)), Level.offsetY + (Level.scale * left), 0.0f, 0.0f, 1.0f, 1.0f);
                } else {
                    Draw.drawSprite(this.deadImages[2 - i][this.frameIndex], Level.offsetX + (Level.scale * left), Level.offsetY + (Level.scale * top), 0.0f, 0.0f, 1.0f, 1.0f);
                }
            }
            return;
        }
        // Starting from the run image means any state not listed below falls back to it.
        Texture texture = this.runImages[this.frameIndex];
        if (this.state == 0) {
            texture = this.runImages[this.frameIndex];
        } else if (this.state == 2) {
            texture = this.slideInImages[this.frameIndex];
        } else if (this.state == 3) {
            texture = this.slideOutImages[this.frameIndex];
        } else if (this.state == 1) {
            // An active shield shows the single flight image during a jump and forces frameIndex
            // to 0; the next jump step recomputes it from stateTime.
            if (this.shieldTimer < 0) {
                texture = this.jumpImages[this.frameIndex];
            } else {
                this.frameIndex = 0;
                texture = this.flyImages[this.frameIndex];
            }
        } else if (this.state == 4) {
            texture = this.landImages[this.frameIndex];
        } else if (this.state == 5) {
            this.frameIndex = 0;
            texture = this.flyImages[this.frameIndex];
        } else if (this.state == 6) {
            texture = this.winImages[this.frameIndex];
        }
        float left = (this.distance - 42.5f) - Level.viewX;
        float top = ((this.height - 85.0f) - Level.viewY) + 200.0f;
        float base = (this.height - Level.viewY) + 200.0f;
        if (!Level.landscape) {
            // While a flash runs, the sprite is drawn only in the first 200 ms of each 400 ms of
            // Level.elapsed, a blink separate from the tint switching in update.
            if (this.flashTimer <= 0) {
                Draw.drawSprite(texture, Level.offsetX + (Level.scale * left), Level.offsetY + (Level.scale * top), 0.0f, 0.0f, 1.0f, 1.0f);
            } else if (Level.elapsed % 400 < 200) {
                Draw.drawSprite(texture, Level.offsetX + (Level.scale * left), Level.offsetY + (Level.scale * top), 0.0f, 0.0f, 1.0f, 1.0f);
            }
        } else if (this.flashTimer <= 0) {
            Draw.drawSprite(texture, Level.offsetX + (Level.scale * (480.0f - base)), Level.offsetY + (Level.scale * left), 0.0f, 0.0f, 1.0f, 1.0f);
        } else if (Level.elapsed % 400 < 200) {
            Draw.drawSprite(texture, Level.offsetX + (Level.scale * (480.0f - base)), Level.offsetY + (Level.scale * left), 0.0f, 0.0f, 1.0f, 1.0f);
        }
    }

    /**
     * True when the flash has ended or never started, both marked by -1 from restart or the
     * countdown.
     */
    public final boolean isFlashOff() {
        if (this.flashTimer < 0) {
            return true;
        }
        return false;
    }
}
