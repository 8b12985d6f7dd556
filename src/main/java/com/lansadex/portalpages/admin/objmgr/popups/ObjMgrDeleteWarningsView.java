/*
 * Builds the body and script of a confirmation popup shown before objects are deleted. Display
 * runs the model's folder, page-template and auth-source checks and writes a titled warning table
 * whose messages depend on the answers. It then adds a footer of buttons. The Apply Now and Apply
 * Later buttons call functions defined by DisplayJavascript, which call submitNoRefresh on the
 * opener window with 54 or 55 and then close the popup; Cancel just closes it. Init must run
 * before either method.
 */
package com.lansadex.portalpages.admin.objmgr.popups;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.objmgr.IObjMgrDeleteRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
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

///////////////////////////////////////////////////////////////////////////// 
// Filename: ObjMgrDeleteWarningsView.java
//  
// Description: View that displays a Warning Message when deleting objects
//  
///////////////////////////////////////////////////////////////////////////// 

public class ObjMgrDeleteWarningsView implements IView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.objmgr.popups.ObjMgrDeleteWarningsView");

	public static final String STR_MVC_CLASS_NAME = "ObjMgrDeleteWarnings";

	public static final String HTMLBUTTON_APPLY_NOW = 		"in_bu_ApplyNow";
	public static final String HTMLBUTTON_APPLY_LATER = 		"in_bu_ApplyLater";
	public static final String HTMLBUTTON_CANCEL = 			"in_bu_Cancel";

	public static final String JAVASCRIPT_DELETE_NOW_ON_OPENER = "deleteNowOnOpener";
	public static final String JAVASCRIPT_DELETE_LATER_ON_OPENER = "deleteLaterOnOpener";

	AActivitySpace m_asOwner;

	IObjMgrDeleteRO m_asModel;

	/**
	 * Returns a new instance that still needs Init.
	 */
	public Object Create()
	{
		return (new ObjMgrDeleteWarningsView());
	}

	public HTMLElement Display()
	{
		HTMLElement result = new HTMLElementCollection();

		// One line-break element is created here and added at every break below, two after each
		// message.
		HTMLBr myBr = new HTMLBr();

		// Both checks run before the try block, so an exception from the model is not caught here.
		// Each result is used twice, once for the warning text and once for the Apply Later
		// button.
		boolean bFolders = m_asModel.CheckFoldersForDelete();
		boolean bPageTemplates = m_asModel.CheckPageTemplatesForDelete();

		try
		{
			result.AddInnerHTMLElement( new HTMLComment("Begin: BANNER table"));
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement( myTable );
			myTable.SetBorder( "0" );
			myTable.SetWidth( "0" );
			myTable.SetCellPadding( "0" );
			myTable.SetCellSpacing( "10" );
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement( myRow );
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement( myCell );
			myCell.SetWidth( "100%" );
			myCell.SetStyleClass( PTStyleClass.ALERT_DIALOG_TITLE );
			// The first row holds the dialog title, message 2443.
			myCell.AddInnerHTMLString( m_asOwner.GetString(2443, "ptmsgs_portaladminmsgs"));
			
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetStyleClass( PTStyleClass.ALERT_DIALOG_TEXT );
			myCell.SetVAlign("top");
			myRow.AddInnerHTMLElement( myCell );
			
			// Messages are added in a fixed order: the auth-source warning 1217, the page-template
			// warning 2168, the folder warning 1216, then 1215, which always appears.
			if( m_asModel.CheckAuthSourceForDelete())
			{
				myCell.AddInnerHTMLString( m_asOwner.GetString(1217, "ptmsgs_portaladminmsgs") );
				myCell.AddInnerHTMLElement( myBr );
				myCell.AddInnerHTMLElement( myBr );
			}
			if(bPageTemplates)
			{
				myCell.AddInnerHTMLString( m_asOwner.GetString(2168, "ptmsgs_portaladminmsgs") );
				myCell.AddInnerHTMLElement( myBr );
				myCell.AddInnerHTMLElement( myBr );
			}
			if (bFolders)
			{
				myCell.AddInnerHTMLString( m_asOwner.GetString(1216, "ptmsgs_portaladminmsgs") );
				myCell.AddInnerHTMLElement( myBr );
				myCell.AddInnerHTMLElement( myBr );
			}
			// Message 1215 is the only unconditional text, and it is also the fallback content if
			// building fails.
			myCell.AddInnerHTMLString( m_asOwner.GetString(1215, "ptmsgs_portaladminmsgs") );
			myCell.AddInnerHTMLElement( myBr );
			myCell.AddInnerHTMLElement( myBr );

			// With neither folders nor page templates affected, the text ends after 1215 and
			// message 1218 is not shown.
			if (bFolders || bPageTemplates)
			{
				myCell.AddInnerHTMLString( m_asOwner.GetString(1218, "ptmsgs_portaladminmsgs" ) );
			    myCell.AddInnerHTMLElement( myBr );
			    myCell.AddInnerHTMLElement( myBr ); 
			}
			
			result.AddInnerHTMLElement( new HTMLComment("End: BANNER table") );

			// Create the footer table
			result.AddInnerHTMLElement( new HTMLComment("Begin: Footer buttons table") );
			myTable = new HTMLTable();
			result.AddInnerHTMLElement( myTable );
			myTable.SetBorder( "0" );
			myTable.SetWidth( "0" );
			myTable.SetCellPadding( "0" );
			myTable.SetCellSpacing( "10" );
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement( myRow );
			myCell = new HTMLTableCell();

			myCell.SetHeight("20");
			myCell.SetVAlign("middle");
			myCell.SetNoWrap(true);
			myRow.AddInnerHTMLElement( myCell );

			HTMLInput myInput = new HTMLInput( HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_APPLY_NOW, "" );
			myCell.AddInnerHTMLElement( myInput );
			myInput.SetValue( m_asOwner.GetString( 1212, "ptmsgs_portaladminmsgs" ) );
			myInput.SetStyleClass( PTStyleClass.FORM_BTN_TEXT );
			// The handler names are literal strings and must match the function names written by
			// DisplayJavascript. Changing JAVASCRIPT_DELETE_NOW_ON_OPENER alone would leave this
			// button calling an undefined function.
			myInput.SetOnClick("deleteNowOnOpener(); return false;");
			myCell.AddInnerHTMLString("&nbsp;");
			// Apply Later appears only when folders or page templates are affected. For example,
			// bFolders false and bPageTemplates true gives Apply Now, Apply Later and Cancel,
			// while both false gives only Apply Now and Cancel.
			if (bFolders || bPageTemplates)
			{
				myInput = new HTMLInput( HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_APPLY_LATER, "");
				myCell.AddInnerHTMLElement( myInput );
				myInput.SetValue( m_asOwner.GetString( 1213, "ptmsgs_portaladminmsgs" ) );
				myInput.SetStyleClass( PTStyleClass.FORM_BTN_TEXT );
				myInput.SetOnClick("deleteLaterOnOpener(); return false;");
				myCell.AddInnerHTMLString("&nbsp;");
			}
			
			myInput = new HTMLInput( HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CANCEL, "");
			myCell.AddInnerHTMLElement( myInput );
			myInput.SetValue( m_asOwner.GetString( 1214, "ptmsgs_portaladminmsgs" ) );
			myInput.SetStyleClass( PTStyleClass.FORM_BTN_TEXT );
			myInput.SetOnClick("window.close(); return false;");
			result.AddInnerHTMLElement( new HTMLComment("End: Footer buttons table") );
		}
		catch ( HTMLException he )
		{
			log.Error(he, "Unable to create warnings.");
			// On an HTML error all partly built tables are dropped and only message 1215 is shown,
			// with no buttons.
			result = new HTMLGenericElement( m_asOwner.GetString(1215, "ptmsgs_portaladminmsgs") );
		}

		return ( result );
	}

	public HTMLScript DisplayJavascript()
	{
		HTMLScript myScript = new HTMLScript( "text/javaScript" );
		XPStringBuilder sb = new XPStringBuilder(300);
		// Add javascript in script
		sb.Append("\n");
		sb.Append("function ").Append(JAVASCRIPT_DELETE_NOW_ON_OPENER).Append("()\n");
		sb.Append("{\n");
		// The generated line is opener.submitNoRefresh(54);, so the page that opened this popup
		// must define submitNoRefresh. The later function differs only in passing 55.
		sb.Append("  opener.").Append("submitNoRefresh").Append("(").Append(54).Append(");\n");
		sb.Append("  window.close();\n");
		sb.Append("}\n");

		sb.Append("\n");
		sb.Append("function ").Append(JAVASCRIPT_DELETE_LATER_ON_OPENER).Append("()\n");
		sb.Append("{\n");
		sb.Append("  opener.").Append("submitNoRefresh").Append("(").Append(55).Append(");\n");
		sb.Append("  window.close();\n");
		sb.Append("}\n");

		sb.Append("\n");
		try
		{
			myScript.AddInnerHTMLString( sb.ToString() );
			return ( myScript );
		}
		catch ( HTMLException he )
		{
			log.Error(he, "Unable to create javascript.");
			// Returns null on failure, so the caller receives no script element.
			return( null );
		}
	}

	public String GetName()
	{
		return ObjMgrDeleteWarningsView.STR_MVC_CLASS_NAME;
	}

	public void Init( IModelRO model, AActivitySpace parent )
	{
		m_asOwner = parent;
		// The cast throws ClassCastException if the model does not implement IObjMgrDeleteRO.
		m_asModel = (IObjMgrDeleteRO)model;
	}
}
