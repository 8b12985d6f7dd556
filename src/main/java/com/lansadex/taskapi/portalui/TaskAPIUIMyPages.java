package com.lansadex.taskapi.portalui;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.myportal.MyPortalModel;
import com.lansadex.portaluiinfrastructure.ptlink.ACommonOpenerURL;
import com.lansadex.portaluiinfrastructure.ptlink.CommonOpenerFriendlyURL;
import com.lansadex.portaluiinfrastructure.ptlink.CommonOpenerOpenASURL;
import com.lansadex.portaluiinfrastructure.ptlink.CommonOpenerOpenObjIDURL;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.taskapi.server.TaskAPIServerMyPages;
import com.lansadex.taskapi.server.TaskAPIServerSubPortal;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * 
 * Helper class containing routines for user MyPages.
 * 
 */
public class TaskAPIUIMyPages
{
    private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.taskapi.portalui.TaskAPIUIMyPages");

    /**
     * Return true if the MyPage feature is enabled in the current subportal.
     * 
     * @param owner
     *            Parent activity space
     * @return true if MyPages are enabled.
     */
    static boolean IsMyPageFeatureEnabledInSubPortal(AActivitySpace owner)
    {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
        IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);

        return (TaskAPIServerSubPortal.IsSubPortalFeatureEnabled(ptSession, 1));
    }

    /**
     * Create a IPTURL representing a MyPage. Creates either a friendly URL or
     * an open-object-ID URL depending on whether friendly URLs are enabled for
     * MyPages.
     * 
     * @param owner
     *            owner activity space
     * @param nMyPageID
     *            object ID of the MyPage
     * @param strURLTitle
     *            title of URL
     * @return URL for MyPage
     */
    public static IPTURL CreateMyPageCommonOpenerURL(AActivitySpace owner, int nMyPageID,
            String strURLTitle)
    {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
        String strAppBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
        int nUserID = TaskAPIUICommon.GetPTSession(owner).GetSessionInfo().GetCurrentUserID();
        String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
        IPTURL url = null;
        ACommonOpenerURL urlOpener;

        // should site use friendly URLs for MyPages?
        if (TaskAPIUICommon.UseFriendlyURLS(518))
        {
            urlOpener = new CommonOpenerFriendlyURL(strURLTitle, 518, nMyPageID,
                    owner);
        } else
        {
            urlOpener = new CommonOpenerOpenObjIDURL(strURLTitle, strAppBaseURL,
                    518, nUserID, 2, nUserID);
            // Only the object-ID form carries the page ID as a control parameter; the friendly
            // form passes it to the constructor.
            urlOpener.AddControlParameter("PageID", nMyPageID);
        }

        urlOpener.SetURLImageType(PTImageType.ICON_MYPAGE, strImageServerURL);

        // mark the URL if it points to the current page
        if (nMyPageID == TaskAPIUIMyPages.GetCurrentMyPageID(owner))
        {
            // The key itself is the marker, and the stored value is empty.
            urlOpener.SetURLData("currpage", "");
        }

        return urlOpener;
    }

    /**
     * Returns an array of CommonOpener URL objects representing MyPages for
     * this subportal.
     * 
     * @param owner
     *            owner activity space
     * @return array of IPTURL objects, or null if MyPages are not available
     */
    public static XPArrayList GetMyPagesAsURLs(AActivitySpace owner)
    {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

        IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);
        IPTQueryResult qrMyPages = null;
        XPArrayList list = null;

        // is MyPages feature enabled for this subportal?
        // is this the preview?
        if (IsMyPageFeatureEnabledInSubPortal(owner)
                && !TaskAPIUICommon.IsCurrentPageInPreviewMode(owner))
        {
            qrMyPages = TaskAPIServerMyPages.GetMyPages(ptSession);
            list = new XPArrayList();
            for (int i = 0; i < qrMyPages.RowCount(); i++)
            {
                // Columns 1 and 16 of the GetMyPages result must keep holding the page ID and the
                // page name.
                int nPageID = qrMyPages.ItemAsInt(i, 1);
                String strPageName = qrMyPages.ItemAsString(i, 16);
                // Each row revalidates the owner and looks up the current page ID again.
                IPTURL url = CreateMyPageCommonOpenerURL(owner, nPageID, strPageName);
                list.Add(url);
            }
        }

        return list;
    }

    /**
     * Create an ArrayList of CommonOpenerOpenASURLs with actions for MyPages.
     * This call commonly occurs in menus.
     * 
     * @param owner
     *            activity space
     * @return container with URLs
     */
    public static XPArrayList GetMyPageActionsAsURLs(AActivitySpace owner)
    {
        return GetMyPageActionsAsURLs(owner, false);
    }

    /**
     * Create an ArrayList of CommonOpenerOpenASURLs with actions for MyPages.
     * This call commonly occurs in menus.
     * 
     * @param owner
     *            activity space
     * @param bIncludeOneClick
     *            include One Click URL
     * @return container with URLs
     */
    public static XPArrayList GetMyPageActionsAsURLs(AActivitySpace owner, boolean bIncludeOneClick)
    {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

        // Additions happen in a fixed order that sets the menu order, with one-click creation
        // first when requested. Each getter returns null when its action doesn't apply, so the
        // list is never null but may be empty.
        XPArrayList listURLs = new XPArrayList();
        IPTURL url = null;

        if (bIncludeOneClick)
        {
            // This is null when actions aren't displayable or the MyPage limit has been reached.
            url = GetURLForCreateMyPageOneClick(owner);
            // url may be null if we are at the maximun MyPage count
            if (null != url)
            {
                listURLs.Add(url);
            }
        }

        url = GetURLForCreateMyPageEditor(owner);
        // url may be null if we are at the maximun MyPage count
        if (null != url)
        {
            listURLs.Add(url);
        }

        // This is null in preview, for guests outside default-profile editing, when the current
        // page isn't a MyPage, or when the access style isn't standard.
        url = GetURLForEditMyPageEditor(owner);
        if (null != url)
        {
            listURLs.Add(url);
        }

        // This is null under the standard access style, where the edit action above is used
        // instead.
        url = GetURLForEditLayoutEditor(owner);
        if (null != url)
        {
            listURLs.Add(url);
        }

        url = GetURLForAddMyPagePortletsEditor(owner);
        if (null != url)
        {
            listURLs.Add(url);
        }

        url = GetURLForEditMyPagePortletPreferencesEditor(owner);
        if (null != url)
        {
            listURLs.Add(url);
        }

        // This is null when the user has only one MyPage.
        url = GetURLForDeleteCurrentMyPageAction(owner);
        if (null != url)
        {
            listURLs.Add(url);
        }

        return listURLs;
    }

    /**
     * Return true if the maximum MyPage limit has been reached for this
     * subportal.
     * 
     * @return true if max limit has been reached.
     */
    public static boolean IsMaxMyPageLimitReached(AActivitySpace owner)
    {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
        IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);
        IPTQueryResult qrMyPages = TaskAPIServerMyPages.GetMyPages(ptSession);

        // The limit counts as reached only once the row count exceeds 50, so a user with exactly
        // 50 MyPages gets false here and the create actions are still offered.
        return (50 < qrMyPages.RowCount());
    }

    /**
     * Return true if the current page is an instance of the MyPage activity
     * space.
     */
    public static boolean IsCurrentPageMyPage(AActivitySpace owner)
    {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
        String strASName = TaskAPIUICommon.GetActivitySpaceName(owner);

        return "MyPage".equals(strASName);
    }

    /**
     * Return the Name of the current page. If the MyPortal model exists, its
     * page name is returned; a flyout portlet selection space asks its parent.
     * 
     * @param owner
     *            owner activity space
     * @return Page name of the MyPage or null if it is not set
     */
    public static String GetCurrentMyPageName(AActivitySpace owner)
    {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

        if (owner.GetModelExists("MyPortal"))
        {
            MyPortalModel model = (MyPortalModel) owner
                    .GetModel("MyPortal");

            return model.GetPageName();
        } else 
        {
            // A flyout portlet selection space has no MyPortal model of its own. Recursion climbs
            // parent spaces until it reaches one with the model or one that is not a flyout
            // selection space.
            if ("FlyoutPortletSelection".equals(TaskAPIUICommon.GetActivitySpaceName(owner)))
            {
            	return GetCurrentMyPageName(owner.GetParentSpace());
            } else
            {
            	return null;
            }
        }
    }

    /**
     * Return a URL for creating a new MyPage using Editor.
     * 
     * @param owner
     *            owner activity space
     * @return URL
     */
    public static IPTURL GetURLForCreateMyPageEditor(AActivitySpace owner)
    {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
        AActivitySpace myPageAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
        // This returns null when neither a MyPage nor a community space can be found, so callers
        // must handle null.
        if(myPageAS == null) 
        {
			return null; 
		}

        CommonOpenerOpenASURL url = null;

        // In default-profile mode this branch skips both IsMyPageActionsDisplayable and the MyPage
        // count limit, so guests editing the default profile still get a create action.
        if (TaskAPIUICommon.IsCurrentPageInEditDefaultProfileMode(myPageAS))
        {
            // the default profile is being edited: launch the page editor
	        String strURLTitle = myPageAS.GetString(302, "ptmsgs_portalcommonmsgs");
	        String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
	        String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
	        String strASName = "PageEditor"; 
	        int nUserID = TaskAPIUIUser.GetCurrentUserID(myPageAS);
	
	        // The user ID is passed both to the opener and, in derived forms, to the control
	        // parameters below.
	        url = new CommonOpenerOpenASURL(strURLTitle, strApplBaseURL, strASName, nUserID);
	        url.AddControlParameter("control", "EditorStart");
	        url.AddControlParameter("editorType", 1);
	        // The folder ID is the negated user ID while dpID carries it unchanged; for user 200
	        // the URL carries folderID -200 and dpID 200.
	        url.AddControlParameter("folderID", -nUserID);
	        url.AddControlParameter("classID", 514);
	        url.AddControlParameter("dpID", nUserID);
	        url.AddControlParameter("parentid", myPageAS.GetSpaceID());
	        url.AddControlParameter("parentname", myPageAS.GetName());
	        url.SetURLImageType(PTImageType.ACTION_MYPAGE_NEW, strImageServerURL);
		} else if (IsMyPageActionsDisplayable(myPageAS, false)
		            && !IsMaxMyPageLimitReached(myPageAS))
        {
	        String strURLTitle = myPageAS.GetString(302, "ptmsgs_portalcommonmsgs");
	        String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
	        String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
	        String strASName = "EditMyPortalPage"; 
	        int nUserID = TaskAPIUIUser.GetCurrentUserID(myPageAS);
	
	        url = new CommonOpenerOpenASURL(strURLTitle, strApplBaseURL, strASName, nUserID);
	        url.AddControlParameter("control", "EditorStart");
	        // The boolean is sent in its XPConvert string form, not as a number.
	        url.AddControlParameter("CreateMyPage", XPConvert.ToString(true));
	        url.AddControlParameter("editorType", 10);
	        url.AddControlParameter("parentid", myPageAS.GetSpaceID());
	        url.AddControlParameter("parentname", myPageAS.GetName());
	        url.SetURLImageType(PTImageType.ACTION_MYPAGE_NEW, strImageServerURL);
		}

		return url;
	}

    /**
     * Returns the URL for creating a MyPage using "one click" from the default
     * profile.
     * 
     * @param owner
     *            owner activity space
     * @return returns the one click URL
     */
    public static IPTURL GetURLForCreateMyPageOneClick(AActivitySpace owner)
    {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
        AActivitySpace myPageAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
        if(myPageAS == null) 
        {
			return null; 
		}

        CommonOpenerOpenASURL url = null;

        // The same gate as the non-profile create branch, so at the MyPage limit both create
        // actions disappear together.
        if (IsMyPageActionsDisplayable(myPageAS, false)
                && !IsMaxMyPageLimitReached(myPageAS))
        {
        	String strURLTitle = myPageAS.GetString(802, "ptmsgs_portalcommonmsgs");
        	String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
        	String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
        	
        	String strASName = "EditMyPortalPage"; 
        	int nUserID = TaskAPIUIUser.GetCurrentUserID(myPageAS);
        	
        	url = new CommonOpenerOpenASURL(strURLTitle, strApplBaseURL, strASName, nUserID);	
        	// One-click creation uses its own control value and sends no editorType.
        	url.AddControlParameter("control", "EditPageCreateDefault");
        	url.AddControlParameter("CreateMyPage", XPConvert.ToString(true));
        	url.AddControlParameter("parentid", myPageAS.GetSpaceID());
        	url.AddControlParameter("parentname", myPageAS.GetName());
        	url.SetURLImageType(PTImageType.ACTION_MYPAGE_NEW, strImageServerURL);
        }
        
        return url;
	}
 

    /**
     * Return the URL for editing the properties of the current MyPage.
     * 
     * @param owner
     *            owner activity space
     * @return URL for MyPage editor
     */
    public static IPTURL GetURLForEditMyPageEditor(AActivitySpace owner)
    {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
        AActivitySpace myPageAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
        if(myPageAS == null) 
        {
			return null; 
		}

        CommonOpenerOpenASURL url = null;

        if (TaskAPIUICommon.IsCurrentPageInEditDefaultProfileMode(myPageAS))
        {
	        // if the default profile is being customized then launch editor
	        // with the default profile hierarchy.
	        String strURLTitle = myPageAS.GetString(301, "ptmsgs_portalcommonmsgs");
	        String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
	        String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
	        String strASName = "PageEditor"; 
	        int nUserID = TaskAPIUIUser.GetCurrentUserID(myPageAS);
	        int nPageID = GetCurrentMyPageID(myPageAS);

	        url = new CommonOpenerOpenASURL(strURLTitle, strApplBaseURL, strASName, nUserID);
	        url.AddControlParameter("control", "EditorStart");
	        url.AddControlParameter("editorType", 2);
	        url.AddControlParameter("folderID", -nUserID);
	        // This matches the create branch except for editorType 2 and the objectID of the page
	        // being edited.
	        url.AddControlParameter("objectID", nPageID);
	        url.AddControlParameter("classID", 514);
	        url.AddControlParameter("dpID", nUserID);
	        url.AddControlParameter("parentid", myPageAS.GetSpaceID());
	        url.AddControlParameter("parentname", myPageAS.GetName());
	        url.SetURLImageType(PTImageType.ACTION_MYPAGE_NEW, strImageServerURL);
		} else if (IsMyPageActionsDisplayable(myPageAS, true)
		        && TaskAPIUIUser.IsAccessStyleStandard(myPageAS)) {
	        String strURLTitle = myPageAS
	                .GetString(301, "ptmsgs_portalcommonmsgs");
	        String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
	        String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
	        String strASName = "EditMyPortalPage";
	        int nUserID = TaskAPIUIUser.GetCurrentUserID(myPageAS);
	        int nPageID = GetCurrentMyPageID(myPageAS);

	        url = new CommonOpenerOpenASURL(strURLTitle, strApplBaseURL, strASName,
	                nUserID);
	        url.AddControlParameter("control",
	                "EditorStart");
	        // The properties editor receives the page as OpenerPageID, while the layout editor
	        // uses PageID and portlet selection uses SelectorObjectID. Each target space reads its
	        // own key.
	        url.AddControlParameter("OpenerPageID", nPageID);
	        url.AddControlParameter("editorType",
	                10);
	        url.AddControlParameter("parentid", myPageAS
	                .GetSpaceID());
	        url
	                .AddControlParameter("parentname", myPageAS
	                        .GetName());
	        url.SetURLImageType(PTImageType.ICON_EDIT_MENU, strImageServerURL);
		}

		return url;
	}

    /**
     * Return the URL for editing the column layout of the current MyPage.
     * 
     * @param owner
     *            parent activity space
     * @return URL for column layout editor
     */
    public static IPTURL GetURLForEditLayoutEditor(AActivitySpace owner)
    {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
        AActivitySpace myPageAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
        if(myPageAS == null) 
		{
			return null; 
		}

		CommonOpenerOpenASURL url = null;

		// The inverse of the IsAccessStyleStandard test in GetURLForEditMyPageEditor. Outside
		// default-profile editing, exactly one of the edit-properties and edit-layout actions can
		// appear, and both use message 301 as their title.
		if (IsMyPageActionsDisplayable(myPageAS, true)
		        && !TaskAPIUIUser.IsAccessStyleStandard(myPageAS)) {
	        String strURLTitle = myPageAS
	                .GetString(301, "ptmsgs_portalcommonmsgs");
	        String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
	        String strImgSvrURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
	        String strASName = "EditMyPageGadgetLayout";
	        int nUserID = TaskAPIUIUser.GetCurrentUserID(myPageAS);
	        int nPageID = GetCurrentMyPageID(myPageAS);

	        url = new CommonOpenerOpenASURL(strURLTitle, strApplBaseURL, strASName,
	                nUserID);
	        url.AddControlParameter("control",
	                "EditorStart");
	        url.AddControlParameter("PageID", nPageID);
	        url.AddControlParameter("editorType",
	                10);
	        url.AddControlParameter("parentid", myPageAS
	                .GetSpaceID());
	        url
	                .AddControlParameter("parentname", myPageAS
	                        .GetName());
	        url.SetURLImageType(PTImageType.ICON_EDIT_MENU, strImgSvrURL);
		}

		return url;
	}

    /**
     * Verify that the current user can customize the current MyPage. The user
     * must not be a guest (unless the default profile is being edited), the
     * MyPage feature must be enabled and the page must not be in preview mode.
     * 
     * @param owner
     *            activity space
     * @param bRequireMyPage
     *            true if the current page must be a MyPage
     * @return true if current user can customize MyPage
     */
    static boolean IsMyPageActionsDisplayable(AActivitySpace owner, boolean bRequireMyPage)
    {
        // guests can't customize pages unless the default profile is being edited
        if (TaskAPIUIUser.IsCurrentUserGuestUser(owner) 
            && !TaskAPIUICommon.IsCurrentPageInEditDefaultProfileMode(owner)) return false;

        // is MyPages feature enabled for this subportal?
        // is this the preview?
        if (IsMyPageFeatureEnabledInSubPortal(owner)
                && !TaskAPIUICommon.IsCurrentPageInPreviewMode(owner))
        {
            // is the MyPage the current page?
            if (bRequireMyPage)
            {
                return IsCurrentPageMyPage(owner);
            } else
            {
                return true;
            }
        } else
        {
            return false;
        }
    }

    /**
     * Return the URL for adding portlets to a MyPage.
     * 
     * @param owner
     *            owner activity space
     * @return return URL
     */
    public static IPTURL GetURLForAddMyPagePortletsEditor(AActivitySpace owner)
    {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
        AActivitySpace myPageAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
        if(myPageAS == null) 
        {
			return null; 
		}
        
        CommonOpenerOpenASURL url = null;

        if (IsMyPageActionsDisplayable(myPageAS, true))
        {
	        String strURLTitle = myPageAS.GetString(300, "ptmsgs_portalcommonmsgs");
	        String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
	        String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
	        String strASName = "GadgetSelection"; 
	        int nUserID = TaskAPIUIUser.GetCurrentUserID(myPageAS);
	        int nPageID = GetCurrentMyPageID(myPageAS);
	
	        url = new CommonOpenerOpenASURL(strURLTitle, strApplBaseURL, strASName, nUserID);
	        url.AddControlParameter("control", "EditorStart");
	        url.AddControlParameter("SelectorObjectID", nPageID);
	        url.AddControlParameter("editorType", 10);
	        url.AddControlParameter("parentid", myPageAS.GetSpaceID());
	        url.AddControlParameter("parentname", myPageAS.GetName());
	        url.SetURLImageType(PTImageType.ACTION_PORTLET_ADD, strImageServerURL);
		}

		return url;
	}

    /**
     * Return the URL for adding portlets to a MyPage from the flyout menu.
     * This method launches an activity as the child of the current activity.
     * 
     * @param owner
     *            parent activity space
     * @return the URL
     */
    public static IPTURL GetURLForAddMyPagePortletsFlyout(AActivitySpace owner)
    {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
        
		CommonOpenerOpenASURL url = null;

        // This uses the owner directly rather than GetMyPageOrCommunityAActivitySpace. The owner
        // becomes the parent of the FlyoutPortletSelection space, which later resolves the page ID
        // and name through that parent.
        if (IsMyPageActionsDisplayable(owner, true))
        {
	        String strURLTitle = owner.GetString(300, "ptmsgs_portalcommonmsgs");
	        String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
	        String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
	        String strASName = "FlyoutPortletSelection";
	        int nUserID = TaskAPIUIUser.GetCurrentUserID(owner);
	        int nPageID = GetCurrentMyPageID(owner);

	        url = new CommonOpenerOpenASURL(strURLTitle, strApplBaseURL, strASName, nUserID);
	        url.AddControlParameter("control", "EditorStart");
	        url.AddControlParameter("SelectorObjectID", nPageID);
	        url.AddControlParameter("editorType", 10);
	        // The owner's own ID and name are sent as the parent, so the selection opens as a
	        // child of the current activity space.
	        url.AddControlParameter("parentid", owner.GetSpaceID());
	        url.AddControlParameter("parentname", owner.GetName());
	        url.SetURLImageType(PTImageType.ACTION_PORTLET_ADD, strImageServerURL);
		}

		return url;
	}

    /**
     * Return an URL for editing MyPage portlet preferences.
     * 
     * @param owner
     *            owner activity space
     * @return edit URL
     */
    public static IPTURL GetURLForEditMyPagePortletPreferencesEditor(AActivitySpace owner)
    {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
        AActivitySpace myPageAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
        if(myPageAS == null) 
		{
			return null; 
		}

        CommonOpenerOpenASURL url = null;

		if (IsMyPageActionsDisplayable(myPageAS, true)) {
	        String strURLTitle = owner
	                .GetString(306, "ptmsgs_portalcommonmsgs");
	        String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
	        String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
	        String strASName = "EditGadgetPrefs";
	        int nUserID = TaskAPIUIUser.GetCurrentUserID(myPageAS);
	        int nPageID = GetCurrentMyPageID(myPageAS);

	        url = new CommonOpenerOpenASURL(strURLTitle, strApplBaseURL, strASName,
	                nUserID);
	        url.AddControlParameter("control",
	                "EditorStart");
	        // The preferences editor expects the page under PortletsPageID.
	        url.AddControlParameter("PortletsPageID", nPageID);
	        url.AddControlParameter("editorType",
	                10);
	        url.AddControlParameter("parentid", myPageAS
	                .GetSpaceID());
	        url
	                .AddControlParameter("parentname", myPageAS
	                        .GetName());
	        url.SetURLImageType(PTImageType.ACTION_PORTLET_PREF, strImageServerURL);
		}

		return url;
	}

    /**
     * Return a URL action for deleting the current MyPage.
     * 
     * @param owner
     *            owner activity space
     * @return action URL
     */
    public static IPTURL GetURLForDeleteCurrentMyPageAction(AActivitySpace owner)
    {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
        AActivitySpace myPageAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
        if(myPageAS == null) 
		{
			return null; 
		}

        CommonOpenerOpenASURL url = null;

        if (IsMyPageActionsDisplayable(myPageAS, true))
        {

            // don't allow deletion if this is the only MyPage
            IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);
            // This is a second query for the page list in the same menu build; the create actions
            // run their own through IsMaxMyPageLimitReached.
            IPTQueryResult qrMyPages = TaskAPIServerMyPages.GetMyPages(ptSession);
            // Deletion is offered only when more than one MyPage exists, so a user with a single
            // MyPage never sees a delete action.
            if (qrMyPages.RowCount() > 1)
            {
	            String strURLTitle = myPageAS.GetString(303, "ptmsgs_portalcommonmsgs");
	            String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
	            String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
	            String strASName = "MyPage";
	            int nUserID = TaskAPIUIUser.GetCurrentUserID(myPageAS);
	            int nPageID = GetCurrentMyPageID(myPageAS);
	
	            url = new CommonOpenerOpenASURL(strURLTitle, strApplBaseURL, strASName, nUserID);
	            // The delete request goes back to the MyPage activity space itself with the
	            // DeletePage control and the current page ID.
	            url.AddControlParameter("control", "DeletePage");
	            url.AddControlParameter("PageID", nPageID);
	            url.AddControlParameter("parentid", myPageAS.GetSpaceID());
	            url.AddControlParameter("parentname", myPageAS.GetName());
	            url.SetURLImageType(PTImageType.ACTION_DELETE_MENU, strImageServerURL);
            }
		}
        return url;
	}

    /**
     * Return the ID of the MyPage. There are two ways of determining the ID:
     * 1) via the MyPortal page model 2) via the parent space of a flyout
     * portlet selection activity space. Returns 0 if neither applies.
     */
    public static int GetCurrentMyPageID(AActivitySpace owner)
    {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
        int nCurrPageID = 0;

        if (TaskAPIUICommon.GetMyPortalPageModelExists(owner))
        {
            MyPortalModel ptModel = TaskAPIUICommon.GetMyPortalPageModel(owner);
            nCurrPageID = ptModel.GetPageID();
        } else
        {
        	// Climbs the same way as GetCurrentMyPageName, and any other space without the model
        	// leaves the ID at 0.
        	if ("FlyoutPortletSelection".equals(TaskAPIUICommon.GetActivitySpaceName(owner)))
            {
                nCurrPageID = GetCurrentMyPageID(owner.GetParentSpace());
            }
        }

        return nCurrPageID;
    }

    /**
     * Return a MyPage ID from a URL.
     * 
     * @param ptURL
     *            portal URL
     * @return MyPage ID, or 0 if it is missing or not a number
     */
    public static int GetMyPageIDFromPTURL(IPTURL ptURL)
    {
        if (null == ptURL) { return 0; }
        int nPageID = 0;
        String strPageID = ptURL.GetData("PageID");
        if (null != strPageID)
        {
            try
            {
                // A value that isn't an integer, such as "12abc", is swallowed and leaves the
                // result at 0. Callers therefore see 0 for a null URL, a missing PageID and a
                // malformed one alike.
                nPageID = XPConvert.ToInteger(strPageID);
            } catch (XPFormatException e)
            {
            }
        }
        return nPageID;
    }

}
