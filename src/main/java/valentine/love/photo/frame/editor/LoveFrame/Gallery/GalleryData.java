/*
 * Holds one image file and its album name.
 */
package valentine.love.photo.frame.editor.LoveFrame.Gallery;

import java.io.File;

public class GalleryData {
    public String album;
    public File file;
}
