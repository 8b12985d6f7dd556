package com.lansadex.portalpages.browsing.myportal.mypages;

import com.lansadex.portalpages.browsing.myportal.MyPortalDP;
import com.lansadex.portalpages.browsing.myportal.MyPortalModel;
import com.lansadex.portalpages.browsing.myportal.MyPortalPartialPortletsDP;
import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.portalpages.common.uiparts.LansadexDP;

/**
 * This is the ActivitySpace class for the MyPage user experience.
 */
public class MyPageAS extends LansadexAS
{
    /**  CLASS CONSTANTS  **/
    public static final String STR_MVC_CLASS_NAME = "MyPage";

    /**
     * Creates an instance of this class.
     *
     * @return  The created instance.
     */
    public Object Create()
    {
        return new MyPageAS();
    }// END METHOD: Create()

    /**
     * Returns the name of this activity space.
     *
     * @return  The name of this activity space.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }// END METHOD: GetName()
    
    /**
     * Return the repostControl to use
     * We always use this one, which will repost any intrinsic portlets
     * @return the name of the repost control
     */
    public String GetRepostControlName()
    {
    	// This name must match the control registered in Init, or reposts will not find a control.
    	return "IntrinsicPortletsRepostControl";
    }

    /**
     * Initializes this activity space.
     * It registers the <code>MyPortalDP</code> and partial portlets pages, the MyPortal model
     * and the views and controls that use it.
     */
    public void Init()
    {
        // Base registrations run first, and this space's pages, model, views and controls are
        // added on top.
        super.Init();
        LansadexDP myPortalDP = new MyPortalDP();

        this.RegisterPage(myPortalDP);
        this.RegisterPage(new MyPortalPartialPortletsDP());

        // The model must be registered before GetModel can return it.
        this.RegisterModel("MyPortal");
        MyPortalModel myModel = (MyPortalModel) this.GetModel("MyPortal");
        // The helper is attached before any view or control is registered against the model.
        myModel.SetMyPortalModelHelper(new MyPageMyPortalModelHelper());

        
        
        this.RegisterView("MyPortalContent", myModel);
        this.RegisterView("MyPortalHeaderView", myModel);
        this.RegisterView("MyPortalFooterView", myModel);
        this.RegisterControl("SetPage", myModel);
        // CollapsePortlet is registered twice, with ExpandPortlet and with CollapsePortlet as the
        // second argument, so both actions reach the same control.
        this.RegisterControl("CollapsePortlet", "ExpandPortlet", myModel);
        this.RegisterControl("CollapsePortlet", "CollapsePortlet", myModel);
        this.RegisterControl("DeletePage", myModel);
        this.RegisterControl("AddRemovePortlet", myModel);
        this.RegisterControl("ReorderPortlets", myModel);
        this.RegisterControl("IntrinsicPortletsRepostControl", myModel);
        this.RegisterControl("DefaultPage", "", myModel);
        this.SetHelpTopic("PT_MyPages");
        
        
       

    }// END METHOD: Init
}// END CLASS: MyPageAS
