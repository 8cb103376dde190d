package app.table;

/**
 * One cubic a + b·t + c·t² + d·t³ for t in [0, 1].
 */
class CubicSegment {
    private final float a;
    private final float b;
    private final float c;
    private final float d;

    CubicSegment(float a, float b, float c, float d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    float valueAt(float t) {
        return ((d * t + c) * t + b) * t + a;
    }
}
