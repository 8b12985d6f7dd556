/*
 * Renders the sub-portal features editor as a four-column HTML table and generates the JavaScript
 * its controls call. The table has one row each for my pages, communities and directory; each row
 * pairs a checkbox that enables the feature with a radio button that picks the default first page.
 * Display reads the access bitmask, the default first-page type, the home community and folder,
 * and the related-resource bitmask from the read-only sub-portal model to set which controls are
 * checked or disabled. DisplayJavascript defines every function those onclick handlers name, so
 * both methods must agree on element names, the form name "mainform" and the radio order. The
 * tree-picker popups it scripts write back into hidden fields and call submit functions that post
 * the page again. Init must run before either display method, because both read the model and the
 * parent activity space it stores.
 */
package com.lansadex.portalpages.admin.editors.subportal;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Editor view whose only own state is the parent activity space. It reads the model through
 * m_model, cast to ISubPortalModelRO at each use.
 */
public class FeaturesView extends EditorView
{
    /**
     * Logger for the Portal_Admin component. Errors in this class are reported through
     * GeneralHelpers.SetUIError under the Portal_Common component instead.
     */
    private static OpenLogger               log                                = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.subportal.FeaturesView");

    /**
     * Value returned by GetName.
     */
    public static final String              STR_MVC_CLASS_NAME                 = "SubPortalFeatures";

    /**
     * Name of the JavaScript function that opens the community picker. Display writes calls to it
     * and DisplayJavascript defines it, both through this constant, so a rename stays consistent.
     */
    private static final String             JAVASCRIPT_SERVER_COMMTREE         = "openServerCommunityTree";
    /**
     * Callback name passed to the community tree as its Submit argument; DisplayJavascript defines
     * it to call postToSelf.
     */
    private static final String             JAVASCRIPT_SERVER_COMMSUBMIT       = "submitCommunity";
    /**
     * Name of the JavaScript function that opens the folder picker, shared by Display's onclick
     * and DisplayJavascript's definition.
     */
    private static final String             JAVASCRIPT_SERVER_FOLDERTREE       = "openServerFolderTree";
    /**
     * Callback name passed to the folder tree as its Submit argument; DisplayJavascript defines it
     * to call postToSelf.
     */
    private static final String             JAVASCRIPT_SERVER_FOLDERSUBMIT     = "submitFolder";
    /**
     * DisplayJavascript defines the function under this constant, but Display writes the literal
     * "chooseFolderParent();" on the create-folder button, so the two strings have to be changed
     * together.
     */
    private static final String             JAVASCRIPT_SERVER_CHOOSEPARENT     = "chooseFolderParent";

    /**
     * Field names are public so code outside this class can read the posted form by them. The
     * generated JavaScript also spells several of them out literally, such as in_cb_Directory, so
     * a rename must also edit those script strings.
     */
    public static final String              HTMLCHECKBOX_MYPAGES               = "in_cb_MyPages";
    public static final String              HTMLCHECKBOX_COMMUNITIES           = "in_cb_Communities";
    public static final String              HTMLCHECKBOX_DIRECTORY             = "in_cb_Directory";
    /**
     * All three radio buttons share this name and so form one group. DisallowUncheck addresses the
     * group by position, 0 to 2 in row order.
     */
    public static final String              HTMLRADIO_FIRSTPAGETYPE            = "in_ra_FirstPageType";
    /**
     * Community selection fields. The hidden space field holds the community tree's subspace ID;
     * the ID and name fields carry the current home community through a post.
     */
    public static final String              HTMLBUTTON_CHOOSECOMM              = "in_bu_ChooseHomeCommunity";
    public static final String              HTMLHIDDEN_HOME_COMMUNITY_SPACE    = "in_hi_HiddenHomeCommunitySpace";
    public static final String              HTMLHIDDEN_COMMUNITYID             = "in_hi_CommunityID";
    public static final String              HTMLHIDDEN_COMMUNITYNAME           = "in_hi_CommunityName";
    public static final String              HTMLBUTTON_CREATECOMM              = "in_bu_CreateHomeCommunity";

    /**
     * Folder selection fields, laid out the same way as the community ones.
     */
    public static final String              HTMLBUTTON_CHOOSEFOLDER            = "in_bu_ChooseHomeFolder";
    public static final String              HTMLHIDDEN_HOME_FOLDER_SPACE       = "in_hi_HiddenHomeFolderSpace";
    public static final String              HTMLBUTTON_CREATEFOLDER            = "in_bu_CreateHomeFolder";
    public static final String              HTMLHIDDEN_FOLDERID                = "in_hi_FolderID";
    public static final String              HTMLHIDDEN_FOLDERNAME              = "in_hi_FolderName";

    /**
     * Related-resource checkboxes. Display gives them the values 1, 2, 4, 8 and 16 and tests each
     * against the matching bit of GetRelatedResourcesAccessTypes.
     */
    public static final String              HTMLCHECKBOX_RELCOMM               = "in_cb_RelComm";
    public static final String              HTMLCHECKBOX_RELFOLDERS            = "in_cb_RelFolders";
    public static final String              HTMLCHECKBOX_RELPORTLETS           = "in_cb_RelPortlets";
    public static final String              HTMLCHECKBOX_RELEXPERTS            = "in_cb_RelExperts";
    public static final String              HTMLCHECKBOX_RELCONTENTMGRS        = "in_cb_RelContentMgrs";

    /**
     * Hidden editor-key fields. Display renders them with no value.
     */
    public static final String              HTMLHIDDEN_COMMEDITORKEY           = "in_hi_CommEditorKey";
    public static final String              HTMLHIDDEN_FOLDEREDITORKEY         = "in_hi_FolderEditorKey";
    /**
     * Parent activity space received in Init. Used by the icon factory and as the parent space of
     * every tree-picker URL.
     */
    private AActivitySpace                  m_asasParent;

