/*
 * One callback, implemented by the shell and called by a fragment that wants it closed.
 */
package unnamed;

/**
 * What a shell fragment may ask of the shell around it: to close.
 */
public interface FragmentEventListener {
    void closeRoot();
}
