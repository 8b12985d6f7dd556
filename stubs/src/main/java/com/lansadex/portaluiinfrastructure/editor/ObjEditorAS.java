// Stand-in for the platform's ObjEditorAS, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor;

import com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames.LocNamesDP;
import com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames.LocNamesPopUpDP;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.MigrationHistoryPluginDP;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity.ObjectSecurityDP;
import com.lansadex.uiinfrastructure.editor.EditorAS;

/**
 * The activity space of an editor for one portal object; its model (m_strModelName) is an
 * ObjEditorModel. Init registers, besides the editor parts and the "EditorRepost" control, the common pages that the editors link
 * in their menus: "LocNames" (model, views "LocNames", "LocNamesPrimaryName", "LocNamesPopUp",
 * control "LocNamesRepost", pop-up page "LocNamesPopUp"), "ObjectSecurity" (models
 * "ObjectSecurityObjEditor" and "ObjectSecurityPriorityDropDown", view "ObjectSecurityObjEditor")
 * and "MigrationHistoryPlugin" (model, view "MigrationHistory"). The model fills them when the
 * editor starts and stores them on Finish. The pop-up page "ObjDependencies" shows the dialogue
 * of the view that GetDependenciesViewName names after Finish has stored a new object.
 */
public abstract class ObjEditorAS extends EditorAS
{
    public void Init()
    {
        super.Init();
        RegisterControl(PTEditorRepostControl.STR_MVC_CLASS_NAME, GetModel(m_strModelName));
        // editors that name no repost control of their own post to it as "ObjEditorRepost"
        RegisterControl(PTEditorRepostControl.STR_MVC_CLASS_NAME, "ObjEditorRepost", GetModel(m_strModelName));
        RegisterModel("LocNames");
        RegisterView("LocNames", GetModel("LocNames"));
        RegisterView("LocNamesPrimaryName", GetModel("LocNames"));
        RegisterView("LocNamesPopUp", GetModel("LocNames"));
        RegisterControl("LocNamesRepost", GetModel("LocNames"));
        RegisterPage(new LocNamesDP());
        RegisterPage(new LocNamesPopUpDP());

        RegisterModel("ObjectSecurity", ObjEditorModel.MODEL_SECURITY);
        RegisterModel("PriorityDropDown", ObjEditorModel.MODEL_PRIORITY);
        RegisterView("ObjectSecurity", ObjEditorModel.MODEL_SECURITY, GetModel(ObjEditorModel.MODEL_SECURITY));
        RegisterPage(new ObjectSecurityDP());

        RegisterModel("MigrationHistoryPlugin");
        RegisterView("MigrationHistory", GetModel("MigrationHistoryPlugin"));
        RegisterPage(new MigrationHistoryPluginDP());

        // the object's keywords (view "ObjectKeywordsObjEditor"), which editor pages show below their fields
        RegisterModel("Keywords", ObjEditorModel.MODEL_KEYWORDS);
        RegisterView("Keywords", ObjEditorModel.MODEL_KEYWORDS, GetModel(ObjEditorModel.MODEL_KEYWORDS));

        RegisterPage(new ObjDependenciesDP());
    }

    /** The view of the dialogue shown after a new object is stored; none unless the editor names one. */
    public String GetDependenciesViewName()
    {
        return null;
    }

    /** The control "EditorRepost", unless the editor names a repost control of its own. */
    public String GetRepostControlName()
    {
        return PTEditorRepostControl.STR_MVC_CLASS_NAME;
    }

    /** The name of the object being edited. */
    public String GetObjectName()
    {
        IObjEditorModelRO model = (IObjEditorModelRO) GetModel(m_strModelName);
        return (null == model) ? "" : model.GetObjectName();
    }
}
