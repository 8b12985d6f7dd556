package com.lansadex.portalpages.admin.editors.propertymap;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPCollections;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.Spacer;
import com.lansadex.portalpages.common.helpers.TreeHelper;
import com.lansadex.portalpages.common.objects.sort.PTObjectIdNamePair;
import com.lansadex.portalpages.common.objects.sort.PTObjectNameComparator;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.server.IPTProperty;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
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
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * 
 * Description: The view class for the PropertyMapEditor editor model class.
 * 
 * 
 */
public class PropertyMapEditorMainView extends EditorView implements IView {
    private static OpenLogger log = 
        OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Admin"), //$NON-NLS-1$
            PropertyMapEditorMainView.class.getName());
    /**
     * The name of this View
     */
    public static final String STR_MVC_CLASS_NAME = "PropertyMapEditorMain"; //$NON-NLS-1$

    //--------------------------------
    // Form field names for inputs (checkbox, text, hidden)
    // used to collect selections of objects, property edits, etc.
    //--------------------------------
    public static final String HTMLCHECKBOX_PROPERTY = "in_cb_property"; //$NON-NLS-1$

    // prefix of the attribute edit box name; the property id is appended
    public static final String HTMLTEXT_PROPEDIT = "in_tx_propedit_"; //$NON-NLS-1$

    // hidden field posted when user wants properties to be added to map
    public static final String HTMLHIDDEN_PROPERTYSELECTED = "in_hi_PropertySelected"; //$NON-NLS-1$

    //--------------------------------------------------
    // names and constants required for the AjaxTree usage.
    //----------------------------------------------------
    public static final String PROPTREESPACE = "PropertyTree"; //$NON-NLS-1$
    public static final String HTMLHIDDEN_TREEREPOST = "in_hi_TreeRepostAction"; //$NON-NLS-1$

    public static final String HTMLHIDDEN_SPACEID = "in_hi_TreeParentSpaceID"; //$NON-NLS-1$

    /**
     * Holds the style of the last list row written. Null means no row has been written yet in this
     * render.
     */
    protected PTStyleClass m_styleListItem = null;

    /**
     * Calls the correct constructs to return a HTMLImg using the three string
     * params passed in
     * 
     * @param type
     *            PTImageType
     * @param alt
     *            String
     * @param w
     *            String
     * @param h
     *            String
     * @return HTMLImg
     */
    public HTMLImg GetImage(PTImageType type, String alt, String w, String h) {
        try {
            PTConstruct myConstruct = UIConstructFactory.GetConstruct(type,
                    true, m_asOwner);
            HTMLImg myImg = (HTMLImg) myConstruct.GetHTMLElement();
            myImg.SetAlt(alt);
            myImg.SetBorder("0"); //$NON-NLS-1$
            myImg.SetWidth(w);
            myImg.SetHeight(h);
            return myImg;
        } catch (Exception e) {
            log
                    .Error(
                            e,
                            "PropertyMapEditorMainView.getImage" //$NON-NLS-1$
                            + " couldn't create image: " + e.getMessage()); //$NON-NLS-1$
            // Every image on the page goes through here, so one failed construct aborts the whole
            // render. Display catches that failure and rethrows it as its own XPException.
            throw new XPException(m_asOwner.GetString(
                    711,
                    "ptmsgs_portaladminmsgs") //$NON-NLS-1$
                    + " (Image)", e); //$NON-NLS-1$
        }
    }

    /**
     * Each call returns a new view, so per-render state such as m_styleListItem is never shared
     * between instances.
     */
    public Object Create() {
        return new PropertyMapEditorMainView();
    }

    @Override
    public HTMLElement Display() {
        // The hidden inputs are emitted before the visible parts so they sit in the posted form
        // ahead of the header, action bar and list. Any exception raised while building becomes an
        // XPException carrying message 711.
        try {
            // Create a collection of HTMLObjects for our return.
            HTMLElementCollection result = new HTMLElementCollection();

            // Drop in a start comment.
            HTMLComment myComment = new HTMLComment(
                    "Begin: Display PropertyMapEditorMainView"); //$NON-NLS-1$
            result.AddInnerHTMLElement(myComment);

            // All in boxes which post to ourself need to be
            // hidden as we need to post stuff between pages.
            DisplayHiddenInputs(result);

            // Create an object header area.
            DisplayObjectHeader(result);

            // Create an action bar for the header area.
            DisplayActionBar(result);

            // Now show the list of objects.
            DisplayPropertyList(result);

            // Add a spacer and some spare space.
            new Spacer("15").display(result);//$NON-NLS-1$

            // Drop in an end comment and return the goods.
            myComment = new HTMLComment("End: Display PropertyMapEditorMainView"); //$NON-NLS-1$
            result.AddInnerHTMLElement(myComment);
            return result;
        } catch (Exception e) {
            log
                    .Error("PropertyMapEditorMainView::Display" + " The following error occured when trying to display the HTML: " + e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new XPException(m_asOwner.GetString(
                    711,
                    "ptmsgs_portaladminmsgs"), e); //$NON-NLS-1$
        }
    }

    @Override
    public HTMLScript DisplayJavascript() {
        HTMLScript myScript = new HTMLScript("text/javaScript"); //$NON-NLS-1$
        try {
            // The space name and the bookkeeping and repost field names passed here must match the
            // ones used by makeTreeAnchor in DisplayActionBar and by the hidden inputs from
            // DisplayHiddenInputs. The last argument casts the model to the concrete
            // PropertyMapEditorModel. Any other IPropertyMapEditorModelRO would fail here and
            // surface as the XPException below.
            myScript.AddInnerHTMLString(TreeHelper.makeTreeJavascript(
                    // AsOwner for localizing strings
                    m_asOwner,
            // the spaceID that replaces any call to a tree space for this page
            // note that the same value will be used for using an existing
            // space.
                    PROPTREESPACE,
                    // bookKeepingKey
                    HTMLHIDDEN_SPACEID,
                    // repostKey
                    HTMLHIDDEN_TREEREPOST,
                    // pickTitle
                    m_asOwner.GetString(
                            708,
                            "ptmsgs_portaladminmsgs"), //$NON-NLS-1$
                    // pickButtonLabel
                    m_asOwner.GetString(
                            715,
                            "ptmsgs_portaladminmsgs"), //$NON-NLS-1$
                    // pickAction
                    36,
                    // hoverAction
                    1,
                    // clickAction
                    2,
                    // multiselect
                    true,
                    // limitype
                    false,
                    // nodePostDisableArray (the list of already mapped
                    // properties)
                    ((PropertyMapEditorModel) GetModel()).makeListOfAlreadyShown()));

        } catch (Exception e) {
            log.Error(e, "PropertyMapEditorMainView.DisplayJavascript" + //$NON-NLS-1$
                    " couldn't add javascript to the HTMLScript element: " + //$NON-NLS-1$
                    e.getMessage());
            throw new XPException(m_asOwner.GetString(
                    711,
                    "ptmsgs_portaladminmsgs") //$NON-NLS-1$
                    + " (Javascript)", e); //$NON-NLS-1$
        }
        return myScript;
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Gets the model object as the correct editor model type
     * 
     * @return IPropertyMapEditorModelRO
     */
    protected IPropertyMapEditorModelRO GetModel() {
        // The model must implement IPropertyMapEditorModelRO. Any other type throws
        // ClassCastException on the first access.
        return (IPropertyMapEditorModelRO) m_model;
    }

    /**
     * Displays the action bar at the top of the view. This object displays and
     * populates the action bar.
     * 
     * @param result
     *            HTMLElementCollection the HTML being generated for this object
     *            so far.
     */
    protected void DisplayActionBar(HTMLElementCollection result) {
        // Create a start comment.
        HTMLComment myComment = new HTMLComment(
                "Begin: DisplayActionBar PropertyMapEditorMainView"); //$NON-NLS-1$
        result.AddInnerHTMLElement(myComment);

        // create a table for the action bar
        HTMLTable myTable = new HTMLTable();
        result.AddInnerHTMLElement(myTable);

        // set some values for the table
        myTable.SetWidth("100%"); //$NON-NLS-1$
        myTable.SetBorder("0"); //$NON-NLS-1$
        myTable.SetCellPadding("0"); //$NON-NLS-1$
        myTable.SetCellSpacing("0"); //$NON-NLS-1$

        // Create a row for the action bar.
        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);

        // set some style options for the action bar
        myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);

        // create and configure a table cell
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);

        // set some options for the cell
        myCell.SetHeight("25"); //$NON-NLS-1$
        myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        myCell.SetNoWrap(true);

        // get the user's language for the tree anchor
        String strLang = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner).GetLanguage();

        // Create an anchor for the add button
        HTMLAnchor myAnchor = TreeHelper.makeTreeAnchor(PROPTREESPACE,
                HTMLHIDDEN_SPACEID, 10,
                strLang);
        // The tree anchor built above uses PROPTREESPACE and HTMLHIDDEN_SPACEID, the same names
        // given to the tree script in DisplayJavascript. Renaming one side alone breaks the link
        // between them.
        myCell.AddInnerHTMLElement(myAnchor);

        // Insert a space before the image.
        myAnchor.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$

        // create an image
        HTMLImg myImg = GetImage(
                PTImageType.ACTION_ADD,
                m_asOwner.GetString(
                        708,
                        "ptmsgs_portaladminmsgs"), //$NON-NLS-1$
                "6", "25"); //$NON-NLS-1$ //$NON-NLS-2$
        myImg.SetAlign("absMiddle"); //$NON-NLS-1$
        myAnchor.AddInnerHTMLElement(myImg);

        // The property icon carries an empty alt because the label text follows in the same
        // anchor.
        myImg = GetImage(PTImageType.ICON_PROPERTY, "", "16", "20"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        myImg.SetAlign("absMiddle"); //$NON-NLS-1$
        myAnchor.AddInnerHTMLElement(myImg);

        // add some text
        HTMLSpan mySpan = new HTMLSpan();
        myAnchor.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);

        mySpan.AddInnerHTMLString(m_asOwner.GetString(
                708,
                "ptmsgs_portaladminmsgs") //$NON-NLS-1$
                + "&nbsp;" + "&nbsp;"); //$NON-NLS-1$ //$NON-NLS-2$

        // Create and configure a table cell
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetHeight("25"); //$NON-NLS-1$
        myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);

        // create an image
        myImg = GetImage(PTImageType.SPACER, "", "1", "1"); //$NON-NLS-1$ //$NON-NLS-2$
        myCell.AddInnerHTMLElement(myImg);

        // Create and configure a table cell
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetHeight("25"); //$NON-NLS-1$
        myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        myCell.SetNoWrap(true);

        // Create an anchor for the delete button
        myAnchor = new HTMLAnchor("#"); //$NON-NLS-1$
        // The delete button posts action 11, acting on whichever property checkboxes are checked
        // in the list.
        myAnchor.SetOnClick("postToSelf(" + 11 //$NON-NLS-1$
                + "); return false;"); //$NON-NLS-1$
        myCell.AddInnerHTMLElement(myAnchor);

        // Insert a space before the image.
        myAnchor.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$

        // create an image
        myImg = GetImage(PTImageType.ACTION_DELETE,
                m_asOwner.GetString(
                        707,
                        "ptmsgs_portaladminmsgs"), "25", "25"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        myImg.SetAlign("absMiddle"); //$NON-NLS-1$
        myAnchor.AddInnerHTMLElement(myImg);

        // Create and configure a table cell
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetHeight("25"); //$NON-NLS-1$
        myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);

        myImg = GetImage(PTImageType.SPACER, "", "1", "1"); //$NON-NLS-1$ //$NON-NLS-2$
        myCell.AddInnerHTMLElement(myImg);

        // Create a table cell
        myCell = new HTMLTableCell();
        myCell.SetHeight("25"); //$NON-NLS-1$
        myCell.SetWidth("100%"); //$NON-NLS-1$

        // add some spacing to ensure table draws properly
        myCell.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
        // This last cell takes the remaining width, keeping the buttons packed at the left.
        myRow.AddInnerHTMLElement(myCell);

        // Create a finish comment.
        myComment = new HTMLComment(
                "End: DisplayActionBar PropertyMapEditorMainView"); //$NON-NLS-1$
        result.AddInnerHTMLElement(myComment);

    }

    /**
     * Displays a break
     * 
     * @param result
     *            HTMLElementCollection the HTML being generated for this object
     *            so far.
     */
    protected void DisplayBreak(HTMLElementCollection result) {
        result.AddInnerHTMLElement(new HTMLBr());
    }

    /**
     * Displays the page's hidden inputs. This object renders these inputs and
     * loads their values from the model.
     * 
     * @param result
     *            HTMLElementCollection the HTML being generated for this object
     *            so far.
     */
    protected void DisplayHiddenInputs(HTMLElementCollection result) {
        // Hidden input data that is used during repost
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,
                HTMLHIDDEN_SPACEID, ""); //$NON-NLS-1$
        // The id of the space that the tree should start from
        result.AddInnerHTMLElement(myInput);
        // A missing last tree space id is written as an empty value, never as null. This field is
        // emitted on every render, so it is always posted.
        myInput.SetValue(GetModel().GetLastTreeSpaceId() == null ? ""
                : GetModel().GetLastTreeSpaceId()); //$NON-NLS-1$

        myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_TREEREPOST,
                ""); //$NON-NLS-1$
        // this is the ajax tree posted value.
        result.AddInnerHTMLElement(myInput);
        // The repost field starts empty on every render. A value posted earlier is therefore never
        // carried into the next page.
        myInput.SetValue(""); //$NON-NLS-1$

    }

    /**
     * Displays the header for the content object. This object populates the
     * page header for selecting property map values.
     * 
     * @param result
     *            HTMLElementCollection the HTML being generated for this object
     *            so far.
     */
    protected void DisplayObjectHeader(HTMLElementCollection result) {
        // start comment
        HTMLComment myComment = new HTMLComment(
                "Begin: DisplayObjectHeader PropertyMapEditorMainView"); //$NON-NLS-1$
        result.AddInnerHTMLElement(myComment);

        // create a table to display in
        HTMLTable myTable = new HTMLTable();
        result.AddInnerHTMLElement(myTable);
        myTable.SetWidth("100%"); //$NON-NLS-1$
        myTable.SetBorder("0"); //$NON-NLS-1$
        myTable.SetCellPadding("0"); //$NON-NLS-1$
        myTable.SetCellSpacing("0"); //$NON-NLS-1$

        // Create a row for the header.
        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);

        // create a cell to display title text in
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("100%"); //$NON-NLS-1$
        myCell.SetHeight("20"); //$NON-NLS-1$
        myCell.SetVAlign("center"); //$NON-NLS-1$
        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

        // create a span to display the header in
        HTMLSpan mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
        // add in the text
        mySpan.AddInnerHTMLString(m_asOwner.GetString(
                706,
                "ptmsgs_portaladminmsgs")); //$NON-NLS-1$

        // create a cell to display spacing
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("10"); //$NON-NLS-1$
        myCell.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$

        // finish comment.
        myComment = new HTMLComment(
                "End: DisplayObjectHeader PropertyMapEditorMainView"); //$NON-NLS-1$
        result.AddInnerHTMLElement(myComment);
    }

    /**
     * Displays a list of properties in the property display engine section of
     * the property map editor.
     * 
     * @param result
     *            HTMLElementCollection the HTML being generated for this object
     *            so far.
     */
    protected void DisplayPropertyList(HTMLElementCollection result) {
        // start comment
        HTMLComment myComment = new HTMLComment(
                "Begin: DisplayPropertyList PropertyMapEditorMainView"); //$NON-NLS-1$
        result.AddInnerHTMLElement(myComment);

        // table to display in
        HTMLTable myTable = new HTMLTable();
        result.AddInnerHTMLElement(myTable);
        myTable.SetWidth("100%"); //$NON-NLS-1$
        myTable.SetBorder("0"); //$NON-NLS-1$
        myTable.SetCellPadding("0"); //$NON-NLS-1$
        myTable.SetCellSpacing("2"); //$NON-NLS-1$

        // Display the list header
        DisplayPropertyListHeader(myTable);

        // Loop through the properties
        m_styleListItem = null;
        Object[] propertyIDs = GetModel().GetPropertyIDs();
        PTObjectIdNamePair[] propertyIdNamePairs =
            SortObjectByName(propertyIDs, GetModel().GetSortAscending());
        // A null array (the model returned no id array) renders only the header row and no items.
        // An empty array does the same.
        for (int i = 0; propertyIdNamePairs != null
                && i < propertyIdNamePairs.length; i++) {
            int propId = propertyIdNamePairs[i].id;
            // Pairs from SortObjectByName are built from the id alone. If a pair still has no
            // name, the name is fetched through GetPropertyName, which costs one property open per
            // such row.
            String propertyName = propertyIdNamePairs[i].name == null ? GetPropertyName(propId)
                    : propertyIdNamePairs[i].name;
            DisplayPropertyListItem(myTable, propId, propertyName);
        }

        // finish comment
        myComment = new HTMLComment(
                "End: DisplayPropertyList PropertyMapEditorMainView"); //$NON-NLS-1$
        result.AddInnerHTMLElement(myComment);
    }

    /**
     * Display the list header for the Property list.
     * 
     * @param myTable
     *            HTMLTable the table that is receiving the element data.
     */
    protected void DisplayPropertyListHeader(HTMLTable myTable) {
        // Create a row for the list sort header.
        HTMLTableRow myRow = new HTMLTableRow();
        myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
        myTable.AddInnerHTMLElement(myRow);

        // Create a cell for the checkbox
        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetWidth("20"); //$NON-NLS-1$
        myCell.SetVAlign("center"); //$NON-NLS-1$
        myCell.SetAlign("middle"); //$NON-NLS-1$
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        myRow.AddInnerHTMLElement(myCell);

        // Add the checkbox in
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,
                HTMLCHECKBOX_PROPERTY, m_asOwner.GetString(
                        712,
                        "ptmsgs_portaladminmsgs")); //$NON-NLS-1$
        myInput.SetChecked(false);
        // This checkbox shares its field name with the row checkboxes. When it is checked, its
        // value -1 is posted among the selected property ids.
        myInput.SetValue("-1"); //$NON-NLS-1$
        myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
        myCell.AddInnerHTMLElement(myInput);

        // Create a cell and configure it for a header.
        myCell = new HTMLTableCell();
        myCell.SetHeight("20"); //$NON-NLS-1$
        myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
        myRow.AddInnerHTMLElement(myCell);

        // Now create an anchor
        HTMLAnchor myAnchor = new HTMLAnchor("#"); //$NON-NLS-1$
        // Clicking the name header posts action 12.
        myAnchor.SetOnClick("postToSelf(" //$NON-NLS-1$
                + 12 + "); return false;"); //$NON-NLS-1$
        myAnchor.AddInnerHTMLString(m_asOwner.GetString(
                709,
                "ptmsgs_portaladminmsgs")); //$NON-NLS-1$
        myCell.AddInnerHTMLElement(myAnchor);

        // Insert the order indicator image.
        HTMLImg myImg = GetImage(
                GetModel().GetSortAscending() ? PTImageType.ICON_ARROW_DESCEND
                        : PTImageType.ICON_ARROW_ASCEND,
                m_asOwner.GetString(
                        716,
                        "ptmsgs_portaladminmsgs"), "16", //$NON-NLS-1$ //$NON-NLS-2$
                "16"); //$NON-NLS-1$
        // The arrow image is the opposite of the flag: when GetSortAscending() is true,
        // ICON_ARROW_DESCEND is shown.
        myImg.SetAlign("absMiddle"); //$NON-NLS-1$
        myAnchor.AddInnerHTMLElement(myImg);

        // Create a third cell for the attribute names
        myCell = new HTMLTableCell();
        myCell.SetHeight("20"); //$NON-NLS-1$
        myCell.SetWidth("90%"); //$NON-NLS-1$
        myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
        myRow.AddInnerHTMLElement(myCell);

        // now add a span for the header.
        HTMLSpan mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
        mySpan.AddInnerHTMLString(m_asOwner.GetString(
                710,
                "ptmsgs_portaladminmsgs")); //$NON-NLS-1$
    }

    /**
     * Displays a property list item in the Property list. This object displays
     * and populates a Property list item.
     * 
     * @param myTable
     *            HTMLTable the HTML table being generated for the property
     *            list.
     * @param id
     *            int the props object id
     * @param name
     *            String the props name
     */
    protected void DisplayPropertyListItem(HTMLTable myTable, int id,
            String name) {
        boolean editMode = GetModel().IsPropertyInEditMode(id);
        
        // Create the row
        HTMLTableRow myRow = new HTMLTableRow();
        
        // The name is encoded once here and then reused in the checkbox label, the edit box label
        // and the anchor text. Those uses must not encode it again.
        name = XPHttpUtility.HtmlEncode(name);
        
        // Set the style class for the row alternating between one and two.
        m_styleListItem = (m_styleListItem != null && m_styleListItem != PTStyleClass.LIST_ITEM_ONE_BG) ? PTStyleClass.LIST_ITEM_ONE_BG
                : PTStyleClass.LIST_ITEM_TWO_BG;
        // The style was chosen just above. DisplayPropertyList resets m_styleListItem to null
        // before its loop, and null gives LIST_ITEM_TWO_BG, so rows run TWO, ONE, TWO, and so on.
        // Without that reset, a second render would continue from whatever style the last row
        // used.
        myRow.SetStyleClass(m_styleListItem);
        myTable.AddInnerHTMLElement(myRow);

        // Create the cell for the checkbox
        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetWidth("20"); //$NON-NLS-1$
        myCell.SetVAlign("center"); //$NON-NLS-1$
        myCell.SetAlign("middle"); //$NON-NLS-1$
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        myRow.AddInnerHTMLElement(myCell);

        // Add the checkbox
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,
                HTMLCHECKBOX_PROPERTY, m_asOwner.GetString(
                        713,
                        "ptmsgs_portaladminmsgs") + " \"" //$NON-NLS-1$ //$NON-NLS-2$
                        + name + "\""); //$NON-NLS-1$
        myInput.SetChecked(false);
        // The checkbox value is the property id as text, so the posted selections are ids.
        myInput.SetValue(XPConvert.ToString(id));
        myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
        myCell.AddInnerHTMLElement(myInput);

        // Next cell is for the name, a picture and the open popup anchor
        myCell = new HTMLTableCell();
        myCell.SetHeight("20"); //$NON-NLS-1$
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        myCell.SetNoWrap(true);
        myRow.AddInnerHTMLElement(myCell);

        // Create the anchor
        HTMLAnchor myAnchor = new HTMLAnchor("#"); //$NON-NLS-1$
        // The post code is the property id offset by 1000, so one number carries both the action
        // and the property: id 42 posts 1042. For non-negative ids this stays above the small
        // codes 11 and 12 that the delete button and the sort header post.
        myAnchor.SetOnClick("postToSelf(" + (1000 + id) + "); return false;"); //$NON-NLS-1$ //$NON-NLS-2$
        HTMLImg myImg = GetImage(PTImageType.ICON_PROPERTY,
                m_asOwner.GetString(
                        715,
                        "ptmsgs_portaladminmsgs"), //$NON-NLS-1$
                "16", "20"); //$NON-NLS-1$ //$NON-NLS-2$
        myImg.SetAlign("absMiddle"); //$NON-NLS-1$
        myAnchor.AddInnerHTMLElement(myImg);

        // insert a space
        myAnchor.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$

        // Add the object name to the anchor
        myAnchor.AddInnerHTMLString(name);

        // Add the anchor to the cell.
        myCell.AddInnerHTMLElement(myAnchor);

        myCell.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$

        // Next cell is for displaying attributes
        myCell = new HTMLTableCell();
        myCell.SetHeight("20"); //$NON-NLS-1$
        myCell.SetWidth("90%"); //$NON-NLS-1$
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        myRow.AddInnerHTMLElement(myCell);

        // Create / configure a string builder
        XPStringBuilder sb = new XPStringBuilder(100);

        // Loop across each attribute
        int na = GetModel().GetPropertyNumberOfAttributes(id);
        // A sep of 0 marks "nothing written yet". The first attribute goes in bare and later ones
        // get ", " in front, so ["a","b","c"] becomes "a, b, c". With no attributes the string
        // stays empty.
        char sep = 0;
        for (int i = 0; i < na; i++) {
            // Store the current attribs name focus.
            String s = GetModel().GetPropertyAttribute(id, i);

            // Only the first pass sees sep as 0. After that it holds ',' for the rest of the loop.
            if (sep == 0) {
                sep = ','; // no separator before the first attribute
            } else {
                sb.Append(sep).Append(' ');
            }

            sb.Append(s);

        }

        myCell.AddInnerHTMLString("&nbsp;&nbsp;"); //$NON-NLS-1$

        if (editMode) {
            // The field name is the prefix plus the id, so id 42 gives "in_tx_propedit_42". This
            // lets each edited property post its own value.
            myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE,
                HTMLTEXT_PROPEDIT + XPConvert.ToString(id),
                m_asOwner.GetString(714,
                        "ptmsgs_portaladminmsgs") + " \"" + name + "\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            myInput.SetValue(sb.ToString());
            // The box width is the text length plus 8, clamped to 20..80. "a, b" has length 4,
            // giving 12, which becomes 20; a 100-character list gives 108, which becomes 80. Only
            // the visible width is limited, not the value.
            int size = sb.GetLength() + 8;
            if (size < 20) {
                size = 20;
            } else if (size > 80) {
                size = 80;
            }
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetSize(size);
            myCell.AddInnerHTMLElement(myInput);

        } else {
            // In read mode the joined attribute list is HTML-encoded once, as a whole.
            myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(sb.ToString()));
        }
    }
    /**
     * Helper method to get the name of a property based on its id.
     * 
     * @param id
     *            the object id
     * @return String the name of the property.
     */

    protected String GetPropertyName(int id) {
        // Opens the property from the user's session by id on every call. Nothing is cached
        // between rows.
        IPTSession ptSession = (IPTSession) m_asOwner.GetUserSession();
        IPTProperty ptProperty = (IPTProperty) ptSession.GetProperties().Open(
                id, false);
        return ptProperty.GetLocalizedName();
    }
    
    /**
     * Sorting object list according to object names. Object name may be passed
     * in or retrieved from database if pass in null.
     * 
     * @param ids
     *            object ids
     * @param ascending
     *            ascending order or not
     * @return sorted object list
     */
    protected PTObjectIdNamePair[] SortObjectByName(Object[] ids,
            boolean ascending) {
        // loop through all ids to make PTObjectIdNamePair list
        if (ids == null){
            // Null ids give null rather than an empty array, so callers must check for null, as
            // DisplayPropertyList does.
            return null;
        }
        
        // The list is sized to the id count, since one pair is added per id.
        XPArrayList pairs = new XPArrayList(ids.length);
        for (int i = 0; i < ids.length; i++) {
            // Each id arrives as an Object from the model and is converted to int here. A value
            // XPConvert cannot turn into an integer fails the whole list.
            int id = XPConvert.ToInteger(ids[i]);
            pairs.Add(new PTObjectIdNamePair(id));
        }
        // sort by Object name
        XPCollections.Sort(pairs, new PTObjectNameComparator(
                new PTPropertyObjectNameGetter(), (IPTSession) m_asOwner
                        .GetUserSession(), ascending));
        // get the sorted object Id list
        PTObjectIdNamePair[] result = new PTObjectIdNamePair[ids.length];
        // The copy assumes pairs holds exactly ids.length elements in sorted order, one per id
        // added above. Duplicate ids stay as separate entries.
        for (int i = 0; i < ids.length; i++) {
            result[i] = (PTObjectIdNamePair) pairs.GetElement(i);
        }
        return result;

    }
}
