package com.lansadex.portalpages.admin.sendinvitation;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.HTMLTextArea;

/**
 * View implementation that provides the GUI for the invitation code
 * generation popup
 *
 */
public class CodePopUpView implements IView
{
	
  /* constants and variables */
  /**
   * static reference to the OpenLogger log that
   * will be used for whatever OpenLogger entries
   * we want to log
   */
  private static OpenLogger log = OpenLogService.
  GetLogger(OpenLogService.GetComponent("Portal_Admin"),
          "com.lansadex.portalpages.admin.sendinvitation.CodePopUpView");

  /**
   * Name used to register this view with the Activity Space
   */
  public static final String STR_MVC_CLASS_NAME = "CodePopUpView";
  
  /**
   * HTML name for the Done button
   */
  public static final String HTMLBUTTON_DONE = "in_bu_Done";
	
  
  
  /* These objects are used during the display method */
  /**
   * The ActivitySpace that owns this view
   */
  protected AActivitySpace m_asOwner;
  /**
   * The associated model
   */
  protected IModelRO m_model;
  
  /**
   * Return an instance of this view. AMVCComponent.Create() may
   * be called to create an instance of this class
   * 
   * @return A new instance of this class
   */
  public Object Create()
  {
    return new CodePopUpView();
  }
  
  /**
   *This method builds the html which will render the GUI
   * 
   * @return HTMLElement
   */
  public HTMLElement Display()
  {
    // Display reads m_asOwner and m_model, so Init must have run on this instance first; Create
    // returns an instance without them.
    HTMLElementCollection result = new HTMLElementCollection();
    
    try
    {
     
      //create a table to store the html
      HTMLTable myTable = new HTMLTable();
      result.AddInnerHTMLElement(myTable);
      myTable.SetStyleClass(PTStyleClass.DIALOGUE_BG);
      myTable.SetWidth("460");
      myTable.SetHeight("220");
      myTable.SetBorder("0");
      myTable.SetCellPadding("5");
      myTable.SetCellSpacing("0");
      
      //First row of table
      HTMLTableRow myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      
      //First cell in first row
      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);  
      
      //Add the title
      myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
      myCell.AddInnerHTMLString(
              m_asOwner.GetString(1272, 
                                   "ptmsgs_portaladminmsgs"));
      
      //Add a line break
      myCell.AddInnerHTMLElement(new HTMLBr());
      
      //Second row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);      
      //Only cell in second row
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      
      //Add instructions
      myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
      myCell.AddInnerHTMLString(
              m_asOwner.GetString(1273, 
                                   "ptmsgs_portaladminmsgs"));
      
      //Add a line break
      myCell.AddInnerHTMLElement(new HTMLBr());
      
      //Third row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);      
      //Only cell in third row
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetAlign("center");
      
      //Add the text area
      HTMLTextArea myTextArea = new HTMLTextArea("60", "6");
      // Read-only so the link can be copied but not edited in the popup.
      myTextArea.SetReadOnly(true);
      myCell.AddInnerHTMLElement(myTextArea);
      myTextArea.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
      // The link is secure only when the config value is exactly 1; any other value gives a
      // non-secure link.
      boolean bIsInviteURLSecure = 1 == PTConfigHelper.GetConfigVariableAsInt("Invitations", 
      	                                                                       "IsInvitationURLSecure", 
      	                                                                       "value", 
      	                                                                       m_asOwner);
      //Build the invitation URL that carries the invitation code
      ASURL myURL = new ASURL(m_asOwner);
      // Built on the main server URL with the configured secure flag. It targets
      // InterceptInvitationControl in the CreateAccountAS space and carries the code as
      // in_hi_invcode.
      myURL.SetUseMainServerURL(true, bIsInviteURLSecure);
      myURL.SetLinkGetSpaceIfCached("CreateAccountAS", m_asOwner);     
      myURL.SetControl("InterceptInvitationControl");
      // m_model must be an IInvCodeListModelRO. Otherwise the cast throws, and the catch below
      // logs it and rethrows it as XPException.
      myURL.AddControlArgument("in_hi_invcode",
                               ((IInvCodeListModelRO)m_model).GetInvitationCode());
      // Message 1274 and the URL go into the text area back to back; no separator is added between
      // them.
      myTextArea.AddInnerHTMLString(m_asOwner.GetString(1274, 
                                   "ptmsgs_portaladminmsgs"));
      myTextArea.AddInnerHTMLString(myURL.GetURLAsString());
      //Fourth row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);      
      //Only cell in fourth row
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      
      //Add the input button
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_DONE,  m_asOwner.GetString( 1270, "ptmsgs_portaladminmsgs" ) );
      myCell.AddInnerHTMLElement(myInput);
      myCell.SetAlign("center");
      
      //Add text
      myInput.SetValue( m_asOwner.GetString( 1269, "ptmsgs_portaladminmsgs" ) );
      myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
      
      //Set the onclick event of the button
      myInput.SetOnClick("window.close();");
      
      
    }
    catch (Exception e)
    {
      // Any failure while building the HTML is logged with its detail, then rethrown as an
      // XPException with a localized message and the original as cause.
      String msg = "CodePopUpView::Display The following error occured " +
      "when trying to display the HTML: " + e.getMessage();
      log.Error(e,msg);
      throw new XPException(m_asOwner.GetString( 1271, "ptmsgs_portaladminmsgs" ),e);
    }
    
    // return the result
    return result;
  }//end Display()


  /**
   * This method returns a javascript element that will be used
   * on the popup page.  The script is empty, so the javascript
   * is effectively disabled
   * 
   * @return javascript that will be displayed on the popup page
   */
  public HTMLScript DisplayJavascript()
  {
    // The script element is returned with no content.
    return new HTMLScript("text/javaScript");
  }


  /**
   * Return name of this MVC component.
   * 
   * @return The name of this MVC component.
   */
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }


  /**
   * Sets up the model and the owning activity space of this view
   * 
   */
  public void Init(IModelRO model, AActivitySpace parent)
  {
    m_model = model;
    try
    {
      // The parent must be a SendInvitationAS or the cast fails; the failure is logged and
      // rethrown as XPException. m_model is assigned first, so it stays set even when this throws.
      m_asOwner = (SendInvitationAS) parent;
      
    }
    catch (Exception e)
    {
      String msg = "NewLinkPopUpView::Init Unable to cast the Object " +
      parent + " to SendInvitationAS. The following exception occured: " + 
      e.getMessage();
      
      log.Error(e,msg);
      throw new XPException( "Unable to cast the Object " + parent + 
      		" to SendInvitationAS.",e);
      
    }
  }

}
