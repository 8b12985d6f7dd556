/*
 * Sets up the activity space for the admin memory debugging pages. Init registers one model, the
 * main debug page, a var pack content popup page, two views and the repost control. Both views and
 * the control are given the same model instance, so values posted from either page end up in one
 * place. CheckBasicAccess adds an admin-only check on top of the inherited check.
 */
package com.lansadex.portalpages.admin.httpmemorydebugging;

import com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.varpacks.VarPackContentDP;
import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class HTTPMemoryDebugAS extends LansadexAS 
{
    public static final String STR_MVC_CLASS_NAME = "MemoryDebug";

    public Object Create()
    {
        return new HTTPMemoryDebugAS();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    public String GetRepostControlName()
    {
        return "HTTPMemoryDebug";
    }

    public void Init()
    {
        super.Init();
        // The model is registered first, so the GetModel lookup just below can return it by the
        // same name.
        this.RegisterModel("HTTPMemoryDebug");
        
        IModel model = GetModel("HTTPMemoryDebug");
        HTTPMemoryDebugDP myPage = new HTTPMemoryDebugDP();
        // Multipart encoding is needed because the dynamic loads action in the model saves a file
        // uploaded with this page's form.
        myPage.SetMultiPartEncoding(true);
        myPage.SetAddMainForm(true);
        this.RegisterPage(myPage);
        
        VarPackContentDP myPopUpPage = new VarPackContentDP();
        this.RegisterPage(myPopUpPage);
        
        // Both views are bound to the one model, so the var pack ID posted from the popup and the
        // reload ID posted from the main page are stored together.
        this.RegisterView("HTTPMemoryDebug", model);
        this.RegisterView("VarPackContent", model);

        this.RegisterControl("HTTPMemoryDebug", model);
    }  
    
    public boolean CheckBasicAccess(String idPage, String expectedIDPage, boolean bIsPortletInlineEditingReq)
    {
        // A failed inherited check returns false at once, so the admin lookup only runs for
        // requests that already pass it.
        if (!super.CheckBasicAccess(idPage, expectedIDPage, bIsPortletInlineEditingReq))
            return false;
        
        // Only admins can access these pages.
        return LansadexHelpers.CheckCurrentUserIsAdmin((IPTSession)GetUserSession());
    }

}
