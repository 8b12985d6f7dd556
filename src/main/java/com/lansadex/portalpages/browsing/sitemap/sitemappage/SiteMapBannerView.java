/*
 * Builds the HTML for the site map page's folder banner and, in edit mode only, a directory action
 * bar, plus the client-side JavaScript those buttons call. Init must run first, because every
 * other method reads the read-only site map model and the owning activity space that it stores.
 * Display asks the model for the mode, folder level, root status and edit access to decide which
 * buttons go into the banner's extension cell, and gives each button a URL built with ASURL. The
 * move and delete buttons call IsAnythingChecked, which DisplayJavascript emits along with the
 * tree opener, the single-folder picker and the checkbox collector. Failures are logged, and
 * whatever was built up to that point is returned.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapFolderPlugInView;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ElementName;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

/**
 * A view in the activity-space MVC scheme: the owning space calls Init with its model, then asks
 * for Display and DisplayJavascript output.
 */
public class SiteMapBannerView implements IView {
    /**
     * One shared logger for all instances, filed under the Portal_Browsing component.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), SiteMapBannerView.class.getName());
    public static final String STR_MVC_CLASS_NAME = "SiteMapBanner";
    private static final String JAVASCRIPT_SERVER_IPTTREE = "openServerIPTTree";
    /**
     * Serves two purposes: it is passed to the folder tree as its Submit argument, and it names
     * the generated JavaScript function that posts a move. The two uses must stay equal, or
     * submitting the tree would call a function that does not exist.
     */
    public static final String SERVER_SUBMIT = "PostFolderTree";
    /**
     * Sub-space key for the server tree space opened from DisplayJavascript.
     */
    public static final String SITEMAPFOLDERTREE = "SiteMapFolderTree";
    /**
     * Owning activity space, set by Init; it is used for localized strings, URL building,
     * construct lookup and the access style.
     */
    protected AActivitySpace m_asOwner;
    /**
     * Read-only site map model, set by Init; every branch in Display is decided by its answers.
     */
    protected ISiteMapModelRO m_asModel;

    /**
     * Returns a fresh, uninitialized view; the caller must still call Init before rendering.
     */
    public Object Create() {
        return new SiteMapBannerView();
    }

