package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;

/**
 * 
 * GatewayCachingPluginView is the view for the Caching tab of the WebService Editor.
 * This tab controls the minimum and maximum cache duration and the suppression of errors.
 *
 */
public class GatewayCachingPluginView extends EditorView
{

	//define logger
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.editors.webservice.plugins.GatewayCachingPluginView");

	public static final String STR_MVC_CLASS_NAME = "GatewayCachingPluginView";
	/**
	 * JavaScript function name emitted by DisplayJavascript. Any client code that calls the
	 * caching validation must use this exact name.
	 */
	public static final String VALIDATION_FUNCTION_NAME = "IsValidGatewayCache";

	//UI strings
	public static final String HTMLINPUT_MINCACHE_DURATION = "in_tx_MinCache";
	/**
	 * Form field names for the duration inputs and unit selects. The numeric inputs are also
	 * looked up by name in "mainform" by the generated validation script, so renaming one requires
	 * changing both places.
	 */
	public static final String HTMLSELECT_MINCACHE_UNITS = "in_se_MinCacheUnits";
	public static final String HTMLINPUT_MAXCACHE_DURATION = "in_tx_MaxCache";
	public static final String HTMLSELECT_MAXCACHE_UNITS = "in_se_MaxCacheUnits";
	public static final String HTMLCHECKBOX_SUPRESS_ERRORS = "in_cb_SuppressErrors";

	//Standard constructor
	public GatewayCachingPluginView()
	{
		super();
	}

	/**
	 * Use the standard create method
	 * @return a new instance of this class
	 */
	public Object Create()
	{
		return new GatewayCachingPluginView();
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

	// Initialize this class and remember the parent activity space
	@Override
	public void Init(IModelRO model, AActivitySpace parent)
	{
		super.Init(model, parent);
		m_asasParent=parent;
	}


	private AActivitySpace m_asasParent;

	/***
	 * Displays and initiates the top level drawing of elements on the Caching tab page. HTML elements are added to HTMLElementcolletion collHTML
	 * for rendering.
	 * @return An HTML element collection that contains all the HTML that needs to be written to the page.
	 */
	@Override
	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		try
		{
			// Section header text comes from the portal admin message catalog by numeric ID, so
			// the label can be changed without touching this code.
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1082, "ptmsgs_portaladminmsgs") ));

			HTMLTable myTable = WSViewHelper.AddTable(result);

			WSViewHelper.AddEmptyRow(myTable,"5");

			//Minimum Cache DUration
			WSViewHelper.AddSimpleDurationCombo(myTable,5,m_asOwner.GetString(1083, "ptmsgs_portaladminmsgs"),
												HTMLINPUT_MINCACHE_DURATION, HTMLSELECT_MINCACHE_UNITS,
												( (IGatewayCachingPluginModelRO) m_model).GetMinCacheDuration(), m_asOwner);

			// Maximum Cache Duration
			WSViewHelper.AddSimpleDurationCombo(myTable,5,m_asOwner.GetString(1084, "ptmsgs_portaladminmsgs"),
												HTMLINPUT_MAXCACHE_DURATION, HTMLSELECT_MAXCACHE_UNITS,
												( (IGatewayCachingPluginModelRO) m_model).GetMaxCacheDuration(), m_asOwner);

			//Checkbox to Suppress Caching Errors
			WSViewHelper.AddSimpleCheckbox(myTable,5,m_asOwner.GetString(1085, "ptmsgs_portaladminmsgs"),HTMLCHECKBOX_SUPRESS_ERRORS,
											"1" ,((IGatewayCachingPluginModelRO) m_model).SuppressErrorsChecked(),"");
			// Trailing spacer row, so the section ends with the same 5-pixel gap it starts with.
			WSViewHelper.AddEmptyRow(myTable,"5");

		} catch (Exception e)
		{
			log.Error(e,"GatewayCachingPluginView::Display The following error occured when trying to display the HTML: "+e.getMessage());
			// Any failure while building the tab is logged with details, then rethrown as an
			// XPException carrying a catalog message and the original cause. No partially built
			// collection is returned.
			throw new XPException(m_asOwner.GetString(1081, "ptmsgs_portaladminmsgs"),e);
		}

		return result;

	}


	/**
	 * This method generates validation script for Gateway Caching form fields.  Only when the
	 * WebService is in mode 5 are the minimum and maximum cache duration value fields validated.
	 *
	 * @return An HTMLScript that contains the code for validating the fields in this section.
	 */
	@Override
	public HTMLScript DisplayJavascript()
	{
		HTMLScript result = new HTMLScript("text/javascript");
		XPStringBuilder sb = new XPStringBuilder(300);
		WebServiceModel mParent = (WebServiceModel)m_asOwner.GetModel("WebService");

		try{

			// javascript validation of numerical values for gateway caching
			sb.Append("\nfunction "+VALIDATION_FUNCTION_NAME+"()\n");
			sb.Append("{\n");

			// only validate number for minimum cache and maximum cache fields
			if(mParent.GetWSMode() == 5)
			{
				sb.Append( WSViewHelper.ValidateNumericInputJS("mainform",HTMLINPUT_MINCACHE_DURATION,m_asOwner.GetString(1086, "ptmsgs_portaladminmsgs")) );
				sb.Append( WSViewHelper.ValidateNumericInputJS("mainform",HTMLINPUT_MAXCACHE_DURATION,m_asOwner.GetString(1087, "ptmsgs_portaladminmsgs")) );
			}

			// Reached only when every emitted check passed. The leading space and tab only indent
			// the generated script.
			sb.Append(" \treturn true;\n");
			sb.Append("}\n\n");
			result.AddInnerHTMLString(sb.ToString());
		}catch(HTMLException he)
		{
			// On HTMLException the error is only logged. The returned script may then lack the
			// validation function entirely.
			log.Error(he.getMessage());
		}
		return result;
	}

}
