/*
 * Renders the accessible save-search page as a form that posts back to the owning activity space.
 * Init must run first to bind the model and owner; Display then checks that the model is
 * initialized and builds an outer table holding a banner, a content cell with an inner table of
 * prompts and an optional error row, and the Save and Cancel button rows. Hidden inputs route the
 * post to the "savesearch" control, which sets the error code this view reads the next time it
 * renders.
 */
package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.exceptions.CacheFlushedException;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Renders the accessible save-search form. The field and button names must stay equal to the ones
 * SaveSearchControl reads: "in_tx_ss_name", "in_su_ss_save" and "in_su_ss_cancel".
 */
public class SaveSearch508View
  implements IView
{
  /**
   * Used only by the XPException handler in Display.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), 
    "com.lansadex.portalpages.browsing.search.results.SaveSearch508View");
  /**
   * GetName returns this same literal, and Display writes "SaveSearch508" directly, so changing
   * these constants alone renames neither the view nor the form.
   */
  public static final String STR_MVC_CLASS_NAME = "SaveSearch508";
  public static final String FORM_NAME = "SaveSearch508";
  public static final String HI_TEXTBOX = "in_tx_ss_name";
  public static final String HI_508_SAVE = "in_su_ss_save";
  public static final String HI_508_CANCEL = "in_su_ss_cancel";
  /**
   * Both fields stay null until Init runs, so calling Display first fails with a
   * NullPointerException on the model check.
   */
  protected AActivitySpace m_asOwner;
  protected ISearchResultModelRO _model;
  
  public Object Create()
  {
    // The new instance is unbound; the framework must call Init on it before Display.
    return new SaveSearch508View();
  }
  
  public HTMLElement Display()
  {
    // With an uninitialized model this throws CacheFlushedException before any markup is built.
    if (!this._model.IsInitialized()) {
      // This throw happens before the try block, so neither catch clause below logs or wraps it.
      throw new CacheFlushedException(this.m_asOwner);
    }
    HTMLForm form = null;
    try
    {
      // The constructor argument, name and ID are all set to the FORM_NAME value.
      form = new HTMLForm("SaveSearch508");
      form.SetName("SaveSearch508");
      form.SetID("SaveSearch508");
      // The form posts back to the owning activity space.
      form.SetAction(
        ConfigHelper.GetApplicationBaseURLToAS(this.m_asOwner
        .GetCurrentNormalizedBaseURL(), 
        m_asOwner.GetName(), 
        this.m_asOwner.IsSubSpace()));
      
      // Rows of this outer table, in order: banner, 30-pixel gap, a cell holding the inner table,
      // then the button rows and a final spacer row.
      HTMLTable myTable = new HTMLTable();
      myTable.SetBorder("0");
      myTable.SetWidth("100%");
      myTable.SetCellPadding("0");
      myTable.SetCellSpacing("0");
      // The summary reuses message 816, which is also the banner heading text below.
      myTable.SetSummary(this.m_asOwner.GetString(816, "ptmsgs_portalbrowsingmsgs"));
      form.AddInnerHTMLElement(myTable);
      
      // These two hidden inputs name and identify the owning activity space alongside the form
      // action.
      HTMLInput targetSpace = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_space", "in_hi_space", "");
      targetSpace.SetValue(this.m_asOwner.GetName());
      form.AddInnerHTMLElement(targetSpace);
      
      HTMLInput targetSpID = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_spaceID", "in_hi_spaceID", "");
      targetSpID.SetValue(this.m_asOwner.GetSpaceID());
      form.AddInnerHTMLElement(targetSpID);
      
      // Routes the post to the "savesearch" control, which is SaveSearchControl's MVC name.
      HTMLInput targetControl = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_control", "in_hi_control", "");
      targetControl.SetValue("savesearch");
      form.AddInnerHTMLElement(targetControl);
      
      // Banner row: a 30-pixel cell with two non-breaking spaces ahead of the heading span.
      HTMLTableRow myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
      myCell.SetStyleClass(PTStyleClass.BAN_TEXT);
      myCell.SetHeight("30");
      myCell.AddInnerHTMLString("&nbsp;");
      
      myCell.AddInnerHTMLString("&nbsp;");
      HTMLSpan mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.BAN_HEADER);
      mySpan.AddInnerHTMLString(this.m_asOwner.GetString(816, "ptmsgs_portalbrowsingmsgs"));
      

      // Empty 30-pixel gap row.
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetHeight("30");
      

      // This row's single cell holds the inner table, which carries the error and prompt rows.
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      
      HTMLTable innerTable = new HTMLTable();
      innerTable.SetCellPadding("10");
      innerTable.SetCellSpacing("0");
      innerTable.SetWidth("100%");
      innerTable.SetBorder("00");
      myCell.AddInnerHTMLElement(innerTable);
      
      // Set only when the error code is neither 0 nor 1 nor 2, and then decides which button
      // layout is built.
      boolean somethingVeryBadHappened = false;
      // SaveSearchControl sets this code: 0 is no error, 1 is no name entered and 2 is name
      // already exists. Any other value, such as 3 for a general failure, hides the name box and
      // Save button and leaves only Cancel.
      int errorCode = this._model.GetSavedSearchErrorCode();
      // With code 0 no error row is added and the prompt rows come first in the inner table.
      if (0 != errorCode)
      {
        myRow = new HTMLTableRow();
        innerTable.AddInnerHTMLElement(myRow);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
        mySpan = new HTMLSpan();
        mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
        myCell.AddInnerHTMLElement(mySpan);
        // The bold tags are written as raw markup, while the message text itself is encoded.
        mySpan.AddInnerHTMLString("<b>&nbsp;");
        if (1 == errorCode) {
          mySpan.AddInnerHTMLEncodedString(
            this.m_asOwner.GetString(841, "ptmsgs_portalbrowsingmsgs"));
        } else if (2 == errorCode) {
          mySpan.AddInnerHTMLEncodedString(
            this.m_asOwner.GetString(842, "ptmsgs_portalbrowsingmsgs"));
        } else {
          somethingVeryBadHappened = true;
          mySpan.AddInnerHTMLEncodedString(
            this.m_asOwner.GetString(843, "ptmsgs_portalbrowsingmsgs"));
        }
        mySpan.AddInnerHTMLString("</b>");
      }
      if (!somethingVeryBadHappened)
      {
        // On the normal path the inner table gets, in order: prompt 836, prompt 837, the label and
        // name box, and a 15-pixel spacer row.
        myRow = new HTMLTableRow();
        innerTable.AddInnerHTMLElement(myRow);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
        mySpan = new HTMLSpan();
        mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.AddInnerHTMLEncodedString(
          this.m_asOwner.GetString(836, "ptmsgs_portalbrowsingmsgs"));
        

        myRow = new HTMLTableRow();
        innerTable.AddInnerHTMLElement(myRow);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
        mySpan = new HTMLSpan();
        mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.AddInnerHTMLEncodedString(
          this.m_asOwner.GetString(837, "ptmsgs_portalbrowsingmsgs"));
        

        // The no-wrap cell keeps label 838 and the name box on one line.
        myRow = new HTMLTableRow();
        myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
        innerTable.AddInnerHTMLElement(myRow);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetHeight("20");
        myCell.SetNoWrap(true);
        

        mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
        mySpan.AddInnerHTMLEncodedString(
          this.m_asOwner.GetString(838, "ptmsgs_portalbrowsingmsgs"));
        // Added as raw markup, so these three spaces are not encoded.
        myCell.AddInnerHTMLString("   ");
        HTMLInput textBox = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_ss_name", "");
        // Shows 51 characters of the name at a time.
        textBox.SetSize(51);
        textBox.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
        // The name box is pre-filled with the current search string.
        textBox.SetValue(this._model.GetSearchString());
        myCell.AddInnerHTMLElement(textBox);
        

        myRow = new HTMLTableRow();
        innerTable.AddInnerHTMLElement(myRow);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
        myCell.SetHeight("15");
        
        // This row and the next are added to the outer table, not the inner one, so the buttons
        // sit below the content row with a 25-pixel gap.
        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetHeight("25");
        

        myRow = new HTMLTableRow();
        myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
        myTable.AddInnerHTMLElement(myRow);
        myCell = new HTMLTableCell();
        myCell.SetHeight("40");
        myCell.SetAlign("center");
        myRow.AddInnerHTMLElement(myCell);
        // SaveSearchControl tests only for the Cancel name, so a post carrying this button, or
        // none, goes on to the save path.
        HTMLInput saveButton = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_ss_save", "");
        saveButton.SetValue(this.m_asOwner.GetString(839, "ptmsgs_portalbrowsingmsgs"));
        saveButton.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
        // Save takes its access key and title from quick-key messages 26 and 28; Cancel uses 27
        // and 29.
        saveButton.SetAccessKey(this.m_asOwner.GetString(26, "ptmsgs_portal508quickkeymsgs"));
        saveButton.SetTitle(this.m_asOwner.GetString(28, "ptmsgs_portal508quickkeymsgs"));
        myCell.AddInnerHTMLElement(saveButton);
        // A 1-by-10 spacer image separates Save from the Cancel button that follows in the same
        // cell.
        myCell.AddInnerHTMLElement(DirConstants.CreateSpacerImage(1, 10));
      }
      else
      {
        // On a general failure this centered empty cell is created only to hold the Cancel button.
        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myCell = new HTMLTableCell();
        
        myCell.SetAlign("center");
        myRow.AddInnerHTMLElement(myCell);
      }
      // Cancel is added in both branches to whatever cell myCell last pointed at. On success that
      // is the Save cell, so Cancel follows Save and its spacer image.
      HTMLInput cancelButton = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_ss_cancel", "");
      cancelButton.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
      cancelButton.SetAccessKey(this.m_asOwner.GetString(27, "ptmsgs_portal508quickkeymsgs"));
      cancelButton.SetTitle(this.m_asOwner.GetString(29, "ptmsgs_portal508quickkeymsgs"));
      cancelButton.SetValue(this.m_asOwner.GetString(840, "ptmsgs_portalbrowsingmsgs"));
      // In the failure branch this is the only input in its row, since the name box and Save
      // button were never built.
      myCell.AddInnerHTMLElement(cancelButton);
      
      // A final 1-by-150 spacer row pads the bottom of the outer table in both branches.
      myTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 150));
    }
    catch (XPException e)
    {
      // XPException is logged and rethrown unchanged. Any other exception is wrapped without
      // logging.
      log.Error(e, e.getMessage());
      // The logged exception keeps its type, so callers still see the original XPException.
      throw e;
    }
    catch (Exception e)
    {
      // Any other checked or runtime exception from building the markup reaches the caller as an
      // XPException instead.
      throw XPException.GetInstance(e);
    }
    // The form is non-null here, since each failure inside the try leaves by a throw.
    return form;
  }
  
  public HTMLScript DisplayJavascript()
  {
    // This view contributes no script, because submission happens through the form buttons.
    return null;
  }
  
  public String GetName()
  {
    // Equals STR_MVC_CLASS_NAME, the name under which the framework looks up this view.
    return "SaveSearch508";
  }
  
  /**
   * Must be called before Display. The model must be an ISearchResultModelRO, or the cast fails.
   */
  public void Init(IModelRO model, AActivitySpace parent)
  {
    this._model = ((ISearchResultModelRO)model);
    // The owner supplies every message string, the base URL for the action and the space name and
    // ID placed in the hidden inputs.
    this.m_asOwner = parent;
  }
}
