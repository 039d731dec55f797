/*
 * Holds only the nested callback that a recorder calls back into while it writes files.
 */
package unnamed;

/**
 * A recorder of a player's stream to a file (RecordComponent).
 */
public interface RecordController {

    /** Told by a recorder when the card runs low, and asked for the next file when a file is full. */
    interface RecordCallback {
        void onFull();

        String nextFile();
    }
}
