package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.SearchModelException;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Base for search result views. Display skips rendering on a model error and logs rendering
 * failures; subclasses render in DisplaySearchView.
 */
public abstract class SearchResultView implements IView
{
 static private OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.search.results.SearchResultView");

 public static final String SPACE = "&nbsp;";
 public static final String SPACE2 = "&nbsp;&nbsp;";
 public static final String SPACE3 = "&nbsp;&nbsp;&nbsp;";
 public static final String SPACE4 = "&nbsp;&nbsp;&nbsp;&nbsp;";

 /**
  * The owner for this view.
  */
 protected AActivitySpace m_asOwner = null;



	/**
	 * Called to display the view. If the model has an error, its comment
	 * is returned instead.
	 * 
	 * @return <b>HTMLElement</b> containing the rendered view.
	 */	
	public HTMLElement Display()
	{
	    HTMLElement	he = null;

	    // Detect error condition to prevent rendering.
        if (null != _model.GetError())
        {
            // On a model error the error's comment is returned and DisplaySearchView is never
            // called, so subclasses can assume no error is set.
            return _model.GetError().GetComment();
        }
	    
		try
		{
			he = DisplaySearchView();
		}
		catch (SearchModelException e)
		{
		   log.Error(e, "Unable to display search results view due to problem in search model.");
		   // SearchModelException is rethrown unchanged after logging. HTMLException is wrapped in
		   // XPException, so Display never passes HTMLException on.
		   throw e;
		}
		catch (HTMLException e)
		{
          log.Error(e, "Unable to display search results view.");
		  throw XPException.GetInstance(e);
		}	
		
		return he;
	}	
	
	/**
	 * Called to write scripts required by this view.
	 * 
	 * @return <b>HTMLScript</b> Script(s) required by this view, null if no
	 * scripts required.
	 */	
	public HTMLScript DisplayJavascript()
	{
		return null;
	}
	
	public abstract String GetName();
	
	public abstract Object Create();
	
	protected ISearchResultModelRO _model;
	
	/**
	 * Must run before Display. The model must implement ISearchResultModelRO or the cast fails.
	 */
	public void Init(IModelRO model, AActivitySpace parent)
	{
		_model = (ISearchResultModelRO)model;
		m_asOwner = parent;
		
	}

	protected boolean is508()
	{
		// True for any non-standard access style, not only 508.
		return m_asOwner.GetAccessStyle() != AccessStyles.STANDARD;		
	}


	/**
	 * Renders the view itself; called by Display.
	 * @return
	 */
	public abstract HTMLElement DisplaySearchView();
}
