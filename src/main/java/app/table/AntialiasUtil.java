/*
 * Tracks a nesting level of antialiasing on each Graphics2D under a private rendering hint key.
 * Paired increase and decrease calls switch shape and text antialiasing on while the level is
 * positive and off otherwise. Levels -8 through 7 reuse cached hint objects, and other levels get
 * new ones. The public static scratch arrays, point and transform are shared mutable state.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Utility class for adjusting Java2D antialias rendering settings.
 *
 */
public  final  class AntialiasUtil {

  public static  float[] tmpFloatPair = new float[2];
  public static  float[] tmpMatrix = new float[6];
  public static  double[] tmpDoubles = new double[2];
  public static  Point2D scratchPoint = new Point2D.Double();
  public static  AffineTransform scratchTransform = new AffineTransform();
  public static final double EPSILON = 1e-06;


  private static final  RenderingHints.Key RENDERING_HINT_KEY = new AntialiasKey();

  /**
   * Level n is cached at HINTS[n + OFFSET], so the 16 entries cover levels -8 through 7.
   */
  private static final  int OFFSET = 8;
  private static final  RenderingHintLevel[] HINTS = new RenderingHintLevel[16];
  static  {
    for (int i = 0; i < HINTS.length; i++) {
      HINTS[i] = new RenderingHintLevel(i - OFFSET);
    }
  }

  private  AntialiasUtil() {
    // ensures instances can't be created
  }

  /**
   * Increases the antialiasing level stored in the graphics and turns antialiasing on
   * once the level is positive.
   * @param g the graphics
   */
  public static  void increaseQuality(Graphics2D g) {
    final boolean b = Graph.flowFlag;
    RenderingHintLevel hint = (RenderingHintLevel) g.getRenderingHint(RENDERING_HINT_KEY);
    boolean adjust = true;
    // A graphics with no stored level starts at 1, so this first call counts as one increase. Only
    // when flowFlag is set is it stepped again.
    if (hint == null) {
      hint = HINTS[OFFSET + 1];
      g.setRenderingHint(RENDERING_HINT_KEY, hint);
      adjust = b;
    }
    if (adjust) {
      // Example: stored level 2 gives 3, cached at HINTS[11]. Level 7 gives 8, whose index 16 is
      // out of range, so a new instance is created.
      final int hintValue = hint.level + 1;
      if (0 <= hintValue + OFFSET && hintValue + OFFSET < HINTS.length) {
        hint = HINTS[hintValue + OFFSET];
        if (b) {
          hint = new RenderingHintLevel(hint.level + 1);
        }
      } else {
        hint = new RenderingHintLevel(hintValue);
      }
      g.setRenderingHint(RENDERING_HINT_KEY, hint);
    }
    if (hint.level > 0) {
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }
  }

  /**
   * Decreases the antialiasing level stored in the graphics and turns antialiasing off
   * once the level is no longer positive.
   * @param g the graphics
   */
  public static void decreaseQuality(Graphics2D g) {
    final boolean b = Graph.flowFlag;
    RenderingHintLevel hint = (RenderingHintLevel) g.getRenderingHint(RENDERING_HINT_KEY);
    boolean adjust = true;
    // Mirrors increaseQuality: a missing level starts at -1, which switches antialiasing off
    // below.
    if (hint == null) {
      hint = HINTS[OFFSET - 1];
      g.setRenderingHint(RENDERING_HINT_KEY, hint);
      adjust = b;
    }
    if (adjust) {
      final int hintValue = hint.level - 1;
      if (0 <= hintValue + OFFSET && hintValue + OFFSET < HINTS.length) {
        hint = HINTS[hintValue + OFFSET];
        if (b) {
          hint = new RenderingHintLevel(hint.level - 1);
        }
      } else {
        hint = new RenderingHintLevel(hintValue);
      }
      g.setRenderingHint(RENDERING_HINT_KEY, hint);
    }
    // A level of exactly 0, as after one increase and one decrease, also turns antialiasing off.
    if (hint.level <= 0) {
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
      g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }
  }

    public static ThreadLocal getThreadState() {
         return Buffers.threadState;
    }
}
