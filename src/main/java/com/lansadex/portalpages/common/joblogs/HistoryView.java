/*
 * Renders a job-history panel as HTML. Init keeps the read-only job-log model and the owning
 * activity space. DisplayJavascript builds a HistoryViewHelper and returns its script for form
 * "mainform" and the "postToSelf" submit function. Display then asks that same helper for the
 * header, action bar and log detail, so DisplayJavascript must run first on each instance.
 */
package com.lansadex.portalpages.common.joblogs;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class HistoryView implements IView 
{
	
	//Attributes
	private static OpenLogger log =
			OpenLogService.GetLogger( OpenLogService.GetComponent(	"Portal_Common"),"com.lansadex.portalpages.common.joblogs.HistoryView");
	/**
	 * Name under which JobLogAS registers this view and by which the view is looked up.
	 */
	public static final String STR_MVC_CLASS_NAME 		 	= "JobHistoryView";
	/**
	 * Stays null until DisplayJavascript runs; Display reads it without a check.
	 */
	private HistoryViewHelper myViewHelper;
	private IJobLogModelRO m_model;
	private AActivitySpace m_asOwner;
	
	public void Init(IModelRO model, AActivitySpace parent)
	{
		m_model = (IJobLogModelRO)model;	
		m_asOwner = parent;
	}
	
	public Object Create()
	{
		return new HistoryView();
	}

	public HTMLElement Display() 
	{
		
		HTMLElementCollection result = new HTMLElementCollection();			
		HTMLComment 		myComment		= null;
		
		try
		{
			myComment = new HTMLComment("Begin: Display HistoryView");
			result.AddInnerHTMLElement(myComment);
			
			//Build header
			result.AddInnerHTMLElement(this.myViewHelper.GetHeaderView(m_asOwner.GetString(85,"ptmsgs_portalcommonmsgs")));			
			
			//Build history detail
			result.AddInnerHTMLElement(this.myViewHelper.AddActionBar());
			result.AddInnerHTMLElement(this.myViewHelper.GetJobLogDetail());
			
			myComment = new HTMLComment("End: Display HistoryView");
			result.AddInnerHTMLElement(myComment);
		}
		catch(Exception e)
		{
			// Any failure, including a helper that was never built, is reported to the owner as a
			// SERIOUS UI error rather than thrown. The collection is still returned with whatever
			// was added before the failure, for example only the opening comment.
			LansadexHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Portlets"),"JobHistoryPortletView::DisplayPortlet",e,true, UIErrorLevel.SERIOUS,m_asOwner.GetString(92,"ptmsgs_portalcommonmsgs"));
		}
		
		return result;
	}

	public HTMLScript DisplayJavascript() 
	{				
		HTMLScript myScript 		= new HTMLScript("text/javaScript");		
		String newScript = null;				
		// A fresh helper is built on every call, so the one Display uses is always the most
		// recent.
		this.myViewHelper = new HistoryViewHelper((IModelRO) this.m_model, m_asOwner, false, "postToSelf");		
		newScript = this.myViewHelper.GetJavascript("mainform");				
		myScript.AddInnerHTMLString(newScript);
		return myScript;			
	}	
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

}
