/*
 * String.hashCode is fixed by the Java specification, so one address always gets the same file
 * name in every run; a negative hash gives a name starting with a minus sign.
 */
package unnamed;

import com.videogo.universalimageloader.cache.disc.naming.FileNameGenerator;

/** Names the image loader's cache files by the hash code of the image address. */
public final class ClientHolder$2 implements FileNameGenerator {
    final ClientHolder holder;

    public ClientHolder$2(ClientHolder holder) {
        this.holder = holder;
    }

    @Override
    public String generate(String imageUri) {
        return String.valueOf(imageUri.hashCode());
    }
}
