/*
 * Builds the HTML for a popup that shows which card was submitted and the folder path it went to.
 * Init must run before Display, because Display reads localized strings from the stored activity
 * space and card and folder data from the stored model. Display lays out an outer table of three
 * full-width rows: a shaded top band, a content cell holding an inner table, and a shaded bottom
 * band. GetHTMLForDependencies supplies the inner table's card and folder rows, indented by
 * GetEmptyCell. Any HTMLException raised while building is logged and rethrown as an XPException
 * with a localized message.
 */
package com.lansadex.portalpages.browsing.directory.documentsubmitsimple;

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
 * Provides the GUI for handling the dependencies for a
 * conditional document.
 */
public class DirCardSubmitDependenciesView implements IView
{
   /**
    * One static logger serves every instance and is used only in the catch block of Display.
    */
   private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Browsing"), 
            "com.lansadex.portalpages.browsing.directory.documentsubmitsimple.DirCardSubmitDependenciesView");
   
   /**
    * The MVC class name for this particular MVC class.
    */
   public final static String STR_MVC_CLASS_NAME = "DirCardSubmitPopUpDependencies";
   
   /**
    * The id of the close button
    */
   public final static String HTMLBUTTON_CLOSE = "in_bu_Close";
   
   /**
    * The parent activity space.
    */
   protected AActivitySpace m_asOwner;
  
   /**
    * Declares the model.
    */
   protected IDirModelRO m_model;
   
   /**
    * Serves as a factory method, so the returned instance has no owner or model until Init is
    * called on it.
    */
   public Object Create()
   {
      return new DirCardSubmitDependenciesView();
   }
   
   /**
    * Constructs and retrieves the HTML for the rendering.
    * @return         The HTML for the screen.
    */      
   public HTMLElement Display()
   {
      // Only the outer table is added to this collection, and all later rows and cells hang off
      // that table.
      HTMLElementCollection result = new HTMLElementCollection();
      
      try
      {
         HTMLTable myMainTable = new HTMLTable();
         result.AddInnerHTMLElement(myMainTable);
         // Draw table
         myMainTable.SetWidth("100%");
         // The three outer cell heights, 60 + 380 + 160, add up to this 600.
         myMainTable.SetHeight("600");
         myMainTable.SetBorder("0");
         myMainTable.SetCellPadding("0");
         myMainTable.SetCellSpacing("0");
         HTMLTableRow myMainTableRow = new HTMLTableRow();
         myMainTable.AddInnerHTMLElement(myMainTableRow);
         HTMLTableCell myMainTableCell =  new HTMLTableCell();
         myMainTableRow.AddInnerHTMLElement(myMainTableCell);
         myMainTableCell.SetHeight("60");
         myMainTableCell.SetWidth("100%");
         myMainTableCell.SetStyleClass( PTStyleClass.DIALOGUE_BG);
         // The non-breaking space gives the otherwise empty band cell content, so it keeps its
         // 60-pixel shaded height.
         myMainTableCell.AddInnerHTMLString("&nbsp;");
         myMainTableRow = new HTMLTableRow();
         myMainTable.AddInnerHTMLElement(myMainTableRow);
         myMainTableCell =  new HTMLTableCell();
         myMainTableRow.AddInnerHTMLElement(myMainTableCell);
         myMainTableCell.SetWidth("100%");
         myMainTableCell.SetHeight("380");
         // Top alignment keeps the dialog text at the top of the 380-high cell when the content is
         // shorter.
         myMainTableCell.SetVAlign("top");
         
         HTMLTable myTable = new HTMLTable();
         myMainTableCell.AddInnerHTMLElement(myTable);
         myTable.SetWidth("100%");
         myTable.SetBorder("0");
         myTable.SetCellPadding("0");
         myTable.SetCellSpacing("5");
         // Draw text for title
         HTMLTableRow myRow = new HTMLTableRow();
         myTable.AddInnerHTMLElement(myRow);
         HTMLTableCell myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetWidth("100%");
         // A column span of 2 lets full-width rows line up with the dependency rows, which hold an
         // indent cell and a text cell.
         myCell.SetColSpan("2");
         myCell.SetStyleClass( PTStyleClass.DIALOGUE_NOTICE_HEADER);
         myCell.AddInnerHTMLString(m_asOwner.GetString(1205, "ptmsgs_portalbrowsingmsgs"));
         myCell.AddInnerHTMLElement(new HTMLBr());
         // The dependency rows go between the title row and the close button row, so their order
         // on screen follows these calls.
         myTable.AddInnerHTMLElement(GetHTMLForDependencies());
         
         myRow = new HTMLTableRow();
         myTable.AddInnerHTMLElement(myRow);
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetWidth("100%");
         myCell.SetColSpan("2");
         myCell.SetStyleClass( PTStyleClass.DIALOGUE_TEXT);
         myCell.AddInnerHTMLElement(new HTMLBr());
         myCell.AddInnerHTMLElement(new HTMLBr());
         // Draw close button
         HTMLInput myInput = new HTMLInput( HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CLOSE, "");
         myCell.AddInnerHTMLElement(myInput);
         myInput.SetValue(m_asOwner.GetString(1202, "ptmsgs_portalbrowsingmsgs"));
         myInput.SetStyleClass( PTStyleClass.FORM_BTN_TEXT);
         // The button closes the popup in the browser and posts nothing back to the server.
         myInput.SetOnClick("self.close();");

         // Spacer row
         myRow = new HTMLTableRow();
         myTable.AddInnerHTMLElement(myRow);
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetWidth("100%");
         myCell.SetColSpan("2");
         // The non-breaking space gives this otherwise empty spacer row content.
         myCell.AddInnerHTMLString("&nbsp;");
         
         // Another table row 
         myMainTableRow = new HTMLTableRow();
         myMainTable.AddInnerHTMLElement(myMainTableRow);
         myMainTableCell =  new HTMLTableCell();
         myMainTableRow.AddInnerHTMLElement(myMainTableCell);
         myMainTableCell.SetHeight("160");
         myMainTableCell.SetWidth("100%");
         myMainTableCell.SetStyleClass( PTStyleClass.DIALOGUE_BG);
         myMainTableCell.AddInnerHTMLString("&nbsp;");
         
         return(result);
      }
      catch( HTMLException e)
      {
         // The exception goes to the log with a fixed prefix, while the user sees only the
         // localized message below.
         log.Error(e, "DirCardSubmitDependenciesView::Display The following error occured when trying to display the HTML: ");
         // The HTMLException is kept as the cause of the XPException.
         throw new XPException( m_asOwner.GetString(1203, "ptmsgs_portalbrowsingmsgs"), e);
      }
   }

   /**
    * In the case of this type of page, we don't have any special JavaScript
    * that we want to put in the header.
    * @return              null.
    */
   public HTMLScript DisplayJavascript()
   {
      // A null return means this view adds no script to the page header.
      return(null);
   }

   public String GetName()
   {
      return(DirCardSubmitDependenciesView.STR_MVC_CLASS_NAME);
   }
   /**
    * Initializes the view.
    * @param model           The data model.
    * @param parent          The parent activity space.
    */   
   public void Init( IModelRO model, AActivitySpace parent)
   {
      // The cast throws ClassCastException if the model passed in is not an IDirModelRO.
      m_model = (IDirModelRO) model;
      // Display and GetHTMLForDependencies read this field for every localized string, so it must
      // be set before either runs.
      m_asOwner = parent;
   }

   /**
    * Constructs an empty, formatted cell.
    * This is necessary to properly display the indentation of the GUI.
    * @return             The cell, as an HTML object.
    */
   protected HTMLTableCell GetEmptyCell()
   {
      HTMLTableCell myCell = new HTMLTableCell();
      myCell.SetStyleClass( PTStyleClass.DIALOGUE_TEXT);
      // The 30-pixel width sets how far the card and folder lines are indented under the intro
      // text.
      myCell.SetWidth("30");
      myCell.AddInnerHTMLString("&nbsp;");
      return myCell;
   }
   
   /**
    * Constructs the dependencies' HTML.
    * @return           The dependencies, as HTML.
    */
   protected HTMLElementCollection GetHTMLForDependencies()
   {
      // The returned collection holds four rows: intro text, card name, folder path and a spacer.
      // The caller adds it straight into the inner table.
      HTMLElementCollection result = new HTMLElementCollection();
      int nParentFolderID, nSubmittedCardID;

      // The folder comes from GetCurrentFolderID, while DirCardSubmitDoneView reads
      // GetCardSubmitFolder, so the two screens can show different folders.
      nParentFolderID = m_model.GetCurrentFolderID();
      nSubmittedCardID = m_model.GetCardID();

      // The intro row spans both columns, so it starts flush left, above the indented rows.
      HTMLTableRow myRow = new HTMLTableRow();
      result.AddInnerHTMLElement(myRow);
      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell) ;
      myCell.SetWidth("100%") ;
      myCell.SetColSpan("2") ;
      myCell.SetStyleClass( PTStyleClass.DIALOGUE_TEXT) ;
      myCell.AddInnerHTMLString( m_asOwner.GetString(1204, "ptmsgs_portalbrowsingmsgs")) ;
      
      // Each detail row starts with an indent cell from GetEmptyCell and puts the text in the
      // second column.
      myRow = new HTMLTableRow();
      result.AddInnerHTMLElement(myRow);
      myRow.AddInnerHTMLElement(GetEmptyCell());
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetWidth("100%");
      myCell.SetStyleClass( PTStyleClass.DIALOGUE_TEXT);   
      // Card name
      myCell.AddInnerHTMLString( m_asOwner.GetString(1200, "ptmsgs_portalbrowsingmsgs"));
      myCell.AddInnerHTMLString("&nbsp;");  
      // Model text goes through HtmlEncode because AddInnerHTMLString inserts markup as is, as the
      // "&nbsp;" strings show.
      myCell.AddInnerHTMLString( XPHttpUtility.HtmlEncode(m_model.GetCardName( nSubmittedCardID)));

      myRow = new HTMLTableRow();
      result.AddInnerHTMLElement(myRow);
      myRow.AddInnerHTMLElement(GetEmptyCell());   
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetWidth("100%");
      myCell.SetStyleClass( PTStyleClass.DIALOGUE_TEXT);
      // Folder path
      myCell.AddInnerHTMLString( m_asOwner.GetString(1201, "ptmsgs_portalbrowsingmsgs"));
      myCell.AddInnerHTMLString("&nbsp;");
      // The folder path is HTML-encoded for the same reason as the card name above it.
      myCell.AddInnerHTMLString( XPHttpUtility.HtmlEncode( m_model.GetFolderPath(nParentFolderID)));
      // Draw spacer row
      result.AddInnerHTMLElement(DirConstants.CreateSpacerRow(2, 30));

      // The spacer row added just before this is two columns wide and 30 high, which leaves space
      // above the close button row.
      return(result);
   }
}
