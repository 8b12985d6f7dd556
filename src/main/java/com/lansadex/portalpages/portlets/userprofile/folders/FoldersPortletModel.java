/*
 * Supplies the data for the folders portlet on a profile page. It resolves the profile and session
 * user IDs and runs one portal search. That search matches the given user ID against properties 74
 * and 75 and returns those same two values per hit. GetUserRoles then turns the two values of one
 * hit into a localized role label. The view calls the ID getters first, passes the chosen ID to
 * GetSearchResults, then calls GetUserRoles once per hit.
 */
package com.lansadex.portalpages.portlets.userprofile.folders;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;
import com.lansadex.server.IPTFilter;
import com.lansadex.server.IPTPropertyFilterClauses;
import com.lansadex.server.IPTPropertyFilterStatement;
import com.lansadex.server.IPTSearchQuery;
import com.lansadex.server.IPTSearchRequest;
import com.lansadex.server.IPTSearchResponse;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.server.IPTUserInfo;
import com.lansadex.server.PortalObjectsFactory;

public class FoldersPortletModel  extends IntrinsicPortletModel implements IFoldersPortletModelRO
{
    public static final String STR_MVC_CLASS_NAME = "ExpertFoldersPortlet";
    /**
     * Profile ID the view treats as no profile user; it then uses GetCurrentUser instead.
     */
    public static final int NO_PROFILE_USER = 0;

    @Override
    public boolean ControlExists()
    {
        return false;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public Object Create()
    {
        return new FoldersPortletModel();
    }

    public Object GetNewTempData()
    {
        return null;
    }

    /**
     * Checks the space-separated lists in fields 74 and 75 of hit index for the user ID. Both
     * lists give string 19, only the first gives 15, only the second gives 14, and neither gives
     * an empty string. The view passes the profile user's ID here, not necessarily the logged-in
     * user's.
     */
    public String GetUserRoles(IPTSearchResponse searchResponse, int index, int iCurrentUser) {
        String expertrole = searchResponse.GetFieldsAsString(index, 74);
        String conmanagerrole = searchResponse.GetFieldsAsString(index, 75);
        boolean bisExpert = false;
        boolean bisConManager = false;
        if (belongsToRole(expertrole, iCurrentUser) == true)
        {
            bisExpert = true;
        }
        if (belongsToRole(conmanagerrole, iCurrentUser) == true)
        {
            bisConManager = true;
        }
        if (bisExpert && bisConManager)
            return m_asOwner.GetString(19, "ptmsgs_portletsmsgs");
        else if (bisExpert)
            return m_asOwner.GetString(15, "ptmsgs_portletsmsgs");
        else if (bisConManager)
            return m_asOwner.GetString(14, "ptmsgs_portletsmsgs");

        return "";
    }

    public IPTSearchResponse GetSearchResults(int profileUserID)
    {
        IPTSearchRequest searchRequest = m_ptSession.GetSearchRequest();

        int[] returnProperties = {17};

        searchRequest.SetSettings(17,returnProperties);

        // These must stay the same IDs as the filter statements below and the fields GetUserRoles
        // reads back.
        int[] returnPropertyValues = {74, 75};

        searchRequest.SetSettings(40,returnPropertyValues);

        //Create search filter for the folders the user is associated with
        IPTFilter ptFilter = PortalObjectsFactory.CreateSearchFilter();

        // A single clause item holds both statements, and operator 2 on it decides how they
        // combine.
        IPTPropertyFilterClauses ptClause = (IPTPropertyFilterClauses)ptFilter.GetNewFilterItem(2);
        ptClause.SetOperator(2);

        // Each statement compares one property with the user ID using operator 7.
        addStatement(ptFilter, ptClause, 74, 7, profileUserID);
        addStatement(ptFilter, ptClause, 75, 7, profileUserID);

        ptFilter.SetPropertyFilter(ptClause);
        IPTSearchQuery query = searchRequest.CreateAdvancedQuery(ptFilter);
        return searchRequest.Search(query);
    }

    private void addStatement(IPTFilter ptFilter, IPTPropertyFilterClauses ptClause, int propID, int opID, int value)
    {
        IPTPropertyFilterStatement ptStatement = (IPTPropertyFilterStatement)ptFilter.GetNewFilterItem(1);
        ptStatement.SetOperand(propID);
        ptStatement.SetOperator(opID);
        ptStatement.SetValue(value);
        // Inserting at the current count appends, so statements keep the order addStatement was
        // called in.
        int count = ptClause.GetCount();
        ptClause.AddItem(ptStatement,count);
    }

    //If the space-separated sData list contains nUserID return true else return false
    private boolean belongsToRole(String sData, int nUserID)
    {
        // A null list yields false without tokenizing.
        if (null != sData)
        {
            XPStringTokenizer stRole = new XPStringTokenizer (sData, " ");

            while (stRole.HasMoreElements())
            {
                String sKey = stRole.GetNextElement();

                // Tokens are compared as integers, so "12 7 30" with user 7 matches on the second
                // token and returns at once.
                if (XPConvert.ToInteger(sKey) == nUserID)
                return true;
            }
        }

        return false;
    }

    public int GetProfileID()
    {
        IPTUserInfo userInfo = m_ptSession.GetUserInfo();
        return userInfo.GetProfileUserID();
    }

    public int GetCurrentUser()
    {
        IPTSessionInfo sessionInfo = m_ptSession.GetSessionInfo();
        return sessionInfo.GetCurrentUserID();
    }

    /**
     * The view still draws the title bar, just with no text.
     */
    public String GetTitle()
    {
        return "";
    }

    public String GetPortletDescription() {
        return m_ptPortlet.GetDescription();
    }
}