    /**
     * Leaves all state unset; Init supplies the model and the parent.
     */
    public FeaturesView()
    {
    }

    /**
     * Factory hook that returns a fresh, uninitialised view. The caller must call Init on it
     * before Display or DisplayJavascript.
     */
    public Object Create()
    {
        return new FeaturesView();
    }

    /**
     * Builds the whole table top-down, reusing myRow, myCell, mySpan and myInput for each new
     * element. Each element is attached to its parent when it is created, so later setter calls
     * still affect the markup.
     */
    public HTMLElement Display()
    {
        // The container is returned even after an exception, holding whatever had been added
        // before the failure.
        HTMLElementCollection result = new HTMLElementCollection();
        try
        {
            // HTML comments bracket the output; the closing one is added only if the build
            // completes.
            result.AddInnerHTMLElement(new HTMLComment("Begin: Display FeaturesView"));
            // Page header built by the base view with a localized title.
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(860, "ptmsgs_portaladminmsgs")));
            // Outer table. Its first row holds three header cells.
            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("1");
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);
            HTMLSpan mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(862, "ptmsgs_portaladminmsgs"));
            myCell = new HTMLTableCell();
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(863, "ptmsgs_portaladminmsgs"));
            myCell = new HTMLTableCell();
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            // The third header spans two columns so it sits over both the icon column and the text
            // column.
            myCell.SetColSpan("2");
            mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(864, "ptmsgs_portaladminmsgs"));
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            // Data rows alternate between the LIST_ITEM_TWO_BG and LIST_ITEM_ONE_BG backgrounds.
            myRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            myCell.SetAlign("center");
            // My-pages checkbox. Its posted value 1 is the bit this row owns in the access
            // bitmask.
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_MYPAGES, m_asOwner.GetString(865, "ptmsgs_portaladminmsgs"));
            // Radio index '0' is passed because the my-pages radio is the first of the
            // in_ra_FirstPageType group in document order. Reordering the rows would require
            // changing these indices.
            myInput.SetOnClick("DisallowUncheck('" + HTMLCHECKBOX_MYPAGES + "','0');");
            myInput.SetValue(XPConvert.ToString(1));
            myCell.AddInnerHTMLElement(myInput);
            // The checkbox is checked by a bit test. For example, an access type of 5 checks my
            // pages (1 & 5) and directory (4 & 5) but not communities (2 & 5 = 0).
            int intAccessType = ((ISubPortalModelRO) m_model).GetAccessType();
            if ((1 & intAccessType) != 0)
            {
                myInput.SetChecked(true);
            }
            //
            // Column 2 - Radio Button
            //
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.FORM_RADIO);
            myCell.SetAlign("center");
            // The radio shares the row's label. Clicking it forces the my-pages checkbox on and
            // disables both the community and the folder button pairs.
            myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_FIRSTPAGETYPE, m_asOwner.GetString(865, "ptmsgs_portaladminmsgs"));
            myInput.SetOnClick("CheckEnabled('in_cb_MyPages');");
            myCell.AddInnerHTMLElement(myInput);
            // The first-page type is compared for equality, not as a bit, so only the exact values
            // 1, 2 or 4 check a radio. Any other value leaves the whole group unchecked.
            int intDefaultFirstPageType = ((ISubPortalModelRO) m_model).GetDefaultFirstPageType();
            if (1 == intDefaultFirstPageType)
            {
                myInput.SetChecked(true);
            }
            // The radio's value, like the checkbox's, is 1. The group posts 1, 2 or 4 depending on
            // which radio is selected.
            myInput.SetValue(XPConvert.ToString(1));
            //
            // Column 3 - Icon
            //
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            // The factory builds the icon in the parent space. The result is cast to HTMLImg so
            // alt text can be set.
            HTMLImg myImage = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.ICON_MYPAGE, true, m_asasParent).GetHTMLElement();
            myImage.SetAlt(m_asOwner.GetString(865, "ptmsgs_portaladminmsgs"));
            myCell.AddInnerHTMLElement(myImage);
            //
            // Column 4 - Text
            //
            myCell = new HTMLTableCell();
            // Text column: a subtitle span that ends with its own line break, followed by the
            // localized description.
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            myRow.AddInnerHTMLElement(myCell);
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(865, "ptmsgs_portaladminmsgs"));
            mySpan.AddInnerHTMLElement(new HTMLBr());
            myCell.AddInnerHTMLString(m_asOwner.GetString(866, "ptmsgs_portaladminmsgs"));
            //
            // Start new row
            //
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
            //
            // Column 1 - Checkbox
            //
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            myCell.SetAlign("center");
            // Communities checkbox, posting value 2; its DisallowUncheck call passes radio index
            // '1'.
            myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_COMMUNITIES, m_asOwner.GetString(867, "ptmsgs_portaladminmsgs"));
            myInput.SetOnClick("DisallowUncheck('" + HTMLCHECKBOX_COMMUNITIES + "','1');");
            myInput.SetValue(XPConvert.ToString(2));
            myCell.AddInnerHTMLElement(myInput);
            // Reads the access type again from the model; the same value is tested against bit 2.
            intAccessType = ((ISubPortalModelRO) m_model).GetAccessType();
            if ((2 & intAccessType) != 0)
            {
                myInput.SetChecked(true);
            }
            //
            // Column 2 - Radio Button
            //
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.FORM_RADIO);
            myCell.SetAlign("center");
            myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_FIRSTPAGETYPE, m_asOwner.GetString(867, "ptmsgs_portaladminmsgs"));
            // Forces the communities checkbox on and enables only the community buttons.
            myInput.SetOnClick("CheckEnabled('in_cb_Communities');");
            myCell.AddInnerHTMLElement(myInput);
            intDefaultFirstPageType = ((ISubPortalModelRO) m_model).GetDefaultFirstPageType();
            // intDefaultFirstPageType is reassigned here. The home-community label and both
            // community buttons below depend on it being 2.
            if (2 == intDefaultFirstPageType)
            {
                myInput.SetChecked(true);
            }
            myInput.SetValue(XPConvert.ToString(2));

            //
            // Column 3 - Icon
            //
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            // Community icon; its alt text repeats the row label.
            myImage = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.ICON_COMMUNITY, true, m_asasParent).GetHTMLElement();
            myImage.SetAlt(m_asOwner.GetString(867, "ptmsgs_portaladminmsgs"));
            myCell.AddInnerHTMLElement(myImage);
            //
            // Column 4 - Text & Choose Button
            //
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(867, "ptmsgs_portaladminmsgs"));
            myCell.AddInnerHTMLElement(new HTMLBr());
            // Description text, followed by two line breaks before the home-community block.
            myCell.AddInnerHTMLString(m_asOwner.GetString(868, "ptmsgs_portaladminmsgs"));
            myCell.AddInnerHTMLElement(new HTMLBr());
            myCell.AddInnerHTMLElement(new HTMLBr());
            //
            // - Choose Community Button
            //
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.LIST_BOLD_ITALIC_TEXT);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(869, "ptmsgs_portaladminmsgs"));
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.LIST_ITALIC_TEXT);
            // The label shows the localized placeholder 870 unless the default first page is
            // communities. For example, type 4 shows the placeholder even when the model holds a
            // home community.
            String strHomeCommunity = "";
            if (2 != intDefaultFirstPageType)
            {
                strHomeCommunity = m_asOwner.GetString(870, "ptmsgs_portaladminmsgs");
            }
            else
            {
                strHomeCommunity = ((ISubPortalModelRO) m_model).GetHomeCommunityName();
            }
            // Encoded because the name comes from model data. The hidden name field below receives
            // the same string, placeholder included.
            mySpan.AddInnerHTMLEncodedString(strHomeCommunity);

            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_COMMUNITYID, "");
            // The community ID is written whatever the first-page type is, so a stored ID is
            // posted back even while the label shows the placeholder.
            myInput.SetValue(XPConvert.ToString(((ISubPortalModelRO) m_model).GetHomeCommunityID()));
            myCell.AddInnerHTMLElement(myInput);
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_COMMUNITYNAME, "");
            myInput.SetValue(strHomeCommunity);
            myCell.AddInnerHTMLElement(myInput);
            myCell.AddInnerHTMLElement(new HTMLBr());

            // Hidden subspace ID for the community tree. openServerCommunityTree checks whether it
            // is empty to decide between starting a new tree and opening the stored one.
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_HOME_COMMUNITY_SPACE, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetValue(((ISubPortalModelRO) m_model).GetCommSubSpaceID());
            // Choose button. It is disabled on the server unless communities is the default first
            // page; CheckEnabled switches it in the browser when a radio is clicked.
            myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CHOOSECOMM, m_asOwner.GetString(871, "ptmsgs_portaladminmsgs"));
            myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            myInput.SetStyle("width: 210");
            if (2 != intDefaultFirstPageType)
            {
                myInput.SetDisabled(true);
            }
            myInput.SetValue(m_asOwner.GetString(871, "ptmsgs_portaladminmsgs"));
            // The hidden input element itself is passed, not its value, so the script reads
            // whatever the field holds at click time.
            myInput.SetOnClick(JAVASCRIPT_SERVER_COMMTREE + "(document.mainform." + HTMLHIDDEN_HOME_COMMUNITY_SPACE + ");");
            myCell.AddInnerHTMLElement(myInput);

            // Empty hidden community editor-key field placed between the two buttons.
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_COMMEDITORKEY, "");
            myCell.AddInnerHTMLElement(myInput);

            // Create button, with the same disabled rule as the choose button. Its handler clears
            // the hidden space field and opens the create-community tree.
            myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CREATECOMM, m_asOwner.GetString(873, "ptmsgs_portaladminmsgs"));
            myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            myInput.SetStyle("width: 210");
            if (2 != intDefaultFirstPageType)
            {
                myInput.SetDisabled(true);
            }
            myInput.SetValue(m_asOwner.GetString(873, "ptmsgs_portaladminmsgs"));
            myInput.SetOnClick("ChooseCommParentFolder();");
            myCell.AddInnerHTMLElement(myInput);

            //
            // Start new row
            //
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);

            //
            // Column 1 - Checkbox
            //
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            myCell.SetAlign("center");
            // Directory checkbox, posting value 4, radio index '2'.
            myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_DIRECTORY, m_asOwner.GetString(879, "ptmsgs_portaladminmsgs"));
            // The two handlers run in order. DisallowUncheck may re-check the box first, and in
            // that case UncheckFeatures then sees it checked and re-enables the related-resource
            // checkboxes instead of clearing them.
            myInput.SetOnClick("DisallowUncheck('" + HTMLCHECKBOX_DIRECTORY + "','2'); UncheckFeatures();");
            myInput.SetValue(XPConvert.ToString(4));
            myCell.AddInnerHTMLElement(myInput);
            // This re-read access type is the value the related-resource block further down also
            // tests.
            intAccessType = ((ISubPortalModelRO) m_model).GetAccessType();
            if ((4 & intAccessType) != 0)
            {
                myInput.SetChecked(true);
            }
            //
            // Column 2 - Radio Button
            //
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.FORM_RADIO);
            myCell.SetAlign("center");
            myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_FIRSTPAGETYPE, m_asOwner.GetString(879, "ptmsgs_portaladminmsgs"));
            myCell.AddInnerHTMLElement(myInput);
            // Besides toggling the buttons, CheckEnabled for the directory also re-enables the
            // related-resource checkboxes.
            myInput.SetOnClick("CheckEnabled('in_cb_Directory');");
            // From here on intDefaultFirstPageType is compared with 4 to drive the folder label
            // and the folder buttons.
            intDefaultFirstPageType = ((ISubPortalModelRO) m_model).GetDefaultFirstPageType();
            if (4 == intDefaultFirstPageType)
            {
                myInput.SetChecked(true);
            }
            myInput.SetValue(XPConvert.ToString(4));
            //
            // Column 3 - Icon
            //
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            // The alt text uses string 875, the same key as the home-folder caption below.
            myImage = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.ICON_KNOWLEDGE_DIRECTORY, true, m_asasParent).GetHTMLElement();
            myImage.SetAlt(m_asOwner.GetString(875, "ptmsgs_portaladminmsgs"));
            myCell.AddInnerHTMLElement(myImage);
            //
            // Column 4 - Text & Choose Button
            //
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(879, "ptmsgs_portaladminmsgs"));
            myCell.AddInnerHTMLElement(new HTMLBr());
            myCell.AddInnerHTMLString(m_asOwner.GetString(880, "ptmsgs_portaladminmsgs"));
            myCell.AddInnerHTMLElement(new HTMLBr());
            myCell.AddInnerHTMLElement(new HTMLBr());
            //
            // - Choose Folder Button
            //
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.LIST_BOLD_ITALIC_TEXT);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(875, "ptmsgs_portaladminmsgs"));
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.LIST_ITALIC_TEXT);
            // Same rule as the community label: the placeholder 876 unless the default first page
            // is the directory (type 4).
            String strHomeFolder = "";
            if (4 != intDefaultFirstPageType)
            {
                strHomeFolder = m_asOwner.GetString(876, "ptmsgs_portaladminmsgs");
            }
            else
            {
                strHomeFolder = ((ISubPortalModelRO) m_model).GetHomeFolderName();
            }
            mySpan.AddInnerHTMLEncodedString(strHomeFolder);
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_FOLDERID, "");
            // The folder ID is posted whatever the first-page type is, mirroring the community ID.
            myInput.SetValue(XPConvert.ToString(((ISubPortalModelRO) m_model).GetHomeFolderID()));
            myCell.AddInnerHTMLElement(myInput);
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_FOLDERNAME, "");
            myInput.SetValue(strHomeFolder);
            myCell.AddInnerHTMLElement(myInput);
            myCell.AddInnerHTMLElement(new HTMLBr());
            // Hidden subspace ID for the folder tree, checked by openServerFolderTree in the same
            // way as the community one.
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_HOME_FOLDER_SPACE, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetValue(((ISubPortalModelRO) m_model).GetFolderSubSpaceID());
            // Folder buttons are 180 wide, against 210 for the community buttons, and are disabled
            // unless the type is 4.
            myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CHOOSEFOLDER, m_asOwner.GetString(877, "ptmsgs_portaladminmsgs"));
            myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            myInput.SetStyle("width: 180");
            if (4 != intDefaultFirstPageType)
            {
                myInput.SetDisabled(true);
            }
            myInput.SetValue(m_asOwner.GetString(877, "ptmsgs_portaladminmsgs"));
            myInput.SetOnClick(JAVASCRIPT_SERVER_FOLDERTREE + "(document.mainform." + HTMLHIDDEN_HOME_FOLDER_SPACE + ");");
            myCell.AddInnerHTMLElement(myInput);

            // Empty hidden folder editor-key field.
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_FOLDEREDITORKEY, "");
            myCell.AddInnerHTMLElement(myInput);

            myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CREATEFOLDER, m_asOwner.GetString(878, "ptmsgs_portaladminmsgs"));
            myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            myInput.SetStyle("width: 180");
            if (4 != intDefaultFirstPageType)
            {
                myInput.SetDisabled(true);
            }
            myInput.SetValue(m_asOwner.GetString(878, "ptmsgs_portaladminmsgs"));
            // Literal call to the function DisplayJavascript defines under
            // JAVASCRIPT_SERVER_CHOOSEPARENT.
            myInput.SetOnClick("chooseFolderParent();");
            myCell.AddInnerHTMLElement(myInput);

            myCell.AddInnerHTMLElement(new HTMLBr());
            myCell.AddInnerHTMLElement(new HTMLBr());
            //
            // - Related Resources Checkbox List
            //
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.LIST_BOLD_ITALIC_TEXT);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(881, "ptmsgs_portaladminmsgs"));
            // Nested table inside the directory text cell. Reassigning myTable, myRow and myCell
            // drops the outer references, so anything added after this point lands in the nested
            // table.
            myTable = new HTMLTable();
            myCell.AddInnerHTMLElement(myTable);
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            // Bitmask of related resources. It is tested together with the intAccessType value
            // read for the directory row.
            int intRelRes = ((ISubPortalModelRO) m_model).GetRelatedResourcesAccessTypes();
            myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_RELCOMM, "");
            myInput.SetValue(XPConvert.ToString(1));
            // Each related-resource checkbox is checked if its bit is set; otherwise it is
            // disabled when the directory bit is clear. For example, relRes 1 with access 3 leaves
            // RelComm checked and enabled and the other four unchecked and disabled. A checked box
            // is never disabled here.
            if ((1 & intRelRes) != 0)
            {
                myInput.SetChecked(true);
            }
            else if ((4 & intAccessType) == 0)
            {
                myInput.SetDisabled(true);
            }

            myCell.AddInnerHTMLElement(myInput);
            myCell.AddInnerHTMLString(m_asOwner.GetString(882, "ptmsgs_portaladminmsgs"));

            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_RELFOLDERS, "");
            myInput.SetValue(XPConvert.ToString(2));
            // Bit 2 belongs to RelFolders, with the same checked-or-disabled rule.
            if ((2 & intRelRes) != 0)
            {
                myInput.SetChecked(true);
            }
            else if ((4 & intAccessType) == 0)
            {
                myInput.SetDisabled(true);
            }
            myCell.AddInnerHTMLElement(myInput);
            myCell.AddInnerHTMLString(m_asOwner.GetString(883, "ptmsgs_portaladminmsgs"));

            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_RELPORTLETS, "");
            myInput.SetValue(XPConvert.ToString(4));
            // Bit 4 belongs to RelPortlets.
            if ((4 & intRelRes) != 0)
            {
                myInput.SetChecked(true);
            }
            else if ((4 & intAccessType) == 0)
            {
                myInput.SetDisabled(true);
            }
            myCell.AddInnerHTMLElement(myInput);
            myCell.AddInnerHTMLString(m_asOwner.GetString(884, "ptmsgs_portaladminmsgs"));

            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_RELEXPERTS, "");
            myInput.SetValue(XPConvert.ToString(8));
            // Bit 8 belongs to RelExperts.
            if ((8 & intRelRes) != 0)
            {
                myInput.SetChecked(true);
            }
            else if ((4 & intAccessType) == 0)
            {
                myInput.SetDisabled(true);
            }
            myCell.AddInnerHTMLElement(myInput);
            myCell.AddInnerHTMLString(m_asOwner.GetString(885, "ptmsgs_portaladminmsgs"));

            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_RELCONTENTMGRS, "");
            myInput.SetValue(XPConvert.ToString(16));
            // 0x10 is 16, the value given to this checkbox.
            if ((0x10 & intRelRes) != 0)
            {
                myInput.SetChecked(true);
            }
            else if ((4 & intAccessType) == 0)
            {
                myInput.SetDisabled(true);
            }
            myCell.AddInnerHTMLElement(myInput);
            myCell.AddInnerHTMLString(m_asOwner.GetString(886, "ptmsgs_portaladminmsgs"));
            result.AddInnerHTMLElement(new HTMLComment("End: Display FeaturesView"));
        }
        catch (Exception e)
        {
            // On failure, reports the exception with message 887 as a serious UI error and falls
            // through to return the partial content.
            GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "FeaturesView::Display", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(887, "ptmsgs_portaladminmsgs"));
        }
        // Returned in every case, never null.
        return result;
    }

    /**
     * Builds a single script element from independent fragments. Each fragment has its own try
     * block, so a failure is reported with message 888 while the remaining functions are still
     * appended.
     */
    public HTMLScript DisplayJavascript()
    {
        HTMLScript myScript = new HTMLScript("text/javaScript");
        // Passed to the tree pickers as their Form argument. The generated functions hard-code
        // document.mainform, so both must name the same form.
        String strFormName = "mainform";
        try
        {
            XPStringBuilder sb = new XPStringBuilder(100);
            // The first argument is assigned straight to the disabled property, so passing true
            // disables the named button.
            sb.Append("function DisableButton(bEnable, strButtonName)\n");
            sb.Append("{\n");
            sb.Append("\t\tdocument.mainform.elements[strButtonName].disabled = bEnable;\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
        }
        catch (Exception e)
        {
            GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "FeaturesView::DisplayJavascript", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(888, "ptmsgs_portaladminmsgs"));
        }

        try
        {
            XPStringBuilder sb = new XPStringBuilder(200);
            // Called after DisallowUncheck on the directory checkbox. If the box is off it clears
            // all five related-resource checkboxes and disables them; otherwise it enables them.
            sb.Append("function UncheckFeatures()\n");
            sb.Append("{\n");
            sb.Append("\t\tif (!document.mainform.in_cb_Directory.checked) \n");
            sb.Append("\t\t{\n");
            sb.Append("\t\t\tdocument.mainform.in_cb_RelComm.checked = false;\n");
            sb.Append("\t\t\tdocument.mainform.in_cb_RelContentMgrs.checked = false;\n");
            sb.Append("\t\t\tdocument.mainform.in_cb_RelExperts.checked = false;\n");
            sb.Append("\t\t\tdocument.mainform.in_cb_RelFolders.checked = false;\n");
            sb.Append("\t\t\tdocument.mainform.in_cb_RelPortlets.checked = false;\n");
            sb.Append("\t\t\tDisableFeatures(true);\n");
            sb.Append("\t\t} else { \n");
            sb.Append("\t\t\tDisableFeatures(false);\n");
            sb.Append("\t\t}\n");
            sb.Append("}\n");

             // Sets the disabled property of all five related-resource checkboxes to the given
             // flag.
             sb.Append("function DisableFeatures(bDisable)\n");
            sb.Append("{\n");

            sb.Append("\t\t\tdocument.mainform.in_cb_RelComm.disabled = bDisable;\n");
            sb.Append("\t\t\tdocument.mainform.in_cb_RelContentMgrs.disabled = bDisable;\n");
            sb.Append("\t\t\tdocument.mainform.in_cb_RelExperts.disabled = bDisable;\n");
            sb.Append("\t\t\tdocument.mainform.in_cb_RelFolders.disabled = bDisable;\n");
            sb.Append("\t\t\tdocument.mainform.in_cb_RelPortlets.disabled = bDisable;\n");

            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
        }
        catch (Exception e)
        {
            GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "FeaturesView::DisplayJavascript", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(888, "ptmsgs_portaladminmsgs"));
        }

        try
        {
            XPStringBuilder sb = new XPStringBuilder(400);
            // Radio handler. It checks the named checkbox, then enables the button pair for that
            // choice and disables the other pair. For example, 'in_cb_Communities' enables both
            // community buttons and disables both folder buttons. Only the directory branch
            // touches the related-resource checkboxes.
            sb.Append("function CheckEnabled(strCheckbox)\n");
            sb.Append("{\n");
            sb.Append("    document.mainform.elements[strCheckbox].checked = true;\n");
            sb.Append("    if (strCheckbox == 'in_cb_MyPages')\n");
            sb.Append("    {\n");
            sb.Append("        DisableButton(true,'in_bu_ChooseHomeCommunity');\n");
            sb.Append("        DisableButton(true,'in_bu_CreateHomeCommunity');\n");
            sb.Append("        DisableButton(true,'in_bu_ChooseHomeFolder');\n");
            sb.Append("        DisableButton(true,'in_bu_CreateHomeFolder');\n");
            sb.Append("    }\n");
            sb.Append("    if (strCheckbox == 'in_cb_Communities')\n");
            sb.Append("    {\n");
            sb.Append("        DisableButton(false,'in_bu_ChooseHomeCommunity');\n");
            sb.Append("        DisableButton(false,'in_bu_CreateHomeCommunity');\n");
            sb.Append("        DisableButton(true,'in_bu_ChooseHomeFolder');\n");
            sb.Append("        DisableButton(true,'in_bu_CreateHomeFolder');\n");
            sb.Append("    }\n");
            sb.Append("    if (strCheckbox == 'in_cb_Directory')\n");
            sb.Append("    {\n");
            sb.Append("        DisableButton(true,'in_bu_ChooseHomeCommunity');\n");
            sb.Append("        DisableButton(true,'in_bu_CreateHomeCommunity');\n");
            sb.Append("        DisableButton(false,'in_bu_ChooseHomeFolder');\n");
            sb.Append("        DisableButton(false,'in_bu_CreateHomeFolder');\n");
            sb.Append("\t\t   DisableFeatures(false);\n");
            sb.Append("    }\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
        }
        catch (Exception e)
        {
            GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "FeaturesView::DisplayJavascript", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(888, "ptmsgs_portaladminmsgs"));
        }

        try
        {
            XPStringBuilder sb = new XPStringBuilder(400);
            // Refuses to let a feature be unchecked while its radio is the selected first page.
            // intElement is the radio's position in the group: 0 for my pages, 1 for communities,
            // 2 for the directory.
            sb.Append("function DisallowUncheck(strCheckbox, intElement)\n");
            sb.Append("{\n");
            sb.Append("\tif ( (document.mainform.elements[strCheckbox].checked == false) && \n");
            sb.Append("\t\t(document.mainform.in_ra_FirstPageType[intElement].checked == true) )\n");
            sb.Append("\t{\n");
            // The localized message 889 is placed between single quotes inside the alert call.
            sb.Append("\t\talert('" + m_asOwner.GetString(889, "ptmsgs_portaladminmsgs") + "');\n");
            sb.Append("\t\tdocument.mainform.elements[strCheckbox].checked = true;\n");
            sb.Append("\t}\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
        }
        catch (Exception e)
        {
            GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "FeaturesView::DisplayJavascript", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(888, "ptmsgs_portaladminmsgs"));
       }

       // Prefix from configuration for "jsutil", written in front of the PTWindowUtil references
       // in CreateCommunity and CreateFolder.
       String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");

        try
        {
            XPStringBuilder sb = new XPStringBuilder(400);
            // Submit callback of the create-community tree. It does nothing for a missing or empty
            // selection array; otherwise it uses the first entry's ObjectID as folderID.
            sb.Append("function CreateCommunity(myArray)\n");
            sb.Append("{\n");
            sb.Append("  if ((myArray) && (myArray.length > 0)) {\n");

          // The base URL comes from the model on the server; the selected ObjectID is concatenated
          // in the browser, and bForceSaveInFolder is fixed to true.
          sb.Append("    " + strJSUtilVersionPrefix + "PTWindowUtil.openWindow('").Append(
                    ((ISubPortalModelRO) m_model).GetASURLToCommunity(null).GetURLAsString())
                    .Append("&").Append("folderID").Append("=").Append(
                            "' + myArray[0].").Append("ObjectID").Append("+ '").Append(
                                    "&").Append("bForceSaveInFolder").Append("=").Append(XPConvert.ToString(true)).Append(
                                   "', 'PopUpCreateMode', '").Append("600','800');\n");
            sb.Append("  }\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
        }
        catch (Exception e)
        {
            GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "FeaturesView::DisplayJavascript", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(888, "ptmsgs_portaladminmsgs"));
        }

        try
        {
            XPStringBuilder sb = new XPStringBuilder(400);
            // Submit callback of the create-folder tree. It appends the first selection's ObjectID
            // as folderID to the model's folder URL.
            sb.Append("function CreateFolder(myArray)\n");
            sb.Append("{\n");
            sb.Append("  if ((myArray) && (myArray.length > 0)) {\n");
            sb.Append("   " + strJSUtilVersionPrefix + " PTWindowUtil.openWindow('").Append(
                    ((ISubPortalModelRO) m_model).GetASURLToFolder(null).GetURLAsString()).Append("&").Append("folderID")
                    .Append("=").Append("' + myArray[0].").Append("ObjectID").Append(
                            ",'PopUpCreateMode','600','800');\n");
            sb.Append("  }\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
        }
        catch (Exception e)
        {
            GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "FeaturesView::DisplayJavascript", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(888, "ptmsgs_portaladminmsgs"));
        }

        // Bare tree link with no subspace key or control arguments. It is used only when the
        // hidden field already holds a space ID, with spaceID appended in the browser.
        ASURL oldCommTree = new ASURL(m_asOwner);
        oldCommTree.SetLinkCreateNewSpace("Tree", m_asasParent);
        oldCommTree.IsSubSpace();

        // Full tree start link for a new community picker. It tells the tree which form and hidden
        // input to use, which callback to submit to, and its titles.
        ASURL newCommServerTree = new ASURL(m_asOwner);
        newCommServerTree.SetLinkCreateNewSpace("Tree", m_asasParent);
        newCommServerTree.SetSubSpaceKey("SubPortalCommTreeSubSpace");

        newCommServerTree.SetControl("StartTree");
        newCommServerTree.AddControlArgument("RootID", "1");
        newCommServerTree.AddControlArgument("Multi", XPConvert.ToString(false));
        newCommServerTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
        newCommServerTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
        newCommServerTree.AddControlArgument("Form", strFormName);
        newCommServerTree.AddControlArgument("Input", "in_hi_HiddenHomeCommunitySpace");
        newCommServerTree.AddControlArgument("Submit", JAVASCRIPT_SERVER_COMMSUBMIT);
        // This argument is passed as an int rather than through XPConvert.
        newCommServerTree.AddControlArgument("CommunityMode", 3);
        newCommServerTree.AddControlArgument("Title", m_asOwner.GetString(872, "ptmsgs_portaladminmsgs"));
        newCommServerTree.AddControlArgument("SubTitle", m_asOwner.GetString(871, "ptmsgs_portaladminmsgs"));
        // Class argument for the community picker; the folder pickers pass 17 and the
        // create-community picker passes 20.
        newCommServerTree.AddControlArgument("Class", XPConvert.ToString(512));

        // Defines submitCommunity and openServerCommunityTree together.
        try
        {
            XPStringBuilder sb = new XPStringBuilder(300);
            sb.Append("function ").Append(JAVASCRIPT_SERVER_COMMSUBMIT).Append("()\n");
            sb.Append("{\n");
            // The submit callback calls postToSelf with 40; the folder callback uses 41.
            sb.Append("  ").Append("postToSelf").Append("(").Append(
                    40).Append(");\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());

            sb = new XPStringBuilder(200);
            sb.Append("function ").Append(JAVASCRIPT_SERVER_COMMTREE).Append("(myInput)\n");
            sb.Append("{\n");
            // An empty hidden field starts a new tree with all its arguments; a non-empty one
            // opens the bare link aimed at that space ID.
            sb.Append("  if (myInput.value == '') {\n");
            // Every picker opens in the window named '_blank3' with the same tree window
            // attributes.
            sb.Append("    window.open('").Append(newCommServerTree.GetURLAsString()).Append(
                    "', '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            sb.Append("  } else {\n");
            sb.Append("    window.open('").Append(oldCommTree.GetURLAsString()).Append("&").Append(
                    "spaceID").Append("=' + myInput.value").Append(
                    ", '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            sb.Append("  }\n");
            sb.Append("}\n");

            myScript.AddInnerHTMLString(sb.ToString());
        }
        catch (Exception e)
        {
            GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "FeaturesView::DisplayJavascript", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(888, "ptmsgs_portaladminmsgs"));
        }

        // Folder equivalents of the two community links. They differ in the subspace key, SelectMd
        // 3 instead of 2, the titles and Class.
        ASURL oldFolderTree = new ASURL(m_asOwner);
        oldFolderTree.SetLinkCreateNewSpace("Tree", m_asasParent);
        oldFolderTree.IsSubSpace();

        ASURL newFolderTree = new ASURL(m_asOwner);
        newFolderTree.SetLinkCreateNewSpace("Tree", m_asasParent);
        newFolderTree.SetSubSpaceKey("SubPortalFolderTreeSubSpace");

        newFolderTree.SetControl("StartTree");
        newFolderTree.AddControlArgument("RootID", "1");
        newFolderTree.AddControlArgument("Multi", XPConvert.ToString(false));
        newFolderTree.AddControlArgument("SelectMd", XPConvert.ToString(3));
        newFolderTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
        newFolderTree.AddControlArgument("Form", strFormName);
        newFolderTree.AddControlArgument("Input", "in_hi_HiddenHomeFolderSpace");
        newFolderTree.AddControlArgument("Submit", JAVASCRIPT_SERVER_FOLDERSUBMIT);
        newFolderTree.AddControlArgument("Title", m_asOwner.GetString(874, "ptmsgs_portaladminmsgs"));
        newFolderTree.AddControlArgument("SubTitle", m_asOwner.GetString(877, "ptmsgs_portaladminmsgs"));
        newFolderTree.AddControlArgument("Class", XPConvert.ToString(17));
        try
        {
            XPStringBuilder sb = new XPStringBuilder(300);
            sb = new XPStringBuilder(100);
            sb.Append("function ").Append(JAVASCRIPT_SERVER_FOLDERSUBMIT).Append("()\n");
            sb.Append("{\n");
            // The folder submit callback calls postToSelf with 41.
            sb.Append("  ").Append("postToSelf").Append("(").Append(
                    41).Append(");\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());

            sb = new XPStringBuilder(200);
            sb.Append("function ").Append(JAVASCRIPT_SERVER_FOLDERTREE).Append("(myInput)\n");
            sb.Append("{\n");
            sb.Append("  if (myInput.value == '') {\n");
            sb.Append("    window.open('").Append(newFolderTree.GetURLAsString()).Append(
                    "', '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            sb.Append("  } else {\n");
            sb.Append("    window.open('").Append(oldFolderTree.GetURLAsString()).Append("&").Append(
                    "spaceID").Append("=' + myInput.value").Append(
                    ", '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            sb.Append("  }\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
        }
        catch (Exception e)
        {
            GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "FeaturesView::DisplayJavascript", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(888, "ptmsgs_portaladminmsgs"));
        }

        // Create-folder picker. It submits to CreateFolder with SubmitMd 2 and, unlike
        // newFolderTree, gives no Input argument.
        ASURL createFolderTree = new ASURL(m_asOwner);
        createFolderTree.SetLinkCreateNewSpace("Tree", m_asasParent);
        createFolderTree.SetSubSpaceKey("SubPortalFolderTreeSubSpace");

        createFolderTree.SetControl("StartTree");
        createFolderTree.AddControlArgument("RootID", "1");
        createFolderTree.AddControlArgument("Multi", XPConvert.ToString(false));
        createFolderTree.AddControlArgument("SelectMd", XPConvert.ToString(3));
        createFolderTree.AddControlArgument("SubmitMd", XPConvert.ToString(2));
        createFolderTree.AddControlArgument("Form", strFormName);
        createFolderTree.AddControlArgument("Submit", "CreateFolder");
        createFolderTree.AddControlArgument("Title", m_asOwner.GetString(1887, "ptmsgs_portaladminmsgs"));
        createFolderTree.AddControlArgument("SubTitle", m_asOwner.GetString(1886, "ptmsgs_portaladminmsgs"));
        createFolderTree.AddControlArgument("Class", XPConvert.ToString(17));
        try
        {
            XPStringBuilder sb = new XPStringBuilder(300);
            sb = new XPStringBuilder(200);
            // chooseFolderParent empties the hidden folder space before opening the picker, so a
            // later openServerFolderTree call starts a new tree instead of reusing the stored
            // space.
            sb.Append("function ").Append(JAVASCRIPT_SERVER_CHOOSEPARENT).Append("()\n");
            sb.Append("{\n");
            sb.Append("document.mainform." + HTMLHIDDEN_HOME_FOLDER_SPACE + ".value = '';\n");
            sb.Append("    window.open('").Append(createFolderTree.GetURLAsString()).Append(
                    "', '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
        }
        catch (Exception e)
        {
            GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "FeaturesView::DisplayJavascript", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(888, "ptmsgs_portaladminmsgs"));
        }


        // Create-community picker. It shares the community tree's subspace key and submits to
        // CreateCommunity.
        ASURL createCommunityTree = new ASURL(m_asOwner);
        createCommunityTree.SetLinkCreateNewSpace("Tree", m_asasParent);
        createCommunityTree.SetSubSpaceKey("SubPortalCommTreeSubSpace");

        createCommunityTree.SetControl("StartTree");
        createCommunityTree.AddControlArgument("RootID", "1");
        createCommunityTree.AddControlArgument("Multi", XPConvert.ToString(false));
        createCommunityTree.AddControlArgument("SelectMd", XPConvert.ToString(3));
        createCommunityTree.AddControlArgument("SubmitMd", XPConvert.ToString(2));
        createCommunityTree.AddControlArgument("Form", strFormName);
        createCommunityTree.AddControlArgument("Submit", "CreateCommunity");
        createCommunityTree.AddControlArgument("Title", m_asOwner.GetString(1887, "ptmsgs_portaladminmsgs"));
        createCommunityTree.AddControlArgument("SubTitle", m_asOwner.GetString(2518, "ptmsgs_portaladminmsgs"));
        createCommunityTree.AddControlArgument("Class", XPConvert.ToString(20));
        try
        {
            XPStringBuilder sb = new XPStringBuilder(300);
            sb = new XPStringBuilder(200);
            sb.Append("function ").Append("ChooseCommParentFolder").Append("()\n");
            sb.Append("{\n");
            // Empties the hidden community space field for the same reason chooseFolderParent
            // empties the folder one.
            sb.Append("document.mainform." + HTMLHIDDEN_HOME_COMMUNITY_SPACE + ".value = '';\n");
            sb.Append("    window.open('").Append(createCommunityTree.GetURLAsString()).Append(
                    "', '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
        }
        catch (Exception e)
        {
            GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "FeaturesView::DisplayJavascript", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(888, "ptmsgs_portaladminmsgs"));
        }

        // One-time alert. The model is cast to the concrete SubPortalModel to read the flag, and
        // the flag is cleared once the alert text is added, so the next render does not repeat it.
        if (((SubPortalModel) m_model).GetHomeCommunityError())
        {
            try
            {
                XPStringBuilder sb = new XPStringBuilder(100);
                sb.Append("alert('" + m_asOwner.GetString(2629, "ptmsgs_portaladminmsgs") + "');");
                myScript.AddInnerHTMLString(sb.ToString());
                ((SubPortalModel) m_model).SetHomeCommunityError(false);
            }
            catch (Exception e)
            {
                GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "FeaturesView::DisplayJavascript", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(888, "ptmsgs_portaladminmsgs"));
            }
        }
        // Returns the script with every fragment that built successfully.
        return myScript;

    }

    /**
     * Returns "SubPortalFeatures".
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Must be called before Display and DisplayJavascript.
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {
        // Lets the base view initialise first, then keeps the parent space locally for the icon
        // factory and the tree URLs.
        super.Init(model, parent);
        m_asasParent = parent;
        // Cast to the read-only sub-portal interface, so a model of any other type fails here
        // rather than later during display.
        m_model = (ISubPortalModelRO) model;
    }
}
