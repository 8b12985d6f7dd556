/*
 * Turns each entry of a compound list iterator into an HTML link element, chosen by the entry's
 * numeric type. GetEntry and GetEntryAtIndex fetch a ListEntry from the wrapped list, and
 * GetURLFromListEntry applies the label limit, then dispatches to one protected Create method per
 * type. Each Create method builds an HTMLAnchor or an ASURL and calls the matching SetImage
 * overload before the label, so images come before the text. The new-window preference is read
 * once in the constructor and shared by the document and full-URL builders, while
 * SetLabelMaxLength and SetShowImages affect only entries built after they are called.
 */
package com.lansadex.portalpages.common.mediator;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.portaluiinfrastructure.compoundlist.ListEntry;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.taskapi.portalui.TaskAPIUICommunity;
import com.lansadex.taskapi.portalui.TaskAPIUIDirectory;
import com.lansadex.taskapi.portalui.TaskAPIUIMyPages;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;

public class CListURLFullMediator implements ICPListIterator
{

    /**
     * One logger shared by every instance; builders log failures here and still return their
     * partly built element.
     */
    private static OpenLogger log =  OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.mediator.CListURLFullMediator");
    private AActivitySpace m_aspace;
    private ICPListEntryIterator m_list;
    /**
     * Holds "0" unless the personal setting supplies a value; only the exact string "1" makes
     * document and full-URL links open in a new window.
     */
    private String m_strOpenDocInNewWindow;
    /**
     * Reserved width for an entry's images. SetImage for anchors pads any smaller total image
     * width up to this value with a spacer.
     */
    public static final int IMAGE_SPACE_WIDTH = 24;
    /**
     * Wider reserved width used when the images already fill 24 or more; a total from 24 to 30 is
     * padded up to 30.
     */
    public static final int ACTIONIMAGE_SPACE_WIDTH = 30;

    /**
     * Applied to each entry as its truncation length just before the link is built, so a change
     * affects only entries fetched later.
     */
    private int m_nLabelMaxLength = 20;
    private boolean m_bShowImages = true;

    /**
     * The list is kept, not copied, so other holders of the same iterator share its position with
     * this mediator.
     */
    public CListURLFullMediator(AActivitySpace aspace, ICPListEntryIterator list)
    {
        m_list = list;
        m_aspace = aspace;
    	list.GetIterator();

        m_strOpenDocInNewWindow = "0";
        try
        {
            // Any exception from the settings lookup is logged as a warning and the default "0" is
            // kept, so construction never fails here.
            Object objSetting = PTPersonalSettingsHelper.GetPersonalSettingValue("strOpenNewWin", m_aspace);
            if (null != objSetting)
                m_strOpenDocInNewWindow = XPConvert.ToString(objSetting);
        }
        catch (Exception e)
        {
           log.Warn(e, "Document preference has not been set for this user, documents will be opened on the main window.");
        }
    }

    /**
     * Builds the element for the list's current entry; a type with no case in GetURLFromListEntry
     * gives null.
     */
    public Object GetEntry()
    {
	   	 ListEntry entry = m_list.GetEntry();

         return GetURLFromListEntry(entry);
    }

    public Object GetEntryAtIndex(int nIndex)
    {
	   	 ListEntry entry = m_list.GetEntryAtIndex(nIndex);

         return GetURLFromListEntry(entry);
    }

    /**
     * Reads only the type code of the current entry without building an element, which lets
     * subclasses decide whether to call GetEntry at all.
     */
    public int GetEntryType()
    {
        ListEntry entry = m_list.GetEntry();

        return entry.GetType();
    }

    /**
     * Like GetEntryType but for the entry at nIndex.
     */
    public int GetEntryTypeAtIndex(int nIndex)
    {
        ListEntry entry = m_list.GetEntryAtIndex(nIndex);

        return entry.GetType();
    }

    public ICPListEntryIterator GetList()
    {
        return m_list;
    }

    /**
     * Advances the wrapped list; the result is the list's own answer, with no check made here.
     */
    public boolean Next()
    {
        return m_list.Next();
    }

    public void SetLabelMaxLength(int nMax)
    {
        m_nLabelMaxLength = nMax;
    }

