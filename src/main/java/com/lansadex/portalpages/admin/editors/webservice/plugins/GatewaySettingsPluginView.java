package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLTable;

/**
 * 
 * GatewaySettingsPluginView is the view for the Gateway Settings section of the WebService Editor.
 * 
 *
 */
public class GatewaySettingsPluginView extends EditorView
{

	//define logger
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),GatewaySettingsPluginView.class);
	
	public static final String STR_MVC_CLASS_NAME = "GatewaySettingsPluginView";

	/**
	 * Checkbox names are read back by GatewaySettingsPluginModel.SaveSection, so renaming one
	 * requires changing both classes.
	 */
	public static final String HTMLCHECKBOX_HOSTED_DISPLAY_MODE = "in_cb_HostedDisplayMode";
	
	public static final String HTMLCHECKBOX_TRANSFORM_JAVASCRIPT = "in_cb_TransformJS";
	public static final String HTMLCHECKBOX_TRANSFORM_CSS = "in_cb_TransformCSS";	

	//Standard constructor
	public GatewaySettingsPluginView()
	{
		super();
	}
	public Object Create()
	{
		return new GatewaySettingsPluginView();
	}
	/**
	 * Returns the name of the view
	 *
	 * @return view name
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}


	/***
	 * HTML elements added to collection.
	 * @return An HTML element collection that contains HTML for the Gateway Settings section.
	 */
	@Override
	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		// Only HTMLException is caught here. Other runtime exceptions from the model casts or
		// catalog lookups propagate unwrapped.
		try
		{
			// the section header
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1033, "ptmsgs_portaladminmsgs")));

			// new HTML table "container" for our components.
			HTMLTable myTable = WSViewHelper.AddTable(result);

			// empty row
			WSViewHelper.AddEmptyRow(myTable,"5");

			// local variable to reduce code
			IGatewaySettingsPluginModelRO modelRO = (IGatewaySettingsPluginModelRO) this.m_model;

			// HostedDisplayMode
			DrawCheckBox(myTable, GatewaySettingsPluginView.HTMLCHECKBOX_HOSTED_DISPLAY_MODE,
								   "1",
								   m_asOwner.GetString(2822, "ptmsgs_portaladminmsgs"),
								   modelRO.GetUseHostedDisplayMode());
			
			// Transform JavaScript
			DrawCheckBox(myTable, GatewaySettingsPluginView.HTMLCHECKBOX_TRANSFORM_JAVASCRIPT,
					   	   "1",
					       m_asOwner.GetString(2823, "ptmsgs_portaladminmsgs"),
					   	   modelRO.GetTransformJS());			

			// Transform CSS
			DrawCheckBox(myTable, GatewaySettingsPluginView.HTMLCHECKBOX_TRANSFORM_CSS,
					   	   "1",
					       m_asOwner.GetString(2824, "ptmsgs_portaladminmsgs"),
					   	   modelRO.GetTransformCSS());						
			
			// empty row
			WSViewHelper.AddEmptyRow(myTable,"5");

		}catch(HTMLException e)
		{
			log.Error(e,"GatewaySettingsPluginView::Display The following error occured when trying to display the HTML: "+e.getMessage());
			// Rethrown with a catalog message and the original cause, so no partly built section
			// is rendered.
			throw new XPException(m_asOwner.GetString(1032, "ptmsgs_portaladminmsgs"),e);
		}
		
		return result;

	
	}

	/**
	 * Creates a HTML checkbox within the specified html table with the parameters provided.
	 * @param myTable HTMLTable in which the checkbox will appaer
	 * @param strHTTP Name used by HTTP for the checkbox.
	 * @param strValue Value used by HTTP for the checkbox.
	 * @param strUI Description that will be shown next to the checkbox on the browser.
	 * @param bChecked Boolean that specifes whehter the checkbox should be checked or not.
	 */
	private void DrawCheckBox(HTMLTable myTable,String strHTTP, String strValue, String strUI, boolean bChecked){
		// Every checkbox posts "1" when checked, which is the value
		// WSModelHelper.GetFormElementBool reads back in the model. The 5 matches the value passed
		// by the other sections of this editor.
		WSViewHelper.AddSimpleCheckbox(myTable, 5, strUI, strHTTP, strValue, bChecked, "");
	}
	
}
