package com.lansadex.portalpages.browsing.objectselection;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

/**
 * Display page for showing Form Selection Bottom Frame.
 *
 */
public class SelectedObjectsDP implements IDisplayPage
{
    /**
     * The unique name for this class. The name must be unique for this Page.
     */    
    public final static String STR_MVC_CLASS_NAME = "SelectionBottomFrame";
    
    /**
     * The activity space holding this view.
     */
    protected AActivitySpace m_asOwner;
       
    /**
     * @exclude
     * Returns the unique name for this class.  This name is used throughout
     * the framework to relate to this IDisplayPage
     *
     * @return 'SelectionBottomFrame'
     */    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Display the Form Selection bottom frame with the selected objects view.
     * 
     */
    public void Display(IWebData pageData)
    {
        // Any access style other than STANDARD counts as no-JavaScript and turns on 508 checking.
        boolean bNoJavascript = (GetOwner().GetAccessStyle() != AccessStyles.STANDARD);  
        
        HTMLPage myPage = new HTMLPage();
        pageData.SetData(myPage);
        if(bNoJavascript)
		{
			myPage.SetDo508Checking(true);
		}


        HTMLHead myHead = new HTMLHead();
        myPage.SetHead(myHead);
        
        // The title text comes from string 1275 of ptmsgs_portalbrowsingmsgs.
        HTMLTitle myTitle = new HTMLTitle(m_asOwner.GetString(1275, 
                "ptmsgs_portalbrowsingmsgs"));
        HTMLBody myBody = new HTMLBody();
        myPage.SetBody(myBody);
        
        // All margins are zero so the frame content sits flush with the frame edges.
        myBody.SetMarginHeight("0");
        myBody.SetMarginWidth("0");
        myBody.SetLeftMargin("0");
        myBody.SetTopMargin("0");
        myBody.SetStyleClass(PTStyleClass.DIALOGUE_GRAY_BG);
        

        myHead.AddInnerHTMLElement(myTitle);
      
  
		
        myHead.AddInnerHTMLElement(GetOwner().GetStyleSheetLinks());
        // The view's script goes into the head and its table into the body. Both come from the
        // same SelectedObjects view.
        myHead.AddInnerHTMLElement(m_asOwner.GetView(SelectedObjectsView.STR_MVC_CLASS_NAME).DisplayJavascript());
        myBody.AddInnerHTMLElement(m_asOwner.GetView(SelectedObjectsView.STR_MVC_CLASS_NAME).Display());
        // The current page is set to SelectionFrameSet after this frame is built, not to this
        // display page.
        m_asOwner.SetCurrentPage(m_asOwner.GetPage("SelectionFrameSet"));
   }
    
    /**
     * @exclude
     * Returns the activity space which owns this page.
     *
     * @return	The activity space which owns this page.
     */
    public AActivitySpace GetOwner()
    {
    	return m_asOwner;
    }

	
	/**
	 * @exclude
	 * HTML content Initializer.  Called by the activity space.
	 *
	 * @param		_asOwner	The activity space which owns this page.
	 */
	public void Init(AActivitySpace _asOwner)
	{
		m_asOwner = _asOwner;
	}

    
}