    /**
     * Returns one collection holding up to three parts in order: a hidden input, the folder
     * banner, and the directory action bar in edit mode. Each of the two larger parts has its own
     * try block, so a failure in one still lets the other render.
     */
    public HTMLElement Display() {
        HTMLElementCollection result = new HTMLElementCollection();
        try {
            // The hidden field is added before anything that can throw, so it is present even when
            // the banner fails.
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_IPTServerSpaceID", "");
            result.AddInnerHTMLElement(myInput);
            myInput.SetValue("");
            PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTBannerType.FOLDER, true, this.m_asOwner);
            ElementName eNameBanner = PTBannerType.FOLDER.GetElementName("banner_title_enid");
            // The folder name is wrapped in double quotes with a trailing space before it is
            // formatted into the localized title, so a folder named Sales becomes the argument
            // "Sales" followed by a space. This element is set through the HTML-encoded variant,
            // while the button titles below are set as raw HTML strings.
            myConstruct.ReplaceNestedElementsWithHTMLEncodedString(eNameBanner, XPResourceManager.FormatMessage(this.m_asOwner.GetString(181, "ptmsgs_portalbrowsingmsgs"), "\"" + this.m_asModel.GetCurrentFolderName() + "\"" + " "));
            // The display-in-portlet button appears only while editing a non-root folder. Its
            // click opens the URL through OpenLargePreviewWindow and returns false, so the anchor
            // itself does not navigate.
            if (this.m_asModel.IsEditMode() && !this.m_asModel.InRootFolder()) {
                ASURL displayInPorletURL = new ASURL(this.m_asOwner);
                displayInPorletURL.SetLinkCreateNewSpace("SiteMap", this.m_asOwner);
                displayInPorletURL.SetDisplayPage("DisplayInPortlet");
                displayInPorletURL.SetControl("DisplayInPortlet");
                // The new SiteMap space receives the page-loading flag, the community and the
                // current folder, so it can render that folder in a portlet.
                displayInPorletURL.AddControlArgument(DisplayInPortletControl.QS_PAGEISLOADING, 1);
                displayInPorletURL.AddControlArgument(DisplayInPortletControl.QS_COMMUNITYID, this.m_asModel.GetCommunityID());
                displayInPorletURL.AddControlArgument(DisplayInPortletControl.QS_FOLDERID, this.m_asModel.GetCurrentFolderID());
                PTConstruct myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.CONTENT_SNAPSHOT_HEADER, true, this.m_asOwner);
                ElementName elementName = PTButtonType.CONTENT_SNAPSHOT_HEADER.GetElementName("button_title_enid");
                myButtonConstruct.ReplaceNestedElementsWithHTMLString(elementName, this.m_asOwner.GetString(1860, "ptmsgs_portalbrowsingmsgs"));
                ConstructFactory.SetAltOnButtonImages(myButtonConstruct, this.m_asOwner.GetString(1860, "ptmsgs_portalbrowsingmsgs"));
                ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, this.m_asOwner.GetString(1860, "ptmsgs_portalbrowsingmsgs"));
                HTMLAnchor anchor = (HTMLAnchor) myButtonConstruct.GetNestedElement(PTButtonType.CONTENT_SNAPSHOT_HEADER.GetElementName("button_anchor_enid"));
                anchor.SetOnClick("OpenLargePreviewWindow('" + displayInPorletURL.GetURLAsString() + "');return false;");
                myConstruct.AddElementToNestedElement(PTBannerType.FOLDER.GetElementName("banner_extcell_enid"), myButtonConstruct.GetHTMLElement());
            }
            // In edit mode, the edit button opens a new SiteMapFolderEditor space on its LocNames
            // page. The editor arguments are fixed values, and objectID is the current folder.
            if (this.m_asModel.IsEditMode()) {
                ASURL editNameURL = new ASURL(this.m_asOwner);
                editNameURL.SetLinkCreateNewSpace("SiteMapFolderEditor", this.m_asOwner);
                editNameURL.SetDisplayPage("LocNames");
                editNameURL.SetControl("EditorStart");
                editNameURL.AddControlArgument("editorType", 2);
                editNameURL.AddControlArgument("classID", 515);
                editNameURL.AddControlArgument("EditType", 0);
                editNameURL.AddControlArgument("StartedInSiteMap", 1);
                editNameURL.AddControlArgument("objectID", this.m_asModel.GetCurrentFolderID());
                PTConstruct myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.EDIT_FOLDER_DIR_ACTIONBAR, true, this.m_asOwner);
                // Only the alt and title texts are set for this button; no title element is
                // replaced.
                PTButtonType.EDIT_DIR_ACTIONBAR.GetElementName("button_title_enid");
                ConstructFactory.SetAltOnButtonImages(myButtonConstruct, this.m_asOwner.GetString(965, "ptmsgs_portalbrowsingmsgs"));
                ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, this.m_asOwner.GetString(965, "ptmsgs_portalbrowsingmsgs"));
                HTMLAnchor anchor = (HTMLAnchor) myButtonConstruct.GetNestedElement(PTButtonType.EDIT_FOLDER_DIR_ACTIONBAR.GetElementName("button_anchor_enid"));
                anchor.SetOnClick("OpenLargePreviewWindow('" + editNameURL.GetURLAsString() + "');return false;");
                myConstruct.AddElementToNestedElement(PTBannerType.FOLDER.GetElementName("banner_extcell_enid"), myButtonConstruct.GetHTMLElement());
            }
            // Go-up appears only below the first folder level. Its URL reuses the cached space
            // with the SetSiteMap control and passes the current mode, so moving up keeps the page
            // in the same mode.
            if (this.m_asModel.GetCurrentFolderLevel() > 1) {
                PTConstruct myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.GO_UP, true, this.m_asOwner);
                ElementName elementName = PTButtonType.GO_UP.GetElementName("button_title_enid");
                myButtonConstruct.ReplaceNestedElementsWithHTMLString(elementName, "&nbsp;" + this.m_asOwner.GetString(957, "ptmsgs_portalbrowsingmsgs"));
                ConstructFactory.SetAltOnButtonImages(myButtonConstruct, this.m_asOwner.GetString(957, "ptmsgs_portalbrowsingmsgs"));
                ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, this.m_asOwner.GetString(957, "ptmsgs_portalbrowsingmsgs"));
                ASURL myURL = new ASURL(this.m_asOwner);
                myURL.SetLinkGetCachedSpace(this.m_asOwner);
                myURL.SetControl("SetSiteMap");
                int goUpFolderID = this.m_asModel.GetParentFolderID();
                myURL.AddControlArgument("CommunityID", this.m_asModel.GetCommunityID());
                myURL.AddControlArgument("FolderID", goUpFolderID);
                myURL.AddControlArgument("Mode", this.m_asModel.GetMode());
                HTMLAnchor anchor = (HTMLAnchor) myButtonConstruct.GetNestedElement(PTButtonType.GO_UP.GetElementName("button_anchor_enid"));
                // If the model reports a parent equal to the current folder, the anchor is
                // disabled instead of linked, which prevents a link that reloads the same folder.
                if (goUpFolderID != this.m_asModel.GetCurrentFolderID()) {
                    anchor.SetHRef(myURL.GetURLAsString());
                } else {
                    anchor.SetDisabled(true);
                }
                // The title is replaced a second time, now without the leading &nbsp;, so the
                // rendered label is the plain localized string.
                myButtonConstruct.ReplaceNestedElementsWithHTMLString(elementName, this.m_asOwner.GetString(957, "ptmsgs_portalbrowsingmsgs"));
                myConstruct.AddElementToNestedElement(PTBannerType.FOLDER.GetElementName("banner_extcell_enid"), myButtonConstruct.GetHTMLElement());
            }
            // Mode toggle: in edit mode a Browse button is added that sets Mode 0. It is disabled
            // only if the model also reports browse mode; otherwise it links back to the same
            // folder.
            if (this.m_asModel.IsEditMode()) {
                PTConstruct myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.BROWSE_HEADER, true, this.m_asOwner);
                ElementName elementName = PTButtonType.BROWSE_HEADER.GetElementName("button_title_enid");
                myButtonConstruct.ReplaceNestedElementsWithHTMLString(elementName, this.m_asOwner.GetString(963, "ptmsgs_portalbrowsingmsgs"));
                ConstructFactory.SetAltOnButtonImages(myButtonConstruct, this.m_asOwner.GetString(963, "ptmsgs_portalbrowsingmsgs"));
                ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, this.m_asOwner.GetString(963, "ptmsgs_portalbrowsingmsgs"));
                ASURL myURL = new ASURL(this.m_asOwner);
                myURL.SetLinkGetCachedSpace(this.m_asOwner);
                myURL.SetControl("SetSiteMap");
                myURL.AddControlArgument("CommunityID", this.m_asModel.GetCommunityID());
                myURL.AddControlArgument("FolderID", this.m_asModel.GetCurrentFolderID());
                myURL.AddControlArgument("Mode", 0);
                HTMLAnchor anchor = (HTMLAnchor) myButtonConstruct.GetNestedElement(PTButtonType.BROWSE_HEADER.GetElementName("button_anchor_enid"));
                if (this.m_asModel.IsBrowseMode()) {
                    anchor.SetDisabled(true);
                } else {
                    anchor.SetHRef(myURL.GetURLAsString());
                }
                myConstruct.AddElementToNestedElement(PTBannerType.FOLDER.GetElementName("banner_extcell_enid"), myButtonConstruct.GetHTMLElement());
            } else if (this.m_asModel.IsBrowseMode() && this.m_asModel.GetHasEditAccessToFolder() && this.m_asOwner.GetAccessStyle() == AccessStyles.STANDARD && !this.m_asModel.IsPreviewPage()) {
                PTConstruct myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.EDIT_HEADER, true, this.m_asOwner);
                ElementName elementName = PTButtonType.EDIT_HEADER.GetElementName("button_title_enid");
                myButtonConstruct.ReplaceNestedElementsWithHTMLString(elementName, this.m_asOwner.GetString(962, "ptmsgs_portalbrowsingmsgs"));
                ConstructFactory.SetAltOnButtonImages(myButtonConstruct, this.m_asOwner.GetString(962, "ptmsgs_portalbrowsingmsgs"));
                ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, this.m_asOwner.GetString(962, "ptmsgs_portalbrowsingmsgs"));
                ASURL myURL = new ASURL(this.m_asOwner);
                myURL.SetLinkGetCachedSpace(this.m_asOwner);
                myURL.SetControl("SetSiteMap");
                myURL.AddControlArgument("CommunityID", this.m_asModel.GetCommunityID());
                myURL.AddControlArgument("FolderID", this.m_asModel.GetCurrentFolderID());
                myURL.AddControlArgument("Mode", 1);
                HTMLAnchor anchor = (HTMLAnchor) myButtonConstruct.GetNestedElement(PTButtonType.EDIT_HEADER.GetElementName("button_anchor_enid"));
                if (this.m_asModel.IsEditMode()) {
                    anchor.SetDisabled(true);
                } else {
                    anchor.SetHRef(myURL.GetURLAsString());
                }
                myConstruct.AddElementToNestedElement(PTBannerType.FOLDER.GetElementName("banner_extcell_enid"), myButtonConstruct.GetHTMLElement());
            }
            // The banner is appended only after every button is in place; an exception above
            // leaves the result with just the hidden input.
            result.AddInnerHTMLElement(myConstruct.GetHTMLElement());
        } catch (Exception e) {
            // The exception is logged and swallowed so that the action bar below is still
            // attempted.
            log.Error(e, "SiteMapBannerView::Display. An exception occured.");
        }
        // The action bar exists only in edit mode, and it always holds create, move and delete
        // buttons, in that order.
        if (this.m_asModel.IsEditMode()) {
            try {
                PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTBannerType.DIRECTORY_ACTION_BAR, true, this.m_asOwner);
                PTConstruct createButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.CREATE_FOLDER_DIR_ACTIONBAR, true, this.m_asOwner);
                ElementName createElementName = PTButtonType.CREATE_FOLDER_DIR_ACTIONBAR.GetElementName("button_title_enid");
                ConstructFactory.SetAltOnButtonImages(createButtonConstruct, this.m_asOwner.GetString(958, "ptmsgs_portalbrowsingmsgs"));
                ConstructFactory.SetTitleOnButtonImages(createButtonConstruct, this.m_asOwner.GetString(958, "ptmsgs_portalbrowsingmsgs"));
                ASURL createFolderURL = new ASURL(this.m_asOwner);
                createFolderURL.SetLinkGetCachedSpace(this.m_asOwner);
                createFolderURL.SetDisplayPage("CreateFolderDP");
                createFolderURL.SetControl("SiteMapRepost");
                // The create button opens the cached space's CreateFolderDP page in a small
                // 400x180 popup named _blank1, reposting through SiteMapRepost with the
                // in_hi_PostToSelf argument shown.
                createFolderURL.AddControlArgument("in_hi_PostToSelf", 84);
                HTMLAnchor createAnchor = (HTMLAnchor) createButtonConstruct.GetNestedElement(PTButtonType.CREATE_FOLDER_DIR_ACTIONBAR.GetElementName("button_anchor_enid"));
                createAnchor.SetOnClick("window.open('" + createFolderURL.GetURLAsString() + "', '_blank1', 'location=no,menubar=no,height=180,width=400'); return false;");
                myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.GetElementName("banner_extcell_enid"), createButtonConstruct.GetHTMLElement());
                PTConstruct moveButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.MOVE_DIR_ACTIONBAR, true, this.m_asOwner);
                ElementName moveElementName = PTButtonType.MOVE_DIR_ACTIONBAR.GetElementName("button_title_enid");
                ConstructFactory.SetAltOnButtonImages(moveButtonConstruct, this.m_asOwner.GetString(966, "ptmsgs_portalbrowsingmsgs"));
                ConstructFactory.SetTitleOnButtonImages(moveButtonConstruct, this.m_asOwner.GetString(966, "ptmsgs_portalbrowsingmsgs"));
                HTMLAnchor moveAnchor = (HTMLAnchor) moveButtonConstruct.GetNestedElement(PTButtonType.MOVE_DIR_ACTIONBAR.GetElementName("button_anchor_enid"));
                // Move and delete share one client check: IsAnythingChecked(true) opens the folder
                // tree for a move, and IsAnythingChecked(false) posts a delete. Both return false
                // so the anchor does not follow its href.
                moveAnchor.SetOnClick("IsAnythingChecked(true);return false;");
                myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.GetElementName("banner_extcell_enid"), moveButtonConstruct.GetHTMLElement());
                PTConstruct deleteButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.DELETE_DIR_ACTIONBAR, true, this.m_asOwner);
                ElementName deleteElementName = PTButtonType.DELETE_DIR_ACTIONBAR.GetElementName("button_title_enid");
                ConstructFactory.SetAltOnButtonImages(deleteButtonConstruct, this.m_asOwner.GetString(960, "ptmsgs_portalbrowsingmsgs"));
                ConstructFactory.SetTitleOnButtonImages(deleteButtonConstruct, this.m_asOwner.GetString(960, "ptmsgs_portalbrowsingmsgs"));
                HTMLAnchor deleteAnchor = (HTMLAnchor) deleteButtonConstruct.GetNestedElement(PTButtonType.DELETE_DIR_ACTIONBAR.GetElementName("button_anchor_enid"));
                deleteAnchor.SetOnClick("IsAnythingChecked(false);return false;");
                myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.GetElementName("banner_extcell_enid"), deleteButtonConstruct.GetHTMLElement());
                // The plug-in view's action-bar HTML goes into the second extension cell, but only
                // for a non-root folder that is not a preview page. The owner must have a
                // SiteMapFolderPlugInView registered under that name, or the cast or call fails
                // and the whole action bar is lost to the catch below.
                if (!this.m_asModel.InRootFolder() && !this.m_asModel.IsPreviewPage()) {
                    SiteMapFolderPlugInView plugInView = (SiteMapFolderPlugInView) this.m_asOwner.GetView("SiteMapFolderPlugInView");
                    myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.GetElementName("banner_extcell2_enid"), plugInView.GetHTMLForActionBar(0));
                }
                // Appended after the banner, so the action bar renders beneath it.
                result.AddInnerHTMLElement(myConstruct.GetHTMLElement());
            } catch (Exception e) {
                log.Error(e, "SiteMapBannerView::Display.");
            }
        }
        return result;
    }

    /**
     * Emits one script element with six client functions. The move and delete buttons, the folder
     * tree's submit and DoFolderAction callers depend on their names. Only HTMLException is caught
     * here; anything else escapes to the caller.
     */
    public HTMLScript DisplayJavascript() {
        HTMLScript script = new HTMLScript("text/javascript");
        try {
            // Builds the tree URL: a new ServerTree space under the SiteMapFolderTree sub-space
            // key, rooted at the site map root ID, single selection (Multi false), submitting to
            // PostFolderTree.
            ASURL myURL = new ASURL(this.m_asOwner);
            myURL.SetLinkCreateNewSpace("ServerTree", this.m_asOwner);
            myURL.SetSubSpaceKey(SITEMAPFOLDERTREE);
            myURL.SetControl("ServerStartTree");
            myURL.AddControlArgument("InterfaceType", 2);
            myURL.AddControlArgument("InitData", this.m_asModel.GetSiteMapRootID());
            myURL.AddControlArgument("Multi", XPConvert.ToString(false));
            myURL.AddControlArgument("SelectMd", 1);
            myURL.AddControlArgument("Submit", SERVER_SUBMIT);
            myURL.AddControlArgument("Title", this.m_asOwner.GetString(967, "ptmsgs_portalbrowsingmsgs"));
            myURL.AddControlArgument("SubTitle", this.m_asOwner.GetString(968, "ptmsgs_portalbrowsingmsgs"));
            // ShowRoot is added last with no value, because openServerIPTTree appends strShowRoot
            // straight after the URL string. Adding any argument after it would separate this name
            // from the value supplied in the browser.
            myURL.AddControlArgument("ShowRoot");
            XPStringBuilder sb = new XPStringBuilder(100);
            // This is the function the tree calls on submit; it posts back with the move action
            // constant from SiteMapRepostControl.
            sb.Append("function " + SERVER_SUBMIT + "()\n");
            sb.Append("{\n");
            sb.Append("  postToSelf(").Append(SiteMapRepostControl.POSTTOSELF_ACTION_MOVE).Append(");\n");
            sb.Append("}\n");
            script.AddInnerHTMLString(sb.ToString());
            sb = new XPStringBuilder(200);
            // Opens the tree in window _blank3 with the shared tree window attributes. The URL
            // gets the runtime ShowRoot value, and then Hide carries the semicolon-terminated list
            // of checked folder values.
            sb.Append("function ").Append("openServerIPTTree").Append("(strShowRoot, checkedFolders)\n");
            sb.Append("{\n");
            sb.Append("    window.open('").Append(myURL.GetURLAsString()).Append("' + strShowRoot + '&").Append("Hide").Append("=' + checkedFolders, '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            sb.Append("}\n");
            script.AddInnerHTMLString(sb.ToString());
            sb = new XPStringBuilder(400);
            // Returns the value of exactly one checked in_cb_Folder box, or shows an alert and
            // returns 0. A multi-box form yields an array with a length; a single box is the
            // element itself, so it takes the second branch. Example: with boxes 5 and 9 both
            // checked, the count reaches 2, the loop breaks, and the result is the alert and 0.
            sb.Append("\nfunction ").Append("GetCheckedFolder").Append("()\n");
            sb.Append("{\n");
            sb.Append(" varBoxes = document.mainform.in_cb_Folder;\n");
            sb.Append("\tvarCount = 0;\n");
            sb.Append("\tvarSelectedFolder = 0;\n");
            sb.Append(" if ((varBoxes) && (varBoxes.length)) {\n");
            sb.Append("\t  for ( var i = 0; i < varBoxes.length; i++ ) {\n");
            sb.Append("\t    if ( varBoxes[i].checked == true ) {\n");
            sb.Append("\t\t  varCount++;\n");
            sb.Append("\t\t  if(varCount > 1) { \n");
            sb.Append("\t\t    break; \n");
            sb.Append("\t\t  } \n");
            sb.Append("\t\t  varSelectedFolder = varBoxes[i].value;\n");
            sb.Append("\t    }\n");
            sb.Append("\t  }\n");
            sb.Append(" } else if ((varBoxes) && (varBoxes.checked == true)) {\n");
            sb.Append("\t  varCount++;\n");
            sb.Append("\t  varSelectedFolder = varBoxes.value;\n");
            sb.Append(" }\n");
            sb.Append(" if (varCount == 1) {\n");
            sb.Append("\t  return varSelectedFolder;\n");
            sb.Append(" } else {\n");
            // The localized message is placed directly inside a single-quoted JavaScript literal.
            sb.Append("   alert('" + this.m_asOwner.GetString(970, "ptmsgs_portalbrowsingmsgs") + "');\n");
            sb.Append("   return 0;\n");
            sb.Append(" } \n");
            sb.Append("}\n\n");
            script.AddInnerHTMLString(sb.ToString());
            // The security editor URL ends with objectID and no value, so DoFolderAction can
            // append the chosen folder ID. For example, folder 42 yields the URL followed by 42.
            ASURL securityURL = new ASURL(this.m_asOwner);
            securityURL.SetLinkCreateNewSpace("SiteMapFolderEditor", this.m_asOwner);
            securityURL.SetDisplayPage("ObjectSecurity");
            securityURL.SetControl("EditorStart");
            securityURL.AddControlArgument("editorType", 2);
            securityURL.AddControlArgument("classID", 515);
            securityURL.AddControlArgument("EditType", 1);
            securityURL.AddControlArgument("StartedInSiteMap", 1);
            securityURL.AddControlArgument("objectID");
            sb = new XPStringBuilder(300);
            // Acts only when GetCheckedFolder found exactly one folder, since 0 means it has
            // already alerted. Action 2 opens object security for that folder; any other action
            // number does nothing.
            sb.Append("\nfunction DoFolderAction(nAction)\n");
            sb.Append("{\n");
            sb.Append("\t var nFolderID = GetCheckedFolder();\n");
            sb.Append("  if(nFolderID != 0) {\n");
            sb.Append("  \tswitch(nAction) \n");
            sb.Append(" \t{\n");
            sb.Append("  \t  case 2:\n");
            sb.Append("  \t\tOpenLargePreviewWindow('" + securityURL.GetURLAsString() + "' + nFolderID);\n");
            sb.Append("  \t\tbreak;\n");
            sb.Append("  \t  default:\n");
            sb.Append("  \t\tbreak;\n");
            sb.Append("  \t}\n");
            sb.Append("  \t}\n");
            sb.Append("}\n\n");
            script.AddInnerHTMLString(sb.ToString());
            sb = new XPStringBuilder(300);
            // Collects checked folders and checked links. With neither checked, it alerts. For a
            // delete, it posts back immediately. For a move, ShowRoot is 'false' if any link is
            // checked and 'true' if only folders are, and the checked folders are passed as the
            // list to hide.
            sb.Append("\nfunction IsAnythingChecked(bMove)\n");
            sb.Append("{\n");
            sb.Append("  varFolderChecked = IsSomethingChecked(document.mainform.in_cb_Folder);\n");
            sb.Append("  varLinkChecked = IsSomethingChecked(document.mainform.in_cb_Object);\n");
            sb.Append("  if(varFolderChecked != '' || varLinkChecked != '')\n");
            sb.Append("\t {\n");
            sb.Append("\t\tif(bMove) {\n");
            sb.Append("\t\t\tif(varLinkChecked) {\n");
            sb.Append("\t\t\t\topenServerIPTTree('false', varFolderChecked);\n");
            sb.Append("\t\t\t} else {\n");
            sb.Append("\t\t\t\topenServerIPTTree('true', varFolderChecked);\n");
            sb.Append("\t\t\t}\n");
            sb.Append("\t\t} else {\n");
            sb.Append("\t\t\tpostToSelf('81');\n");
            sb.Append("\t\t}\n");
            sb.Append("   } else {\n");
            sb.Append("\talert('" + this.m_asOwner.GetString(969, "ptmsgs_portalbrowsingmsgs") + "');\n");
            sb.Append("   }\n");
            sb.Append("}\n\n");
            script.AddInnerHTMLString(sb.ToString());
            sb = new XPStringBuilder(300);
            // Returns checked values as a semicolon-terminated string for a group, such as '3;7;'
            // for boxes 3 and 7. A lone checked box returns its bare value without a semicolon. A
            // missing or unchecked control returns an empty string, which callers treat as nothing
            // checked.
            sb.Append("function ").Append("IsSomethingChecked").Append("(varMultiButton)\n");
            sb.Append("{\n");
            sb.Append("\tvar arrCheckedItems = '';");
            sb.Append(" if ((varMultiButton) && (varMultiButton.length)) {\n");
            sb.Append("\t  for ( var i = 0; i < varMultiButton.length; i++ ) {\n");
            sb.Append("\t    if ( varMultiButton[i].checked == true ) {\n");
            sb.Append("\t\t  arrCheckedItems += varMultiButton[i].value + ';';\n");
            sb.Append("\t    }\n");
            sb.Append("\t  }\n");
            sb.Append("\t  return arrCheckedItems;\n");
            sb.Append(" } else if ((varMultiButton) && (varMultiButton.checked == true)) {\n");
            sb.Append("\t  return varMultiButton.value;\n");
            sb.Append(" }\n");
            sb.Append(" return '';\n");
            sb.Append("}\n\n");
            script.AddInnerHTMLString(sb.ToString());
        } catch (HTMLException he) {
            log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.getMessage());
        }
        return script;
    }

    /**
     * Builds an action-bar divider: a span with the divider style holding a 1x1 spacer image with
     * an empty alt and no border.
     */
    protected HTMLSpan GetHTMLForEmptyCellInActionBar() {
        HTMLSpan mySpan = new HTMLSpan();
        mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER, true, this.m_asOwner);
        HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
        myImage.SetAlt("");
        myImage.SetWidth("1");
        myImage.SetHeight("1");
        myImage.SetBorder("0");
        mySpan.AddInnerHTMLElement(myImage);
        return mySpan;
    }

    /**
     * Returns the same text as STR_MVC_CLASS_NAME.
     */
    public String GetName() {
        return "SiteMapBanner";
    }

    /**
     * Must be called before Display or DisplayJavascript, since both read these fields. The cast
     * requires an ISiteMapModelRO; any other model type throws ClassCastException here.
     */
    public void Init(IModelRO model, AActivitySpace parent) {
        this.m_asModel = (ISiteMapModelRO) model;
        this.m_asOwner = parent;
    }
}
