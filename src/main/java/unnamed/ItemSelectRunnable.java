/*
 * Reports the LoopView's selected item to its item-selected listener; LoopMessageHandler posts it
 * only when that listener is set.
 */
package unnamed;

import com.hikvision.hikconnect.widget.loopview.LoopView;

final class ItemSelectRunnable implements Runnable{
    final LoopView loopView;

    ItemSelectRunnable(LoopView loopView) {
        this.loopView = loopView;
    }

    public final void run() {
        this.loopView.onItemSelectedListener.onItemSelected(this.loopView.getSelectedItem());
    }
}
