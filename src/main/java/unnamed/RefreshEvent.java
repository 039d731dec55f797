package unnamed;

/** Posted when the device and camera lists must be loaded again. */
public class RefreshEvent {
}
