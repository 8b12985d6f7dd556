package com.lansadex.portalpages.browsing.myportal;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.NavigationModel;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletView;
import com.lansadex.portaluiinfrastructure.layout.LayoutService;
import com.lansadex.portaluiinfrastructure.layout.Layouts;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.uiinfrastructure.web.PerfCounters;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLMeta;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * @Purpose
 * The MyPortalDP is the DP for the MyPages Control. This
 * DP is responsible for putting the body of the My Pages section onto the
 * page.
 */
public class MyPortalDP
extends LansadexDP
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent(
            "Portal_Browsing"),
            MyPortalDP.class.getName());
    /**
     * The name of this system object. Also the name of the
     * same publicly available model used in MVC filters
     */
    public static final String STR_MVC_CLASS_NAME = "MyPortal";

    /** When added to a URL, indicates to the server to auto refresh. */
    public static final String AUTOREFRESH = "autorefresh=1";

    /** HTML attribute refresh often used within HTML Meta tags. */
    public static final String REFRESH = "refresh";

    /** Empty String constant */
    public static final String EMPTYSTRING = "";

    /**
     * Returns the name of this system object.
     */
    @Override
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * @param _parent
     */
    @Override
    public void Init(AActivitySpace _parent)
    {
        super.Init(_parent);
        _parent.SetHelpTopic("PT_MyPages");
    }

    /**
     * Allows derived DP classes to insert html content such as the Chrome banner or External Links Bar.
     * This method gets called within the OuterHeader area.
     * @return a HTMLElement object to be placed below the subheader.
     */
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(
                1448,
                "ptmsgs_portalbrowsingmsgs"),  m_asOwner);
    }

    /**
     * Returns the sub-title, at this level this is the name of the current page.
     * @return The title of the page
     */
    @Override
    public String GetSubtitleForBanner()
    {
        NavigationModel modelNavigation = (NavigationModel) m_asOwner.GetModel("NavigationModel");//$NON-NLS-1$
        String strPageName = ""; //$NON-NLS-1$
        strPageName = modelNavigation.GetCurPageName();
        return strPageName;
    }

    /**
     * Returns the title, at this level this is the community name on a community page
     * and the My Pages title on a my page.
     * @return The title of the page
     */
    @Override
    public String GetTitleForBanner()
    {
        NavigationModel modelNavigation = (NavigationModel) m_asOwner.GetModel("NavigationModel"); //$NON-NLS-1$
        String strTitle = "";    //$NON-NLS-1$
        // The community check wins over the My Page check. A page that is neither gets an empty
        // title.
        if (modelNavigation.IsCommunityPage()) {
           strTitle = modelNavigation.GetCurCommunityName();
        } else if(modelNavigation.IsMyPage()) {
            strTitle = m_asOwner.GetString(672, "ptmsgs_portalbrowsingmsgs");   //$NON-NLS-1$
        }
        return strTitle;
    }

    /**
     * Returns the banner title on a community page, otherwise the banner sub-title.
     *
     * @return The title of the page
     */
    @Override
    public String GetFormTitle()
    {
        MyPortalModel model = (MyPortalModel) m_asOwner.GetModel(STR_MVC_CLASS_NAME);
        // On a community page the form title is the community name; otherwise it is the current
        // page name.
        if (model.GetIsCommunityPage()) {
        	return GetTitleForBanner();
        } else {
        	return GetSubtitleForBanner();
        }
    }

    /**
     * This method allows for UI infrastructure to display an active model as a "page". If more than one model can be the
     * current "page", they will all implement the IContent interface, and the active model stored in WebManager will be
     *  written and displayed in this method.
     *
     * @return  A content element containing the contents of the currently active page.
     */
    @Override
    public HTMLElement PageDisplay()
    {
        //Increase the performance counter for the portal page community
        NavigationModel modelNavigation = (NavigationModel) m_asOwner.GetModel("NavigationModel");//$NON-NLS-1$
        // A separate counter is incremented for community pages and for My Pages, once per
        // display.
        if (modelNavigation.IsCommunityPage()) {
            PerfCounters.INSTANCE.IncrementCounter(5);
        } else {
        	//Increase the performance counter for the my portal page
        	PerfCounters.INSTANCE.IncrementCounter(7);
        }
        // Display the confirmation dialogs when needed
        MyPortalModel portalMod = (MyPortalModel) m_asOwner.GetModel(STR_MVC_CLASS_NAME);
        // Confirmation dialogs take precedence over page content. Join is checked before
        // unsubscribe, so if both are flagged only the join view is shown.
        if (portalMod.ShowJoinConfirmPage()) {
            return m_asOwner.GetView("CommunityInvitationJoin").Display();  //$NON-NLS-1$
        }
        if (portalMod.ShowUnsubscribeConfirmPage()) {
            return m_asOwner.GetView("CommunityUnsubscribe").Display(); //$NON-NLS-1$
        }
        // Check if we can display the page.
        if (portalMod.IsPageAvailable()) {
            // -1 means no customization names a layout web service. Any larger value forces the
            // portlet layout even when portlet layouts are disabled or the page does not use one.
            int webServId = LayoutService.getChooserInstance().GetLayoutWebService(Layouts.PORTLET, m_asOwner);
            if ((LayoutService.getChooserInstance().GetPortletLayoutsEnabled(m_asOwner) && portalMod.UsesPortletLayout())
                    || webServId > -1) {
                // If webServId is -1 then the portlet layout was chosen by the user and we have to get it from the model,
                // otherwise a customization was applied that specified which portlet layout to use, so simply use that.
                if (webServId == -1) {
                    webServId = portalMod.GetPortletLayoutId();
                    log.Debug("Using portlet layout on Portal page with id:" + portalMod.GetPageID() +
                            " and webservice id:" + webServId);
                } else {
                    log.Debug("Using portlet layout override from XD on Portal page with id:" + portalMod.GetPageID() +
                            " and webservice id:" + webServId);
                }
                HTMLElement portletsContent = DisplayLayout(webServId, false);
                // A null layout result becomes an HTML comment, so this path returns an element
                // rather than null.
                if (portletsContent == null) {
                    log.Info("No portlets layout contet was received from webservice id:" + webServId);
                    return new HTMLComment("No content was received for Portlets layout Area."); //$NON-NLS-1$
                }
                return portletsContent;
            } else {
                return m_asOwner.GetView("MyPortalContent").Display();
            }
        } else {
            log.Debug("Portal page " + portalMod.GetPageID() + " is not available."); //$NON-NLS-1$ // $NON-NLS-2$
            // An unavailable page yields null, unlike the empty-layout case above.
            return null;
        }
    }

    /**
     * This method returns any javascript that should be on the page. It is called towards the end of assembling of the content.
     *
     * @return  A content element containing the Javascript associated with this control, or null.
     */
    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        // Add any javascript needed by intrinsic portlets present on the page
        HTMLScriptCollection scripts = new HTMLScriptCollection();
        // The Section 508 access style gets no scripts, matching GetUseJavascript. In that case
        // the returned collection is empty but never null.
        if (m_asOwner.GetAccessStyle() != AccessStyles.SECTION_508) {
            scripts.AddInnerHTMLElement(m_asOwner.GetView("MyPortalContent").DisplayJavascript());
            IXPEnumerator enumViews = m_asOwner.GetViewsEnumerator();
            while (enumViews.MoveNext())
            {
                IView currentView = (IView) enumViews.GetCurrent();
                if (currentView instanceof IntrinsicPortletView) {
                    IntrinsicPortletView iPortletView = (IntrinsicPortletView) currentView;
                    // A failure in one portlet is logged and skipped, so the remaining portlets
                    // still contribute their scripts.
                    try {
                        HTMLScript portletJavascript = iPortletView.DisplayJavascript();
                        if (null != portletJavascript) {
                            scripts.AddInnerHTMLElement(portletJavascript);
                        }
                    } catch (Exception e) {
                        log.Error(e, "An error occured while trying to display the javascript for " + iPortletView.GetName());
                    }
                }
            }
        }
        return scripts;
    }

    /**
     * This is because MyPortalDP should provide option for metarefresh if the user has set his portal prefrences to do so
     * 
     * @return  A HTML Meta element
     */
    @Override
    public HTMLMeta GetMetaRefresh()
    {
        // Get MetaRefresh value from the personal settings
        Object ret = PTPersonalSettingsHelper.GetPersonalSettingValue("intMyPageRefreshRate", m_asOwner);
        // A missing setting or a value of zero means no refresh, and the method returns null.
        int iRefreshRate = 0;
        if (ret != null) {
            iRefreshRate = XPConvert.ToInteger(ret);
        }
        if (iRefreshRate != 0) {
            // Convert to meta content and stuff it with the value.
            String sRefreshrate = XPConvert.ToString(iRefreshRate * 60);
            // Set the META content
            XPStringBuilder metaContent = new XPStringBuilder(sRefreshrate);
            // Content has the form "<seconds>;URL=<target>". The setting is in minutes, so a rate
            // of 5 gives "300;URL=...".
            metaContent.Append(";URL="); //$NON-NLS-1$
            String strBaseURL = ConfigHelper.GetApplicationBaseURL(m_asOwner);
            String strEntryPoint = ConfigHelper.GetHTTPEntryPoint();
            String strRequestURL = m_asOwner.GetCurrentRequestURL();
            // If the entry point is not in the request URL, the base URL is used unchanged and no
            // "?" is added before the query string.
            int nStartIndex = XPStringUtility.IndexOf(strRequestURL, strEntryPoint);
            int nEndIndex = XPStringUtility.IndexOf(strRequestURL, "?");  //$NON-NLS-1$
            // If not found, the base URL is used as it is
            if (nStartIndex >= 0) {
                // Extract out the friendly info from the current URL. Be sure to account for the trailing / that the
                // base URL ends with, whence the subtraction of 1 from the length.
                nStartIndex += strEntryPoint.length();
                if (nEndIndex < 0) { // Really doubt this would happen but just in case, ensure we get something.
                    nEndIndex = strRequestURL.length();
                }
                // Friendly info is the text between the end of the entry point and the first "?".
                // For example, request ".../E/x/y?a=1" with entry point "E" gives "/x/y".
                String strFriendlyInfo = XPStringUtility.Substring(strRequestURL, nStartIndex, nEndIndex);
                // The last character of the base URL, its trailing slash, is dropped so the
                // friendly info's leading slash is not doubled.
                strBaseURL = XPStringUtility.Substring(strBaseURL, 0, strBaseURL.length() - 1) + strFriendlyInfo + "?"; //$NON-NLS-1$
            }
            metaContent.Append(strBaseURL);
            // Get arguments from inbound request, and add any that are not
            // already present by default:
            // autorefresh = 1
            String queryString = m_asOwner.GetCurrentHTTPRequest().GetQueryString();
            // A null query, an empty query or the literal text "null" all fall to the else branch,
            // which appends only "autorefresh=1".
            if (null != queryString && !queryString.equals("null") && !queryString.equals(EMPTYSTRING)) {
                // This is a plain substring test. When the flag is already present the query is
                // copied unchanged, so the flag is never repeated.
                if (XPStringUtility.IndexOf(queryString, AUTOREFRESH) == -1) {
                    metaContent.Append(queryString);
                    metaContent.Append("&"); //$NON-NLS-1$
                    metaContent.Append(AUTOREFRESH);
                } else {
                    metaContent.Append(queryString);
                }
            } else {
                metaContent.Append(AUTOREFRESH);
            }
            HTMLMeta metaRefresh = new HTMLMeta(metaContent.ToString());
            metaRefresh.SetHTTPEquiv(REFRESH);
            return metaRefresh;
        } else {
            return null;
        }
    }

    /**
     * This controls whether the base dp pagedisplay dynamically writes javascript files.
     * Override this and return false does not hide the javascript, this allows inheriting clases to bypass retuning auxjavascript if it is not needed.
     *
     * @return boolean true if aux javascript is available to be printed.
     */
    @Override
    public boolean GetUseJavascript()
    {
        // Same Section 508 rule as DisplayJavaScriptFromChild, so both agree on whether scripts
        // are written.
        return GetOwner().GetAccessStyle() != AccessStyles.SECTION_508;
    }
}