    public void SetShowImages(boolean bShow)
    {
         m_bShowImages = bShow;
    }


    // Helper functions

    protected HTMLAnchor CreateCommPageASURL(ListEntry entry) {
        String label = entry.GetLabel();
        int nCommID = entry.GetCommunityID();
        int nPageID = entry.GetPageID();
        int nProfileID = entry.GetProfileID();
	   	String strURL = null;
	   	
	   	HTMLAnchor anchor = new HTMLAnchor("");

        try
        {
            // Gets an opener URL for the community page; a profile ID of -1 means none, so the
            // ProfileID control parameter is added only for other values.
            IPTURL url = TaskAPIUICommunity.CreateCommunityPageCommonOpenerURL(m_aspace, nCommID, nPageID, label);
            
            if(-1 != nProfileID)
            	url.AddControlParameter("ProfileID", nProfileID);

			// If an HTMLException is thrown from here on, the anchor is still returned, possibly
			// with an empty href or without its label.
			anchor.SetHRef(url.GetFullURL());
			SetImage(anchor, entry);
        	anchor.AddInnerHTMLString(label);
        }
        catch (HTMLException he)
        {
           log.Error("Error adding String to ASURL");
        }

        return anchor;
    }

    protected ASURL CreateSiteMapRootASURL(ListEntry entry)
    {
        String label = entry.GetLabel();
        int nCommID = entry.GetCommunityID();
        int nMode = entry.GetMode();
        boolean bIsPreview = entry.GetIsPreview();

        ASURL asURL = new ASURL(m_aspace);

        try
        {
            // Opens the link in a new "SiteMap" space with control "SetSiteMap"; Preview is added
            // as a bare argument with no value, and only when the entry is a preview.
            asURL.SetLinkCreateNewSpace("SiteMap", m_aspace);
            asURL.SetControl("SetSiteMap");
            asURL.AddControlArgument("CommunityID", nCommID);
            asURL.AddControlArgument("Mode", nMode);
            if(bIsPreview)
            {
                asURL.AddControlArgument("Preview");
            }
            SetImage(asURL, entry);
            asURL.AddInnerHTMLString(label);
        }
        catch (HTMLException he)
        {
           log.Error("Error adding String to ASURL");
        }

        return asURL;
    }

    protected HTMLAnchor CreateDirPageASURL(ListEntry entry)
    {
        String label = entry.GetLabel();
        int nMode = entry.GetMode();
        int nFolderID = entry.GetFolderID();
	   	String strURL = null;

        HTMLAnchor anchor = new HTMLAnchor("");

        try
        {

            // The folder URL comes from the directory opener using the entry's label, mode and
            // folder ID.
            strURL = TaskAPIUIDirectory.CreateCommonOpenerDirectoryFolderURL(m_aspace, label, nMode, nFolderID).GetFullURL();	
            anchor.SetHRef(strURL);
			SetImage(anchor, entry);
            anchor.AddInnerHTMLString(label);
        }
        catch (HTMLException he)
        {
           log.Error("Error adding String to ASURL");
        }

        return anchor;
    }

    protected HTMLAnchor CreateDocHTMLAnchor(ListEntry entry)
    {
        String label = entry.GetLabel();
        int nDocID = entry.GetPageID();

        ConfigHelper.GetApplicationBaseURL(m_aspace);
        ((IPTSession)m_aspace.GetUserSession()).GetSessionInfo().GetCurrentUserID();

        // The entry's page ID serves as the object ID passed to the opener.
        HTMLAnchor anchor = new HTMLAnchor(PTOpenerLinks.GetOpenerURLOpenObjID(18, nDocID, 2, m_aspace));
        SetImage(anchor, entry);

        anchor.AddInnerHTMLString(label);

        // Only the exact setting "1" adds target _blank; any other value keeps the document in the
        // current window.
        if( (null != m_strOpenDocInNewWindow) && m_strOpenDocInNewWindow.equals("1") )
            anchor.SetTarget("_blank");

        return anchor;
    }

