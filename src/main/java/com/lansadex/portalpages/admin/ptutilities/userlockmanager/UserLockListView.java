/*
 * Renders the locked-user list. Each data row becomes three cells: name, login name and the lock
 * date formatted for the viewer. The action bar holds a filter pulldown and, when the model has at
 * least one row, an unlock button and a delete link. The action bar reads the UserLockListModel
 * registered under its class name to preselect the filter option matching the model's current
 * filter text. The filter, unlock and delete controls act only through client script calls that
 * post the page back (postToSelf with 30 or 10, or the list's DeleteRows function). Both rendering
 * methods log any exception and return null instead of throwing.
 */
package com.lansadex.portalpages.admin.ptutilities.userlockmanager;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 *  The view for the list of locked users.
 *
 *  @see UserLockListModel
 */
public class UserLockListView extends ExpListView
{
    /**
     * Create the log.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), UserLockListView.class.getName());


    //properties
    /**
     * The name of the "class" of this MVC construct.
     */
    public static final String STR_MVC_CLASS_NAME = "UserLockList";

    /**
     * The Name of an html <INPUT> element for an item.
     */
    public static final String HTMLINPUT_ITEM = "in_tx_Item";

    /**
     * The Name of a hidden HTML element (hidden input)
     * for the property editor key.
     */
    public static final String HTMLHIDDEN_PROPEDITORKEY = "in_hi_PropEditorKey";

    /**
     * the string name for javascript function
     */
    public static final String JAVASCRIPT_EDITOBJECT = "EditObject";



    /**
     * The valid values for the filter
     */
    public static final String HTML_FILTER_ALL_VALUE = "0";

    /**
     * These values, like HTML_FILTER_ALL_VALUE, are what the in_se_filter pulldown submits;
     * GetHTMLForActionBar pairs each with one model filter text (admin, agent, bad login in that
     * order) only when deciding which option to preselect.
     */
    public static final String HTML_FILTER_ADMIN_VALUE = "1";

    public static final String HTML_FILTER_AGENT_VALUE = "2";

    public static final String HTML_FILTER_BADLOGIN_VALUE = "3";



    /**
     * Do Nothing Constructor
     */
    public UserLockListView()
    {}


    /**
     * Returns a new Editable List View.
     *
     * @return the new Editable List View
     */
    public Object Create()
    {
        return new UserLockListView();
    }


    /**
     * Returns the HTML for a row in our list -- everything but the editor icon.
     *
     * @param _saData the data in question
     * @param _nRowIndex the index of the row in question
     * @return <code>HTMLElement</code> containing the html
     */
    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
    {
        // Any failure here, including a cast failure on the date column, is caught below, logged,
        // and turns into a null result rather than a row.
        try
        {
            HTMLElementCollection result = new HTMLElementCollection();
            // Column indexes follow the row layout built by UserLockListModel.Load: 2 holds the
            // name, 3 the login name, 4 the lock date.
            String strUserName = XPConvert.ToString(_saData.GetItem(_nRowIndex, UserLockListModel.EXPLIST_COL_NAME));
            String strLoginName = XPConvert.ToString(_saData.GetItem(_nRowIndex, UserLockListModel.EXPLIST_COL_LOGINNAME));
            // The format comes from the viewing user's personal settings, so the same lock date
            // can render differently for different administrators.
            XPDateFormat xpDateFormat = PTPersonalSettingsHelper.GetPersonalDateTimeFormat(m_asOwner, false);
            // The cast requires the query field stored in column 4 to be an XPDateTime; any other
            // type throws ClassCastException and the row falls to the catch below.
            XPDateTime dtUserLockedDate = (XPDateTime)_saData.GetItem(_nRowIndex, UserLockListModel.EXPLIST_COL_DATELOCKED);
            String strUserLockedDate = xpDateFormat.Format(dtUserLockedDate);

            HTMLTableCell myCell = new HTMLTableCell();
            result.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            // Only the first cell gets a leading non-breaking space before its text.
            myCell.AddInnerHTMLString("&nbsp;");
            // Name and login name come from user records and are HTML-encoded; the date string is
            // produced by the formatter and is written as is.
            myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strUserName));

