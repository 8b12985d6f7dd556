package com.lansadex.portalpages.common.uiparts;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.myportal.MyPortalModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;

public class JoinCurCommunityControl implements IControl
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.uiparts.JoinCurCommunityControl");
    /**
     * Reference to the mvc name of this object (the class name).
     */
    public static final String STR_MVC_CLASS_NAME = "JoinCurCommunity";

    public static final String m_CommunityID = "CommunityID";
    /**
     * Reference to the owning activity space.
     */
    private AActivitySpace m_asOwner;
    private MyPortalModel m_asModel;

    /**
     * Creation method for use with <code>Class.newInstance</code>.
     * <P><B>Throws</B>: None.</P>
     *@@return the object (as a base <code>Object</code>)
     */
    public Object Create()
    {
        return new JoinCurCommunityControl();
    }   //Create()

    /**
     * Stores the owning activity space and the model for reference.<br>
     *@@param model the model
     *@@param owner a reference to the owning activity space
     */
    public void Init(IModel model, AActivitySpace owner)
    {
        m_asOwner = owner;
        m_asModel = (MyPortalModel)model;
    }   // Init

    /**
     * Returns the name of this control (the class name) to identify it to the activity space
     *@@return the class name as a String
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }   // GetName()

    /**
     * Operations:
     *  1. Confirm user choice to join a community
     *@@param eventArguments structure of all arguments from the calling page:<BR>
     *<LI> CommunityID - set community to this CommunityID</LI>
     *@@return null for the standard access style or on a missing or invalid
     * community ID, otherwise a redirect to the community page
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable eventArguments)
    {
        int nCommID = -1;
        try
        {
            // The argument arrives as a String array and only the first entry is used. A missing
            // key, a non-array value, an empty array or non-numeric text all land in the catch.
            nCommID = XPConvert.ToInteger(((String[])eventArguments.GetElement(m_CommunityID))[0]);
        }
        catch(Exception e)
        {
            log.Error("Unable to join community, the Community ID is missing or invalid.");
            // No join happens and no redirect is returned when the ID cannot be read.
            return null;
        }

        // The community is set on the activity space's "MyPortal" model. The join below runs on
        // the model passed to Init, so both must refer to the same state for the join to target
        // nCommID.
        MyPortalModel portalMod = (MyPortalModel) m_asOwner.GetModel("MyPortal");
        // Page ID 0 is passed together with the community.
        portalMod.SetCommunity(nCommID, 0);

        // Join the community, then show the join community confirmation page or redirect back to community page.
        m_asModel.JoinCommunity();
        // The confirmation flag is set before the branch, so it is set in both access styles.
        m_asModel.SetShowJoinCommConfirmPage( true );
        if ( m_asOwner.GetAccessStyle() == AccessStyles.STANDARD )
        {
            return null;
        }
        else
        {
            Redirect redirect = new Redirect();
            redirect.SetLinkCreateNewSpace( "CommunityPage", m_asOwner );
            redirect.SetControl( "SetCommunity" );
            // The redirect uses the community ID read back from the model after the join, not
            // nCommID.
            redirect.AddControlArgument( "CommunityID", m_asModel.GetCommunityID() );
            redirect.AddControlArgument( "PageID", 0 );
            return redirect;
        }
    }

}
