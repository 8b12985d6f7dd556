/*
 * Renders the dialog in which the user names and saves the current search, choosing between two
 * screens from the read-only search result model. Init must run before Display, because it stores
 * the model and the owning activity space that every step reads. After a save, Display returns a
 * bare table. It holds a link that loads a new gadget space in the opener window and a close
 * button that reloads the opener's cached search result page, and both also close this window.
 * Otherwise Display returns a form posted to the activity space's base URL, with hidden space and
 * control fields, any error message, the prefilled name box, and the save and cancel buttons.
 */
package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.exceptions.CacheFlushedException;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * A view that displays the name field where the user can save the current query,
 * and a button to save the query and a button to cancel this operation.
 */
public class SaveSearchView  implements IView
    {
    /**
     * Logger shared by all instances; Display uses it only for XPException failures, which it logs
     * before rethrowing them.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.search.results.SaveSearchView");
    /**
     * Factory method that returns a fresh, uninitialized view, so Init has to be called on the new
     * instance before Display.
     */
    public Object Create()
        {
        return new SaveSearchView();
        }

    /** Name of this class when there is a formatted page for it.
     */
    public static final String STR_MVC_CLASS_NAME="SaveSearch";


    /**
     * Used as both the form's name and its ID. The save button's onclick script addresses the form
     * as document.SaveSearch, so this value and that script must change together.
     */
    public static final String FORM_NAME = "SaveSearch";
    
    /** The name tag for the search text box */
     public static final String HI_TEXTBOX = "in_tx_ss_name";
     
     /** The name tag for the save button */
     public static final String HI_SAVE = "in_bu_ss_save";
     
     /** The name tag for the cancel button */
     //on a cancel, the window can be closed - no need to submit !
     public static final String HI_CANCEL = "in_bu_ss_cancel";
     
     /** The name tag for the Close button, used when the query was saved. */
     public static final String HI_CLOSE = "in_bu_ss_close";
    
    
    /** The ActivitySpace we are running in */
    protected AActivitySpace m_asOwner;
    
    /**The model we are using */
    protected ISearchResultModelRO _model;
    
    /**
     * Renders SaveSearchView
     */
    public HTMLElement Display()
        {
        // This check sits before the try block, so a CacheFlushedException reaches the caller
        // directly instead of being logged or wrapped below.
        if (!_model.IsInitialized())
            throw new CacheFlushedException(m_asOwner);

        // Stays null on the saved path, which returns the table directly; only the unsaved path
        // assigns the form and returns it.
        HTMLForm form = null;
        try
            {
 
            //put the contents in a 100% wide table.
            HTMLTable myTable = new HTMLTable();
            myTable.SetBorder("0");
            myTable.SetWidth("100%");
            myTable.SetCellPadding("0");
            myTable.SetCellSpacing("10");
            // The same table serves both screens: on the saved path it is returned alone, and
            // otherwise it is nested at the top of the form.
            myTable.SetStyleClass(PTStyleClass.DIALOGUE_BG);
            
            // Saved screen: two message rows, the add link, a close button and spacer rows, with
            // no form around them, so nothing on this screen posts back.
            if (_model.GetHasBeenSaved() == true)
                {
                
                HTMLTableRow myRow = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow);
                HTMLTableCell myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
                myCell.AddInnerHTMLEncodedString(m_asOwner.GetString(1391,"ptmsgs_portalbrowsingmsgs"));
            
                myRow = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
                myCell.AddInnerHTMLEncodedString(m_asOwner.GetString(1392,"ptmsgs_portalbrowsingmsgs"));
            
                //Here the add portlet javascript is called .. we need to create the
                //proper URL to call it..
                ASURL addPortletURL = new ASURL(m_asOwner);
                // Builds a link that creates a new PreviewGadget space showing page InviteGadgetJS
                // and runs the PreviewGadget control with the PreviewType and GadgetID arguments.
                addPortletURL.SetLinkCreateNewSpace("PreviewGadget", m_asOwner);
                addPortletURL.SetDisplayPage("InviteGadgetJS");
                addPortletURL.SetControl("PreviewGadget");
                addPortletURL.AddControlArgument("PreviewType", 4);
                addPortletURL.AddControlArgument("GadgetID","4");
            
                XPStringBuilder sb = new XPStringBuilder(200);
                // The script points the opener window at that URL and then closes this popup; the
                // URL is placed between single quotes inside the JavaScript string.
                sb.Append("opener.location.href='").Append(addPortletURL.GetURLAsString()).Append("'; window.close();");
            
                //makes the ADD TO PORTLET Link - it loads the URL above in the parent window
                //and then closes this window
                HTMLAnchor addPortletLink = new HTMLAnchor("#");
                // The anchor's href of # does nothing by itself; navigation happens only through
                // this onclick script.
                addPortletLink.SetOnClick(sb.ToString());
                addPortletLink.SetTitle(m_asOwner.GetString(1394,"ptmsgs_portalbrowsingmsgs"));
                addPortletLink.AddInnerHTMLString(m_asOwner.GetString(1394,"ptmsgs_portalbrowsingmsgs"));
            
                myRow = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
                myCell.AddInnerHTMLElement(addPortletLink);
            
            
                //close button
                myTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 10));
 
                ASURL parentReload = new ASURL(m_asOwner);
                // Points back to the cached copy of this space on the SearchResult page, so the
                // opener shows the search results again when the dialog closes.
                parentReload.SetLinkGetCachedSpace(m_asOwner);
                parentReload.SetDisplayPage("SearchResult");
            
                sb = new XPStringBuilder(200);
                sb.Append("opener.location.href='").Append(parentReload.GetURLAsString()).Append("'; window.close();");
            
                HTMLInput closeButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HI_CLOSE, "");
                closeButton.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
                closeButton.SetValue(m_asOwner.GetString(1395,"ptmsgs_portalbrowsingmsgs"));
                closeButton.SetOnClick(sb.ToString());
            
                myRow = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
                myCell.AddInnerHTMLElement(closeButton);
                myTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 100));


                // Returning here skips the form, the hidden fields and the cancel button built
                // below.
                return myTable;
                }
            
            //the form that will be displayed to ask for Save Search Name
            form = new HTMLForm(STR_MVC_CLASS_NAME);
            form.SetName(FORM_NAME);
            form.SetID(FORM_NAME);
            // Posts to the application base URL for this activity space, built from the current
            // normalized base URL, the space name and whether the space is a sub-space.
            form.SetAction(ConfigHelper.GetApplicationBaseURLToAS(m_asOwner.GetCurrentNormalizedBaseURL(), m_asOwner.GetName(), m_asOwner.IsSubSpace()));
            form.SetStyleClass(PTStyleClass.DIALOGUE_BG);
            form.AddInnerHTMLElement(myTable);
            
            
          
            // add the hidden space field
            HTMLInput targetSpace = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_space", "in_hi_space", "");
            // The hidden space name, the space ID from the next field and the fixed control value
            // savesearch are all posted along with the query name.
            targetSpace.SetValue(m_asOwner.GetName());
            form.AddInnerHTMLElement(targetSpace);

            // add the hidden space id field
            HTMLInput targetSpID = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_spaceID", "in_hi_spaceID", "");
            targetSpID.SetValue(m_asOwner.GetSpaceID());
            form.AddInnerHTMLElement(targetSpID);

            // add the hidden control field
            HTMLInput targetControl = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_control", "in_hi_control", "");
            targetControl.SetValue("savesearch");
            form.AddInnerHTMLElement(targetControl);
            
            // add the error message and do not display anything else if something is wrong ..
            boolean somethingVeryBadHappened = false;
            
            // Zero means no error. Codes 1 and 2 each add their own title-styled message row and
            // still show the input form. Any other nonzero code shows a third message and
            // suppresses the name box and the save button.
            int errorCode = _model.GetSavedSearchErrorCode();
            if (0 != errorCode)
                {
                    HTMLTableRow myRow = new HTMLTableRow();
                    myTable.AddInnerHTMLElement(myRow);
                    HTMLTableCell myCell = new HTMLTableCell();
                    myRow.AddInnerHTMLElement(myCell);
                    myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);

                    if (1 == errorCode)
                        {
                        myCell.AddInnerHTMLEncodedString(m_asOwner.GetString(841,"ptmsgs_portalbrowsingmsgs"));
                        }
                    else if (2 == errorCode)
                        {
                            myCell.AddInnerHTMLEncodedString(m_asOwner.GetString(842,"ptmsgs_portalbrowsingmsgs"));
                        }
                    else
                        {
                            // For example, code 3 lands here, and only this message and the cancel
                            // button are rendered.
                            somethingVeryBadHappened = true;
                            myCell.AddInnerHTMLEncodedString(m_asOwner.GetString(843,"ptmsgs_portalbrowsingmsgs"));
                        }
                }

            // Declared without a value but assigned in both branches below, so the cancel button
            // after the if/else always has a cell to go into.
            HTMLTableCell myCell;
            if (!somethingVeryBadHappened)
                {

                HTMLTableRow myRow = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
                myCell.AddInnerHTMLEncodedString(m_asOwner.GetString(836,"ptmsgs_portalbrowsingmsgs"));

                 myRow = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow);
                 myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
                myCell.AddInnerHTMLEncodedString(m_asOwner.GetString(1389,"ptmsgs_portalbrowsingmsgs"));
            
                myRow = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
                myCell.AddInnerHTMLEncodedString(m_asOwner.GetString(838,"ptmsgs_portalbrowsingmsgs"));
                
                myRow = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
                    
                // the name of the query in an editable box
                HTMLInput textBox = new HTMLInput(HTMLInputTypes.TEXT_TYPE,HI_TEXTBOX,"");
                textBox.SetSize(31);
                textBox.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
                // Prefilled with the model's current search string, which the user can edit before
                // saving.
                textBox.SetValue(_model.GetSearchString());
                myCell.AddInnerHTMLElement(textBox);
                    
                myRow = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
                    
                HTMLInput saveButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HI_SAVE, "");
                saveButton.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
                saveButton.SetValue(m_asOwner.GetString(839,"ptmsgs_portalbrowsingmsgs"));
                // Submits the enclosing form by its name, which is FORM_NAME; the button itself is
                // a plain button input, not a submit input.
                saveButton.SetOnClick("document.SaveSearch.submit();");
                myCell.AddInnerHTMLElement(saveButton);

                // The spacer image separates the save button from the cancel button, which is
                // appended to this same cell after the if/else.
                myCell.AddInnerHTMLElement(DirConstants.CreateSpacerImage(1, 10));

                }
            else
                {
                    // Adds an empty title-styled row only so that myCell refers to a fresh cell
                    // for the cancel button; without it myCell would be unassigned and the code
                    // would not compile.
                    HTMLTableRow myRow = new HTMLTableRow();
                    myTable.AddInnerHTMLElement(myRow);
                    myCell = new HTMLTableCell();
                    myRow.AddInnerHTMLElement(myCell);
                    myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
             
                }

            HTMLInput cancelButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HI_CANCEL, "");
            cancelButton.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            cancelButton.SetValue(m_asOwner.GetString(840,"ptmsgs_portalbrowsingmsgs"));
            // Cancel only closes the popup window; it submits nothing and does not change the
            // opener.
            cancelButton.SetOnClick("window.close();");
            myCell.AddInnerHTMLElement(cancelButton);
            
            myTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 150));

            }

        catch (XPException e)
            {
            // XPExceptions are logged and rethrown unchanged, while every other exception is
            // wrapped by XPException.GetInstance without logging.
            log.Error(e, e.getMessage());
            throw e;
            }
        catch (Exception e)
            {
            throw XPException.GetInstance(e);
            }
        // Reached only on the unsaved path, where form holds the table and the hidden fields.
        return form;
        }

    /**
     * No Javascript for SaveSearch
     */
    public HTMLScript DisplayJavascript()
    {
        // This view adds no script block; its buttons carry their behaviour in inline onclick
        // handlers.
        return null;
    }


    public String GetName()
        {
        // The same name is passed to the HTMLForm constructor in Display.
        return STR_MVC_CLASS_NAME;
        }

    /**
     * Stores the model, cast to the read-only search result model, and the owning space. A
     * non-null model of another type fails here with a ClassCastException.
     */
    public void Init(IModelRO model, AActivitySpace parent)
        {
        _model = (ISearchResultModelRO)model;
        m_asOwner=parent;
        }
    }
