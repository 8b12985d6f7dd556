/*
 * Renders the localization tool page: a header, then either a download and upload form or, when
 * the model reports that the user cannot localize, a single message. The download button navigates
 * to a URL that names LocalizedStringsDownloadDP as display page, which returns the XML file. The
 * upload button runs the script function from DisplayJavascript, which checks that a file was
 * chosen and then calls postToSelf. Init must run first to supply the model and owner, and the
 * model's last upload message is shown under the form.
 */
package com.lansadex.portalpages.admin.ptutilities.localizedstrings;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class LocalizedStringsView extends EditorView{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.localizedstrings.LocalizedStringsView");

	public static final String STR_MVC_CLASS_NAME = "LocalizedStrings";
	/**
	 * The script tests document.mainform with this name, so it must match the literal name given
	 * to the file input in Display.
	 */
	public static final String STR_FILE_UPLOAD_CONTROL = "in_fi_FileName";
	
	/**
	 * Shared by the generated script function and the upload button's onclick handler.
	 */
	private static final String JS_UPLOAD_FUNC_NAME = "UploadLocalizedStrings";
			
	private AActivitySpace m_asOwner = null;
	private ILocalizedStringsModelRO m_asmModel = null;
			
	public Object Create(){
		return new LocalizedStringsView();		
	}
	
	/**
	 * Builds the page into one collection; any exception while building is logged and rethrown as
	 * an XPException with a message from the owner's string lookup, so the caller gets no partial
	 * page.
	 */
	public HTMLElement Display() {
		HTMLElementCollection result = new HTMLElementCollection();		
		try{								
			HTMLComment myComment = new HTMLComment("Begin: Display LocalizedStringsView");
			result.AddInnerHTMLElement(myComment);
			
			
			//	display the category header
			myComment = new HTMLComment("Begin: Display Category header");
			result.AddInnerHTMLElement(myComment);
			result.AddInnerHTMLElement(GetHeaderView(m_asOwner.GetString(1519, "ptmsgs_portaladminmsgs")));
			myComment = new HTMLComment("End: Display Category header");
			result.AddInnerHTMLElement(myComment);
			
			// UserCanLocalize opens the server object on each call, so the check runs every time
			// the page is rendered.
			if (m_asmModel.UserCanLocalize())
			{
				// Create the table to hold the localization buttons and text input stuff
				HTMLTable myTable = new HTMLTable();
				result.AddInnerHTMLElement(myTable);				
				myTable.SetWidth("100%");
				myTable.SetBorder("0");
				myTable.SetCellPadding("5");
				myTable.SetCellSpacing("0");
				
				HTMLTableRow myRow = new HTMLTableRow();
				myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);				
				myTable.AddInnerHTMLElement(myRow);
				
				// The Download button.
				HTMLTableCell myCell = new HTMLTableCell();
				myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);	
				myCell.SetWidth("30%");
				myRow.AddInnerHTMLElement(myCell);
				myCell.AddInnerHTMLString(m_asOwner.GetString(1518, "ptmsgs_portaladminmsgs"));
								
				myCell = new HTMLTableCell();
				myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);	
				myRow.AddInnerHTMLElement(myCell);

				HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_Download", m_asOwner.GetString(2181, "ptmsgs_portaladminmsgs"));
				myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);    
				myInput.SetValue(m_asOwner.GetString(2181, "ptmsgs_portaladminmsgs"));
				myCell.AddInnerHTMLElement(myInput);			
				
				// Set up the download URL.
				ASURL urlDownload = new ASURL(m_asOwner);
				urlDownload.SetLinkGetCachedSpace(m_asOwner);
				urlDownload.SetDisplayPage(LocalizedStringsDownloadDP.STR_MVC_CLASS_NAME);
				urlDownload.SetControl(LocalizedStringsModel.STR_MVC_CLASS_NAME);
				
				// The URL sits between single quotes in the handler, so it must not contain an
				// unescaped single quote.
				myInput.SetOnClick("window.location = '" + urlDownload.GetURLAsString() + "'; return false;");
						
				// Upload stuff...
				myRow = new HTMLTableRow();
				myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
				myTable.AddInnerHTMLElement(myRow);
				
				myCell = new HTMLTableCell();
				myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);	
				myRow.AddInnerHTMLElement(myCell);
				myCell.AddInnerHTMLString(m_asOwner.GetString(1520, "ptmsgs_portaladminmsgs"));

				myCell = new HTMLTableCell();
				myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				myRow.AddInnerHTMLElement(myCell);
				
				// The name repeats STR_FILE_UPLOAD_CONTROL as a literal; changing one without the
				// other breaks the empty-file check in the script.
				HTMLInput fileInput = new HTMLInput(3, "in_fi_FileName", "");
				fileInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
				myCell.AddInnerHTMLElement(fileInput);
				
				myCell.AddInnerHTMLString("&nbsp;");
			
				myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_Done", "");
				myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
				myInput.SetValue(m_asOwner.GetString(1521, "ptmsgs_portaladminmsgs"));
				// Runs the script instead of submitting directly, so an empty file field is caught
				// in the browser before anything is posted.
				myInput.SetOnClick(JS_UPLOAD_FUNC_NAME + "();");
				myCell.AddInnerHTMLElement(myInput);

				myRow = new HTMLTableRow();
				myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
				myTable.AddInnerHTMLElement(myRow);
                
                myCell = new HTMLTableCell();
				myCell.AddInnerHTMLString("&nbsp;");
				myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				myCell.SetColSpan("2");				
				myRow.AddInnerHTMLElement(myCell);
			
				// Empty until SetUploadMessage is called on the model, in which case the row shows
				// only the non-breaking space.
				myCell.AddInnerHTMLString(m_asmModel.GetLastUploadMessage());				
			}
			else
			{
				// Shown instead of the form when opening the localization object failed for this
				// user.
				result.AddInnerHTMLElement(new HTMLGenericElement(m_asOwner.GetString(1516, "ptmsgs_portaladminmsgs")));
			}
			
			result.AddInnerHTMLElement(new HTMLBr());
			myComment = new HTMLComment("End: Display LocalizedStringsView");
			result.AddInnerHTMLElement(myComment);			
		} catch (Exception e) {			
			log.Error(e,"ExpListView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(1517, "ptmsgs_portaladminmsgs"),e);
		} 		
		
		return result;
	}
	
	/**
	 * On an HTMLException the error is logged and the script element is returned without the
	 * function body.
	 */
	public HTMLScript DisplayJavascript()
	{
		HTMLScript myScript = new HTMLScript("text/javaScript");
		try
		{
			XPStringBuilder sb = new XPStringBuilder(200);
			
			sb.Append("\nfunction " + JS_UPLOAD_FUNC_NAME + "()\n");
			sb.Append("{\n");	    	
	    	// Returns false before posting when no file is chosen; the alert text is placed
	    	// between double quotes as is, so it must not contain a double quote or a line break.
	    	sb.Append("    if (\"\" == document.mainform." + STR_FILE_UPLOAD_CONTROL + ".value)\n");
	    	sb.Append("    {\n");
	    	sb.Append("        alert(\"" + m_asOwner.GetString(2520, "ptmsgs_portaladminmsgs") + "\");\n");
	    	sb.Append("        return false;\n");
	    	sb.Append("    }\n");	    	
			sb.Append("    return postToSelf('80');\n");
			
			sb.Append("}\n");
			
			myScript.AddInnerHTMLString(sb.ToString());
		}
		catch(HTMLException he)
    	{
    		log.Error(he,"LocalizedStringsView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
    	}
		return myScript;
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	
	public void Init(IModelRO model, AActivitySpace parent) {
		super.Init(model, parent);
		
		/*
		 * Depending upon the outcome of the permissions check in the model, 
		 * we have a partial gadget to display.
		 */
		m_asmModel = (ILocalizedStringsModelRO)model;
		m_asOwner = parent;
	}
		
}