            myCell = new HTMLTableCell();
            result.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strLoginName));

            myCell = new HTMLTableCell();
            result.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            myCell.AddInnerHTMLString(strUserLockedDate);

            return result;
        }
        catch(HTMLException e)
        {
            log.Error(e,"UserLockListView.");
        }
        catch(Exception e)
        {
            log.Error(e,"UserLockListView.");
        }

        // Reached only after one of the catches above has logged an exception.
        return null;
    }
    /**
     * Returns the HTML below the actionbar; this list has none.
     *
     * @return null
     */
    protected com.lansadex.xpshared.htmlelements.HTMLTable GetHTMLBelowActionBar(){
            return null;
    }
   /**
     * Returns the HTML for the Action Bar containing the filter
     * and the buttons for unlocking and deleting selected users.
     *
     * @return <code>HTMLElement</code> containing the html
     */
    protected HTMLTable GetHTMLForActionBar()
    {
        // Same handling as GetHTMLForRow: any exception is logged and the method returns null, so
        // no action bar is drawn.
        try
        {
            HTMLTable myTable = new HTMLTable();
            myTable.SetBorder("0");
            myTable.SetCellPadding("0");
            myTable.SetCellSpacing("0");

            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            // Empty cells from GetHTMLForEmptyCellInActionBar act as spacers between controls.
            myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());

            // The cast assumes the model registered under this name is a UserLockListModel; it is
            // used only to read the current filter.
            UserLockListModel listModel = (UserLockListModel)m_asOwner.GetModel(UserLockListModel.STR_MVC_CLASS_NAME);

            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetHeight("25");
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);

            HTMLSelect myFilter = new HTMLSelect("in_se_filter", "");
            myFilter.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
            // Changing the filter posts the page back with 30; the selected option's value is
            // submitted under in_se_filter.
            myFilter.SetOnChange("postToSelf(30); return false;");
            myCell.AddInnerHTMLElement(myFilter);

            HTMLOption allOption = new HTMLOption(HTML_FILTER_ALL_VALUE);
            allOption.AddInnerHTMLString(m_asOwner.GetString(2685, "ptmsgs_portaladminmsgs"));
            // InitializeUserLockList calls Load(""), which sets the current filter to ""
            // (FILTER_ALL), so on first display the All option is preselected.
            if(listModel.GetCurrentFilter().equals(UserLockListModel.FILTER_ALL))
            {
                allOption.SetSelected(true);
            }
            myFilter.AddInnerHTMLElement(allOption);

            HTMLOption adminDisabledOption = new HTMLOption(HTML_FILTER_ADMIN_VALUE);
            adminDisabledOption.AddInnerHTMLString(m_asOwner.GetString(2674, "ptmsgs_portaladminmsgs"));
            // If the current filter matches none of the four texts, no option is marked selected
            // and the browser shows the first one, All.
            if(listModel.GetCurrentFilter().equals(UserLockListModel.FILTER_ADMIN_DISABLED))
            {
                adminDisabledOption.SetSelected(true);
            }
            myFilter.AddInnerHTMLElement(adminDisabledOption);

            HTMLOption agentDisabledOption = new HTMLOption(HTML_FILTER_AGENT_VALUE);
            agentDisabledOption.AddInnerHTMLString(m_asOwner.GetString(2675, "ptmsgs_portaladminmsgs"));
            if(listModel.GetCurrentFilter().equals(UserLockListModel.FILTER_AGENT_DISABLED))
            {
                agentDisabledOption.SetSelected(true);
            }
            myFilter.AddInnerHTMLElement(agentDisabledOption);

           HTMLOption badLoginOption = new HTMLOption(HTML_FILTER_BADLOGIN_VALUE);
            badLoginOption.AddInnerHTMLString(m_asOwner.GetString(2657, "ptmsgs_portaladminmsgs"));
            if(listModel.GetCurrentFilter().equals(UserLockListModel.FILTER_BAD_LOGIN))
            {
                badLoginOption.SetSelected(true);
            }
            myFilter.AddInnerHTMLElement(badLoginOption);


            // With zero rows the bar holds only the filter; with one or more, a spacer, the unlock
            // button, another spacer and the delete link are added.
            if(0 != ((IExpListModelRO)m_model).GetReadOnlyItems().GetCount())
            {
                myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());

                PTButtonType myButtonType = PTButtonType.UNLOCK_OBJ_ACTIONBAR;
                PTConstruct myButtonConstruct = UIConstructFactory.GetConstruct(myButtonType, true, m_asOwner);
                // String 1593 serves both as the button's visible title and as the title on its
                // images.
                myButtonConstruct.ReplaceNestedElementsWithHTMLString(myButtonType.TITLE_ELEMENT_NAME, m_asOwner.GetString(1593, "ptmsgs_portaladminmsgs"));
                ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(1593, "ptmsgs_portaladminmsgs"));
                // Clicking posts back with 10, distinct from the 30 the filter uses, so the two
                // actions can be told apart on the post.
                myButtonConstruct.GetHTMLElement().SetOnClick("postToSelf(10); return false;");

                myCell = new HTMLTableCell();
                myCell.SetHeight("25");
                myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
                myCell.SetNoWrap(true);
                myCell.AddInnerHTMLElement(myButtonConstruct.GetHTMLElement());
                myRow.AddInnerHTMLElement(myCell);

                myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
                myRow.AddInnerHTMLElement(GetHTMLForDeleteAction());
            }

            // Cells added by AddHTMLToActionBar come after the built-in controls and before the
            // trailing filler cell.
            AddHTMLToActionBar(myRow);

           // The 100%-width filler absorbs the remaining width, keeping the filter and buttons
           // packed to the left of the bar.
           myCell = new HTMLTableCell();
           myRow.AddInnerHTMLElement(myCell);
           myCell.SetWidth("100%");
           myCell.SetHeight("25");
           myCell.AddInnerHTMLString("&nbsp;");

            return myTable;
        }
        catch(HTMLException e)
        {
            log.Error(e,"UserLockListView.");
        }
        catch(Exception e)
        {
            log.Error(e,"UserLockListView.");
        }

        return null;
    }


    /**
     * Returns the name of this component.
     *
     * @return the name of this component
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }


    /**
     * This list has no add action on the Action Bar.
     *
     * @return null
     */
    protected HTMLTableCell GetHTMLForAddAction()
    {
        return null;
    }


    /**
     * Returns the HTML for the delete action
     * on the Action Bar of this list.
     *
     * @return the HTMLTableCell for deletion on the ActionBar
     */
    protected HTMLTableCell GetHTMLForDeleteAction()
    {
          HTMLTableCell myCell = new HTMLTableCell();
          myCell.SetHeight("25");
          myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
          myCell.SetNoWrap(true);

          // The icon is whatever the model reports as its delete icon; the cast below requires
          // that construct's element to be an HTMLImg.
          PTConstruct myConstruct = UIConstructFactory.GetConstruct(((IExpListModelRO)m_model).GetDeleteIcon(), true, m_asOwner);

          HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
          myImage.SetAlt(m_asOwner.GetString(2654, "ptmsgs_portaladminmsgs"));
          myImage.SetAlign("absmiddle");

          HTMLAnchor myAnchor = new HTMLAnchor("#");
          // The script function name and its argument both come from the model's GetUniqueString
          // and GetUniqueInt, the same way the model builds the in_cb_DelRow key it later reads in
          // GetArrayOfObjToDelete.
          myAnchor.SetOnClick(((IExpListModelRO)m_model).GetUniqueString("DeleteRows") + "('" + ((IExpListModelRO)m_model).GetUniqueInt(31) + "'); return false;");
          myAnchor.AddInnerHTMLElement(myImage);

          HTMLSpan mySpan = new HTMLSpan();
          mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
          // The visible label reuses string 2654, the same text set as the image's alt text above.
          mySpan.AddInnerHTMLString(m_asOwner.GetString(2654, "ptmsgs_portaladminmsgs") + "&nbsp;");
          myAnchor.AddInnerHTMLElement(mySpan);

          myCell.AddInnerHTMLElement(myAnchor);
          return myCell;
    }
}
