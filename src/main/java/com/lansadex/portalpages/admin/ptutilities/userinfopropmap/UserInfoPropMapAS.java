/*
 * Builds the user info property map editor activity space. Init names the main model before
 * super.Init. It then registers a multi-column list model, view and repost control under
 * UserInfoPropMapList, and registers MainDP and makes it the current page. Finally it adds a
 * one-link editor submenu and fills the tips model from localized strings.
 */
package com.lansadex.portalpages.admin.ptutilities.userinfopropmap;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class UserInfoPropMapAS extends PTEditorAS
{
    /**
     * Logging
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.userinfopropmap.UserInfoPropMapAS");

    public static final String STR_MVC_CLASS_NAME = "UserInfoPropMap";

    public static final String STR_MVC_STORAGE_NAME_PLUG_IN = "UserInfoPropMapList";

    public UserInfoPropMapAS()
    {
    }

    public Object Create()
    {
        return new UserInfoPropMapAS();
    }
    /**
     * Returns the title of page under the Editor Title in the top nav bar of the Editor AS.
     * @return The localized editor title
     */
    public String GetEditorTitle()
    {
        return GetString(1570, "ptmsgs_portaladminmsgs");
    }
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public String GetRepostControlName()
    {
        return "UserInfoPropMapRepost";
    }

    public void Init()
    {
        // This name is assigned before super.Init, and the same name is then used to fetch
        // myModel, which the UserInfoPropMapRepost control is bound to.
        m_strModelName = "UserInfoPropMapModel";
        super.Init();


        IModel myModel = GetModel("UserInfoPropMapModel");

        IModel  myStorageModel = null;

        // Create the storage model and storage view.
        //
        RegisterModel("UserInfoPropMapListModel",STR_MVC_STORAGE_NAME_PLUG_IN);
        // The list model is fetched by the second argument given to RegisterModel, and the view
        // and repost control below are bound to that same instance.
        myStorageModel = GetModel(STR_MVC_STORAGE_NAME_PLUG_IN);

        RegisterView("PTMultiColumnListView",STR_MVC_STORAGE_NAME_PLUG_IN,myStorageModel);

        RegisterControl("PTMultiColumnListRepost",STR_MVC_STORAGE_NAME_PLUG_IN,myStorageModel);

        // create and register a page
        RegisterPage(new MainDP());


        // register controls
        RegisterControl("UserInfoPropMapRepost",myModel);

        // set current page
        SetCurrentPage(MainDP.STR_MVC_CLASS_NAME);

        // set up the Editor menu

        int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(1571, "ptmsgs_portaladminmsgs"));
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID,MainDP.STR_MVC_CLASS_NAME);


        // fill in the tips
        TipsModel tm = (TipsModel)GetModel("TipsModel");
        if(tm!=null)
        {
            try
            {
                int iTitleId = 81;
                int iTipId = 82;
                int iSecondaryTipId = 83;
                tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
                HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
                tm.SetTip(e);
                String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
                // SetSecondarTip is called only when message 83 differs from the marker
                // none_do_not_translate.
                if(!"none_do_not_translate".equals(sSecondary))
                {
                    e = new HTMLGenericElement(sSecondary);
                    tm.SetSecondarTip(e);
                }
            }
            catch(Exception ex)
            {
                // Any failure while building tips is logged and swallowed, so Init still finishes
                // with the page and menu already registered.
                log.Error(ex,"Couldn't generate tip.");
            }
        }
    }
}
