/*
 * Renders the directory breadcrumb header from the model's breadcrumb query result. Init must
 * supply the owning activity space and a model implementing IDirModelRO before Display runs.
 * Display builds the path through GetBreadcrumbPath and adds a line break. Every row except the
 * last becomes a link that reopens that folder through the opener links in the current directory
 * mode; the last row is plain text. If building fails, Display returns an error element in place
 * of the breadcrumb.
 */
package com.lansadex.portalpages.browsing.directory;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTBreadcrumbPath;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/******************************************************************************************
 *
 * DirBreadcrumbView.java - IView breadcrumb header of directory
 *
 ******************************************************************************************/
public class DirBreadcrumbView implements IView
{
	//Constants
 	public static final String STR_MVC_CLASS_NAME = "CatalogFolderBreadcrumb";
    
	//Members
    private AActivitySpace  m_asOwner;
    /**
     * Both references are set only by Init. Display dereferences the owner outside its try block,
     * so calling Display before Init throws a NullPointerException.
     */
    private IDirModelRO m_asModel;
    /**
     * While null, the up-folder URL in Display uses the OpenSubFolder control; SetControlName
     * overrides it.
     */
    private String      m_strControlName = null;
    
    //Methods
    
	//IView interface methods.
   
	/*----------------------------------------------------------------------------------------------
	 * Create - returns a new instance of this view
	 ----------------------------------------------------------------------------------------------*/
	public Object Create() 
	{
		return new DirBreadcrumbView();
	}
	
	/*----------------------------------------------------------------------------------------------
	 * Display - builds the breadcrumb path of the current folder
	 ----------------------------------------------------------------------------------------------*/
	public HTMLElement Display() 
	{
	    HTMLElementCollection myGroup = new HTMLElementCollection();
	    // Starts as the group and is replaced by an error element if the try block throws, so a
	    // failure there still yields an element to render.
	    HTMLElement           result = myGroup;
	    
		//Build the URL we will need to go up a folder
		ASURL  upFolder = new ASURL(m_asOwner);			
		upFolder.SetLinkGetCachedSpace(m_asOwner);				
		upFolder.SetDisplayPage(m_asOwner.GetCurrentPage().GetName());
		if (null == m_strControlName)
		    upFolder.SetControl ("OpenSubFolder");
		else
		    upFolder.SetControl (m_strControlName);
		
		upFolder.AddControlArgument("subfolderID", XPConvert.ToString (m_asModel.GetParentFolderID()));
		
		try
		{
		    // Any exception from the path query or the HTML building is caught below, and its
		    // message is shown inline.
		    myGroup.AddInnerHTMLElement(GetBreadcrumbPath().GetPathAsHTMLElement());
			myGroup.AddInnerHTMLElement(new HTMLBr());		
		}  
		catch(Exception e)
		{
		    result = new HTMLGenericElement("Error creating CatalogFolderBreadcrumb Section: " + e.getMessage() + "<BR>");
		}

		return result;
	}
	
	/*----------------------------------------------------------------------------------------------
	 * DisplayJavascript - this view has no javascript
	 ----------------------------------------------------------------------------------------------*/
	public HTMLScript DisplayJavascript()
	{
	    return null;
	}
	
	/*----------------------------------------------------------------------------------------------
	 * GetName - Return the name of the view.
	 ----------------------------------------------------------------------------------------------*/
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}

	/*----------------------------------------------------------------------------------------------
	 * Init - Store references to model and owner
	 ----------------------------------------------------------------------------------------------*/
	public void Init(	IModelRO	model, 
						AActivitySpace    parent)	// the AS that this view is part of
	{
		// The cast requires the model to implement IDirModelRO; any other model fails here with a
		// ClassCastException.
		m_asModel = (IDirModelRO) model;
		m_asOwner = parent;
	}
	

    /*----------------------------------------------------------------------------------------------
     * SetControlName - Want to reuse the breadcrumb control for multiple controls
     ----------------------------------------------------------------------------------------------*/	
	public void SetControlName(String strControlName)
	{
	    m_strControlName = strControlName;
	}
	
    /*----------------------------------------------------------------------------------------------
     * GetBreadcrumbPath - Construct the breadcrumb path
     ----------------------------------------------------------------------------------------------*/	
	private PTBreadcrumbPath GetBreadcrumbPath()
	{
	    PTBreadcrumbPath myCrumbs = new PTBreadcrumbPath();
        
        IASQueryResult qrPath = m_asModel.GetBreadCrumbPath();
        
        int nPathCount = qrPath.GetCount();
        // Rows are used in the order returned, and i < nPathCount - 1 separates links from the
        // final row. With three rows, rows 0 and 1 become anchors and row 2 becomes text. One row
        // yields only text, and zero rows yield an empty path.
        for (int i=0;i < nPathCount;i++)
        {
            // Field 1 of each row holds the folder ID and field 16 the name. The name is
            // HTML-encoded once and used as both the anchor title and its text.
            int nFolderID = XPConvert.ToInteger(qrPath.GetFields(i, 1));
            String strFolderName = (String) qrPath.GetFields(i, 16);
            String strEncodedPath  = XPHttpUtility.HtmlEncode(strFolderName);
            
            if (i < nPathCount - 1)
            {
                // The current directory mode is appended as an extra argument so the reopened
                // folder keeps that mode. The link is built with class ID 17 and this space's name
                // and ID.
                String strOptArgs = "&DirMode=" + m_asModel.GetDirectoryMode();

                String strOpenFolderURL = 
                    PTOpenerLinks.GetOpenerURLOpenObjID(17, nFolderID, 2, m_asOwner, m_asOwner.GetName(), m_asOwner.GetSpaceID(), strOptArgs);
                
                HTMLAnchor myAnchor = new HTMLAnchor(strOpenFolderURL);
				myAnchor.SetTitle(strEncodedPath);
                myAnchor.AddInnerHTMLString(strEncodedPath);
                myCrumbs.appendAnchorItem(myAnchor);
            }
            else
            {
                myCrumbs.appendTextItem(strEncodedPath);
            }    
        }
        
        return myCrumbs;	
	}
}