    protected ASURL CreateEditorASURL(ListEntry entry)
    {
        String label = entry.GetLabel();
        String editorSpace = entry.GetEditorAS();
        String control = entry.GetControl();
        String strPage = entry.GetPage();
        String strEditorType = entry.GetEditorType();
        String[] paramNames = entry.GetParamNames();
        String[] paramValues = entry.GetParamValues();
        ASURL asURL = new ASURL(m_aspace);

        try
        {
            // Each editor link creates a new space named by the entry; control, display page and
            // editorType are each set only when present.
            asURL.SetLinkCreateNewSpace(editorSpace, m_aspace);

            if (null != control)
                asURL.SetControl(control);

            if (null != strPage)
                asURL.SetDisplayPage(strPage);

            if (null != strEditorType)
                asURL.AddControlArgument("editorType", strEditorType);


            // paramValues is indexed in step with paramNames, so it needs at least as many
            // elements; a null paramNames adds no arguments.
            if (null != paramNames)
            {
                for(int i = 0; i < paramNames.length; i++)
                    asURL.AddControlArgument(paramNames[i],paramValues[i] );
            }
            SetImage(asURL, entry);
            asURL.AddInnerHTMLString(label);
        }
        catch (Exception he)
        {
            log.Error("Error adding String to ASURL");
        }

        return asURL;
    }


    /**
     * Same as CreateFullURLHTMLAnchor except that the new-window preference is never applied here.
     */
    protected HTMLAnchor CreateFullInternalURLHTMLAnchor(ListEntry entry)
    {
          String label = entry.GetLabel();
          String url = entry.GetFullURL();

          HTMLAnchor anchor = new HTMLAnchor(url);
          SetImage(anchor, entry);
          anchor.AddInnerHTMLString(label);

          return anchor;
    }

    protected HTMLAnchor CreateFullURLHTMLAnchor(ListEntry entry)
    {
        String label = entry.GetLabel();
        String url = entry.GetFullURL();

        HTMLAnchor anchor = new HTMLAnchor(url);
        SetImage(anchor, entry);

        anchor.AddInnerHTMLString(label);

        if( (null != m_strOpenDocInNewWindow) && m_strOpenDocInNewWindow.equals("1") )
            anchor.SetTarget("_blank");

        return anchor;
    }

    protected ASURL CreateGenericASURL(ListEntry entry)
    {
        ASURL asURL = new ASURL(m_aspace);

        String label = entry.GetLabel();
        String strAS = entry.GetEditorAS();
        String[] paramNames = entry.GetParamNames();
        String[] paramValues = entry.GetParamValues();

        int nNewASType = entry.GetNewASType();

        // Type 0 always creates a new space and type 2 reuses a cached one; any other value sets
        // no space and leaves the ASURL link target as constructed.
        switch (nNewASType)
        {
			case 0:
                asURL.SetLinkCreateNewSpace(strAS, m_aspace);
                break;
            case 2:
                asURL.SetLinkGetSpaceIfCached(strAS, m_aspace);
                break;
            default:
                break;
        }

        if (null != paramNames)
        {
            for(int i = 0; i < paramNames.length; i++)
                asURL.AddControlArgument(paramNames[i],paramValues[i] );
        }

        // Unlike the other ASURL builders, nothing here catches an exception.
        SetImage(asURL, entry);
        asURL.AddInnerHTMLString(label);

        return asURL;
    }

   protected HTMLAnchor CreateMyPageASURL(ListEntry entry)
   {
        String label = entry.GetLabel();
        int nPageID = entry.GetPageID();
   	   	String strURL = null;

        HTMLAnchor anchor = new HTMLAnchor("");

        try
        {

		   	// Unlike the community and directory builders, the image is added before the href is
		   	// set; both end inside the anchor either way.
		   	strURL = TaskAPIUIMyPages.CreateMyPageCommonOpenerURL(m_aspace, nPageID, label).GetFullURL();
			SetImage(anchor, entry);
			anchor.SetHRef(strURL);
			anchor.AddInnerHTMLString(label);
        }
        catch (HTMLException he)
        {
           log.Error("Error adding String to ASURL");
        }

		return anchor;
   }


