package com.lansadex.portalpages.browsing.directory.documentsubmitsimple;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Confirmation page shown after a card is submitted. It names the card and its folder, and also
 * carries both in hidden form fields.
 */
public class DirCardSubmitDoneView implements IView
{
   private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Browsing"), 
            "com.lansadex.portalpages.browsing.directory.documentsubmitsimple.DirCardSubmitDoneView");
   public final static String STR_MVC_CLASS_NAME = "DirCardSubmitDoneView";
   public static final String HIDDEN_DOC_NAME = "in_hi_DocumentName";
   public static final String HIDDEN_DOC_PATH = "in_hi_DocumentPath";
   public static final String HIDDEN_DOC_PATH_ID = "in_hi_DocumentPathID";
   public static final String HTMLBUTTON_EDITOR_DONE = "in_bu_Done";

   /**
    * local storage of parent activity space
    */
   AActivitySpace m_asOwner;
   /**
    * Handle to the data model
    */
   IDirModelRO m_dirModel;

   /**
    * Constructs object
    */
   public Object Create()
   {
      // Returns a new instance. Init must run on it before Display, which reads m_asOwner and
      // m_dirModel.
      return new DirCardSubmitDoneView();
   }

   /**
    * returns the html to display the view
    * @return              The HTML for the view.
    */
   public HTMLElement Display()
   {
      HTMLElementCollection result = new HTMLElementCollection();
      // main level table which will display both the main header and the
      // name of the card created
      HTMLTable mainTable = new HTMLTable();
      mainTable.SetBorder("0");
      mainTable.SetWidth("100%");
      mainTable.SetCellPadding("0");
      mainTable.SetCellSpacing("0");
      result.AddInnerHTMLElement(mainTable);

      // Only errors raised inside this block are turned into an XPException. The same localized
      // message is both logged and thrown, with the HTMLException kept as the cause.
      try
      {
         // row HTML created for the main table
         HTMLTableRow myRow = new HTMLTableRow();
         mainTable.AddInnerHTMLElement(myRow);
         
         // cell HTML created for the main table
         HTMLTableCell myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         
         // create header section to display header label and done button
         HTMLTable sectionTable = new HTMLTable();
         sectionTable.SetBorder("0");
         sectionTable.SetWidth("100%");
         sectionTable.SetCellPadding("5");
         sectionTable.SetCellSpacing("0");
         myCell.AddInnerHTMLElement(sectionTable);
         
         // create the header background row for the header label and done button
         myRow = new HTMLTableRow();
         sectionTable.AddInnerHTMLElement(myRow);
         myRow.SetStyleClass( PTStyleClass.BAN_HEADER_BG);
         // add cell for the header
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         // header created
         HTMLH1 headerH1 = new HTMLH1();
         myCell.AddInnerHTMLElement(headerH1);
         myCell.SetHeight("30");
         // add value to header
         headerH1.AddInnerHTMLString( m_asOwner.GetString(84, "ptmsgs_portalbrowsingmsgs"));
         headerH1.SetStyleClass( PTStyleClass.BAN_HEADER);
         
         // cell HTML created for the main table
         myCell = new HTMLTableCell();
         myCell.SetAlign("right");
         myRow.AddInnerHTMLElement( myCell);
         
         // create Done button
         HTMLInput myInput;
         myInput = new HTMLInput( HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_EDITOR_DONE, "");
         myCell.AddInnerHTMLElement(myInput);
         myCell.AddInnerHTMLString("&nbsp;");
         myCell.AddInnerHTMLString("&nbsp;");
         // Two spaces on each side pad the localized label, so the button is wider than its text.
         myInput.SetValue( "  " + m_asOwner.GetString(1478, "ptmsgs_portalbrowsingmsgs") + "  ");
         myInput.SetStyleClass( PTStyleClass.FORM_EDITOR_BTN_TEXT);
         // when done, refresh window (so just added document shows), and close window
         myInput.SetOnClick( "window.opener.location.reload(); self.close();");
         
         // add a small spacer row to the main table
         mainTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 5));
         
         // new row HTML created for the main table
         myRow = new HTMLTableRow();
         mainTable.AddInnerHTMLElement(myRow);
         // new cell HTML created for the cell of the table row
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         // new section table created for the main table
         sectionTable = new HTMLTable();
         sectionTable.SetBorder("0");
         sectionTable.SetWidth("100%");
         sectionTable.SetCellPadding("0");
         sectionTable.SetCellSpacing("5");
         myCell.AddInnerHTMLElement(sectionTable);
         // add new row for the card submitted information
         myRow = new HTMLTableRow();
         sectionTable.AddInnerHTMLElement(myRow);
         // new cell HTML created for the cell of the table row
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         // inner table holding the submitted card information
         HTMLTable innerTable = new HTMLTable();
         innerTable.SetBorder("0");
         innerTable.SetWidth("100%");
         innerTable.SetCellPadding("2");
         innerTable.SetCellSpacing("2");
         myCell.AddInnerHTMLElement(innerTable);
         // create a spacer row for a small space for the submitted card label row
         sectionTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(2, 5));
         // Title row spanning two columns
         myRow = new HTMLTableRow();
         // From here rows go into innerTable, which is already placed in sectionTable. The spacer
         // row added just above therefore falls below the whole card block.
         innerTable.AddInnerHTMLElement(myRow);
         myCell = new HTMLTableCell();
         myCell.SetColSpan("2");
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetStyleClass( PTStyleClass.OBJECT_HEADER);
         myCell.AddInnerHTMLString( m_asOwner.GetString(1475, "ptmsgs_portalbrowsingmsgs"));
         
         // Text row for the submitted card label row, spanning two columns
         myRow = new HTMLTableRow();
         innerTable.AddInnerHTMLElement(myRow);
         myCell = new HTMLTableCell();
         myCell.SetColSpan("2");
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetStyleClass( PTStyleClass.OBJECT_TEXT);
         myCell.AddInnerHTMLString( m_asOwner.GetString(1476, "ptmsgs_portalbrowsingmsgs"));
         // Text row for the submitted card itself
         int nParentFolderID = m_dirModel.GetCardSubmitFolder();
           // The folder ID from GetCardSubmitFolder feeds both the shown path and the hidden path
           // ID, so the two always name the same folder.
           int nSubmittedCardID = m_dirModel.GetCardID();
           String strCardName = m_dirModel.GetCardName(nSubmittedCardID);
           // This value serves the visible text: it has its long words broken up and is
           // HTML-encoded, not the raw name from the model.
           String strFittedAndEncodedCardName = DirConstants.BreakUpLongWordsInStringAndHTMLEncode(strCardName);
         // add new row for the card submitted information
         myRow = new HTMLTableRow();
         innerTable.AddInnerHTMLElement(myRow);
         // new cell HTML created for the cell of the table row
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetWidth("10");
         myCell.AddInnerHTMLString("&nbsp;");
         // display the card name
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetStyleClass( PTStyleClass.OBJECT_TEXT);
         myCell.AddInnerHTMLString( m_asOwner.GetString(1200, "ptmsgs_portalbrowsingmsgs"));
         myCell.AddInnerHTMLString("&nbsp;");
         myCell.AddInnerHTMLString(strFittedAndEncodedCardName);
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,"");
         myInput.SetName(DirCardSubmitDoneView.HIDDEN_DOC_NAME);
         // The hidden field holds the HTML-encoded name without inserted breaks, so whatever reads
         // in_hi_DocumentName gets the original name.
         myInput.SetValue(XPHttpUtility.HtmlEncode(strCardName));
         myCell.AddInnerHTMLElement(myInput);
         
         // add new row for the card folder
         myRow = new HTMLTableRow();
         innerTable.AddInnerHTMLElement(myRow);
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetWidth("10");
         myCell.AddInnerHTMLString("&nbsp;");
         // Retrieve the HTML-encoded folder path of the card
           String strFolderPath = XPHttpUtility.HtmlEncode(m_dirModel.GetFolderPath(nParentFolderID));
         // add value for the path of the card
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetStyleClass( PTStyleClass.OBJECT_TEXT);
         myCell.AddInnerHTMLString( m_asOwner.GetString(1201, "ptmsgs_portalbrowsingmsgs"));
         myCell.AddInnerHTMLString("&nbsp;");
         // This encoded path is shown here and also stored in the hidden field below.
         myCell.AddInnerHTMLString(strFolderPath);
         myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,"");
         myInput.SetName(DirCardSubmitDoneView.HIDDEN_DOC_PATH);
         // Like the name, the hidden path holds HTML-encoded text, not the raw path.
         myInput.SetValue(strFolderPath);
         myCell.AddInnerHTMLElement(myInput);
         myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,"");
         myInput.SetName(DirCardSubmitDoneView.HIDDEN_DOC_PATH_ID);
         // The folder ID is written as its decimal string; for example, 42 becomes "42".
         myInput.SetValue(XPConvert.ToString(nParentFolderID));
         myCell.AddInnerHTMLElement(myInput);
         
         // add the text for the next steps
         myRow = new HTMLTableRow();
         innerTable.AddInnerHTMLElement(myRow);
         myCell = new HTMLTableCell();
         myCell.SetColSpan("2");
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetStyleClass( PTStyleClass.OBJECT_TEXT);
         myCell.AddInnerHTMLString( m_asOwner.GetString(1477, "ptmsgs_portalbrowsingmsgs"));
         // add a small spacer row to the inner table
         innerTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 10));
         // add new row for the next button
         myRow = new HTMLTableRow();
         innerTable.AddInnerHTMLElement(myRow);
         myCell = new HTMLTableCell();
         myCell.SetColSpan("2");
         myRow.AddInnerHTMLElement(myCell);
         // This reuses the Done button's name. The two buttons differ only in label and click
         // handler.
         myInput = new HTMLInput( HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_EDITOR_DONE, "");
         myCell.AddInnerHTMLElement(myInput);
         myInput.SetValue( m_asOwner.GetString(1483, "ptmsgs_portalbrowsingmsgs"));
         myInput.SetStyleClass( PTStyleClass.FORM_EDITOR_BTN_TEXT);
         // The return false stops the button's own click action from running after postToSelf
         // posts.
         myInput.SetOnClick( "postToSelf(35); return false;");
         // add a blank row at the end of the section to provide padding
         innerTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 40));
         
         return(result);
      }
      catch( HTMLException he)
      {
         log.Error(he, m_asOwner.GetString(1479, "ptmsgs_portalbrowsingmsgs"));
         throw new XPException( m_asOwner.GetString(1479, "ptmsgs_portalbrowsingmsgs"), he);
      }
   }

   /* (non-Javadoc)
    * @see IView#DisplayJavascript()
    */
   public HTMLScript DisplayJavascript()
   {
      // This page has no script of its own; null stands for none.
      return(null);
   }

   /**
    * Returns name of the class
    * @return              The name of the class.
    */
   public String GetName()
   {
      return(DirCardSubmitDoneView.STR_MVC_CLASS_NAME);
   }
   
   /**
    * Initializes object
    * @param model         The data model.
    * @param parent        The parent activity space.
    */
   public void Init( IModelRO model, AActivitySpace parent)
   {
      m_asOwner = parent;
      // If the model is not an IDirModelRO, the cast throws ClassCastException here rather than
      // later in Display.
      m_dirModel = (IDirModelRO) model;
   }


}
