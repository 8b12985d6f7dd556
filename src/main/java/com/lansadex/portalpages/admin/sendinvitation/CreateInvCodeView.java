package com.lansadex.portalpages.admin.sendinvitation;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * PTView implementation that provides the GUI for the invitation code
 * creation window
 *
 */
public class CreateInvCodeView implements IView
{
	
  /* constants and variables */
  /**
   * static reference to the OpenLogger log that
   * will be used for whatever OpenLogger entries
   * we want to log
   */
  private static OpenLogger log = OpenLogService.
  GetLogger(OpenLogService.GetComponent("Portal_Admin"),
          "com.lansadex.portalpages.admin.sendinvitation.CreateInvCodeView");

  /**
   * Name used to register this view with the Activity Space
   */
  public static final String STR_MVC_CLASS_NAME = "CreateInvCodeView";
  
  /**
   * action that will allow the user to close the page
   */
  public static final String JS_CLOSE_AFTER_CREATE    = "CloseAfterCreate";
  /**
   * action that will allow the user to try to create the
   * invitation code again
   */
  public static final String JS_RELOAD_NEW_LINK_PAGE = "TryAgain";
  /**
   * name of the button used to close the popup page
   */
  public static final String HTMLBUTTON_CLOSE = "in_bu_Close";
  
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
    return new CreateInvCodeView();
  }
  
  /**
   *This method builds the html which will render the GUI
   * 
   * @return HTMLElement
   */
  public HTMLElement Display()
  {
    // Display reads m_asOwner and m_model, so Init must have run on this instance first.
    HTMLElementCollection result = new HTMLElementCollection();
    
    try
    {
     
      //create a table to store the html
      HTMLTable myTable = new HTMLTable();
      result.AddInnerHTMLElement(myTable);
      // The create status is read three times: for this table style, the message row and the
      // button action. The model should not change it during Display, or the three parts disagree.
      if(((ISendInvitationModelRO)m_model).GetCreateCodeStatus())
      {      myTable.SetStyleClass(PTStyleClass.DIALOGUE_BG);
      }
      else
      {
    	  myTable.SetStyleClass(PTStyleClass.ALERT_DIALOG_BG);  
      }
      
      myTable.SetWidth("100%");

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
              m_asOwner.GetString(1277, 
                                   "ptmsgs_portaladminmsgs"));
      
      //Add a line break
      myCell.AddInnerHTMLElement(new HTMLBr());
      
      //Second row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);      
      //Only cell in second row
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      
      myCell.AddInnerHTMLElement(new HTMLBr());
      
      //Third row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);      
      //Only cell in third row
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      if(((ISendInvitationModelRO)m_model).GetCreateCodeStatus())
      {
	      //The request was successful, so send a message indicating this
          myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
	      myCell.AddInnerHTMLString(
	              m_asOwner.GetString(1279, 
	                                   "ptmsgs_portaladminmsgs"));
      }
      else
      {
    	  
    	  // On failure the text comes from the model's error message, not from the message
    	  // catalogue.
    	  myCell.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);  
    	  //The create code method did not return success, now display an error
    	  //message indicating this
	      myCell.AddInnerHTMLString(
	              ((ISendInvitationModelRO)m_model).GetCreateErrorMessage());    	  
      }
      
      //Fourth row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);      
      //Only cell in fourth row
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.AddInnerHTMLElement(new HTMLBr());
      
      //Fifth row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);      
      //Only cell in fifth row
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetAlign("center");
      
      //Add the input button
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CLOSE,
              m_asOwner.GetString( 1278, "ptmsgs_portaladminmsgs" ) );
      myCell.AddInnerHTMLElement(myInput);
      
      //Add text
      myInput.SetValue( m_asOwner.GetString( 1275, "ptmsgs_portaladminmsgs" ) );
      myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
      
      //Choose the button action depending on whether the code was created
      if(((ISendInvitationModelRO)m_model).GetCreateCodeStatus())
      {    
      //Set the onclick event of the button
      myInput.SetOnClick(JS_CLOSE_AFTER_CREATE + "();");
      }
      else
      {
          //Set the onclick event of the button
          myInput.SetOnClick(JS_RELOAD_NEW_LINK_PAGE + "();");          
      }
      //Sixth row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);      
      //Only cell in sixth row
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);    
      // Empty last row with a fixed height, used only as vertical padding.
      myCell.SetHeight("150");      
    }
    catch (Exception e)
    {
      String msg = "CreateInvCodeView::Display The following error occured " +
      "when trying to display the HTML: " + e.getMessage();
      log.Error(e,msg);
      throw new XPException(m_asOwner.GetString( 1276, "ptmsgs_portaladminmsgs" ),e);
    }
    
    // return the result
    return result;
  }//end Display()


  /**
   * This method returns a javascript element that will be used
   * on the popup page to handle events.  This method will
   * allow the user to close the page after the invitation code
   * has been successfully generated.  
   * 
   * @return javascript that will be displayed on the popup page
   */
  public HTMLScript DisplayJavascript()
  {
    HTMLScript myScript = new HTMLScript("text/javaScript");
    
    try
    {
    // 200 is only the starting capacity; the builder grows as needed.
    XPStringBuilder sb = new XPStringBuilder(200);
    
    //Add the javascript for the close button, which reposts the opener
    //window and closes the popup
    sb.Append("function " + JS_CLOSE_AFTER_CREATE + "()\n");
    sb.Append("{\n");
    // The opener reposts before this popup closes, so the opener refreshes after a successful
    // create. The argument 1 is passed as it is.
    sb.Append("  window.opener.postToSelf(").
    Append(1).Append(");\n");
    sb.Append("  window.close();\n");
    sb.Append("}\n");
    
    myScript.AddInnerHTMLString(sb.ToString());
    
    // A new builder, so the second function is added as its own string rather than repeating the
    // first.
    sb = new XPStringBuilder(200);

    //Add javascript to return the user to the NewLinkPopUpDP
    sb.Append("function " + JS_RELOAD_NEW_LINK_PAGE + "()\n");
    sb.Append("{\n");
    // The page must have a form named mainform with an in_hi_page field. TryAgain switches it to
    // NewLinkPopUpDP and reposts this same window.
    sb.Append("  document.mainform.in_hi_page.value = 'NewLinkPopUpDP';\n" );
    sb.Append("  postToSelf(").Append(1).Append(");\n");
    sb.Append("}\n");
    
    myScript.AddInnerHTMLString(sb.ToString());
    }
    catch(HTMLException he)
    {
      String msg = "CreateInvCodeDP::DisplayJavascript The following error " +
      "occured when trying to display the JavaScript: " + he.getMessage();
      log.Error(he, msg);
    }
    return myScript;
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
      // rethrown as XPException. m_model is already set by then.
      m_asOwner = (SendInvitationAS) parent;
      
      
    }
    catch (Exception e)
    {
      String msg = "CreateInvCodeView::Init Unable to cast the Object " +
      parent + " to SendInvitationAS. The following exception occured: " + 
      e.getMessage();
      
      log.Error(e,msg);
      throw new XPException( "Unable to cast the Object " + parent + 
      		" to SendInvitationAS.",e);
      
    }
  }

}
