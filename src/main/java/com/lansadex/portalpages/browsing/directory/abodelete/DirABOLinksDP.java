/*
 * Builds the full HTML page for the dialog that lists job IDs. Display attaches a new page to the
 * supplied page data, then fills in a head and a zero-margin body in the alert dialog style. The
 * head gets a title, style sheet links and any script. The body gets the markup of the view
 * registered as DirABOLinks. Init must set the owning activity space first, because every display
 * method reads it.
 */
package com.lansadex.portalpages.browsing.directory.abodelete;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

public class DirABOLinksDP implements IDisplayPage
{
	
	/**
	 * Logger
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.directory.abodelete.DirABOLinksDP");

	/**
	 * MVC class name
	 */
	public static final String STR_MVC_CLASS_NAME = "DirABOLinks";

	/**
	 * Owning AS
	 */
	protected AActivitySpace m_asOwner;
	
	/**
	 * Constructor
	 */
	public DirABOLinksDP()
	{
	}
	
	public HTMLElement PageDisplay() 
	{
		// Unlike Display, this returns the markup of the view registered under
		// DirDeleteWarningsDP's name, not the links view.
		return m_asOwner.GetView(DirDeleteWarningsDP.STR_MVC_CLASS_NAME).Display();
	}	
	
	protected HTMLScript DisplayJavascript() 
	{
		// The lookup uses this page's name, which is the same string as DirABOLinksView's name.
		// That view's DisplayJavascript returns null.
		return m_asOwner.GetView(DirABOLinksDP.STR_MVC_CLASS_NAME).DisplayJavascript();
	}	
	
	/**
	 * Display the page
	 */
	public void Display(IWebData pageData) 
	{
		HTMLPage myPage = new HTMLPage();
		// The page is attached before it is filled. If a later step throws, the caller still holds
		// the page as far as it was built.
		pageData.SetData(myPage);
		HTMLHead myHead = new HTMLHead();
		myPage.SetHead(myHead);
		// The title text is fetched outside the try, so a failure here is not caught by the
		// handlers below.
		HTMLTitle myTitle = new HTMLTitle(m_asOwner.GetString(16, "ptmsgs_portalbrowsingmsgs"));
		
		// Get HTML Body
        HTMLBody myBody = new HTMLBody();
        myPage.SetBody(myBody);

        //margin settings
        myBody.SetMarginHeight("0");
        myBody.SetMarginWidth("0");
        myBody.SetLeftMargin("0");
        myBody.SetTopMargin("0");
        
        try 
        {
            // Set the style class for the alert dialog page
            myBody.SetStyleClass(PTStyleClass.ALERT_DIALOG_BG);

            // add the title to the head
            myHead.AddInnerHTMLElement(myTitle);

            // add the style sheet links
            myHead.AddInnerHTMLElement(m_asOwner.GetStyleSheetLinks());
            
            // add any post processing javascript
            HTMLScript myScript = DisplayJavascript();

            // The null check keeps an empty script out of the head. The links view supplies none.
            if (myScript != null) 
            {
                myHead.AddInnerHTMLElement(myScript);
            }

            //display job links
            myBody.AddInnerHTMLElement(m_asOwner.GetView(DirABOLinksView.STR_MVC_CLASS_NAME).Display());
        }
        catch (HTMLException he) 
        {
            // HTMLException is caught before the general handler. Both only log the error, so the
            // partly built page stays in place.
            log.Error(he, "Display: The following HTML error occured when trying to display the HTML: " + he.getMessage());
        }
        catch (Exception e) 
        {
            log.Error(e, "Display: The following error occured when trying to display the HTML: " + e.getMessage());
        }
        
	}

	/**
	 * Get name of page display
	 */
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Get owning activityspace
	 */
	public AActivitySpace GetOwner() {
		return m_asOwner;
	}

	/**
	 * Init the page
	 */
	public void Init(AActivitySpace parent) {
		// This must run before any display method, because each of them dereferences m_asOwner.
		m_asOwner = parent;
	}
}
