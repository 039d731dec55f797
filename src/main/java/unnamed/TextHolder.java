package unnamed;

/**
 * Mutable holder for one string, set by the constructor.
 */
public final class TextHolder {
    public TextHolder(String time) {
        text = time;
    }

    public String text;
}
