package unnamed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base for one device-detail item. The constructor binds views; the host calls refresh once the
 * item is made, so the subclass's own fields are set by then.
 */
public abstract class BaseDeviceItemPresenter implements DeviceInfo2 {
    protected DeviceItemHost host;
    protected View itemView;
    protected Unbinder unbinder;

    public BaseDeviceItemPresenter(DeviceItemHost host, View view) {
        this.host = host;
        this.itemView = view;
        this.unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public final void destroy() {
        if (this.host != null) {
            this.host = null;
        }
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }
}
