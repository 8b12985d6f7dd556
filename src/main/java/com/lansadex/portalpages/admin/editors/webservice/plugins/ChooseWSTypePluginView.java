/*
 * Renders the section where the user picks the web service type as a group of radio buttons. Each
 * button has a localized label and a CLSID as its value. Display builds a table with an
 * introductory text row, then one row per type through AddRadioToTable, which checks the radio
 * whose value equals the model's GetWSType. Every radio reposts the form when clicked, so
 * ChooseWSTypePluginModel.SaveSection can read the value under HTMLRADIO_WSTYPE. This section adds
 * no JavaScript of its own.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ChooseWSTypePluginView extends EditorView {

		
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.editors.webservice.plugins.ChooseWSTypePluginView");

	public static final String STR_MVC_CLASS_NAME = "ChooseWSTypePluginView";
		
	/**
	 * All the radios share this name, so the browser submits only the selected value, which the
	 * model then reads under the same constant.
	 */
	public static final String HTMLRADIO_WSTYPE = "in_ra_WebServiceID";

	public final String _DebugLabel = "Show all possible settings (UI DEBUG MODE ONLY - This does not create a valid Web Service)";
	
	 
	
	/**
	 * This field stores a reference to our parent space.
	 */
	private AActivitySpace m_asasParent;
	
	
	
	public Object Create()
	{
		return new ChooseWSTypePluginView();
	}
	

	public HTMLElement Display()
	{	
		HTMLElementCollection result = new HTMLElementCollection();
		try 
		{
		

			result.AddInnerHTMLElement(super.GetHeaderView( m_asOwner.GetString( 1063 , "ptmsgs_portaladminmsgs" )));
									
			// The table is built here rather than through WSViewHelper.AddTable. It is full width,
			// has no border, and uses the action bar background class.
			HTMLTable myTable = new HTMLTable();	
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");	
			myTable.SetCellPadding("1");
			myTable.SetCellSpacing("0");
			myTable.SetStyleClass( PTStyleClass.ACTIONBAR_OBJECT_BG );

			WSViewHelper.AddEmptyRow(myTable, "4");
			
			HTMLTableRow myRow = WSViewHelper.AddRow(myTable);
			WSViewHelper.AddEmptyCell(myRow, "1");
			
			//New cell for the introductory text
			HTMLTableCell myCell = WSViewHelper.AddCell(myRow, "2");
			myCell.SetVAlign("top");
			
			HTMLSpan mySpan = WSViewHelper.AddSpanToCell(myCell);
			mySpan.AddInnerHTMLString(
				XPHttpUtility.HtmlEncode(m_asOwner.GetString( 1065 , "ptmsgs_portaladminmsgs" )));
			
			WSViewHelper.AddEmptyCell(myRow, "1");
			 
			// If the stored ID matches none of the values below, for example "", no radio starts
			// out checked.
			String strWSTypeChecked = ((IChooseWSTypePluginModelRO) m_model).GetWSType();
			
			AddRadioToTable( myTable, 
							m_asOwner.GetString( 1066 , "ptmsgs_portaladminmsgs" ), 
							"{61266621-F525-11D3-9BE3-0050DAC4C6FA}", strWSTypeChecked );		

			
			AddRadioToTable( myTable,
							   m_asOwner.GetString( 1067 , "ptmsgs_portaladminmsgs" ),
							   "{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}", strWSTypeChecked 
							   );
						
			AddRadioToTable( myTable,
							   m_asOwner.GetString( 1068 , "ptmsgs_portaladminmsgs" ),
							   "{E9C41937-42FB-41DC-B6C6-59A118F8E9CA}", strWSTypeChecked 
							   );
			
			AddRadioToTable( myTable, 
							m_asOwner.GetString( 1069 , "ptmsgs_portaladminmsgs" ), 
							"{8F2AF072-EB29-42F1-9F81-EA871C95B252}", strWSTypeChecked );
			
			AddRadioToTable( myTable, 
							m_asOwner.GetString( 1071 , "ptmsgs_portaladminmsgs" ), 
							"{4AB4F51D-FF6E-4157-8690-CD6BD2BDCF37}", strWSTypeChecked );			

			
            AddRadioToTable( myTable, 
							m_asOwner.GetString( 1070 , "ptmsgs_portaladminmsgs"), 
							"{F8B2100B-6D65-4E7E-9743-6ACACFD1F023}", strWSTypeChecked );


			
			WSViewHelper.AddEmptyRow(myTable, "4");
						    		

		}
		catch( HTMLException e )
		{
			log.Error( e, "ChooseWSTypePluginView::Display The following error occured when trying to display the HTML: " + e.getMessage() );
			// Only an HTMLException is caught here. It is logged, then rethrown with a localized
			// message.
			throw new XPException( m_asOwner.GetString( 1064 , "ptmsgs_portaladminmsgs"), e ); 
		}
		
		return result;
	}

	
	public HTMLScript DisplayJavascript()
	{		
		// The script is empty; the radios need no validation function.
		return new HTMLScript( "text/javaScript" );		
	}

	 /** Returns the unique and constant handle of this class.
	  * @return the name
	  */	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;		
	}
	
	public void Init(IModelRO model, AActivitySpace parent)
	{
		super.Init(model, parent);
		m_asasParent = parent;
	}
	
	
	private void AddRadioToTable( HTMLTable myTable, 
								String strLabel, 
								String strValue, 
								String strCheckedValue )
	{
		
		// Each type row has four cells: an empty cell, the radio, the label, and another empty
		// cell.
		HTMLTableRow myRow = WSViewHelper.AddRow(myTable);
		
		WSViewHelper.AddEmptyCell(myRow, "1");
		HTMLTableCell myCell = WSViewHelper.AddCell(myRow, "1");
		
		HTMLSpan mySpan = WSViewHelper.AddSpanToCell(myCell);
		
		//Reprocess the page by posting the form back to section 1
		XPStringBuilder sb = new XPStringBuilder(100);
		// The builder produces the onclick text "  postToSelf(1);".
		sb.Append( "  postToSelf(" ).Append( 1 ).Append( ");" );		
		
		//Add the Radio Interface
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_WSTYPE, "");
		myInput.SetStyleClass( PTStyleClass.FORM_RADIO);
		myInput.SetOnClick( sb.ToString() );
		mySpan.AddInnerHTMLElement(myInput);
		
		myInput.SetValue(strValue);					

		myCell = WSViewHelper.AddCell(myRow, "1");
		mySpan = WSViewHelper.AddSpanToCell(myCell);
		myCell.SetNoWrap(false);

		// The label is encoded for the same reason as the introductory text.
		mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strLabel));
		
		// The comparison is case-sensitive, so the model's upper-cased ID matches these upper-case
		// values. strCheckedValue must not be null.
		if( 0 == strValue.compareTo(strCheckedValue))
		{
			myInput.SetChecked(true);
		}
		else
		{
			myInput.SetChecked(false);
		}
		
		WSViewHelper.AddEmptyCell(myRow, "1");
		
		
	}
}
