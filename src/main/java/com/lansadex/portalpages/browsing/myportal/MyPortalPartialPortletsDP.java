/*
 * Builds HTML fragments for partial refreshes of a portal page; PageDisplay and GetFormTitle
 * return null. A SetDisplayHelperTo... call installs one of three private helper strategies.
 * PartialContentDisplay then passes the owning activity space (m_asOwner, inherited from AFormDP)
 * to that helper. Each helper fetches the "MyPortal" model from that space and asks it for the
 * recently added, removed or collapsed/expanded portlets. It renders them and then resets that
 * recent state on the model, so a later request does not repeat the same portlets.
 */
package com.lansadex.portalpages.browsing.myportal;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.helpers.PTConfigService;
import com.lansadex.portaluiinfrastructure.htmlconstructs.PTStyleID;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class MyPortalPartialPortletsDP extends AFormDP
{
	
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.myportal.MyPortalPartialPortletsDP");
	public static final String STR_MVC_CLASS_NAME = "MyPortalPartialPortlets";
	
	/**
	 * Holds the strategy chosen by the last SetDisplayHelperTo... call. It starts null, so one of
	 * those setters must run before PartialContentDisplay, or that call throws a
	 * NullPointerException.
	 */
	private IPartialContentDisplayHelper m_pcDsiplayHelper = null;
	
	public MyPortalPartialPortletsDP()
	{
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetFormTitle()
	{
		return null;
	}

	public HTMLElement PageDisplay()
	{
		return null;
	}

	public HTMLElement PartialContentDisplay()
	{
		return m_pcDsiplayHelper.PartialContentDisplay(m_asOwner); 
	}
	
	/**
	 * Uses the helper that displays recently added portlets.
	 */
	public void SetDisplayHelperToAdd()
	{
		m_pcDsiplayHelper = new AddPotletsPartialContentDisplayHelper();
	}

	/**
	 * Uses the helper that displays the recently removed portlet.
	 */
	public void SetDisplayHelperToRemove()
	{
		m_pcDsiplayHelper = new RemovePotletPartialContentDisplayHelper();		
	}
	
	/**
	 * Uses the helper that displays the collapsed or expanded portlets.
	 */
	public void SetDisplayHelperToCollapseExpand()
	{
		m_pcDsiplayHelper = new CollapseExpandPotletPartialContentDisplayHelper();		
	}
	
	/**
	 * Contract shared by the three strategies: given the activity space that owns the models and
	 * views, return the fragment to send back.
	 */
	private interface IPartialContentDisplayHelper
	{
		HTMLElement PartialContentDisplay(AActivitySpace asOwner);
	}
	
	private class AddPotletsPartialContentDisplayHelper implements IPartialContentDisplayHelper
	{
		/**
		 * Displays the partial dynamic content of the myportal page.
		 */
		public HTMLElement PartialContentDisplay(AActivitySpace asOwner)
		{
			// Starts as an empty collection, so a failed query yields an empty fragment rather
			// than null.
			HTMLElement result = new HTMLElementCollection();			
					
			// Get the model
			IMyPortalModel myPortalModel = (IMyPortalModel)asOwner.GetModel("MyPortal");
						
			log.Debug("MyPortalPartialPortletsDP:PartialContentDisplay Getting portlet content for recently added portlets");
			boolean bSuccess = myPortalModel.QueryRecentlyAddedPortletContent();
					
			if (bSuccess)
			{
				for (int i = 0; i < myPortalModel.GetPortletCount(); i++)
				{
					try
					{
						// Try to load up the portlet.
						// If this fails, let it slide.
						// No opportunity is lost here,
						// because other page controls
						// will also probably fail to
						// load up the portlet, and they will
						// handle the error. (because they already do).
						Object [][] objArrMarkup = myPortalModel.GetPortletHTMLTextFromIndex(i);

						// Intrinsic portlets need per-instance setup. Cell [1][0] of the markup
						// holds their class name, and the storage name is that class name with the
						// portlet ID appended; for example, class "Foo" and ID 42 give "Foo42".
						if (IntrinsicPortletModel.IsIntrinsicPortlet(objArrMarkup))
						{
							String strPortletClass = (String)objArrMarkup[1][0];
							int nPortletID = myPortalModel.GetPortletIDFromIndex(i);						
							String strStorageName = strPortletClass + nPortletID;
							myPortalModel.SetupIntrinsicPortlet(strPortletClass, strStorageName, i);
						}
					}
					catch (Exception ex)
					{
						// A failure is logged for that portlet and the loop goes on, so one bad
						// portlet does not drop the others. Its layout shell is still added below.
						log.Warn(ex, "Unable to get portlet content.");
					}
					
					// Get layout for portlet and add to HTMLElementCollection
					result.AddInnerHTMLElement(AddPortletLayout(null, asOwner, i));					
				}					
			}
			// Runs whether or not the query succeeded, so the recently added list is cleared after
			// every request.
			myPortalModel.ResetRecentlyAddedPortlets();
			
			return result;
		}       

		/**
		 * Wraps one portlet in the page's frame markup: an outer div whose id comes from the
		 * model, then a header toolbar with remove and help buttons, an empty control slot and the
		 * title, then the content body and a footer. When portletContent is null, as the add
		 * helper passes it, the body div is emitted empty.
		 */
		private HTMLElement AddPortletLayout(HTMLElement portletContent, AActivitySpace asOwner, int nPortletIndex)
		{
			MyPortalContentView myPortalContentview = (MyPortalContentView)asOwner.GetView("MyPortalContent");						
			IMyPortalModel myPortalModel = (IMyPortalModel)asOwner.GetModel("MyPortal");			
			
			
			XPStringBuilder sb = new XPStringBuilder(200);
			sb.Append("<div class='ali-portlet-regionone' id='").Append(myPortalModel.GetIDStringForPortlet(nPortletIndex)).Append("'>\n");
			
				sb.Append("<!-- Display Portlet Header -->\n");
				sb.Append("<div class='ali-portlet-new-toolbar'>\n");
					sb.Append("  <div class='ali-portlet-new-cornerleft'></div>\n");
					sb.Append("  <div class='ali-portlet-new-cornerright'></div>\n");
					
					HTMLElement button = myPortalContentview.GetPortletRemoveButtonContent(nPortletIndex);
					// The image server base URL is set on each button before GetDisplayString
					// renders it. The help button below gets the same call because it is a
					// separate element.
					button.SetImgBaseUrl(PTConfigService.getPTInstance().GetImageServerBaseURL(asOwner));
					sb.Append("  <div class='ali-portlet-controlone'>").Append(button.GetDisplayString()).Append("</div>\n");
	
					button = myPortalContentview.GetPortletHelpButtonContent(nPortletIndex);
					button.SetImgBaseUrl(PTConfigService.getPTInstance().GetImageServerBaseURL(asOwner));
					sb.Append("  <div class='ali-portlet-controlone'>").Append(button.GetDisplayString()).Append("</div>\n");
					
					sb.Append("  <div class='ali-portlet-controlone'></div>\n");
					sb.Append("  <div class='ali-portlet-title'>").Append(myPortalModel.GetPortletNameFromIndex(nPortletIndex)).Append("</div>\n");
				
				sb.Append("</div>\n");
													
				sb.Append("<!-- Display Portlet Content Body -->\n");
				sb.Append("<div class='ali-portlet-new-content'>\n");
					if (null != portletContent)
						sb.Append(portletContent.GetInnerHTMLDisplayString());
				sb.Append("</div>\n");
				
				sb.Append("<div class='ali-portlet-new-footer'>\n");
					sb.Append("   <div class='ali-portlet-new-botleft'></div>\n");
					sb.Append("   <div class='ali-portlet-new-botright'></div>\n");
				sb.Append("  </div>\n");
				
			sb.Append("</div>\n");
			
			return new HTMLGenericElement(sb.ToString());
		}
	}
		
	private class RemovePotletPartialContentDisplayHelper implements IPartialContentDisplayHelper
	{
		/**
		 * Displays the partial dynamic content for the removal of an existing potlet.
		 */
		public HTMLElement PartialContentDisplay(AActivitySpace asOwner)
		{				
			HTMLElement result = new HTMLElementCollection();
			
			// Get ID of portlet removed
			IMyPortalModel myPortalModel = (IMyPortalModel)asOwner.GetModel("MyPortal");
			// An ID of zero or below counts as nothing removed, and the result stays an empty
			// collection.
			int nRemovedPortletId = myPortalModel.GetRecentlyRemovedPortlet();			

			// Construct HTMLGenericElement for ID of portlet
			if (nRemovedPortletId > 0)
			{						
				// The fragment carries only the portlet's element ID string from PTStyleID, not
				// any markup.
				String strId = PTStyleID.GetIDStringForPortlet(nRemovedPortletId);
				result = new HTMLGenericElement(strId);									
			}			
			
			// Reset model id
			myPortalModel.ResetRecentlyRemovedPortlet();
						
			return result;
		}
	}

	/**
	 * Re-renders each recently collapsed or expanded portlet. For each one, the result gets the
	 * portlet's content followed by its collapse/expand button, so the entries alternate content,
	 * button, content, button.
	 */
	private class CollapseExpandPotletPartialContentDisplayHelper implements IPartialContentDisplayHelper
	{		
		public HTMLElement PartialContentDisplay(AActivitySpace asOwner)
		{							
			HTMLElement result = new HTMLElementCollection();			
					
			// Get the model
			IMyPortalModel myPortalModel = (IMyPortalModel)asOwner.GetModel("MyPortal");
						
			log.Debug("MyPortalPartialPortletsDP:PartialContentDisplay Getting portlet content for recently collapsed or expanded portlets");
			boolean bSuccess = myPortalModel.QueryRecentlyCollapsedExpandedPortletContent();
								
			if (bSuccess)
			{
				// The content view is looked up once, only after a successful query, and reused
				// for every portlet.
				MyPortalContentView myPortalContentview = (MyPortalContentView)asOwner.GetView("MyPortalContent");
				
				for (int i = 0; i < myPortalModel.GetPortletCount(); i++)
				{
					try
					{
						// Try to load up the portlet.
						// If this fails, let it slide.
						// No opportunity is lost here,
						// because other page controls
						// will also probably fail to
						// load up the portlet, and they will
						// handle the error. (because they already do).
						Object [][] objArrMarkup = myPortalModel.GetPortletHTMLTextFromIndex(i);

						if (IntrinsicPortletModel.IsIntrinsicPortlet(objArrMarkup))
						{							
							String strPortletClass = (String)objArrMarkup[1][0];
							int nPortletID = myPortalModel.GetPortletIDFromIndex(i);						
							String strStorageName = strPortletClass + nPortletID;
							myPortalModel.SetupIntrinsicPortlet(strPortletClass, strStorageName, i);
						}
					}
					catch (Exception ex)
					{
						log.Warn(ex, "Unable to get portlet content.");
					}
						
					HTMLElement portletContent = myPortalContentview.DisplaySinglePortletContent(0, i);
					// Add portlet content to HTMLElementCollection
					result.AddInnerHTMLElement(portletContent);
					
					HTMLElement expandButton = myPortalContentview.GetPortletCollapseExpandButtonContent(i);					
					result.AddInnerHTMLElement(expandButton);
				}					
			}
			// Cleared even when the query failed, matching the add helper.
			myPortalModel.ResetRecentlyCollapsedExpandedPortlet();
			
			return result;
		}    
	}
	
}
