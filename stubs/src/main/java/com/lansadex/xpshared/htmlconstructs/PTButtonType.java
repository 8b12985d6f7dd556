// Stand-in for the platform's PTButtonType, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlconstructs;

/**
 * A button: an anchor holding the button's image and its title.
 */
public class PTButtonType extends PTConstructType
{
    public static final PTButtonType ABORT_JOB = new PTButtonType("ABORT_JOB", "images/button_abort_job.gif");
    public static final PTButtonType ADD_ME_ACTIONBAR = new PTButtonType("ADD_ME_ACTIONBAR", "images/button_add_me_actionbar.gif");
    public static final PTButtonType ADD_PORTLET = new PTButtonType("ADD_PORTLET", "images/button_add_portlet.gif");
    public static final PTButtonType APPROVE_OBJECT_ACTIONBAR = new PTButtonType("APPROVE_OBJECT_ACTIONBAR", "images/button_approve_object_actionbar.gif");
    public static final PTButtonType BOTTOM = new PTButtonType("BOTTOM", "images/button_bottom.gif");
    public static final PTButtonType BROWSE = new PTButtonType("BROWSE", "images/button_browse.gif");
    public static final PTButtonType BROWSE_HEADER = new PTButtonType("BROWSE_HEADER", "images/button_browse_header.gif");
    public static final PTButtonType BULK_ADD_DIR_ACTIONBAR = new PTButtonType("BULK_ADD_DIR_ACTIONBAR", "images/button_bulk_add_dir_actionbar.gif");
    public static final PTButtonType COLLAPSE_AREA = new PTButtonType("COLLAPSE_AREA", "images/button_collapse_area.gif");
    public static final PTButtonType CONTENT_SNAPSHOT_HEADER = new PTButtonType("CONTENT_SNAPSHOT_HEADER", "images/button_content_snapshot_header.gif");
    public static final PTButtonType COPY_DIR_ACTIONBAR = new PTButtonType("COPY_DIR_ACTIONBAR", "images/button_copy_dir_actionbar.gif");
    public static final PTButtonType CREATE_FOLDER_DIR_ACTIONBAR = new PTButtonType("CREATE_FOLDER_DIR_ACTIONBAR", "images/button_create_folder_dir_actionbar.gif");
    public static final PTButtonType CREATE_PORTLET = new PTButtonType("CREATE_PORTLET", "images/button_create_portlet.gif");
    public static final PTButtonType DELETE_DIR_ACTIONBAR = new PTButtonType("DELETE_DIR_ACTIONBAR", "images/button_delete_dir_actionbar.gif");
    public static final PTButtonType DISABLE_DIR_ACTIONBAR = new PTButtonType("DISABLE_DIR_ACTIONBAR", "images/button_disable_dir_actionbar.gif");
    public static final PTButtonType DOWN = new PTButtonType("DOWN", "images/button_down.gif");
    public static final PTButtonType EDIT = new PTButtonType("EDIT", "images/button_edit.gif");
    public static final PTButtonType EDIT_DIR_ACTIONBAR = new PTButtonType("EDIT_DIR_ACTIONBAR", "images/button_edit_dir_actionbar.gif");
    public static final PTButtonType EDIT_FOLDER_DIR_ACTIONBAR = new PTButtonType("EDIT_FOLDER_DIR_ACTIONBAR", "images/button_edit_folder_dir_actionbar.gif");
    public static final PTButtonType EDIT_HEADER = new PTButtonType("EDIT_HEADER", "images/button_edit_header.gif");
    public static final PTButtonType ENABLE_DIR_ACTIONBAR = new PTButtonType("ENABLE_DIR_ACTIONBAR", "images/button_enable_dir_actionbar.gif");
    public static final PTButtonType EXPAND_AREA = new PTButtonType("EXPAND_AREA", "images/button_expand_area.gif");
    public static final PTButtonType FILTER = new PTButtonType("FILTER", "images/button_filter.gif");
    public static final PTButtonType GO_UP = new PTButtonType("GO_UP", "images/button_go_up.gif");
    public static final PTButtonType LINK_SETTINGS_OBJECT_ACTIONBAR = new PTButtonType("LINK_SETTINGS_OBJECT_ACTIONBAR", "images/button_link_settings_object_actionbar.gif");
    public static final PTButtonType MIGRATE_OBJECTS_DIR_ACTIONBAR = new PTButtonType("MIGRATE_OBJECTS_DIR_ACTIONBAR", "images/button_migrate_objects_dir_actionbar.gif");
    public static final PTButtonType MOVE_DIR_ACTIONBAR = new PTButtonType("MOVE_DIR_ACTIONBAR", "images/button_move_dir_actionbar.gif");
    public static final PTButtonType SECURITY_DIR_ACTIONBAR = new PTButtonType("SECURITY_DIR_ACTIONBAR", "images/button_security_dir_actionbar.gif");
    public static final PTButtonType SELECT = new PTButtonType("SELECT", "images/button_select.gif");
    public static final PTButtonType SELECT_LAYOUT = new PTButtonType("SELECT_LAYOUT", "images/button_select_layout.gif");
    public static final PTButtonType SEND_TO_OTHERS = new PTButtonType("SEND_TO_OTHERS", "images/button_send_to_others.gif");
    public static final PTButtonType SORT_DOWN = new PTButtonType("SORT_DOWN", "images/button_sort_down.gif");
    public static final PTButtonType SORT_UP = new PTButtonType("SORT_UP", "images/button_sort_up.gif");
    public static final PTButtonType SUBMIT_DIR_ACTIONBAR = new PTButtonType("SUBMIT_DIR_ACTIONBAR", "images/button_submit_dir_actionbar.gif");
    public static final PTButtonType TOP = new PTButtonType("TOP", "images/button_top.gif");
    public static final PTButtonType UNAPPROVE_OBJECT_ACTIONBAR = new PTButtonType("UNAPPROVE_OBJECT_ACTIONBAR", "images/button_unapprove_object_actionbar.gif");
    public static final PTButtonType UNLOCK_OBJ_ACTIONBAR = new PTButtonType("UNLOCK_OBJ_ACTIONBAR", "images/button_unlock_obj_actionbar.gif");
    public static final PTButtonType UP = new PTButtonType("UP", "images/button_up.gif");

    public final ElementName ANCHOR_ELEMENT_NAME = GetElementName("button_anchor_enid");
    public final ElementName TITLE_ELEMENT_NAME = GetElementName("button_title_enid");
    public final ElementName IMG_ELEMENT_NAME = GetElementName("button_img_enid");

    private final String m_strFileName;

    protected PTButtonType(String strName, String strFileName)
    {
        super(strName);
        m_strFileName = strFileName;
    }

    public String GetFileName()
    {
        return m_strFileName;
    }
}
