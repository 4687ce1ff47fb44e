package valentine.love.photo.frame.editor.Utils;

/**
 * Holder of a category row's data.
 */
public class CatModel {

    /**
     * Plain holder for one category's frame, id and thumbnail strings. Unset fields stay null.
     */
    public static class Datum {
        public String catFrame;
        public String catId;
        public String catThumb;
    }
}
