package unnamed;

/**
 * Posted when the terminal-binding change is done, so the screens of its steps close and the
 * terminal screens refresh.
 */
public class TerminalEvent {
}
