/*
 * Renders the admin editor page for an authentication source as a tree of HTML elements, plus the
 * script block the page's buttons call into. Display lays out the sections in order: hidden
 * tree-state inputs, a group list with its action bar, folder settings, and a re-enable section
 * shown only when disabled users exist. All data is read through GetModel, and text comes from the
 * owner's "ptmsgs_portaladminmsgs" string table. DisplayJavascript defines the functions that the
 * rendered onclick handlers call: the two tree scripts, CheckAllAsFirst and
 * OpenReenableUsersPopup. The constant names written into the markup must therefore stay in step
 * with the names passed to those scripts. The field m_styleListItem carries the row-striping state
 * from one group row to the next.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPFormat;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.ptutilities.settings.UserLockManagerLansadexUtilities;
import com.lansadex.portalpages.common.helpers.Spacer;
import com.lansadex.portalpages.common.helpers.TreeHelper;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.PersonalSettingsHelper;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLP;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Abstract base view; m_asOwner and m_model are inherited from EditorView, and every method here
 * assumes both are set before rendering starts.
 */
public abstract class AuthSource4View extends EditorView{
        /**
         * Shared logger that records the exception before Display, DisplayJavascript and GetImage
         * rethrow it wrapped in an XPException.
         */
        private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), AuthSource4View.class.getName());
    /**
     * Form name shared by the select-all header checkbox and every group row checkbox; the
     * CheckAllAsFirst script compares against the literal 'in_cb_group', so renaming this constant
     * also means editing that script text.
     */
    public static final String  HTMLCHECKBOX_GROUP = "in_cb_group";
    /**
     * Form name shared by the folder option checkboxes drawn in DisplayBody2; the value of each
     * checkbox is its action id.
     */
    public static final String HTMLCHECKBOX_DISABLED = "in_cb_disabled";
    /**
     * Prefix for browse button names; DisplayChangeAdminFolderConstruct appends the action id, so
     * action 2 yields "in_bu_browse_2".
     */
    public static final String HTMLBUTTON_BROWSE_ = "in_bu_browse_"; 
    /**
     * Tree space key that is used both by the admin folder tree script in DisplayJavascript and by
     * the browse button anchors, so both sides must use the same value.
     */
    public static final String ADMINFOLDERTREESPACE = "FolderTree"; 
    /**
     * Tree space key shared by the user group tree script and the "add from tree" anchor in
     * DisplayGroupsActionBar.
     */
    public static final String USERGROUPTREESPACE = "UserGroupTree";
    /**
     * Hidden field name given to both tree scripts; DisplayHiddenInputs renders it with an empty
     * value on every page.
     */
    public static final String HTMLHIDDEN_TREEREPOST = "in_hi_TreeRepostAction";
    /**
     * Hidden field for the admin folder tree's space id, prefilled from the model's last stored
     * id.
     */
    public static final String HTMLHIDDEN_SPACEID_ADMINFOLDERTREESPACE = "in_hi_SpaceID_AF";
    public static final String HTMLHIDDEN_SPACEID_USERGROUPTREESPACE = "in_hi_SpaceID_UG";

    /**
     * Static spacers shared by all instances; 15 separates the top-level sections and 2 separates
     * the tables inside DisplayBody2.
     */
    static Spacer spacer15 = new Spacer("15");
    static Spacer spacer2 = new Spacer("2");
    /**
     * Row-striping state for DisplayGroupListItem; null means the next row gets LIST_ITEM_TWO_BG,
     * and DisplayGroupList resets it before each list.
     */
    protected PTStyleClass m_styleListItem = null;

    /**
     * Collects all page markup into one collection, framed by Begin/End HTML comments, and returns
     * it to the editor framework.
     */
    public HTMLElement Display() {
        try {
            HTMLElementCollection result = new HTMLElementCollection();

            result.AddInnerHTMLString("\n");
            HTMLComment myComment = new HTMLComment("Begin: Display AuthSource4View");
            result.AddInnerHTMLElement(myComment);

            // When supportSyncMode returns 2, the page shows only help message 1711, with no
            // hidden inputs, headers or sections; any other value builds the full page.
            int mode = GetModel().supportSyncMode();
            if(mode == 2) {
                DisplayMiniHelp(result, m_asOwner.GetString(1711, "ptmsgs_portaladminmsgs"));
            } else {
                // The hidden inputs exist only in the full layout, which is also the only layout
                // that contains the tree buttons that refer to them.
                DisplayHiddenInputs(result);

                DisplayHeader(result, m_asOwner.GetString(60, "ptmsgs_portaladminmsgs"));
                DisplayBody1(result);

                spacer15.display(result);

                DisplayHeader(result, m_asOwner.GetString(61, "ptmsgs_portaladminmsgs"));
                DisplayBody2(result);

                spacer15.display(result); 
                // The third section and its header appear only when the model reports more than
                // zero disabled users, so the popup button is absent otherwise.
                if(GetModel().GetNumDisabledUsers() > 0)
                {
                    DisplayHeader(result, m_asOwner.GetString(2660, "ptmsgs_portaladminmsgs"));
                    DisplayBody3(result);
                }
            }

            myComment = new HTMLComment("End: Display AuthSource4View");
            result.AddInnerHTMLElement(myComment);
            return result;
        } catch (Exception e) {
            // Any failure in the nested renderers ends up here and is rethrown with localized
            // message 80, keeping the original as the cause.
            log.Error(e, "AuthSource4View::Display An error occured when trying to display the HTML.");
            throw new XPException(m_asOwner.GetString(80, "ptmsgs_portaladminmsgs"), e);
        }

    }

    /**
     * Builds a single script element that holds both tree scripts, CheckAllAsFirst and
     * OpenReenableUsersPopup. CheckAllAsFirst copies the checked state of the first 'in_cb_group'
     * element, which is the header checkbox because DisplayGroupListHeader adds it before the
     * rows, to every later enabled checkbox with that name. So ticking the header ticks all
     * enabled group rows, and disabled rows keep their state.
     */
    public HTMLScript DisplayJavascript() {
        HTMLScript myScript = new HTMLScript("text/javaScript");

        try {
            // Admin folder tree script, keyed to the same space name and hidden fields as the
            // browse buttons; its numeric and boolean arguments differ from the user group tree
            // call below, and it is given no hideids.
            myScript.AddInnerHTMLString(
                    TreeHelper.makeTreeJavascript(
                            m_asOwner, 
                            AuthSource4View.ADMINFOLDERTREESPACE,
                            AuthSource4View.HTMLHIDDEN_SPACEID_ADMINFOLDERTREESPACE,
                            AuthSource4View.HTMLHIDDEN_TREEREPOST, 
                            m_asOwner.GetString(75, "ptmsgs_portaladminmsgs"),
                            m_asOwner.GetString(76, "ptmsgs_portaladminmsgs"),
                            20,
                            1, 
                            1,
                            false, 
                            true, 
                            null
                    )
            );
            
           // Joins the alien and sync group lists into one hideids value, which becomes the last
           // argument of the user group tree script.
           String hideids = GetModel().joinLists(GetModel().listOfAlienGroups(), GetModel().listOfSyncGroups());
           myScript.AddInnerHTMLString(
                    TreeHelper.makeTreeJavascript(
                            m_asOwner, 
                            AuthSource4View.USERGROUPTREESPACE ,
                            AuthSource4View.HTMLHIDDEN_SPACEID_USERGROUPTREESPACE,
                            AuthSource4View.HTMLHIDDEN_TREEREPOST, 
                            m_asOwner.GetString(63, "ptmsgs_portaladminmsgs"),
                            m_asOwner.GetString(62, "ptmsgs_portaladminmsgs"),
                            2, 
                            1, 
                            2,
                            true, 
                            false, 
                            hideids
                    )
            );

            // Insert a JavaScript function as CheckAll
            myScript.AddInnerHTMLString(
                    "function CheckAllAsFirst() { " +
                    "\nvar frm = document.mainform; " +
                    "\nvar len = frm.elements.length; " +
                    "\nvar state = -1; " +
                    "\nvar i = 0; " +
                    "\nfor(i=0 ; i<len ; i++) { " +
                    "\nif(frm.elements[i].name == 'in_cb_group') { " +
                    "\nif(state<0) " +
                    "\nstate=frm.elements[i].checked; " +
                    "\nelse if(!frm.elements[i].disabled) " +
                    "\nfrm.elements[i].checked = state; " +
                    "\n} " +
                    "\n} " +
                    "\n} " +
                    "\n"
            );

            // InsertJavascriptForReenableUsersPopup
            XPStringBuilder sb = new XPStringBuilder(200);

            // URL for the re-enable popup: a repost through ObjEditorRepost to the
            // AuthSourceReenableUsersPopup display page in the "ReenableUsersPopup" subspace,
            // bound to the owner's cached space.
            ASURL popup = new ASURL(m_asOwner);
            popup.SetControl("ObjEditorRepost");
            popup.SetDisplayPage("AuthSourceReenableUsersPopup");
            popup.SetLinkGetCachedSpace(m_asOwner);
            popup.SetSubSpaceKey("ReenableUsersPopup");

            sb.Append("function OpenReenableUsersPopup ()\n");
            sb.Append("{\n");
            // Uses the fixed window name '_ReenableUsersPopup', so the browser reuses the same
            // popup window on repeated clicks instead of opening new ones.
            sb.Append("    window.open('").Append(popup.GetURLAsString()).Append("', '_ReenableUsersPopup', 'location=no,menubar=no,resizable=yes,height=200,width=400');\n");
            sb.Append("}\n");

            myScript.AddInnerHTMLString(sb.ToString());

            return myScript;
        } catch (Exception e) {
            log.Error(e, "AuthSource4View.DisplayJavascript couldn't add javascript to the HTMLScript element.");
            // The " (Javascript)" suffix on message 80 separates this failure from page and image
            // failures that use the same message.
            throw new XPException(m_asOwner.GetString(80, "ptmsgs_portaladminmsgs") + " (Javascript)", e);
        }

    }

    /**
     * Gets the themed image construct for the given type, casts its element to HTMLImg and sets
     * alt text, a zero border and the given width and height; callers set the alignment. Any
     * failure, including a failed cast, is logged and rethrown with " (Image)" added.
     */
    protected HTMLImg GetImage(PTImageType type, String alt, String w, String h) {
        try {
            PTConstruct myConstruct = UIConstructFactory.GetConstruct(type, true, m_asOwner);
            HTMLImg myImg = (HTMLImg) myConstruct.GetHTMLElement();
            myImg.SetAlt(alt);
            myImg.SetBorder("0");
            myImg.SetWidth(w);
            myImg.SetHeight(h);

            return myImg;
        } catch (Exception e) {
            log.Error(e, "AuthSourceMainView.GetImage couldn't get image.");
            throw new XPException(m_asOwner.GetString(80, "ptmsgs_portaladminmsgs") + " (Image)", e);
        }

    }

    /**
     * First section: action bar, help message 66, then the synced group list, in that order, so
     * the buttons sit above the rows they act on.
     */
    protected void DisplayBody1(HTMLElementCollection result) {
        HTMLComment myComment = new HTMLComment("Begin: DisplayBody AuthSource4View");
        result.AddInnerHTMLElement(myComment);

        DisplayGroupsActionBar(result);
        DisplayMiniHelp(result, m_asOwner.GetString(66, "ptmsgs_portaladminmsgs"));
        DisplayGroupList(result);
        
        myComment = new HTMLComment("End: DisplayBody AuthSource4View");
        result.AddInnerHTMLElement(myComment);

    }

    /**
     * Second section: two tables for folder options. The first holds a checkbox for the
     * deleted-user folder with a detail row that contains a user-lock link. The second holds a
     * full folder block for the deferred group folder, with a browse button.
     */
    protected void DisplayBody2(HTMLElementCollection result) {
        HTMLComment myComment = new HTMLComment("Begin: DisplayBody AuthSource4View");
        result.AddInnerHTMLElement(myComment);

        DisplayMiniHelp(result, m_asOwner.GetString(2687, "ptmsgs_portaladminmsgs"));
        spacer2.display(result);

        HTMLTable myTable = new HTMLTable();
        myTable.SetWidth("100%");
        myTable.SetCellPadding("5");
        myTable.SetCellSpacing("0");
        myTable.SetBorder("0");
        result.AddInnerHTMLElement(myTable);
        // A folder id of 0 leaves the checkbox below unchecked; any other value checks it.
        int folderid = GetModel().deletedUserFolderID();
        
        ASURL myURL = new ASURL( m_asOwner );
        // The utility supplies the activity space name plus an optional control, display page and
        // query string; a null for any of the optional parts just skips it, and the query string
        // is appended to the URL text as is.
        UserLockManagerLansadexUtilities util=new UserLockManagerLansadexUtilities();
        myURL.SetLinkCreateNewSpace(util.GetASName(),m_asOwner);
        String strControl=util.GetASControlName();
        if (strControl!=null )
            myURL.SetControl(strControl);
        String strDP=util.GetASDPName();
        if (strDP!=null)
            myURL.SetDisplayPage(strDP);
        String userLockURL;
        String strQueryString=util.GetASQueryString();
        if (strQueryString!=null)
        	userLockURL=myURL.GetURLAsString()+strQueryString;
        else
        	userLockURL=myURL.GetURLAsString();
        HTMLAnchor userLockA = new HTMLAnchor (userLockURL);
        // The link text is chosen from the user's "strLanguage" personal setting, and the text is
        // encoded because it is added as text.
        userLockA.AddInnerHTMLEncodedString(util.GetLinkText(XPConvert.ToString(PersonalSettingsHelper.GetPersonalSettingValue("strLanguage",m_asOwner))));
        // The anchor's rendered markup replaces the first placeholder of message 2688, and
        // DisplayCheckboxMsg later inserts the result as raw HTML, so the link stays clickable.
        String str=XPFormat.Format(m_asOwner.GetString(2688, "ptmsgs_portaladminmsgs"), new String[]{userLockA.GetDisplayString()});
        // Action id 1: the checkbox value is "1" and clicking it posts the action built from 88
        // and 1.
        DisplayCheckboxMsg(myTable, folderid, m_asOwner.GetString(70, "ptmsgs_portaladminmsgs"), str,
                HTMLCHECKBOX_DISABLED, 1);

        spacer2.display(result); 
        
        myTable = new HTMLTable();
        myTable.SetWidth("100%");
        myTable.SetCellPadding("5");
        myTable.SetCellSpacing("0");
        myTable.SetBorder("0");
        result.AddInnerHTMLElement(myTable);
        // The deferred group folder id feeds both the checked state (non-zero checks it) and the
        // label (-1 shows message 79, anything else shows the folder name).
        folderid = GetModel().deferredGroupFolderID();
        // Action id 2 sets the checkbox value to "2", the posted action to (88, 2) and the browse
        // button name to "in_bu_browse_2".
        DisplayFolderBlock(myTable, folderid, m_asOwner.GetString(72, "ptmsgs_portaladminmsgs"),
                    m_asOwner.GetString(73, "ptmsgs_portaladminmsgs"), HTMLCHECKBOX_DISABLED, 2);

        myComment = new HTMLComment("End: DisplayBody AuthSource4View");
        result.AddInnerHTMLElement(myComment);

    }

    /**
     * Third section, rendered only when Display finds disabled users: help message 2661 and a
     * single full-width row with the re-enable button.
     */
    protected void DisplayBody3(HTMLElementCollection result) {
        HTMLComment myComment = new HTMLComment("Begin: DisplayBody AuthSource4View");
        result.AddInnerHTMLElement(myComment);

        DisplayMiniHelp(result, m_asOwner.GetString(2661, "ptmsgs_portaladminmsgs"));
        // The "reenable users" action row
        HTMLTable myTable = new HTMLTable();
        myTable.SetWidth("100%");
        myTable.SetCellPadding("5");
        myTable.SetCellSpacing("0");
        myTable.SetBorder("0");
        result.AddInnerHTMLElement(myTable);
        
        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
        
        HTMLTableCell myCell;
        HTMLInput myInput;
        
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetColSpan("2");
        myCell.SetHeight("20");
        myCell.SetNoWrap(true);
        
        myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_reenable", m_asOwner.GetString(2662, "ptmsgs_portaladminmsgs"));
        myCell.AddInnerHTMLElement(myInput);
        myInput.SetValue(m_asOwner.GetString(2662, "ptmsgs_portaladminmsgs"));
        myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
        // The button only opens the popup through the function defined in DisplayJavascript; it
        // posts nothing itself.
        myInput.SetOnClick("OpenReenableUsersPopup();");

        myComment = new HTMLComment("End: DisplayBody AuthSource4View");
        result.AddInnerHTMLElement(myComment);

    }

    /**
     * Builds a browse button named with the action id. TreeHelper builds a tree anchor for the
     * admin folder tree with action (88, id) and the user's locale language, and only that
     * anchor's onclick is kept; the anchor itself is dropped.
     */
    protected void DisplayChangeAdminFolderConstruct(HTMLTableCell myCell, int id) {
        HTMLInput myInput;
        String strLang = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner).GetLanguage();

        myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_BROWSE_ + id, "");
        myCell.AddInnerHTMLElement(myInput);
        myInput.SetValue(m_asOwner.GetString(77, "ptmsgs_portaladminmsgs"));
        myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
        myInput.SetOnClick(
                TreeHelper.makeTreeAnchor(
                        AuthSource4View.ADMINFOLDERTREESPACE, 
                        AuthSource4View.HTMLHIDDEN_SPACEID_ADMINFOLDERTREESPACE, 
                        AuthSourceRepostControl.makeAction(
                                88, id
                        ),
                        strLang
                ).GetOnClick()
        );

    }

    /**
     * Draws a checkbox row with no detail text, then a row with the folder label in a 30% cell and
     * the folder's current name plus a browse button in the other cell. The checkbox and the
     * browse button use the same action id.
     */
    protected void DisplayFolderBlock(HTMLTable myTable, int folderid, String checkboxText, String folderLabel, String checkboxName, int actionid) {

        HTMLSpan mySpan;
        HTMLTableCell myCell;

        DisplayCheckboxMsg(myTable, folderid, checkboxText, null
                , checkboxName, actionid);

        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

        myCell = new HTMLTableCell();
        myCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
        myCell.SetHeight("20");
        myCell.SetWidth("30%");
        myCell.SetVAlign("top");
        myRow.AddInnerHTMLElement(myCell);
        mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
        mySpan.AddInnerHTMLString(folderLabel);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetHeight("20");
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        // A folder id of -1 shows message 79 in error-title style instead of looking up a name.
        if (folderid == -1) {
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
            mySpan.AddInnerHTMLString("&nbsp;" +
                    m_asOwner.GetString(79, "ptmsgs_portaladminmsgs") +
                    "&nbsp;" + "&nbsp;");
        } else {
            // Folder names from folderName are HTML-encoded here, while the label and message
            // strings are inserted as markup.
            myCell.AddInnerHTMLString("&nbsp;" + XPHttpUtility.HtmlEncode(folderName(folderid)) + "&nbsp;" + "&nbsp;");
        }

        // The browse button goes into the same cell as the name, so it follows the name or the
        // error text.
        DisplayChangeAdminFolderConstruct(myCell, actionid);

    }

    /**
     * Adds one full-width row with a checkbox and its caption, plus an optional detail row. The
     * checkbox is checked for any non-zero folder id: for example, 0 leaves it unchecked, and both
     * 5 and -1 check it. Click and keypress both post action (88, actionid) and then return false,
     * which cancels the browser's own toggle, so the state shown after the post comes from the
     * next render.
     */
    protected void DisplayCheckboxMsg(HTMLTable myTable, int folderid, String text, String detailText, String checkboxName, int actionid) {

        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetColSpan("2");
        myCell.SetHeight("20");
        myCell.SetNoWrap(true);

        HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, checkboxName, "");
        myInput.SetChecked(folderid != 0);
        myInput.SetValue(XPConvert.ToString(actionid));
        myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
        myInput.SetOnClick("postToSelf(" +
                          AuthSourceRepostControl.makeAction(
                          	88, 
                          	actionid
                          ) + ");  return false;");
        myInput.SetOnKeyPress("postToSelf(" +
                          AuthSourceRepostControl.makeAction(
                          	88, 
                          	actionid
                          ) + ");  return false;");

        myCell.AddInnerHTMLElement(myInput);

        HTMLSpan mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
        mySpan.AddInnerHTMLString("&nbsp;" + text);

        // The detail row is added only for non-null, non-empty text, and the text is inserted
        // unencoded because DisplayBody2 passes in link markup.
        if (null != detailText && !detailText.equals("")) {
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            myCell = new HTMLTableCell();

            myCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            myCell.SetHeight("20");
            myCell.SetWidth("30%");
            myCell.SetVAlign("top");
            myRow.AddInnerHTMLElement(myCell);
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            mySpan.AddInnerHTMLString(detailText);

        }

    }

    /**
     * Renders the fully synced groups as a two-column table. The model returns parallel arrays:
     * index 0 holds the ids and index 1 holds the names at the same positions. A null result or an
     * empty id column shows the empty-list message instead.
     */
    protected void DisplayGroupList(HTMLElementCollection result) {
        HTMLComment myComment = new HTMLComment("Begin: AuthSourceMainView.DisplayGroupList");
        result.AddInnerHTMLElement(myComment);

        HTMLTable myTable = new HTMLTable();
        myTable.SetCellPadding("0");
        myTable.SetCellSpacing("2");
        myTable.SetBorder("0");
        result.AddInnerHTMLElement(myTable);
        myTable.SetWidth("100%");

        Object[][] groups = GetModel().fullySyncedGroups();
        if (groups == null || groups[0].length == 0) {
            DisplayRowForEmptyList(myTable);
        } else {
            // Resetting here makes the first row of every list start with LIST_ITEM_TWO_BG,
            // whatever an earlier render left in the field.
            m_styleListItem = null;

            DisplayGroupListHeader(myTable);

            for (int i = 0; i < groups[0].length; i++) {
                // Ids may come back as any type XPConvert accepts, while names must already be
                // Strings or the cast fails.
                int id = XPConvert.ToInteger(groups[0][i]);
                String name = (String)groups[1][i];

                DisplayGroupListItem(myTable, id, name);
            }
        }

        myComment = new HTMLComment("End: AuthSourceMainView.DisplayGroupList");
        result.AddInnerHTMLElement(myComment);

    }

    /**
     * Header row: a select-all checkbox that shares the group checkbox name and runs
     * CheckAllAsFirst on click. Its value is -1, which separates it from the group id values
     * submitted under the same name.
     */
    protected void DisplayGroupListHeader(HTMLTable myTable) {
        HTMLInput myInput;
        HTMLTableCell myCell;

        HTMLTableRow myRow = new HTMLTableRow();

        myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
        myTable.AddInnerHTMLElement(myRow);

        myCell = new HTMLTableCell();
        myCell.SetWidth("20");
        myCell.SetVAlign("center");
        myCell.SetAlign("middle");
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        myRow.AddInnerHTMLElement(myCell);

        myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_GROUP, m_asOwner.GetString(68, "ptmsgs_portaladminmsgs"));
        myInput.SetChecked(false);
        myInput.SetValue("-1");
        myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
        myInput.SetOnClick("CheckAllAsFirst();");
        myCell.AddInnerHTMLElement(myInput);

        myCell = new HTMLTableCell();
        myCell.SetHeight("20");
        myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
        myRow.AddInnerHTMLElement(myCell);
        HTMLSpan mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
        mySpan.AddInnerHTMLString(m_asOwner.GetString(62, "ptmsgs_portaladminmsgs"));

    }

    /**
     * Adds one group row with a checkbox whose value is the group id, then an icon and the name.
     * Styles alternate through m_styleListItem: null becomes TWO, TWO becomes ONE and ONE becomes
     * TWO, so rows run TWO, ONE, TWO and so on.
     */
    protected void DisplayGroupListItem(HTMLTable myTable, int id, String name) {
        HTMLInput myInput;
        HTMLTableCell myCell;

        HTMLTableRow myRow = new HTMLTableRow();

        m_styleListItem = (m_styleListItem == null) || (m_styleListItem == PTStyleClass.LIST_ITEM_ONE_BG)
                            ? PTStyleClass.LIST_ITEM_TWO_BG
                            : PTStyleClass.LIST_ITEM_ONE_BG;
        myRow.SetStyleClass(m_styleListItem);
        myTable.AddInnerHTMLElement(myRow);

        myCell = new HTMLTableCell();
        myCell.SetWidth("20");
        myCell.SetVAlign("center");
        myCell.SetAlign("middle");
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        myRow.AddInnerHTMLElement(myCell);

        // The third constructor argument combines message 67 with the quoted group name, so each
        // row checkbox carries that group's own text.
        myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_GROUP, m_asOwner.GetString(67, "ptmsgs_portaladminmsgs") + " \"" + name + "\"");
        myInput.SetChecked(false);
        myInput.SetValue(XPConvert.ToString(id));
        myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
        myCell.AddInnerHTMLElement(myInput);

        myCell = new HTMLTableCell();
        myCell.SetHeight("20");
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        myRow.AddInnerHTMLElement(myCell);

        // A non-zero id gets a link that runs the opener script in the same window for this id;
        // "return false" stops the "#" href from being followed. An id of 0 gets the same icon and
        // name without a link.
        if (id != 0) {

            // Link that opens the group in the same window
            HTMLAnchor myAnchor = new HTMLAnchor("#");
            String openGroupURL = PTOpenerLinks.GetJSOpenInSameWindow(PTOpenerLinks.GetOpenerJSURLOpenObjID(2, id, null, 1));
            myAnchor.SetOnClick(openGroupURL + "; return false;");

            HTMLImg myImg = GetImage(PTImageType.ICON_GROUP, m_asOwner.GetString(62, "ptmsgs_portaladminmsgs"), "18", "20");
            myImg.SetAlign("absMiddle");
            myAnchor.AddInnerHTMLElement(myImg);
            myAnchor.AddInnerHTMLString("&nbsp;");
            myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(name));
            myCell.AddInnerHTMLElement(myAnchor);
        } else {

            HTMLImg myImg = GetImage(PTImageType.ICON_GROUP, m_asOwner.GetString(62, "ptmsgs_portaladminmsgs"), "18", "20");
            myImg.SetAlign("absMiddle");
            myCell.AddInnerHTMLElement(myImg);
            myCell.AddInnerHTMLString("&nbsp;" + (name == null ? null : XPHttpUtility.HtmlEncode(name)));
        }
        myCell.AddInnerHTMLString("&nbsp;");

    }

    /**
     * One action bar row with cells in this order: "add from tree" (opens the user group tree with
     * action (91, 0)), divider, a post of action (90, 0), divider, a delete post of action (89,
     * 0), divider, then a filler cell.
     */
    protected void DisplayGroupsActionBar(HTMLElementCollection result) {
        HTMLComment myComment = new HTMLComment("Begin: AuthSource4View.DisplayGroupsActionBar");
        result.AddInnerHTMLElement(myComment);

        HTMLTable myTable = new HTMLTable();
        myTable.SetCellPadding("0");
        myTable.SetCellSpacing("0");
        myTable.SetBorder("0");
        result.AddInnerHTMLElement(myTable);
        myTable.SetWidth("100%");

        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);

        //Add groups from the user group tree
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetHeight("25");
        myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        myCell.SetNoWrap(true);

        String strLang = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner).GetLanguage();

        // TreeHelper returns an anchor already wired to the user group tree and its hidden field,
        // and the space, images and caption are appended inside it.
        HTMLAnchor myAnchor = TreeHelper.makeTreeAnchor(
                AuthSource4View.USERGROUPTREESPACE, 
                AuthSource4View.HTMLHIDDEN_SPACEID_USERGROUPTREESPACE,
                AuthSourceRepostControl.makeAction(
                        91,                         
                        0), 
                strLang
        );

        myCell.AddInnerHTMLElement(myAnchor);
        myAnchor.AddInnerHTMLString("&nbsp;");
        HTMLImg myImg;
        myImg = GetImage(PTImageType.ACTION_ADD, m_asOwner.GetString(63, "ptmsgs_portaladminmsgs"), "6", "25");
        myImg.SetAlign("absMiddle");
        myAnchor.AddInnerHTMLElement(myImg);

        myImg = GetImage(PTImageType.ICON_GROUP, m_asOwner.GetString(63, "ptmsgs_portaladminmsgs"), "20", "20");
        myImg.SetAlign("absMiddle");
        myAnchor.AddInnerHTMLElement(myImg);

        HTMLSpan mySpan = new HTMLSpan();
        myAnchor.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
        mySpan.AddInnerHTMLString("&nbsp;" + m_asOwner.GetString(63, "ptmsgs_portaladminmsgs") + "&nbsp;" + "&nbsp;");

        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetHeight("25");
        myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
        myImg = GetImage(PTImageType.SPACER, "", "1", "1");
        myCell.AddInnerHTMLElement(myImg);

        //Add action posted back to this page
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetHeight("25");
        myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        myCell.SetNoWrap(true);

        myAnchor = new HTMLAnchor("#");
        // Posts the page back with action (90, 0); the trailing return false keeps the "#" href
        // from adding to the URL.
        myAnchor.SetOnClick("postToSelf(" +
                AuthSourceRepostControl.makeAction(
                	90,
                	0
                ) + "); return false;"
        );
        myCell.AddInnerHTMLElement(myAnchor);
        myAnchor.AddInnerHTMLString("&nbsp;");
        //Get the "Add" image
        myImg = GetImage(PTImageType.ACTION_ADD, m_asOwner.GetString(64, "ptmsgs_portaladminmsgs"), "6", "25");
        myImg.SetAlign("absMiddle");
        myAnchor.AddInnerHTMLElement(myImg);
        //Get the "Group" image
        myImg = GetImage(PTImageType.ICON_GROUP, m_asOwner.GetString(64, "ptmsgs_portaladminmsgs"), "18", "20");
        myImg.SetAlign("absMiddle");
        myAnchor.AddInnerHTMLElement(myImg);
        mySpan = new HTMLSpan();
        myAnchor.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
        mySpan.AddInnerHTMLString("&nbsp;" + m_asOwner.GetString(64, "ptmsgs_portaladminmsgs") + "&nbsp;" + "&nbsp;");

        //Divider
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetHeight("25");
        myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
        myImg = GetImage(PTImageType.SPACER, "", "1", "1");
        myCell.AddInnerHTMLElement(myImg);

        //Delete a group
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetHeight("25");
        myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        myCell.SetNoWrap(true);

        myAnchor = new HTMLAnchor("#");
        // The delete action posts (89, 0) without any group id; the ticked 'in_cb_group'
        // checkboxes submitted with the form name the targets.
        myAnchor.SetOnClick("postToSelf(" +
                AuthSourceRepostControl.makeAction(
                	89,
                	0
                ) + ");" + 
                " return false;"
        );
        myCell.AddInnerHTMLElement(myAnchor);
        myAnchor.AddInnerHTMLString("&nbsp;");

        myImg = GetImage(PTImageType.ACTION_DELETE, m_asOwner.GetString(65, "ptmsgs_portaladminmsgs"), "25", "25");
        myImg.SetAlign("absMiddle");
        myAnchor.AddInnerHTMLElement(myImg);

        //Divider
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetHeight("25");
        myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
        myImg = GetImage(PTImageType.SPACER, "", "1", "1");
        myCell.AddInnerHTMLElement(myImg);

        //Filler
        myCell = new HTMLTableCell();
        // The filler cell at 100% width takes up the remaining space and keeps the buttons packed
        // at the left.
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetHeight("25");
        myCell.SetWidth("100%");

        myComment = new HTMLComment("End: AuthSource4View.DisplayGroupsActionBar");
        result.AddInnerHTMLElement(myComment);

    }

    /**
     * Uses EditorView's standard header view, so all three section titles share its look.
     */
    protected void DisplayHeader(HTMLElementCollection result, String title) {
        result.AddInnerHTMLElement(super.GetHeaderView(title));

    }

    /**
     * Writes the three hidden fields that the tree scripts read and fill. A null space id from the
     * model becomes an empty value, and the repost action always starts empty, so a new render
     * never carries over an earlier tree click.
     */
    protected void DisplayHiddenInputs(HTMLElementCollection result) {
        HTMLInput myInput;

        //Tree space active node for admin folder tree
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_SPACEID_ADMINFOLDERTREESPACE, "");
        result.AddInnerHTMLElement(myInput);
        myInput.SetValue(GetModel().lastTreeSpaceId_ADMINFOLDERTREESPACE() == null ? "" : GetModel().lastTreeSpaceId_ADMINFOLDERTREESPACE());

        //Tree space active node for user group tree
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_SPACEID_USERGROUPTREESPACE, "");
        result.AddInnerHTMLElement(myInput);
        myInput.SetValue(GetModel().lastTreeSpaceId_USERGROUPTREESPACE() == null ? "" : GetModel().lastTreeSpaceId_USERGROUPTREESPACE());

        //Tree action info, such as what to do when a tree node got clicked
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_TREEREPOST, "");
        result.AddInnerHTMLElement(myInput);
        myInput.SetValue("");

    }

    /**
     * Wraps the text in a single-cell, full-width table; the text is inserted as markup, not
     * encoded.
     */
    protected void DisplayMiniHelp(HTMLElementCollection result, String text) {
        HTMLComment myComment = new HTMLComment("Begin: AuthSourceMainView.DisplayMiniHelp");
        result.AddInnerHTMLElement(myComment);

        HTMLTable myTable = new HTMLTable();
        myTable.SetCellPadding("5");
        myTable.SetCellSpacing("0");
        myTable.SetBorder("0");
        result.AddInnerHTMLElement(myTable);
        myTable.SetWidth("100%");
        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        HTMLSpan mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        mySpan.AddInnerHTMLString(text);

        myComment = new HTMLComment("End: AuthSourceMainView.DisplayMiniHelp");
        result.AddInnerHTMLElement(myComment);

    }

    /**
     * Shown in place of the group list: the model's main message in error-title style, a line
     * break, then its instructions, all in one full-width tips cell.
     */
    protected void DisplayRowForEmptyList(HTMLTable myTable) {
        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("100%");
        myCell.SetStyleClass(PTStyleClass.TIPS_TEXT);
        myCell.AddInnerHTMLElement(new HTMLP());
        HTMLSpan mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
        mySpan.AddInnerHTMLString(GetModel().GetEmptyListMainMessage());
        myCell.AddInnerHTMLElement(new HTMLBr());
        myCell.AddInnerHTMLString(GetModel().GetEmptyListInstructions()); 
        myCell.AddInnerHTMLString("</p>");

    }

    /**
     * An id of 0 returns message 74 without touching the session. Any other id is opened through
     * the session's admin catalog to get its localized name, and any exception on the way falls
     * back to message 78, so this method never throws.
     */
    protected String folderName(int id) {
        String result = m_asOwner.GetString(74, "ptmsgs_portaladminmsgs");

        if (id != 0) {
            IPTSession ptSession = (IPTSession) m_asOwner.GetUserSession();
            try {
                IPTAdminFolder ptFolder = ptSession.GetAdminCatalog().OpenAdminFolder(id, false);
                result = ptFolder.GetLocalizedName();
            } catch (Exception e) {
                result = m_asOwner.GetString(78, "ptmsgs_portaladminmsgs");
            }
        }

        return result;
    }
    
    
    /**
     * Every model read in this view goes through this cast, so m_model must implement
     * IAuthSourceModelRO or the first call fails with a ClassCastException.
     */
    protected IAuthSourceModelRO GetModel() {
        return (IAuthSourceModelRO) m_model;
    }

}
