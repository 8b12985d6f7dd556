/*
 * Form page that shows a job log. Its title comes from the owner's message table, and its body and
 * script both come from the JobLogDisplayView registered in the same activity space; the view's
 * script is appended after the base form scripts.
 */
package com.lansadex.portalpages.common.joblogs;

import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class JobLogDisplayDP extends AFormDP
{	
	//Attributes
	public static final String STR_MVC_CLASS_NAME 		 	= "JobLogDisplayDP";
	
	public String GetFormTitle()
	{
	    return m_asOwner.GetString(93 , "ptmsgs_portalcommonmsgs");
	}
	 
	public String GetName()
	{
	 return STR_MVC_CLASS_NAME;
	}
	 
	public HTMLElement PageDisplay()
	{
	  HTMLElementCollection result = new HTMLElementCollection();
	  result.AddInnerHTMLElement(m_asOwner.GetView(JobLogDisplayView.STR_MVC_CLASS_NAME).Display());	  
	  return result;
	}
	 
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement(m_asOwner.GetView(JobLogDisplayView.STR_MVC_CLASS_NAME).DisplayJavascript());
		return myScripts;
	}
	
	/**
	 * In the low-bandwidth access style JavaScript is forced on, because the view's close, paging
	 * and search controls all act through script handlers; in other styles the base form decides.
	 */
	public boolean GetUseJavascript()
	{
	  //Determine whether javascript can be used or not.
	  if(AccessStyles.LOW_BANDWIDTH == m_asOwner.GetAccessStyle())
	  {
		  return true;
	  }
	  else
	  {
		  return super.GetUseJavascript();
	  }
	}
}
