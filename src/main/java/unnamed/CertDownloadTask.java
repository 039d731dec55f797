/*
 * Adds only a public constructor that passes the downloader unchanged to its CertDownloader$1
 * superclass.
 */
package unnamed;

/**
 * The start's certificate download: fetches the list of extra server certificates and queues
 * each download on the downloader (the work is CertDownloader$1's).
 */
public final class CertDownloadTask extends CertDownloader$1 {
    public CertDownloadTask(CertDownloader downloader) {
        super(downloader);
    }
}
