/*
 * Wires up the main screen's sliding pane, back button and fragment container, and swaps the
 * content fragment when a tab is chosen. The constructor looks up its views through FragmentHost,
 * so the host's layout must already exist. It also picks up any fragment left under the
 * "other_fragment" tag and runs a signature check unless a debug flag turns it off. selectTab
 * closes the pane and replaces the fragment only when the tab actually changes. It then registers
 * the new fragment both as this controller's listener and as the panel callback, so pane open and
 * close events reach that fragment. closeRoot cancels the activity's dialog helper and finishes
 * the activity.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.base.SignatureUtil;
import com.elvoro.iVMS.base.constant.DebugConstant;
import com.elvoro.iVMS.ui.component.SlidingPaneLayout;
import com.elvoro.iVMS.ui.control.devices.LocalDeviceListFragment;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.elvoro.iVMS.ui.control.main.RootActivity;

/**
 * 主界面SildPane控制器
 */
public final class SlidingPaneController implements RootCloser {
    /** 父FragmentHost引用 **/
    FragmentHost parent;
    /** SlidingPane布局 **/
    private SlidingPaneLayout slidingPane;
    /** 返回按钮 **/
    private ImageView backButton;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    /** ，根据这个值来确定当前fragment **/
    public int tabIndex = BaseFragment.currentFragment;
    /**
     * tabIndex and previousTabIndex both start from BaseFragment.currentFragment. A first
     * selectTab with that same index therefore only closes the pane.
     */
    private int previousTabIndex = BaseFragment.currentFragment;
    /** fragment容器 **/
    public FrameLayout contentLayout;
    private Fragment localFragment;
    /** fragment显示接口 **/
    public Fragment currentFragment;
    /**
     * Null until selectTab installs a fragment. The fragment found by tag in the constructor is
     * not registered here, so pane events are dropped until a real tab change.
     */
    PanelCallback panelListener;

    public SlidingPaneController(final FragmentHost host) {
        parent = host;
        fragmentManager = parent.activity.getSupportFragmentManager();
        slidingPane = (SlidingPaneLayout) parent.findView(R.id.sliding_pane_layout);
        // A color value of 0 is fully transparent.
        slidingPane.setSliderFadeColor(0);
        backButton = (ImageView) parent.findView(R.id.base_left_button);
        contentLayout = (FrameLayout) parent.findView(R.id.wrap_layout);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.activity.goBack();
            }
        });
        slidingPane.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {

            @Override
            public void onPanelClosed() {
                if (panelListener != null) {
                    panelListener.onPanelChanged();
                }
            }

            @Override
            public void onPanelOpened() {
                if (panelListener != null) {
                    panelListener.onPanelChanged();
                }
            }
        });
        currentFragment = fragmentManager.findFragmentByTag("other_fragment");
        if (!DebugConstant.DEBUG.CLOSE_DOUBLE_SIGN_APP.is()) {
            SignatureUtil.checkSignature(parent.activity);
        }
        transaction = fragmentManager.beginTransaction();
    }

    public final void selectTab(int index) {
        previousTabIndex = tabIndex;
        tabIndex = index;
        // The pane closes even when the same tab is chosen again.
        slidingPane.closePane();
        if (previousTabIndex != tabIndex) {
            // A committed FragmentTransaction cannot be reused, so each tab change begins a new
            // one.
            transaction = fragmentManager.beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
                transaction.remove(currentFragment);
            }
            // Only FRAGMENT_OTHER creates a fragment, under the tag the constructor looks up. For
            // any other index localFragment stays null, so currentFragment becomes null and the
            // container is left empty.
            if (BaseFragment.FRAGMENT_OTHER == tabIndex) {
                localFragment = new LocalDeviceListFragment();
                transaction.add(R.id.content_layout, localFragment,
                        "other_fragment");
            }
            // commit only schedules the change, so the fragment may not be attached yet when
            // setListener runs below.
            transaction.commit();
            currentFragment = localFragment;
            // Cleared so a later change to another tab cannot reuse this fragment.
            localFragment = null;
            // The cast requires the new fragment to be a BaseFragment. It receives this controller
            // as its listener and also becomes the panel callback.
            if (null != currentFragment) {
                ((BaseFragment) currentFragment).setListener(this);
                panelListener = (BaseFragment) currentFragment;
            }
        }
    }

    /**
     * Called on both pane open and pane close, with no argument saying which one happened.
     */
    public interface PanelCallback {
        void onPanelChanged();
    }

    @Override
    public final void closeRoot() {
        // Any pending dialog is cancelled before the activity finishes.
        RootActivity activity = parent.activity;
        if (activity.dialogHelper != null) {
            activity.dialogHelper.cancel();
        }
        activity.finish();
    }
}
