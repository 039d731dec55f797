package unnamed;

/**
 * Base of the upload status types (NET_UTILS_FTP_UPLOAD_STATUS); it holds nothing that the
 * callers read.
 */
public class UploadStatusBase {
}
