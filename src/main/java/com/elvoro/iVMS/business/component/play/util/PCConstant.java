/*
 * Pairs each decode mode of the players with the number the player library expects for it.
 */
package com.elvoro.iVMS.business.component.play.util;

/**
 * Constants of the play components.
 */
public class PCConstant {

    /** How the player decodes: the index is the player library's decode mode (0 soft, 1 hard). */
    public enum DECODE_TYPE {
        SOFT(0), HARD(1);

        private final int index;

        DECODE_TYPE(int index) {
            this.index = index;
        }

        /**
         * Pass this number to the library rather than ordinal(), so reordering the constants keeps
         * the mapping intact.
         */
        public int getIndex() {
            return index;
        }
    }
}
