/*
 * Portlet editor space that only supplies its own factory instance and MVC name, taking all pages,
 * models and menus from PortletEditorAS.Init.
 */
package com.lansadex.portalpages.admin.editors.portlet;

public class PortMainPortletEditorAS extends PortletEditorAS {
    public static final String STR_MVC_CLASS_NAME = "PortMainPortletEditor";

    public Object Create() {
        return new PortMainPortletEditorAS();
    }

    @Override
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

}
