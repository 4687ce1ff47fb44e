/*
 * One app entry parsed from the server: package, store link, icon, title and description.
 */
package valentine.love.photo.frame.editor.More;

public class AppAddDataList {
    public String package_name;
    public String app_link;
    public String native_icon;
    public String native_title;
    public String native_desc;
}