    protected ASURL CreatePrefsASURL(ListEntry entry)
    {
        ASURL asURL = new ASURL(m_aspace);

        String label = entry.GetLabel();
        String strPage = entry.GetPage();

        try
        {
            // Reuses the cached "PortalSettings" space and shows the page named by the entry.
            asURL.SetLinkGetSpaceIfCached("PortalSettings", m_aspace);
            asURL.SetDisplayPage(strPage);
            SetImage(asURL, entry);
            asURL.AddInnerHTMLString(label);
        }
        catch (HTMLException he) {
           log.Error("Error adding String to ASURL");
        }
        return asURL;
    }

    protected ASURL CreateStringLabelASURL(ListEntry entry)
    {
        ASURL asURL = new ASURL(m_aspace);
        String label = entry.GetLabel();
        SetImage(asURL, entry);
        // Renders the label as text with no link, after any image added by SetImage.
        asURL.SetNoLinkLabelString(label);

        return asURL;
    }

    protected HTMLAnchor CreateUserHTMLAnchor(ListEntry entry)
    {
        String label = entry.GetLabel();
        // The entry's page ID serves as the user ID passed to the opener.
        int nUserID = entry.GetPageID();

        ConfigHelper.GetApplicationBaseURL(m_aspace);
        ((IPTSession)m_aspace.GetUserSession()).GetSessionInfo().GetCurrentUserID();
        HTMLAnchor anchor = new HTMLAnchor(PTOpenerLinks.GetOpenerURLOpenObjID(1, nUserID, 2, m_aspace));
        SetImage(anchor, entry);

        anchor.AddInnerHTMLString(label);

        return anchor;
    }


    protected void SetImage(ASURL url, ListEntry entry)
    {
        PTImageType image = entry.GetImage();
        PTImageType image2 = entry.GetImage2();

        // Nothing is added when the entry has no primary image or images are switched off; a
        // second image alone is never shown.
        if (null == image || !m_bShowImages)
            return;

        try
        {
            HTMLImg htmlImg = null;

            // The construct factory returns an image element that is pointed at the image server
            // and given the entry's encoded alt text.
            htmlImg = (HTMLImg)UIConstructFactory.GetConstruct(image, true, m_aspace).GetHTMLElement();

            htmlImg.SetImgBaseUrl(ConfigHelper.GetImageServerBaseURL(m_aspace));
            htmlImg.SetAlt(entry.GetImageAltTextEncoded());

            htmlImg.SetAlign("top");
            htmlImg.SetBorder("0");
            url.AddInnerHTMLElement(htmlImg);

            if(null != image2)
            {
                htmlImg = (HTMLImg)UIConstructFactory.GetConstruct(image2, true, m_aspace).GetHTMLElement();
                htmlImg.SetImgBaseUrl(ConfigHelper.GetImageServerBaseURL(m_aspace));
                htmlImg.SetAlt(entry.GetImageAltTextEncoded());
                htmlImg.SetAlign("top");
                htmlImg.SetBorder("0");
                url.AddInnerHTMLElement(htmlImg);
            }
            // The link title is set only after every image is added, so an exception leaves the
            // title unset while keeping any images already added.
            url.SetLinkTitle(entry.GetImageAltTextEncoded());
        }
        catch (Exception e)
        {
            log.Error(e, "Exception forming HTMLImg component of editor link: " + e.getMessage());
        }
        return;
    }

