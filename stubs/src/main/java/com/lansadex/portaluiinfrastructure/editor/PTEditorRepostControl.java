// Stand-in for the platform's default repost control of the portal editors, which is not part of this source.
package com.lansadex.portaluiinfrastructure.editor;

/**
 * The repost control "EditorRepost" that ObjEditorAS and PTEditorAS register for their model: the
 * editor flow (save the posted page, then Finish, Cancel, Apply or change page) for editors
 * without a repost control of their own.
 */
public class PTEditorRepostControl extends ObjEditorRepostControl
{
    public static final String STR_MVC_CLASS_NAME = "EditorRepost";

    public Object Create()
    {
        return new PTEditorRepostControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
