/*
 * Renders the job history portlet by handing both its script and its markup to a HistoryViewHelper
 * built from the current model and activity space. Each render call builds a new helper, so the
 * script and the HTML show the model as it is at that call. The portlet body is an action bar
 * followed by the job log detail, wrapped in begin and end HTML comments.
 */
package com.lansadex.portalpages.portlets.jobhistory;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.joblogs.HistoryViewHelper;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IIntrinsicPortletModelRO;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletView;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class JobHistoryPortletView extends IntrinsicPortletView{
	
	// Private Members
	private static OpenLogger log =OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Portlets"),
			"com.lansadex.portalpages.portlets.jobhistory.JobHistoryPortletView");
	
	/**
	 * Reassigned at the start of both DisplayJavascript and DisplayPortlet, so no helper carries
	 * over between renders.
	 */
	private HistoryViewHelper myViewHelper;	
	
	/**
     * MVC class name of the job history portlet view.
     */    
	public static final String STR_MVC_CLASS_NAME = "JobHistoryPortlet";
	
	/**
	 * Set member variables
	 */
	public JobHistoryPortletView()
	{
		// Tells the base portlet view to add a form to the portlet, with multipart turned off.
		m_bAddFormToPortlet = true;
		m_bMultiPart = false;
	}
	
	/**
	 * Create and return a new JobHistoryPortletView 
	 */
	public Object Create()
	{
		return new JobHistoryPortletView();			
	} 
	
	/**
	 * Return the JobHistoryPortletView Name.
	 * @return JobHistoryPortletView Name
	 */
	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * Javascript Pertaining to the JobHistoryPortletView.
	 * @return scriptlet
	 */
	@Override
	public HTMLScript DisplayJavascript()
	{
		HTMLScript myScript = super.DisplayJavascript();
		
		// retrieve the data elements from the model..
        myViewHelper = new HistoryViewHelper(this.m_model, this.m_asOwner, true, "IntrinsicPortletSubmitForm" + ((IIntrinsicPortletModelRO)this.m_model).GetPortletID());
        IIntrinsicPortletModelRO iModelRO = (IIntrinsicPortletModelRO)m_model;
        // The helper was built with IntrinsicPortletSubmitForm plus the portlet ID, while its
        // script targets IntrinsicPortletForm plus the ID. For portlet 7 these are
        // IntrinsicPortletSubmitForm7 and IntrinsicPortletForm7.
        String strPortletFormName = "IntrinsicPortletForm" + iModelRO.GetPortletID();
        String newScript = myViewHelper.GetJavascript(strPortletFormName);

		// The helper's script is added after the base class script instead of replacing it.
		myScript.AddInnerHTMLString(newScript);
		
		return myScript;
	}
	
	/**
	 * Build the history portlet UI using the HistoryViewHelper
	 */
	public HTMLElement DisplayPortlet()
	{
		final HTMLElementCollection result = new HTMLElementCollection();
		
        myViewHelper = new HistoryViewHelper(this.m_model, this.m_asOwner, true, "IntrinsicPortletSubmitForm" + ((IIntrinsicPortletModelRO)this.m_model).GetPortletID());

        try{
        	// Display the JobHistoryPortletView
        	HTMLComment myComment = new HTMLComment("Begin: Display HistoryView");
			result.AddInnerHTMLElement(myComment);
			
			result.AddInnerHTMLElement(this.myViewHelper.AddActionBar());
	        result.AddInnerHTMLElement(this.myViewHelper.GetJobLogDetail());
			
	        myComment = new HTMLComment("End: Display HistoryView");
			result.AddInnerHTMLElement(myComment);

         }
		catch (Exception e)
		{
			// If either part throws, a serious UI error with common message 92 is raised. The
			// collection is still returned with the elements added before the failure.
			LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Portlets"), "JobHistoryPortletView::DisplayPortlet", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(92, "ptmsgs_portalcommonmsgs"));
         }
		
		return result;
	}
		
	/**
	 * No WML support; returns null
	 */
	public String DisplayPortletWML()
	{
		// WML output is not supported.
		return null;
	}
}
