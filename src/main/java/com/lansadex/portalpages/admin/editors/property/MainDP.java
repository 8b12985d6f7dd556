package com.lansadex.portalpages.admin.editors.property;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Display presenter for the main property editor page. The model's property type and pick type
 * decide which views appear under the settings view in the left nav bar.
 */
public class MainDP extends EditorDP {
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.editors.property.MainDP");
	
	/****************************************************************************************
	 *	Name which can be used to identify the DP.
	 ****************************************************************************************/
	public static final String STR_MVC_CLASS_NAME = "PropMain";

	/****************************************************************************************
	 *	GetName
	 *	Returns the name of the DP.
	 *	@param none
	 *	@return Returns the DP name.
	 ****************************************************************************************/ 
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	} // end public String GetName()
	/**
	 * Returns the label to be displayed to the left of the editor
	 */
	public String GetLeftNavString()
	{
		return m_asOwner.GetString(655, "ptmsgs_portaladminmsgs");
	}

	/**	PageDisplay routine
	 *  This method controls the overall display of the page, including all views which appear
	 *  on the page.  It uses the display of the parent class (EditorDP), then
	 *  adds the views it needs to display.
	 */	
	public HTMLElement PageDisplay() 
	{
		// The model registered as "PropModel" must implement IPropModelRO, or this cast throws.
		IPropModelRO asModel = (IPropModelRO)m_asOwner.GetModel("PropModel");
		//display the Properties pane
		HTMLElementCollection myElements = new HTMLElementCollection();
		
		// The parent's display is added first, so the editor frame comes before the left nav bar.
		myElements.AddInnerHTMLElement(super.PageDisplay());
		
		HTMLElementCollection myLeftNavElems = new HTMLElementCollection();

		EditorView myView = (EditorView)m_asOwner.GetView("PropSettings");		
		myLeftNavElems.AddInnerHTMLElement(myView.Display());
		
		// Property types 72 and 7 never get a picklist section, whatever their pick type.
		if(72 != asModel.GetPropertyType() && 7 != asModel.GetPropertyType()) //no picklist section for these property types
		{
			//add picklist section
			switch(asModel.GetPickType())
			{
				// Pick type 1 adds only the values list. Types 2 and 3 share the table name view
				// and column list. Any other pick type adds nothing.
				case 1:                     //picklist value types
					myLeftNavElems.AddInnerHTMLElement(EditorView.GetSpacerTable());
				  	myView = (EditorView)m_asOwner.GetView("PickListValuesList");		
					myLeftNavElems.AddInnerHTMLElement(myView.Display());
					break;
						
				case 2:
				case 3:
					// Add table view
					myLeftNavElems.AddInnerHTMLElement(EditorView.GetSpacerTable());
					myView = (EditorView)m_asOwner.GetView(PickTableView.STR_MVC_CLASS_NAME);		
					myLeftNavElems.AddInnerHTMLElement(myView.Display());
					// Add column list
					myLeftNavElems.AddInnerHTMLElement(EditorView.GetSpacerTable());
					myView = (EditorView)m_asOwner.GetView("PickTableColumnList");		
					myLeftNavElems.AddInnerHTMLElement(myView.Display());
					break;
				default:
					break;
			}
		}							

		// The nav bar is built once, after every view has been added to the collection.
		myElements.AddInnerHTMLElement(CreateLeftNavBar(myLeftNavElems));

		return myElements;
	} // end public HTMLElement PageDisplay()	
	
	/******************************************************************************
	*
	*            Method:  DisplayJavaScriptFromChild()
	*
	*       Description:  JavaScript required by this model and its Views
	*
	*      Return Value:  JavaScript
	*
	******************************************************************************/
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// Script for both lists is always emitted, even when the page shows neither list.
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();

		// Javascripts needed for list
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("PickListValuesList").DisplayJavascript());
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("PickTableColumnList").DisplayJavascript());

		HTMLScript myScript = new HTMLScript("text/javascript");
		// Validation function for changing to a managed picklist
		IPropModelRO asModel =(IPropModelRO)m_asOwner.GetModel("PropModel");
		// This name is written into the script unchanged as a call, so it must name a function
		// defined on the page.
		String sJSFunctionName = asModel.GetManagedPicklistValidationFunction();

		try 
		{
			XPStringBuilder sb = new XPStringBuilder(200);
			// The generated function returns the managed picklist check's result only when the
			// pick type field exists and holds "1". In every other case it returns true.
			sb.Append("function ").Append(JAVASCRIPT_VALIDATE_MANAGEDPICKLIST).Append("(cardID)\n");
			sb.Append("{\n");
			// If the pick type field is present and set to a managed picklist, run the validation function
			sb.Append("  if (null != document.").Append("mainform").Append(".").Append("in_se_PickType").Append(")\n");
			sb.Append("  {\n");
			// "1" is the same pick type that shows the values list in PageDisplay.
			sb.Append("    if (\"").Append(1).Append("\" == document.").Append("mainform").Append(".").Append("in_se_PickType").Append(".value) \n");
			sb.Append("    {\n");
			sb.Append("       return ").Append(sJSFunctionName).Append("();\n");
			sb.Append("    }\n");
			sb.Append("  }\n");
			// If nothing's happened, return true
			sb.Append("  return true;\n");
			sb.Append("}\n");

			myScript.AddInnerHTMLString(sb.ToString());
			myScripts.AddInnerHTMLElement(myScript);
			return myScripts;
		}
		catch (HTMLException he)
		{
			// Logged here, then rethrown below with a localized message.
			log.Error(he, "DirEditDP::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
			throw new XPException(m_asOwner.GetString(653, "ptmsgs_portaladminmsgs"), he);
		}

	}
	protected HTMLElement GetHTMLBelowSubHeader() {
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1685, "ptmsgs_portaladminmsgs"),m_asOwner);
	}
	/**
	 * Name the generated validation function is declared under.
	 */
	public static final String JAVASCRIPT_VALIDATE_MANAGEDPICKLIST = "PropValidateManagedPicklist";
} // end public class MainDP extends EditorDP
