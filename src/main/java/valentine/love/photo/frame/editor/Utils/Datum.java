package valentine.love.photo.frame.editor.Utils;

/**
 * Plain holder for one category's frame, id and thumbnail strings. Unset fields stay null.
 */
public class Datum {
    public String catFrame;
    public String catId;
    public String catThumb;
}
