/*
 * Activity space for the user info tree: Init registers the UserInfoTree model under the key
 * "TreeModel", then binds the tree and tree-bar views and the start, refresh and repost controls
 * to that one model.
 */
package com.lansadex.portalpages.admin.editors.webservice.userinfotree;

import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tree.ATreeAS;

public class UserInfoTreeAS extends ATreeAS
{
    public static final String  STR_MVC_CLASS_NAME = "UserInfoTree";
        
    public UserInfoTreeAS()
    {
        super();
    }
    
    /**
     * Returns true for every page and control, whatever is passed in.
     */
    public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
    {
        return true;
    }
    
    public Object Create()
    {
        return new UserInfoTreeAS();
    }
    
    public String GetName()
    {   
        return STR_MVC_CLASS_NAME;
    }
    
    public void Init()
    {
        super.Init();
        
        // The model is registered first because GetModel below fetches it by the "TreeModel" key.
        RegisterModel("UserInfoTree","TreeModel");
        
        IModel myModel = GetModel("TreeModel");
        RegisterView("Tree",myModel);
        RegisterView("TreeBar","TreeBar",myModel);
        
        RegisterControl("UserInfoStartTree", myModel);
        RegisterControl("UserInfoRefreshTree", myModel);
        RegisterControl("TreeRepost", myModel);       
    }
}
