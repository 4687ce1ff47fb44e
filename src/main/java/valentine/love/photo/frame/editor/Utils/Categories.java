/*
 * Plain holder of four public string fields, with no behaviour.
 */
package valentine.love.photo.frame.editor.Utils;

public class Categories {
    public String name;
    public String id;
    public String orignal;
    public String thumb;
}
