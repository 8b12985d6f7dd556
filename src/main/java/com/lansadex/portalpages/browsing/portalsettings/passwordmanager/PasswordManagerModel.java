package com.lansadex.portalpages.browsing.portalsettings.passwordmanager;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.userprofile.UserProfileModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTProfilePage;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * User profile model for the password manager. It loads only profile page 1 and keeps that page's
 * child section IDs as lockboxes.
 */
public class PasswordManagerModel extends UserProfileModel
{
    // a log object for this class
    private static OpenLogger log =
        OpenLogService.GetLogger(
                OpenLogService.GetComponent(
                    "Portal_Browsing"),
                    "com.lansadex.portalpages.browsing.portalsettings.passwordmanager.PasswordManagerModel");
    
    /**
     * The STR_MVC_CLASS_NAME constant.
     * This property is mainly used for debugging.
     */
    public static final String STR_MVC_CLASS_NAME = "PasswordManagerModel";

    //holds the section ids of the lockboxes
    private Object[] m_arLockboxes;

    /**
     * Method CheckEditorAccessAndStart.  Checks access and loads the lockbox sections.
     * @param _htFormData XPHashtable
     * @return boolean
     */
    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
    {
        // The result of the base access check is returned unchanged, and the lockbox IDs are
        // loaded whether access was granted or not.
        boolean bAccess = super.CheckEditorAccessAndStart(_htFormData);
        //set the flag to hide the left navigation
        SetHideLeftNav(true);

        //get the first profile page
        IPTProfilePage ptProfilePage = (IPTProfilePage)m_alProfilePages.GetElement(0);
        //get the lockbox numbers
        m_arLockboxes = ptProfilePage.GetChildSections();

        return bAccess;
    }
    /**
     * Method Create
     */
    public Object Create()
    {
        return new PasswordManagerModel();
    }

    /**
     * Method GetName
     */
    public String GetName()
    {
        return PasswordManagerModel.STR_MVC_CLASS_NAME;
    }

    /**
     * Method Init
     * @param aspace AActivitySpace
     */

    public void Init(AActivitySpace aspace)
    {
        // Every call rebuilds the page list, the property type table and the user's property
        // values, so nothing from an earlier load is kept.
        m_asOwner = aspace;
        //Always load the profile pages as the default profile gets the password manager Profile Page
        m_alProfilePages = new XPArrayList();
        IPTObjectManager profilePageObjMgr = ((IPTSession)m_asOwner.GetUserSession()).GetProfilePages();
        PTObjectManagerQueryWrapper omqw = new PTObjectManagerQueryWrapper(profilePageObjMgr);
        //get the properties for a profile object
        Object arProperties[][] = LansadexHelpers.GetQueryFilter(1, 1, new Integer(1));
        //get the results for the query
        omqw.Query(1, -1, null,  arProperties);

        // The page is added only when the query returns at least one row. Otherwise the list stays
        // empty, and PasswordManagerAS.Init raises an error.
        if (omqw.GetCount() > 0)
        {
            //open the page and add it to the list
            IPTProfilePage page = (IPTProfilePage)profilePageObjMgr.Open(1, false);
            m_alProfilePages.Add(page);
            m_numProfilePages++;
        }
        
        //reset the PropertyType Mappings
        m_htPropTypeTable = new XPHashtable();

        //Always Get the User Properties as this may have changed
        m_htPropValueTable = PutUserPropertiesIntoHashtable();
    }

/**
 * Method GetLockboxIDs.
 * Returns an array of section ids.
 * @return Object[]
 */
    public Object[] GetLockboxIDs()
    {
        // Null until CheckEditorAccessAndStart has run.
        return m_arLockboxes;
    }


    /**
     * Returns the redirect to the parent activity space.
     */
    public Redirect GetRedirectAfterFinish()
    {
        //implement the redirect in one place
        Redirect result = new Redirect();

        //if there is a parent use that
        if(null != m_asOwner.GetParentSpace()) 
        {
            //go to the parent AS using cached values and preserve history
            result.SetLinkGetCachedSpace( m_asOwner.GetParentSpace() );
        }
        else //get the name and go to that AS
        {
            // With no cached parent space, a new space is created from the parent space name.
            result.SetLinkCreateNewSpace( m_asOwner.GetParentSpaceName(), m_asOwner );
        }

        return result;
    }
}
