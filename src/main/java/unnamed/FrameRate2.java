/*
 * Pairs a public integer value with a text label; presetValues is a shared float table kept apart
 * from both fields.
 */
package unnamed;

public final class FrameRate2
{
    public int value;
    public String label;
    static final float[] presetValues = new float[]{25f, 1f / 16, 1f / 8, 0.25f, 0.5f, 1f, 2f, 4f, 6f, 8f, 10f, 12f, 16f, 20f, 15f, 18f, 22f, 25f, 30f, 35f, 40f, 45f, 50f, 55f, 60f, 3, 5, 7, 9, 100f, 120f, 24f, 48f};

    public FrameRate2(int value, String label)
    {
        this.value = value;
        this.label = label;
    }
}
