package unnamed;

/** Posted when a code scanned on the capture screen was handled, so the capture screen closes. */
public class QrCodeEvent {
}
