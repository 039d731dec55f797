package unnamed;

/**
 * Told of an upload's progress; an UploadFile is given one through setUploadLisenter.
 */
public interface UploadListener
{
}