    protected void SetImage(HTMLAnchor anchor, ListEntry entry)
    {
        PTImageType image = entry.GetImage();
        PTImageType image2 = entry.GetImage2();
      	int nTotalWidth = 0;

        // Same early return as the ASURL overload: no primary image, or images off, means no
        // images and no spacer.
        if (null == image || !m_bShowImages)
            return;

        try
        {
            HTMLImg htmlImg = null;

            htmlImg = (HTMLImg)UIConstructFactory.GetConstruct(image, true, m_aspace).GetHTMLElement();
            // Sums the widths of the images as they are added so the spacer below can pad up to a
            // reserved width.
            nTotalWidth = nTotalWidth + XPConvert.ToInteger(htmlImg.GetWidth());

            htmlImg.SetImgBaseUrl(ConfigHelper.GetImageServerBaseURL(m_aspace));
            htmlImg.SetAlt(entry.GetImageAltTextEncoded());
            htmlImg.SetAlign("top");
            htmlImg.SetBorder("0");

            anchor.AddInnerHTMLElement(htmlImg);
            // The title is set right after the first image, so it stays even if adding the second
            // image fails.
            anchor.SetTitle(entry.GetImageAltTextEncoded());

            if(null != image2)
            {
                htmlImg = (HTMLImg)UIConstructFactory.GetConstruct(image2, true, m_aspace).GetHTMLElement();
             	nTotalWidth = nTotalWidth + XPConvert.ToInteger(htmlImg.GetWidth());
                htmlImg.SetImgBaseUrl(ConfigHelper.GetImageServerBaseURL(m_aspace));
                htmlImg.SetAlt(entry.GetImageAltTextEncoded());
                htmlImg.SetAlign("top");
                htmlImg.SetBorder("0");

                anchor.AddInnerHTMLElement(htmlImg);
            }
            
            // pad the images with a spacer up to the reserved width
            if(nTotalWidth < IMAGE_SPACE_WIDTH)
            {
            	// Example: a single 16-wide image gives a total of 16, under 24, so a spacer 8
            	// wide and 1 high follows it.
            	htmlImg =  LansadexHelpers.GetSpacerImage(XPConvert.ToString(IMAGE_SPACE_WIDTH - nTotalWidth), "1");
            	htmlImg.SetImgBaseUrl(ConfigHelper.GetImageServerBaseURL(m_aspace));
                anchor.AddInnerHTMLElement(htmlImg);
            }
            else if(nTotalWidth >= IMAGE_SPACE_WIDTH && nTotalWidth <= ACTIONIMAGE_SPACE_WIDTH)
            {
            	// Example: images 16 and 10 wide total 26, so a 4-wide spacer brings them to 30;
            	// exactly 24 gets a 6-wide spacer, and a total above 30 gets none.
            	htmlImg =  LansadexHelpers.GetSpacerImage(XPConvert.ToString(ACTIONIMAGE_SPACE_WIDTH - nTotalWidth), "1");
            	htmlImg.SetImgBaseUrl(ConfigHelper.GetImageServerBaseURL(m_aspace));
                anchor.AddInnerHTMLElement(htmlImg);
            }
            
        }
        catch (Exception e)
        {
            log.Warn(e, "Exception forming HTMLImg component of editor link: " + e.getMessage());
        }
        return;
    }

    private HTMLElement GetURLFromListEntry(ListEntry entry)
    {
        // The limit is set on the entry before any builder reads its label.
        entry.SetTruncationLength(m_nLabelMaxLength);

        HTMLElement url = null;
        // builds the element for the entry's link type
        switch(entry.GetType())
        {
            // Type 100 is the plain label with no link; the ASURL-based builders (100, 105, 106,
            // 107, 110) are converted to HTML elements here, while the others already return
            // anchors.
            case 100:
                url = CreateStringLabelASURL(entry).GetURLAsHTMLElement();
                break;

            case 101:
                url =CreateFullURLHTMLAnchor(entry);
                break;

            case 102:
                url = CreateCommPageASURL(entry);
                break;

            case 103:
                url = CreateMyPageASURL(entry);
				break;

            case 104:
                url = CreateDirPageASURL(entry);
                break;

            case 105:
                url = CreateEditorASURL(entry).GetURLAsHTMLElement();
                break;

            case 106:
                url = CreatePrefsASURL(entry).GetURLAsHTMLElement();
                break;

            case 107:
                url = CreateGenericASURL(entry).GetURLAsHTMLElement();
                break;

            case 108:
                url = CreateDocHTMLAnchor(entry);
                break;

            case 109:
                url = CreateUserHTMLAnchor(entry);
                break;

            case 110:
                url = CreateSiteMapRootASURL(entry).GetURLAsHTMLElement();
                break;

            case 111:
                url = CreateFullInternalURLHTMLAnchor(entry);
                break;

            // An unknown type is logged and null is returned to the caller.
            default:
               log.Error("Entry created with unsupported link type.");
               break;
        }
        return url;
    }
}
