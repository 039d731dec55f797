package unnamed;

/**
 * The shell's closer that its fragments report to (the pane controller).
 */
public interface RootCloser extends FragmentEventListener {
}
