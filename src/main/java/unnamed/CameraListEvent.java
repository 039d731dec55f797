package unnamed;

/** Asks the camera list screen to load its devices again from the server. */
public class CameraListEvent {
}
