package com.lansadex.portalpages.browsing.objectselection;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * The view for object selection. Displays the hidden open folder input and
 * passes the space ID to the opener form.
 *
 * @notintypicalapplication  
 */
public class ObjectSelectionView implements IView
{
	
	/**
	 * Logging variables
	 */
	private static OpenLogger log = com.lansadex.openlog.OpenLogService.GetLogger(com.lansadex.openlog.OpenLogService.GetComponent("Portal_Browsing"),ObjectSelectionView.class.getName());    
	
	/**
	 * The unique name for this class. The name must be unique for this Page.
	 */
	public static final String STR_MVC_CLASS_NAME		    = "ObjectSelection"; 
	
	/**
	 * The name of the input for adding an object
	 */
	public static final String HTMLINPUT_SELECTION_RA_OBJECT    = "in_ra_Object";
	
	/**
     * The name of the checkbox for adding an object in a form
     */
    public static final String HTMLINPUT_SELECTION_CB_OBJECT    = "in_cb_Object";
	
	/**
	 * The activity space holding this view.
	 */
	private AActivitySpace	m_asOwner;
	
	/**
	 * The model for this page.
	 */
	private IObjectSelectionModelRO m_asmModel;
	

	
	/**
     * @exclude
     *
     */
    public ObjectSelectionView()
    {
        super();
    }
	/* (non-Javadoc)
	* @see com.lansadex.uiinfrastructure.activityspace.IViewData#Create()
	*/
	public Object Create()
	{
		return new ObjectSelectionView();
	}


	/**
	 * Returns a collection holding the hidden open folder input.
	 *
	 * @return an HTMLElementCollection.
	 */  
	public HTMLElement Display() 
	{
		// The collection is returned even if adding the input fails, so callers may get an empty
		// collection.
		HTMLElementCollection myCollection = new HTMLElementCollection();
		HTMLElement myElement = myCollection;
		try
		{
			// The input named in_hi_openFolderID always starts with an empty value.
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,
					  "in_hi_openFolderID","");
			myCollection.AddInnerHTMLElement(myInput);
			
			
		}
		catch(HTMLException he)
		{
			log.Error(he,"Display(): Failed to add selected objects input to collection.");
		}
		return myElement;
	}

    
    /**
     * @INTERNAL
	 * The implementation of the method required by the IView interface.
	 * @return     HTMLScript
	 */  
	public HTMLScript DisplayJavascript()
	{
	    int nFunctionSize = 100;
	    HTMLScript scriptToReturn = null;
	    
	    
	    String strSpaceIDInput = m_asmModel.GetParentFormSpaceID();  
	    
	    XPStringBuilder sb = new XPStringBuilder(nFunctionSize);
	 
	   
	    // The script is emitted only when the model names a space ID field on the opener.
	    // Otherwise the returned script is empty.
	    if(strSpaceIDInput != null && !"".equals(strSpaceIDInput))
	    {
	        // The form and field names are escaped, but the space ID is appended unquoted. For
	        // form "F", field "I" and space 7 this emits: parent.opener.F.I.value= 7;
	        sb.Append("parent.opener.")
              .Append(JSHelper.escapeJS(m_asmModel.GetParentFormName()))
              .Append(".")
              .Append(JSHelper.escapeJS(strSpaceIDInput))
              .Append(".value= ")
              .Append(m_asOwner.GetSpaceID())
              .Append(";\n");
	        sb.Append("\n");        	
	    }
	        

	    
	    // If adding the text fails, the error is logged and the empty script element is still
	    // returned.
	    try
        {
            scriptToReturn = new HTMLScript("text/javaScript");
            scriptToReturn.AddInnerHTMLString(sb.ToString());
            
        }
        catch(HTMLException he)
        {
            log.Error(he,"DisplayJavascript couldn't add javascript to the HTMLScript element.");            
        }
		
		return scriptToReturn;
	}

	/* (non-Javadoc)
	* @see com.lansadex.uiinfrastructure.activityspace.IViewData#GetName()
	*/
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/* (non-Javadoc)
	* @see com.lansadex.uiinfrastructure.activityspace.IView#Init(com.lansadex.uiinfrastructure.activityspace.IModelRO, com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
	*/
	public void Init(IModelRO _model, AActivitySpace _asOwner) 
	{
		// This cast fails if the model does not implement IObjectSelectionModelRO.
		m_asmModel = (IObjectSelectionModelRO)_model;
		m_asOwner	 = _asOwner;
	}

	
}
