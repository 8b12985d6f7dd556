/*
 * Renders the archiving agent section of the audit manager editor: a header from the base editor
 * view, followed by a three-row table of text inputs for the archive path, the days kept in the
 * database and the days kept in files. The current values are read from the model through
 * IAuditManagerModelRO, and the labels come from the portal admin message bundle via the owner.
 * Each input is named by a public constant. Any failure while building is logged and rethrown as
 * an XPException carrying localized message 1609.
 */
package com.lansadex.portalpages.admin.serversettings.auditmanager;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ArchivingAgentView extends EditorView 
{	/**
     * Class logger
     */
    private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Admin"),
																"com.lansadex.portalpages.admin.serversettings.auditmanager.ArchivingAgentView" );
    
	public static final String STR_MVC_CLASS_NAME = "ArchivingAgentView";
	
	/**
	 * Input names for the archive path, days-in-database and days-in-files fields that Display
	 * builds.
	 */
	public static final String HTMLINPUT_ARCHIVE_PATH = "in_tx_ArchivePath";
	public static final String HTMLINPUT_DAYSINDB = "in_tx_DaysInDB";
	public static final String HTMLINPUT_DAYSINFILES = "in_tx_DaysInFiles";
	

	
	
	/**
	 * Returns a new, separate instance on each call; it does not carry over this view's owner or
	 * model.
	 */
	@Override
	public Object Create()
	{
		return new ArchivingAgentView();
	}

	@Override
	public HTMLElement Display()
	{
		
		// Holds the header view first and the settings table after it.
		HTMLElementCollection result = new HTMLElementCollection();
		
		try 
		{
		//	 Draw the header
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1608,"ptmsgs_portaladminmsgs")));
		
			// Build HTML
			
			//create the outer table
			HTMLTable myTable = new HTMLTable();      // _______________________________________
			result.AddInnerHTMLElement(myTable);
			myTable.SetBorder("1");
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");
	
				// add the input for the archive path----------------------------------------------------------------------------
				HTMLTableRow myRow = new HTMLTableRow();      //_______________________________
				myTable.AddInnerHTMLElement(myRow);
				// Every row shares the same content background style, so the three settings read
				// as one block.
				myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
	
					HTMLTableCell myCell = new HTMLTableCell();  //_____________________________
					myRow.AddInnerHTMLElement(myCell);
					// The label column is 30% wide, and the input column takes the rest of the
					// row.
					myCell.SetWidth("30%");
					HTMLSpan mySpan = new HTMLSpan();
                    myCell.AddInnerHTMLElement(mySpan);
                    mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
                    mySpan.AddInnerHTMLString(m_asOwner.GetString(1610,"ptmsgs_portaladminmsgs"));
	
					myCell = new HTMLTableCell();    //_______________________________
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetNoWrap(true);
	
						HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_ARCHIVE_PATH, "");
						myCell.AddInnerHTMLElement(myInput);
						myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
						// Prefills the field with the model's archive path; the cast relies on
						// this view being registered against the AuditManager model, as the
						// editor's Init does.
						myInput.SetValue(((IAuditManagerModelRO)m_model).GetArchivePath());
						// Accepts up to 100 characters while showing 50 at a time.
						myInput.SetMaxLength(100);
						myInput.SetSize(50);
				//-----------------------------------------------------------------------------------------------------------------------
			
				// add the input for the days In DB------------------------------------------------------------------
				myRow = new HTMLTableRow();      //_______________________________
				myTable.AddInnerHTMLElement(myRow);
				myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
	
					myCell = new HTMLTableCell();    //_____________________________
					myRow.AddInnerHTMLElement(myCell);
					mySpan = new HTMLSpan();
                    myCell.AddInnerHTMLElement(mySpan);
                    mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
                    mySpan.AddInnerHTMLString(m_asOwner.GetString(1611,"ptmsgs_portaladminmsgs"));
	
					myCell = new HTMLTableCell();   //________________________
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetNoWrap(true);
	
						myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_DAYSINDB, "");
						myCell.AddInnerHTMLElement(myInput);
						myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
						// The day count is turned into text by concatenating it with empty
						// strings.
						myInput.SetValue(""+((IAuditManagerModelRO)m_model).GetDaysInDB()+"");
						// A limit of four characters allows day counts up to 9999.
						myInput.SetMaxLength(4);
						myInput.SetSize(4);
				//-------------------------------------------------------------------------------------------------------------------------
			
				// add the input for the days In files--------------------------------------------------
				myRow = new HTMLTableRow();      //____________________________________
				myTable.AddInnerHTMLElement(myRow);
				myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
	
					myCell = new HTMLTableCell();    //_______________________________
					myRow.AddInnerHTMLElement(myCell);
					mySpan = new HTMLSpan();
                    myCell.AddInnerHTMLElement(mySpan);
                    mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
                    mySpan.AddInnerHTMLString(m_asOwner.GetString(1612,"ptmsgs_portaladminmsgs"));
	
					myCell = new HTMLTableCell();    //________________________________
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetNoWrap(true);
	
						myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_DAYSINFILES, "");
						myCell.AddInnerHTMLElement(myInput);
						myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
						// Same conversion as the database field; this value comes from the model's
						// days-in-files count.
						myInput.SetValue(""+((IAuditManagerModelRO)m_model).GetDaysInFiles()+"");
						// Four characters again, so file retention is also capped at 9999 days in
						// the input.
						myInput.SetMaxLength(4);
						myInput.SetSize(4);
				//-------------------------------------------------------------------------------------------------------------------------------------------
			
			/**
			 * END: Main View
			 */
		}
		catch (Exception e) 
		{
			//log the error with the logger
			log.Error(e, "ArchivingAgentView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			// The log entry keeps the raw exception text, while the user-facing exception carries
			// message 1609 and wraps the cause.
			throw new XPException(m_asOwner.GetString(1609,"ptmsgs_portaladminmsgs"), e);
		}
			
		//------------------------------------------------
		// Return the results
		//------------------------------------------------
		return result;
		
	}



	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	
}
