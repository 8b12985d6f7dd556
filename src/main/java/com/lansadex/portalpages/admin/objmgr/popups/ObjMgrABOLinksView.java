/*
 * Builds the body of a popup that names a job folder and lists jobs as links, and also builds the
 * script those links call. Display formats message 2557 with the model's folder name and adds one
 * javascript anchor per job ID that is not -1. It ends with a Close button that shuts the window.
 * DisplayJavascript defines OpenJob(nID), which opens an ASURL for the "Opener" control with the
 * job ID appended. Init must run first, since both methods read the owner and model that it
 * stores.
 */
package com.lansadex.portalpages.admin.objmgr.popups;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.objmgr.IObjMgrModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.ConstructStaticHelpers;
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
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

///////////////////////////////////////////////////////////////////////////// 
// Filename: ObjMgrABOLinksView.java
//  
// Description: View that displays a Warning Message (why cannot delete jobs)
//  
///////////////////////////////////////////////////////////////////////////// 

public class ObjMgrABOLinksView implements IView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.objmgr.popups.ObjMgrABOLinksView");

	public static final String STR_MVC_CLASS_NAME = "ObjMgrABOLinks";

	public static final String HTMLBUTTON_CLOSE = 				"in_bu_Close";

	public static final String JAVASCRIPT_OPEN_JOB = "OpenJob";

	AActivitySpace m_asOwner;

	IObjMgrModelRO m_asModel;

	/**
	 * Returns a new, uninitialized instance; the caller must still call Init before Display.
	 */
	public Object Create()
	{
		return (new ObjMgrABOLinksView());
	}

	public HTMLElement Display()
	{
		HTMLElement result = new HTMLElementCollection();

		try
		{
			 // Set the Text Span
			HTMLSpan mySpan = new HTMLSpan();
			result.AddInnerHTMLElement( mySpan );
			mySpan.SetStyleClass( PTStyleClass.ALERT_DIALOG_TEXT );

			// Add warning text
			mySpan.AddInnerHTMLString(XPResourceManager.FormatMessage( m_asOwner.GetString( 2557, "ptmsgs_portaladminmsgs"), XPHttpUtility.HtmlEncode(m_asModel.GetABOJobFolderName())));

			// Add a link for each job
			int[] nJobIDs = m_asModel.GetABOJobIDs();
			// The names array is read with the same index as the ID array, so each name must sit
			// at the position of its ID.
			String[] strJobNames = m_asModel.GetABOJobNames(nJobIDs);
			for (int i=0; i< nJobIDs.length ; i++)
			{
				// IDs of -1 are skipped entirely, so no line break and no link are emitted for
				// them.
				if (nJobIDs [i] != -1)
				{
					mySpan.AddInnerHTMLElement (new HTMLBr());
					// The anchor text is HTML-encoded, and its script calls the OpenJob function
					// defined in DisplayJavascript; for ID 42 the script is OpenJob(42). Both
					// sides use JAVASCRIPT_OPEN_JOB, so renaming it changes them together.
					mySpan.AddInnerHTMLElement (ConstructStaticHelpers.GetJavascriptAnchor(XPHttpUtility.HtmlEncode(strJobNames[i] ), JAVASCRIPT_OPEN_JOB + "(" + nJobIDs[i] + ")"));
				}
			}
			// Create the footer table
			result.AddInnerHTMLElement( new HTMLComment("Begin: Footer buttons table") );
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement( myTable );
			myTable.SetBorder( "0" );
			myTable.SetWidth( "100%" );
			myTable.SetCellPadding( "0" );
			myTable.SetCellSpacing( "10" );
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement( myRow );
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement( myCell );

			HTMLInput myInput = new HTMLInput( HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CLOSE, "" );
			myCell.AddInnerHTMLElement( myInput );
			myInput.SetValue( m_asOwner.GetString( 1210, "ptmsgs_portaladminmsgs" ) );
			myInput.SetStyleClass( PTStyleClass.FORM_BTN_TEXT );
			// The Close button only closes the popup window; it submits nothing.
			myInput.SetOnClick("window.close(); return false;");
			result.AddInnerHTMLElement( new HTMLComment("End: Footer buttons table") );
		}
		catch ( HTMLException he )
		{
			log.Error(he, "Unable to create warnings.");
			// On an HTML error the partly built content is dropped and replaced by a plain element
			// holding message 1209; other exception types are not caught here.
			result = new HTMLGenericElement( m_asOwner.GetString(1209, "ptmsgs_portaladminmsgs") );
		}

		return ( result );
	}

	public HTMLScript DisplayJavascript()
	{
		ASURL myURL = new ASURL(m_asOwner);
		myURL = new ASURL( m_asOwner );
		myURL.SetLinkGetSpaceIfCached( "Opener", m_asOwner );
		myURL.SetControl( "Opener" );
		myURL.AddControlArgument( "in_hi_ClassID", 256);
		// in_hi_ObjectID is added last and with no value, and the generated function concatenates
		// nID directly onto the URL string.
		myURL.AddControlArgument( "in_hi_ObjectID");
		HTMLScript myScript = new HTMLScript( "text/javaScript" );
		XPStringBuilder sb = new XPStringBuilder(200);
		// Add javascript in script
		sb.Append("\n")
		    .Append("function ").Append(JAVASCRIPT_OPEN_JOB).Append("(nID)\n")
			.Append("{\n")
			.Append("  window.open('").Append(myURL.GetURLAsString()).Append("' + nID, '_jobpopup', '');\n")
			.Append("}\n");

		try
		{
			myScript.AddInnerHTMLString( sb.ToString() );
			return ( myScript );
		}
		catch ( HTMLException he )
		{
			log.Error(he, "Unable to create javascript.");
			// A null return means there is no script; ObjMgrABOLinksDP checks for null and then
			// leaves the script out of the head.
			return( null );
		}
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init( IModelRO model, AActivitySpace parent )
	{
		m_asOwner = parent;
		// The cast throws ClassCastException if the model does not implement IObjMgrModelRO.
		m_asModel = (IObjMgrModelRO)model;
	}
}
