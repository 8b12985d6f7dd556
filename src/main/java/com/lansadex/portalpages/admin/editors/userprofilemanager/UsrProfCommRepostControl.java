/*
 * Exposes the community editor repost control so another control can drive it:
 * UsrProfMgrRepostControl hands it form data through InitializeArguments, then calls
 * PublicPerformAction, which runs the inherited action handling.
 */
package com.lansadex.portalpages.admin.editors.userprofilemanager;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.browsing.editors.community.CommunityEditorRepostControl;

public class UsrProfCommRepostControl extends CommunityEditorRepostControl
{
    public static final String STR_MVC_CLASS_NAME = "UsrProfCommRepostControl";


    public Object Create()
    {
        return new UsrProfCommRepostControl(); 
    }
    public String GetName()
    {
        return  STR_MVC_CLASS_NAME;
    }
    
    
    protected void PerformAction(int _nAction)
    {
        super.PerformAction(_nAction);
    }
    
    /**
     * Public wrapper because PerformAction is protected and is called here from another control.
     */
    public void PublicPerformAction(int _nAction)
    {
        this.PerformAction(_nAction);
    }
    
    public void InitializeArguments(XPHashtable arguments)
    {
        // Replaces the form data that the inherited action handling reads; the caller does this
        // before PublicPerformAction.
        this.m_htFormData = arguments;
    }
}
